/*
 * Handles two actions for a PDFViewerFragment. onFragmentResult, when the result bundle reports a
 * saved file, clears the fragment's file Uri and deletes the locally stored copy.
 * onDownloadRequested queues the fragment's file with the system DownloadManager into the public
 * Downloads folder. It sends ApiClient's cookie and user agent as headers, then registers a
 * DownloadCompleteReceiver for the completion broadcast.
 */
package viewer;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.DownloadCompleteReceiver;

import file.DocumentFileHandler;
import app.logging.AppLogger;
import app.misc.TaggedCallback;
import app.network.ApiClient;
import app.network.DownloadRequest;
import app.util.DownloadRequestListener;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.didgahfile.view.PDFViewerFragment;

import compat.ReceiverHelper;

import java.io.File;
import java.util.ArrayList;

import app.text.MessageFormatter;

public final class PDFDownloadAction implements DownloadRequestListener {
    public final PDFViewerFragment fragment;

    public PDFDownloadAction(PDFViewerFragment fragment) {
        this.fragment = fragment;
    }

    public void onFragmentResult(String requestKey, Bundle bundle) {
        PDFViewerFragment fragment = this.fragment;
        ArrayList arrayList = PDFViewerFragment.supportedExtensions;
        // A missing key reads as false, so only an explicit true clears and deletes. A null stored
        // file is skipped, and a failed delete is only logged.
        if(bundle.getBoolean("key_ckeditor_smart_file_saved")) {
            fragment.fileUri = null;
            DocumentFileHandler documentFileHandler = new DocumentFileHandler(fragment.fileId, fragment.fileName);
            File file = documentFileHandler.getStoredFile(fragment.requireActivity());
            if(file != null && !file.delete()) {
                AppLogger.getInstance().logMessage("PDFViewerFragment", "Can not delete file");
            }
        }
    }

    @Override
    public void onDownloadRequested() {
        PDFViewerFragment fragment = this.fragment;
        // Nothing happens unless the file id and PDF name are non-empty and the fragment is
        // attached to an activity.
        if(!TextUtils.isEmpty(fragment.fileId)) {
            if(!TextUtils.isEmpty(fragment.pdfFileName)) {
                if(fragment.getActivity() != null) {
                    // The check is case-sensitive, so a name ending in ".PDF" also goes through
                    // the concat.
                    if(!fragment.pdfFileName.endsWith(".pdf")) {
                        fragment.pdfFileName = MessageFormatter.concat(new StringBuilder(), fragment.pdfFileName, ".pdf");
                    }
                    TaggedCallback taggedCallback = new TaggedCallback(17);
                    Context context = fragment.getActivity();
                    String url = VersionHelper.getDownloadUrl(fragment.fileId);
                    String fileName = fragment.pdfFileName;
                    ApiClient.initialize(fragment.getActivity());
                    String cookie = ApiClient.getCookie();
                    DownloadRequest downloadRequest = new DownloadRequest(url, fileName, cookie);
                    DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(downloadRequest.url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.addRequestHeader("Cookie", downloadRequest.cookie);
                    request.addRequestHeader("User-Agent", ApiClient.userAgent);
                    request.addRequestHeader("Accept", "*/*");
                    request.setTitle(downloadRequest.title);
                    request.setNotificationVisibility(downloadRequest.notificationVisibility);
                    // The request's title is used both as the notification title and as the file
                    // name under the public Downloads directory.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadRequest.title);
                    downloadManager.enqueue(request);
                    // The callback and receiver refer to each other: the callback is built first,
                    // passed to the receiver, then given the receiver as its target.
                    DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(taggedCallback, downloadRequest);

                    taggedCallback.target = receiver;
                    IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    // The receiver is registered after the enqueue, and with RECEIVER_EXPORTED, so
                    // broadcasts sent by the system DownloadManager can reach it.
                    ReceiverHelper.registerReceiver(context, receiver, intentFilter, Context.RECEIVER_EXPORTED);
                }
            }
        }
    }
}
