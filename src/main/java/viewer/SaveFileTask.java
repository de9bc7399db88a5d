/*
 * DownloadCallback for a PDFViewerFragment that reports itself cancelled once the fragment's view
 * is destroyed. When the file is ready, it points the fragment's fileUri at the temp file of the
 * given DocumentFileHandler and loads the document.
 */
package viewer;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import file.DocumentFileHandler;

import download.DownloadCallback;

import com.jaltetec.didgah.didgahfile.view.PDFViewerFragment;

public final class SaveFileTask extends DownloadCallback {
    public final PDFViewerFragment fragment;

    public final DocumentFileHandler fileStore;

    public SaveFileTask(PDFViewerFragment fragment, DocumentFileHandler fileStore) {
        super(0);
        this.fileStore = fileStore;
        this.fragment = fragment;
    }

    @Override
    public final boolean isCancelled() {
        return this.fragment.isViewDestroyed;
    }

    @Override
    public final void onFileReady() {
        PDFViewerFragment fragment = this.fragment;
        // A detached fragment is skipped, so neither fileUri nor the loaded document changes.
        if(fragment.getActivity() == null) {
            return;
        }

        DocumentFileHandler fileStore = this.fileStore;

        FragmentActivity activity = fragment.getActivity();
        fragment.fileUri = activity == null ? null : Uri.fromFile(fileStore.getTempFile(activity, false));
        fragment.loadDocument();
    }
}
