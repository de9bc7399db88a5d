/*
 * Stand-in for the sign-in app: that app owns the accounts of type ir.jaltetec.didgah and hands
 * their auth token to companion apps through AccountManager. Runs and tests install its account,
 * as stubs/server/data.json describes it, into Robolectric's AccountManager; the token is the one
 * the server stand-in expects in the Cookie header. Asked for a token it no longer holds (a
 * companion app invalidated it after a 401), it issues the account's current token again.
 */
package stubserver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccountManager;

public final class SignInStandIn {
    private SignInStandIn() {
    }

    public static Account install(Context context, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject json = data.getAsJsonObject("account");
        Account account = new Account(json.get("name").getAsString(), json.get("type").getAsString());
        AccountManager manager = AccountManager.get(context);
        Authenticator authenticator = Shadow.extract(manager);
        authenticator.addAccount(account);
        authenticator.account = account;
        authenticator.currentToken = json.get("authToken").getAsString();
        manager.setAuthToken(account, "Full access", authenticator.currentToken);
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("userData").entrySet()) {
            manager.setUserData(account, entry.getKey(), entry.getValue().getAsString());
        }
        return account;
    }

    /** The sign-in app's authenticator behind AccountManager (robolectric.properties names it). */
    @Implements(AccountManager.class)
    public static class Authenticator extends ShadowAccountManager {
        private Account account;
        private String currentToken;

        @Implementation
        @Override
        protected String blockingGetAuthToken(Account asked, String authTokenType, boolean notifyAuthFailure) {
            String token = super.blockingGetAuthToken(asked, authTokenType, notifyAuthFailure);
            if (token == null && asked.equals(account) && Arrays.asList(getAccountsByType(asked.type)).contains(asked)) {
                setAuthToken(asked, authTokenType, currentToken);
                token = currentToken;
            }
            return token;
        }
    }
}
