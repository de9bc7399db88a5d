package com.jaltetec.didgah.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.common.version.Versions;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.AppModule;
import app.network.ApiClient;
import app.provider.CacheProviderContract;
import app.update.AppType;
import session.AccountUtils;
import session.SubscriptionType;

/**
 * Base of the maker's apps: the shared background executor and main-thread handler, the app's
 * name, module and supported server versions, and the signed-in account's state.
 */
public abstract class BaseApplication extends Application {
    public static Versions versions = new Versions();

    public final ExecutorService executorService = Executors.newFixedThreadPool(4);
    public final ExecutorService executor = executorService;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = mainHandler;

    public String appName;
    public SubscriptionType subscriptionType;
    public boolean loggedIn;
    /** The trial onboarding was opened at start since the app started. */
    public boolean trialOnBoardingShown;

    public abstract void setAppName();

    public abstract AppType getAppType();

    public abstract AppModule getAppModule();

    public abstract Versions getVersions();

    @Override
    public void onCreate() {
        super.onCreate();
        app.logging.AppLogger.initialize(this);
        setAppName();
        prepare(this);
    }

    /** Reads the server address, starts the HTTP client and loads the account's state. */
    public static void prepare(Application application) {
        VersionHelper.init(application);
        ApiClient.init(application);
        if (application instanceof BaseApplication) {
            ((BaseApplication) application).refreshAccountData(false, false);
        }
    }

    public static void initialize(Application application) {
        prepare(application);
    }

    /** Applies the language chosen in the shared settings to context's resources. */
    public static void updateConfiguration(Context context, Configuration configuration) {
        Locale locale = CacheProviderContract.getLocale(context);
        Configuration config = new Configuration(configuration != null ? configuration : context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /** The modules account events are about: this app's. */
    public AppModule[] getAccountInfo() {
        return new AppModule[]{getAppModule()};
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Reads the subscription of this app's module from the account; resetLogin also marks the
     * user as signed out, notify tells the other apps the account data changed.
     */
    public void refreshAccountData(boolean resetLogin, boolean notify) {
        subscriptionType = AccountUtils.getSubscriptionType(this, getAppModule());
        if (resetLogin) {
            loggedIn = false;
        }
        if (notify) {
            AccountUtils.notifyAccountEvent(this, "account_changed", getAccountInfo());
        }
    }

    /**
     * Clears what this app keeps for the session: signOut marks the user as signed out,
     * clearCache drops the cached configuration of the shared provider.
     */
    public void clearData(boolean signOut, boolean clearCache) {
        if (signOut) {
            loggedIn = false;
        }
        if (clearCache) {
            try {
                getContentResolver().delete(CacheProviderContract.CONFIGURATION_URI, null, null);
            } catch (Exception ignored) {
            }
        }
    }
}
