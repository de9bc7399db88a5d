/*
 * Performs one of two UI steps of log sharing on the holder's activity: kind 0 shows a long toast
 * saying there is no log file, and any other kind shows the progress dialog.
 */
package app.logging;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.coordinator.ListenerAdapter;
import app.network.BaseNetworkHandler;
import app.resources.StringResources;
import app.util.Action;

public final class LogFileAction implements Action {

    public final int kind0;
    /**
     * Its target must be a FragmentActivity, since both branches cast it.
     */
    public final ListenerAdapter holder;

    public LogFileAction(ListenerAdapter holder, int index) {
        this.kind0 = index;
        this.holder = holder;
    }

    @Override
    public final void perform() {
        switch (this.kind0) {
            case 0:
                Toast.makeText((FragmentActivity) this.holder.target, StringResources.activity_settings__message_no_log_file, 1).show();
                return;
            default:
                BaseNetworkHandler.showProgressDialog((FragmentActivity) this.holder.target);
                return;
        }
    }
}
