/*
 * Adapts progress from the y3_2 callback contract to three kinds of owner held in target. For a
 * BackgroundTask it only records errors and results and publishes progress, leaving user-visible
 * reporting to the task's onPostExecute. For a PriroLiaFragment it drives the upload dialog and
 * submits the voucher request once the files are uploaded. For an AttachmentDownloadTask it
 * forwards progress and cancellation checks and marks success. For the fragment, closing the
 * dialog is what makes isCancelled return true.
 */
package app.network;

import android.content.Context;

import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;
import com.google.android.gms.internal.measurement.y3_2;

import file.AttachmentDownloadTask;
import app.network2.OperationException;
import app.permission.ProgressDialogFragment;
import app.configuration.RequestTask;
import app.prirolia.VoucherSubmitData;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * kind selects the target type: 0 and 1 a BackgroundTask, 2 a PriroLiaFragment, anything else
 * an AttachmentDownloadTask. A mismatched target throws ClassCastException.
 */
public final class ProgressCallback extends y3_2 {
    public final int kind;
    public final Object target;

    public ProgressCallback(int kind, Object target) {
        super(3);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Valid only for an AttachmentDownloadTask target. It cancels that task's requests in its
     * client by the task's tag.
     */
    public void notifyCancel() {
        AttachmentDownloadTask target = (AttachmentDownloadTask) this.target;
        target.client.cancel(target.tag);
    }

    @Override
    public final boolean isCancelled(int bytesRead) {
        switch (kind) {
            case 0:
                return ((BackgroundTask) this.target).callback.isCancelled(bytesRead);
            case 1:
                return ((BackgroundTask) this.target).callback.isCancelled(bytesRead);
            case 2:
                // No dialog, or a dialog that is no longer showing, counts as cancelled, so
                // dismissing the upload dialog reports cancellation at the uploader's next check.
                ProgressDialogFragment progressDialog = ((PriroLiaFragment) this.target).uploadDialog;
                return progressDialog == null || !progressDialog.isShowing();
            default:
                // The download task's callback takes no argument, so bytesRead is not used here.
                return ((AttachmentDownloadTask) this.target).callback.isCancelled();
        }
    }

    @Override
    public void onError(Exception exception) {
        switch (kind) {
            case 0:
                BackgroundTask receiver = (BackgroundTask) this.target;
                // The error is only recorded here, and BackgroundTask.onPostExecute reports it
                // later on the main thread.
                receiver.error = exception;
                return;
            case 1:
                BackgroundTask client = (BackgroundTask) this.target;
                client.error = exception;
                return;
            case 2:
                PriroLiaFragment fragment = (PriroLiaFragment) this.target;
                try {
                    // A failed dismiss is ignored so that the error still reaches handleException,
                    // wrapped in an OperationException.
                    fragment.uploadDialog.dismiss();
                } catch (Exception e) {
                }
                OperationException e2 = new OperationException(exception);
                fragment.dataHolder.handleException(fragment.getActivity(), e2, "AssetResultFragment$FileCallback.onException()");
                return;
            // Errors for an AttachmentDownloadTask target are not handled here.
            default:
                return;
        }
    }

    @Override
    public final void onProgress(int bytesRead, float progress) {
        switch (kind) {
            case 0:
                // The call goes through the static wrapper because publishProgress is protected.
                // The value arrives in BackgroundTask.onProgressUpdate on the main thread.
                BackgroundTask.reportProgress((BackgroundTask) this.target, new Float[]{Float.valueOf(progress)});
                return;
            case 1:
                BackgroundTask.reportProgressAlt((BackgroundTask) this.target, new Float[]{Float.valueOf(progress)});
                return;
            case 2:
                ProgressDialogFragment progressDialog = ((PriroLiaFragment) this.target).uploadDialog;
                // The progress fraction is scaled to a percent and truncated: 0.425 gives 42, and
                // -0.01 gives -1.
                int i = (int) (progress * 100.0f);
                if (progressDialog != null && progressDialog.dialog != null) {
                    // A negative value switches the dialog to indeterminate with no percent text,
                    // and the next non-negative value switches it back with a percent format.
                    // setProgress still receives the value in both cases.
                    if (i < 0) {
                        progressDialog.dialog.setIndeterminate(true);
                        progressDialog.dialog.setProgressPercentFormat(null);
                        progressDialog.indeterminate = true;
                    } else if (progressDialog.dialog.isIndeterminate()) {
                        progressDialog.dialog.setIndeterminate(false);
                        progressDialog.dialog.setProgressPercentFormat(NumberFormat.getPercentInstance());
                        progressDialog.indeterminate = false;
                    }
                    progressDialog.dialog.setProgress(i);
                    return;
                }
                return;
            default:
                AttachmentDownloadTask downloadTask = (AttachmentDownloadTask) this.target;
                downloadTask.callback.updateProgress(progress);
                return;
        }
    }

    @Override
    public void onFinished(List list) {
        switch (kind) {
            case 0:
                BackgroundTask backgroundTask3 = (BackgroundTask) this.target;
                backgroundTask3.result = list;
                return;
            case 1:
                BackgroundTask backgroundTask2 = (BackgroundTask) this.target;
                backgroundTask2.result = list;
                return;
            case 2:
                List list2 = list;
                PriroLiaFragment fragment = (PriroLiaFragment) this.target;
                // If the fragment is detached from its activity the result is dropped: the dialog
                // stays open and no request is sent.
                if (fragment.getActivity() != null) {
                    try {
                        fragment.uploadDialog.dismiss();
                    } catch (Exception e) {
                    }
                    VoucherSubmitData voucherSubmitData = fragment.request;
                    voucherSubmitData.files = list2;
                    voucherSubmitData.attachments = new ArrayList();
                    // Each uploaded item must be a FileModel, and its encID is collected in list
                    // order. Any other element type throws ClassCastException.
                    for (Object uploaded : list2) {
                        voucherSubmitData.attachments.add(((FileModel) uploaded).encID);
                    }
                    Context requireContext = fragment.requireContext();
                    // The voucher is submitted through a new RequestTask with
                    // ProgressMode.DISMISS_AUTOMATICALLY, which reports to the fragment's
                    // resultCallback.
                    new RequestTask(voucherSubmitData, requireContext, ProgressMode.DISMISS_AUTOMATICALLY, fragment.resultCallback, requireContext).checkAccountAndReload();
                    return;
                }
                return;
            // Only the task's succeeded flag is set; the list itself is not stored.
            default:
                ((AttachmentDownloadTask) this.target).succeeded = true;
                return;
        }
    }
}
