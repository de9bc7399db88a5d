/*
 * Closes or restarts the app when a server error dialog is dismissed. A MainActivity simply
 * finishes; any other activity starts MainActivity in a fresh task with the close-app extra set.
 */
package app.error;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.compat.CompatWrapper;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;

public final class DismissRestartListener implements DialogInterface.OnDismissListener {
    public final CompatWrapper owner;
    public final FragmentActivity activity;

    public DismissRestartListener(CompatWrapper owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ((ServerErrorDisplay) owner.target).getClass();
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentActivity instanceof MainActivity) {
            fragmentActivity.finish();
        } else {
            // makeRestartActivityTask clears the existing task and makes MainActivity its root;
            // NO_HISTORY keeps the relaunched screen out of the back stack once it is left.
            Intent launchIntent = Intent.makeRestartActivityTask(new Intent(fragmentActivity, MainActivity.class).getComponent());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Passed as true for MainActivity to read on launch.
            launchIntent.putExtra("key_close_app", true);
            this.activity.startActivity(launchIntent);
        }
    }
}
