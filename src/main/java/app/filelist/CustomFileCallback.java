/*
 * Shows one file download's progress in the FileListAdapter's shared progress dialog and opens the
 * file when it is ready. FileClickListener builds a new instance on each tap and passes it to
 * FileHandler.download, which reports back through onLoadingStarted or showTitleDialog, then
 * updateProgress, and then onFileReady or onExceptionOccurred. All mutable state lives on the
 * adapter: the single progressDialog reused by every download and the downloading flag that
 * isCancelled and onFileReady both read. updateProgress posts each value to the main looper, so
 * the dialog is only changed on the main thread.
 */
package app.filelist;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;

import app.permission.AudioPlayerSheet;

import download.DownloadCallback;

import file.AudioItem;
import file.DocumentFileHandler;
import file.FileHandler;

import filehost.FragmentHolder;

import java.util.List;

import app.logging.AppLogger;

import app.prirolia.FragmentCallbackAdapter;

import app.network2.OperationException;

import res.Strings;

public final class CustomFileCallback extends DownloadCallback {
    public final FileListAdapter adapter;
    public final FileHandler file;

    public CustomFileCallback(FileListAdapter adapter, FileHandler file, int index) {
        super(0);
        this.adapter = adapter;
        // Clears the adapter-wide flag, so a new callback always starts with downloading false.
        this.adapter.downloading = false;
        this.file = file;
    }

    @Override
    public final boolean isCancelled() {
        // The result is the adapter's shared flag, the same one onFileReady checks before opening
        // anything, not state of this callback.
        return adapter.downloading;
    }

    @Override
    public final void onLoadingStarted() {
        FileHandler fileHandler = file;
        // Both title methods go through showProgressDialog, which reuses the adapter's one dialog
        // and puts it back to indeterminate at 0.
        int openDialogText = Strings.dialog_download_body_file__title_open;
        FileListAdapter.showProgressDialog(adapter, fileHandler, openDialogText);
    }

    @Override
    public final void showTitleDialog() {
        FileHandler fileHandler = file;
        int titleText;
        // Only DocumentFileHandler gets the body-file title; every other handler type gets the
        // attachment title.
        if (fileHandler instanceof DocumentFileHandler) {
            titleText = Strings.dialog_download_body_file__title;
        } else {
            titleText = Strings.dialog_download_attachment__title;
        }
        FileListAdapter.showProgressDialog(adapter, fileHandler, titleText);
    }

    @Override
    public final void onFileReady() {
        FileListAdapter adapter = this.adapter;
        FragmentHolder host = adapter.host;
        // A detached fragment has no activity to launch an app or show a sheet from, so nothing
        // happens.
        if (((FragmentCallbackAdapter) host).fragment.getActivity() == null) return;
        Dialog progressDialog = adapter.progressDialog;
        // The dialog is closed before any branch below, so it never stays on top of the opened
        // app, the audio sheet or a toast.
        if (progressDialog != null && progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }

        // A set flag (what isCancelled reports) means the finished file is not opened, though the
        // dialog is already gone.
        if (adapter.downloading) return;

        FragmentActivity activity = ((FragmentCallbackAdapter) host).fragment.getActivity();
        host.getClass();
        ((FragmentHolder) host).getClass();
        // The access passed to createOpenIntent is always HAS_NOT_ACCESS.
        Configuration.AccessResult access = Configuration.AccessResult.HAS_NOT_ACCESS;
        host.getClass();
        // A null intent means the handler offers no way to open the file, so control falls to the
        // audio check and then the failure toast.
        Intent intent = file.createOpenIntent(activity, access);

        if (intent != null) {
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones
            // startActivity can reach with this implicit intent; an empty list shows a toast
            // instead of letting startActivity throw ActivityNotFoundException.
            List<ResolveInfo> resolveInfos = ((FragmentCallbackAdapter) host).fragment.getActivity()
                    .getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos.isEmpty()) {
                Toast.makeText(
                        ((FragmentCallbackAdapter) host).fragment.getActivity(),
                        Strings.file_appropriate_app_not_installed,
                        Toast.LENGTH_LONG
                ).show();
                return;
            }
            ((FragmentCallbackAdapter) host).fragment.getActivity().startActivity(intent);
            return;
        }

        // Without an intent, an AudioItem whose documentInfo.directory is true plays in an
        // AudioPlayerSheet; its uri string is parsed and passed under "key_voice_uri".
        if (file instanceof AudioItem && ((AudioItem) file).documentInfo.directory) {
            Uri uri = Uri.parse(((AudioItem) file).documentInfo.uri);
            AudioPlayerSheet sheet = new AudioPlayerSheet();
            Bundle args = new Bundle();
            args.putParcelable("key_voice_uri", uri);
            sheet.setArguments(args);
            // The cast needs the hosting activity to be an AppCompatActivity to get its support
            // fragment manager.
            sheet.show(
                    ((AppCompatActivity) ((FragmentCallbackAdapter) host).fragment.getActivity()).getSupportFragmentManager(),
                    "tag_audio_player_bottom_sheet_dialog"
            );
            return;
        }

        // Reached by every file that has no intent and is not such an audio item.
        Toast.makeText(
                ((FragmentCallbackAdapter) host).fragment.getActivity(),
                Strings.file_cannot_open,
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public final void updateProgress(float progress) {
        FragmentActivity activity = ((FragmentCallbackAdapter) adapter.host).fragment.getActivity();
        // Once the user has left the screen there is no dialog to update.
        if (activity == null) return;
        // Each report is posted as its own ProgressUpdater, and the main looper runs them in
        // posting order.
        new Handler(activity.getMainLooper()).post(new ProgressUpdater(this, progress));
    }

    @Override
    public final void onExceptionOccurred(int code, OperationException e) {
        // Logging comes first, so the failure is recorded even when the host is gone below.
        AppLogger.getInstance().logException("FileAdapter.CustomFileCallback", e);

        FileListAdapter adapter = this.adapter;
        Dialog progressDialog = adapter.progressDialog;
        // Dismissed whether or not it is showing, unlike onFileReady, which checks isShowing
        // first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        FragmentHolder host = adapter.host;
        // With no host there is no fragment to report to, so only the log and the dismissal
        // happen.
        if (host == null) return;

        PriroLiaFragment fragment = ((FragmentCallbackAdapter) host).fragment;

        // The fragment's dataHolder decides how the user sees the error; the fixed string labels
        // where it came from.
        fragment.dataHolder.handleException(
                fragment.getActivity(),
                e,
                "AssetResultFragment$FileInterface.onExceptionOccurred()"
        );
    }
}
