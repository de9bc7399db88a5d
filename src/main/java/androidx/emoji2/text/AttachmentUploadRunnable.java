package androidx.emoji2.text;

import android.util.Pair;

import java.util.ArrayList;

import app.network.BackgroundTask;
import app.network.FileTokenParam;
import app.network.TaskParams;

import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;

/**
 * Posted by PriroLiaFragment when the voucher has attachments: uploads them to the server, and the
 * fragment's ProgressCallback (kind 2) takes the result and sends the voucher.
 */
public final class AttachmentUploadRunnable implements Runnable {
    public final int kind;
    public final PriroLiaFragment fragment;
    public final String serverAddress;
    public final ArrayList files;

    public AttachmentUploadRunnable(PriroLiaFragment fragment, String serverAddress, ArrayList files, int kind) {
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
        // The upload token of the voucher's initial data, if the server gave one.
        Object token = fragment.attachmentHolder != null && fragment.attachmentHolder.target != null
                ? ((FileTokenParam) fragment.attachmentHolder.target).token : null;
        new BackgroundTask(null, fragment.getActivity().getApplication(), Pair.create(serverAddress, token), files, fragment.permissionListener,
                new TaskParams(serverAddress, kind, false), kind).execute();
    }
}
