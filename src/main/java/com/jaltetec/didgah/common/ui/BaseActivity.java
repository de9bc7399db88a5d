package com.jaltetec.didgah.common.ui;

import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.onboarding.TrialRegistrationCallback;
import app.permission.DialogCallback;
import app.util.TextUtilsExt;
import session.AccountUtils;

/**
 * Base of the app's activities. A screen that requires login opens its content (onViewsReady,
 * onAccountReady, loadContent) only while an account of AccountUtils.accountType exists;
 * without one the account's sign-in is started, and the screen closes if none comes of it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final TrialRegistrationCallback registerTrialCallback = new TrialRegistrationCallback(2, this);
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

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        if (!requiresLogin() || AccountUtils.getAccount(this) != null) {
            onViewsReady();
            onAccountReady();
            loadContent();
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
