package com.jaltetec.didgah.common.ui;

import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.logging.AppLogger;
import app.network2.OperationException;
import app.onboarding.TrialRegistrationCallback;
import app.permission.ConfirmDialogListener;
import app.permission.DialogCallback;
import app.update.AppUpdateInfo;
import app.update.UpdateCheckListener;
import app.update.UpdateDialogFragment;
import app.update.UpdateHolder;
import app.upgrade.StandardVersionPrompt;
import app.util.TextUtilsExt;
import session.AccountUtils;

/**
 * Base of the app's activities. A screen that requires login opens its content (onViewsReady,
 * onAccountReady, loadContent) only while an account of AccountUtils.accountType exists;
 * without one the account's sign-in is started, and the screen closes if none comes of it.
 */
public abstract class BaseActivity extends AppCompatActivity implements UpdateCheckListener {
    public final TrialRegistrationCallback registerTrialCallback = new TrialRegistrationCallback(2, this);
    /** "Yes" of the offer to upgrade to the standard subscription. */
    public final ConfirmDialogListener upgradeSubscriptionListener = new StandardVersionPrompt(this);
    /** Restarts the app, e.g. after a trial was registered. */
    public final DialogCallback restartDialogCallback = new RestartCallback();
    public boolean active;
    private boolean loginRequested;

    public boolean requiresLogin() {
        return true;
    }

    /** The views are in place: wire them (runs only with an account). */
    public void onViewsReady() {
    }

    /** The account is there: show its data. */
    public void onAccountReady() {
    }

    /** Loads the screen's data. */
    public void loadContent() {
    }

    public boolean isActive() {
        return active;
    }

    /** Analytics is a service this build has none of: the event is only logged. */
    public void logEvent(String name, Bundle params) {
        Log.i("BaseActivity", "event " + name + (params != null ? " " + params : ""));
    }

    /** Checks for a newer version of the app (at most every eight hours). */
    public void checkForUpdate() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.getInstance().log("BaseActivity.checkForUpdate()", e);
        }
        AppUpdateInfo.checkForUpdate(getApplication(), this, versionCode, false);
    }

    @Override
    public void onUpdateChecked(AppUpdateInfo info) {
        if (info == null || !info.hasNewVersion || isFinishing() || getSupportFragmentManager().isStateSaved()
                || getSupportFragmentManager().findFragmentByTag("tag_app_update_dialog") != null) {
            return;
        }
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_app_update", info);
        dialog.setArguments(arguments);
        dialog.holder = new UpdateHolder(info, this);
        dialog.show(getSupportFragmentManager(), "tag_app_update_dialog");
    }

    @Override
    public void onExceptionOccurred(int errorCode, OperationException exception) {
        AppLogger.getInstance().log("BaseActivity.checkForUpdate()", exception);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        if (!requiresLogin() || AccountUtils.getAccount(this) != null) {
            onViewsReady();
            onAccountReady();
            loadContent();
            checkForUpdate();
        } else if (!loginRequested) {
            loginRequested = true;
            AccountManager.get(this).addAccount(AccountUtils.accountType, AccountUtils.tokenType, null, null, this, future -> {
                if (AccountUtils.getAccount(this) == null && !isFinishing()) {
                    Toast.makeText(this, com.jaltetec.didgah.mobileassetcollector.R.string.login_required_message, Toast.LENGTH_LONG).show();
                    finish();
                }
            }, null);
        }
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    private final class RestartCallback implements DialogCallback {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(TextUtilsExt.createRestartIntent(BaseActivity.this));
            finishAffinity();
        }
    }
}
