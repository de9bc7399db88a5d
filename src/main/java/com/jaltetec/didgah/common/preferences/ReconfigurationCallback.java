/*
 * On success it restarts the app; on failure the wrapper handles the exception first and its
 * message is then shown as a long toast. Both paths check that the fragment still has an activity,
 * since the answer can come after it was detached.
 */
package com.jaltetec.didgah.common.preferences;

import android.app.Activity;
import android.widget.Toast;

import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;

import app.network2.OperationException;
import app.util.TextUtilsExt;

/**
 * Answer of the settings screen's reconfiguration: the app restarts to fetch its configuration
 * again; an error is shown.
 */
public class ReconfigurationCallback extends ConfigurationCallbackWrapper {
    public final SettingsActivity.SettingsFragment fragment;

    public ReconfigurationCallback(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReConfigurationDone(int requestCode) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.startActivity(TextUtilsExt.createRestartIntent(activity));
            // Ends this activity and those below it in the task, so only the restarted one
            // remains.
            activity.finishAffinity();
        }
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        super.onExceptionOccurred(requestCode, exception);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
