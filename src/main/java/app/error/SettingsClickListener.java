/*
 * Handles a dialog button on MainActivity by mode: 0 resets the current page to zero, and any
 * other value opens the system app-details settings screen for this package.
 */
package app.error;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.currentPage = 0;
                break;
            default:
                int defaultAction = MainActivity.DEFAULT_ACTION;
                activity.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI points the settings screen at this app's own details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // Request code 3 tags the return from settings, so the activity's result callback
                // can recognise it.
                activity.startActivityForResult(intent, 3);
                break;
        }
    }
}
