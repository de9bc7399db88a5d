/*
 * Static helpers around the device account of accountType, always taking the first account of that
 * type. Module lists are kept as JSON in the account's user data under caller-given keys, and they
 * are read and rewritten whole through JsonConverter. refreshAuthToken drops the cached token and
 * requests a new one, and AuthTokenCallback relays the outcome to a SessionListener.
 * notifyAccountEvent broadcasts to every package in packageNames.
 */
package session;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.account.AvailableMobileModulesHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.json.JsonConverter;
import app.common.AppModule;
import app.modules.AppModules;

public abstract class AccountUtils {

    public static final String accountType = "ir.jaltetec.didgah";
    public static final String ACCOUNT_MANAGER_KEY_MOBILE_MODULES = "availableModules";
    public static final String tokenType = "Full access";
    private static final String keyLoginTime = "login_time";
    /**
     * Packages that receive the common broadcasts, both here and in LogoutCallback; each gets its
     * own package-targeted intent.
     */
    public static final ArrayList<String> packageNames = new ArrayList<String>() {{
        add("com.jaltetec.didgah.base");
        add("com.jaltetec.didgah.correspondence");
        add("com.jaltetec.didgah.ess");
        add("com.jaltetec.didgah.organizer");
        add("com.jaltetec.didgah.mobileassetcollector");
        add("com.jaltetec.didgah.didgahsaferemotetool");
        add("com.jaltetec.didgah.inventory");
        add("com.jaltetec.didgah.taskmanager");
        add("com.jaltetec.didgah.edms");
        add("com.jaltetec.didgah.bpms");
    }};

    public static Account getAccount(Context context) {
        if (context == null)
            return null;
        // With several accounts of the type only the first is used; the result is null when there
        // are none or context is null.
        Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
        if (accounts.length == 0)
            return null;
        return accounts[0];
    }

    public static String getAccountName(Context context) {
        if (context == null)
            return null;
        Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
        if (accounts.length == 0)
            return null;
        return accounts[0].name;
    }

    public static String getLoginTime(Context context) {
        if (context == null)
            return null;
        Account account = getAccount(context);
        if (account == null)
            return null;
        // Returns the raw string stored under login_time for the first account, with no parsing.
        return AccountManager.get(context).getUserData(account, keyLoginTime);
    }

    public static SubscriptionType getSubscriptionType(ContextWrapper context, AppModule module) {
        // Each missing piece falls back to BASE: no account name, no stored modules, or JSON that
        // parses to null. A holder with no subscriptionTypes map counts as STANDARD. Otherwise the
        // module's own entry is returned, and a module absent from the map gets BASE.
        String accountName = AccountUtils.getAccountName(context);
        if (TextUtils.isEmpty(accountName))
            return SubscriptionType.BASE;
        Account account = new Account(accountName, AccountUtils.accountType);
        String val = AccountManager.get(context).getUserData(account, AccountUtils.ACCOUNT_MANAGER_KEY_MOBILE_MODULES);
        if (TextUtils.isEmpty(val))
            return SubscriptionType.BASE;

        JsonConverter converter = new JsonConverter();
        // This reads the fixed key availableModules, unlike hasModule and removeModule, which take
        // the key from the caller.
        AvailableMobileModulesHolder availableMobileModulesHolder = converter.fromJson(AvailableMobileModulesHolder.class, val);
        if (availableMobileModulesHolder == null)
            return SubscriptionType.BASE;
        if (availableMobileModulesHolder.subscriptionTypes == null)
            return SubscriptionType.STANDARD;

        if (availableMobileModulesHolder.subscriptionTypes.containsKey(module))
            return availableMobileModulesHolder.subscriptionTypes.get(module);

        return SubscriptionType.BASE;
    }

    public static boolean hasModule(Context context, String accountKey, AppModule module, boolean hasAllModules) {
        if (context != null) {
            Account account = AccountUtils.getAccount(context);
            if (account == null) {
                // With no account the caller's hasAllModules decides; with an account but no
                // stored list, or with no context, the answer is false.
                return hasAllModules;
            }
            String val = AccountManager.get(context).getUserData(account, accountKey);
            if (!TextUtils.isEmpty(val)) {
                JsonConverter converter = new JsonConverter();
                AppModule[] modules = converter.fromJson(AppModule[].class, val);
                ArrayList<AppModule> arrayList = new ArrayList<>(Arrays.asList(modules));
                // For example, a stored list of ESS and CORRESPONDENCE gives true for ESS and
                // false for MEETING.
                return arrayList.contains(module);
            }
        }
        return false;
    }

