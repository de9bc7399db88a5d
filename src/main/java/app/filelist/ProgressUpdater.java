/*
 * Carries one progress value from CustomFileCallback.updateProgress to the main thread and applies
 * it to the adapter's shared progress dialog.
 */
package app.filelist;

public final class ProgressUpdater implements Runnable {
    public final CustomFileCallback callback;
    public final float progress;

    public ProgressUpdater(CustomFileCallback callback, float progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        FileListAdapter adapter = callback.adapter;
        // The first update ends the indeterminate mode that showProgressDialog sets.
        if (adapter.progressDialog.isIndeterminate()) {
            adapter.progressDialog.setIndeterminate(false);
        }
        // A fraction becomes percent with truncation: 0.42 gives 42 and 0.999 gives 99.
        adapter.progressDialog.setProgress((int) (progress * 100));
    }
}
