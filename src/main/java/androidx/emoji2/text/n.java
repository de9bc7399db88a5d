package androidx.emoji2.text;

import java.util.ArrayList;

import app.network.BackgroundTask;
import app.network.TaskParams;

import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;

/**
 * Posted by PriroLiaFragment when the voucher has attachments: uploads them to the server, and the
 * fragment's ProgressCallback (kind 2) takes the result and sends the voucher.
 */
public final class n implements Runnable {
    public final int kind;
    public final PriroLiaFragment fragment;
    public final String serverAddress;
    public final ArrayList files;

    public n(PriroLiaFragment fragment, String serverAddress, ArrayList files, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.serverAddress = serverAddress;
        this.files = files;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        new BackgroundTask(null, fragment.getActivity().getApplication(), null, files, fragment.permissionListener,
                new TaskParams(serverAddress, kind, false), kind).execute();
    }
}