    public static void migrateModules(final BaseApplication application, final String accountManagerKey) {
        final Account account = getAccount(application);
        if (account == null)
            return;

        final AccountManager accountManager = AccountManager.get(application);
        final String strModules = accountManager.getUserData(account, accountManagerKey);

        if (TextUtils.isEmpty(strModules))
            return;
        // Data that already parses as a module array is left untouched; only a parse failure leads
        // to the rewrite below.
        try {
            final JsonConverter converter = new JsonConverter();
            final AppModule[] modules = converter.fromJson(AppModule[].class, strModules);
            final List<AppModule> arrayList = Arrays.asList(modules);
        } catch (Exception e) {
            // Not a stored module list: map the known module ids to modules
            final List<AppModule> arrayList = new ArrayList<>();

            // Each known id string adds one module when it appears anywhere in the stored text.
            // Separators and order do not matter, matching is case-sensitive, and text with no
            // known id is rewritten as an empty list.
            if (strModules.contains("00000000-0000-0000-0000-000000000000"))
                arrayList.add(AppModule.DIDGAH);
            if (strModules.contains("A55A9C0D-5D3D-463A-A383-DE8B4B31704E"))
                arrayList.add(AppModule.CORRESPONDENCE);
            if (strModules.contains("B9188C52-1878-4682-8D9C-1B5118936621"))
                arrayList.add(AppModule.ESS);
            if (strModules.contains("E965011F-3B6A-43AE-AB2A-6BA54D7B971C"))
                arrayList.add(AppModule.MEETING);
            if (strModules.contains("3EF9B90D-9AFD-4377-980A-71A3118BD277"))
                arrayList.add(AppModule.ASSET_COLLECTOR);
            if (strModules.contains("7B096E92-1834-45F6-87DD-297BEA9F7D9D"))
                arrayList.add(AppModule.FILE_MANAGEMENT_SYSTEM);

            // The rewritten value replaces the old text, so a later call parses it and leaves it
            // alone.
            accountManager.setUserData(account, accountManagerKey, new JsonConverter().toJson(arrayList));
        }
    }

    public static void removeModule(Context context, String accountKey, AppModule module) {
        if (context == null) {
            return;
        }
        Account account = AccountUtils.getAccount(context);
        if (account == null) {
            return;
        }
        String val = AccountManager.get(context).getUserData(account, accountKey);
        if (TextUtils.isEmpty(val)) {
            return;
        }
        JsonConverter converter = new JsonConverter();
        AppModule[] modules = converter.fromJson(AppModule[].class, val);
        ArrayList<AppModule> arrayList=new ArrayList<>(Arrays.asList(modules));
        // ArrayList.remove drops only the first matching entry, so a duplicate would remain. A
        // module not in the list leaves it unchanged apart from being rewritten.
        arrayList.remove(module);
        AccountManager.get(context).setUserData(account, accountKey, new JsonConverter().toJson(arrayList));
    }

    public static void excludeModules(Context context, String accountKey, AppModule ...excludeModules) {
        if (context == null) {
            return;
        }
        Account account = AccountUtils.getAccount(context);
        if (account == null) {
            return;
        }
        List<AppModule> excludeList = Arrays.asList(excludeModules);
        // The stored list is not read: the result is AppModules.ALL minus every listed module, so
        // calling with no modules stores the full list.
        final ArrayList<AppModule> arrayList = new ArrayList<>(Arrays.asList(AppModules.ALL));
        arrayList.removeAll(excludeList);
        AccountManager.get(context).setUserData(account, accountKey, new JsonConverter().toJson(arrayList));
    }

    public static void refreshAuthToken(final Context context, String accountName, SessionListener listener){
        if (context == null)
            return;
        Account account = new Account(accountName, accountType);
        String authToken = AccountManager.get(context).peekAuthToken(account, tokenType);
        //Invalidate old session token and refresh it.
        AccountManager.get(context).invalidateAuthToken(accountType, authToken);
        account = new Account(accountName, accountType);
        // With the cached token invalidated, getAuthToken has to go back to the authenticator for
        // a new one. notifyAuthFailure is false, and the null handler makes AccountManager run
        // AuthTokenCallback on the main thread.
        AccountManager.get(context).getAuthToken(account, tokenType, null, false, new AuthTokenCallback(listener), null);
    }

    /**
     * Signs in again: asks the authenticator for a fresh token of accountName.
     */
    public static void login(Context context, String accountName, SessionListener listener) {
        refreshAuthToken(context, accountName, listener);
    }

    /**
     * Keeps the session the server handed out in place of the stored token; empty info is ignored.
     */
    public static void storeSessionInfo(Context context, String sessionInfo) {
        saveAuthToken(context, sessionInfo);
    }

    /**
     * Tells the listed apps of an account event (e.g. "config_changed", "force_logout") for the
     * given modules.
     */
    public static void notifyAccountEvent(Context context, String event, AppModule[] modules) {
        if (context == null)
            return;
        // A null modules array becomes an empty name array; each module is sent in its
        // String.valueOf form.
        String[] names = new String[modules == null ? 0 : modules.length];
        for (int i = 0; i < names.length; i++)
            names[i] = String.valueOf(modules[i]);
        for (String packageName : packageNames) {
            // Failures are swallowed per package, so one package cannot stop the rest from being
            // told.
            try {
                context.sendBroadcast(new Intent("com.jaltetec.didgah.common.COMMON_RECEIVER")
                        .setPackage(packageName)
                        .putExtra("key_event", event)
                        .putExtra("key_modules", names));
            } catch (Exception ignored) {
            }
        }
    }

    public static void saveAuthToken(Context context, String authToken) {
        if (context == null || TextUtils.isEmpty(authToken))
            return;
        Account account = getAccount(context);
        if (account == null)
            return;
        // The token is stored for the first account under tokenType, the same type that
        // refreshAuthToken peeks and invalidates.
        AccountManager.get(context).setAuthToken(account, tokenType, authToken);
    }
}
