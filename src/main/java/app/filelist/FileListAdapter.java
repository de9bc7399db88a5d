/*
 * RecyclerView adapter that shows the fragment's list of FileHandler entries, one FileViewHolder
 * row each, and owns the state its listeners and download callbacks share. The constructor calls
 * resolveExtension on each DocumentFileHandler entry before any row is bound. onBindViewHolder
 * fills each row and attaches FileClickListener instances. The static showProgressDialog, called
 * by CustomFileCallback, creates one progress dialog on first use and reuses it, while
 * ProgressUpdater later moves its bar. The list is held by reference and changed in place by the
 * removal listener.
 */
package app.filelist;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.DismissListener;

import file.AudioItem;
import file.DocumentFileHandler;
import file.FileGroupItem;
import file.FileHandler;
import file.GenericFileHandler;
import file.SectionItem;

import filehost.FragmentHolder;

import java.util.Iterator;
import java.util.List;

import app.prirolia.FragmentCallbackAdapter;

import res.Drawables;
import res.Layouts;

import app.util.TextUtilsExt;

public final class FileListAdapter extends RecyclerView.Adapter {
    public final FragmentHolder host;
    /**
     * May be null, which getItemCount counts as zero rows; FileClickListener removes entries from
     * it directly.
     */
    public List files;
    /**
     * Null until the first download, then created once by showProgressDialog and reused by every
     * later one.
     */
    public ProgressDialog progressDialog;
    /**
     * Read by CustomFileCallback.isCancelled and onFileReady; each new CustomFileCallback sets it
     * back to false.
     */
    public boolean downloading;

    public FileListAdapter(FragmentHolder host, List files) {
        this.host = host;

        Fragment fragment = ((FragmentCallbackAdapter) host).fragment;
        fragment.getActivity();

        this.files = files;
        List fileList = this.files;
        // A null list is skipped; only DocumentFileHandler entries are touched, and the order
        // stays as given.
        if (fileList != null) {
            Iterator iterator = ((Iterable) fileList).iterator();
            for (this.files = fileList; iterator.hasNext(); iterator = iterator) {
                FileHandler fileHandler = (FileHandler) iterator.next();
                if (!(fileHandler instanceof DocumentFileHandler)) continue;
                ((DocumentFileHandler) fileHandler).resolveExtension();
            }
        }
    }

    public static void showProgressDialog(FileListAdapter adapter, FileHandler fileHandler, int titleResId) {
        FragmentCallbackAdapter fragmentCallbackAdapter = (FragmentCallbackAdapter) adapter.host;
        Fragment fragment = fragmentCallbackAdapter.fragment;
        Fragment fragment2 = fragmentCallbackAdapter.fragment;
        // Without an activity no dialog is created and nothing is shown.
        if (fragment.getActivity() == null) return;

        // Style, number format, outside-touch behaviour and the dismiss listener are set only when
        // the dialog is first built; later calls change only title, message and progress.
        if (adapter.progressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(fragment2.getActivity());
            adapter.progressDialog = dialog;
            // The dialog can't be closed by an outside touch, and a null number format hides the
            // count text.
            dialog.setCanceledOnTouchOutside(false);
            adapter.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            adapter.progressDialog.setProgressNumberFormat(null);
            adapter.progressDialog.setOnDismissListener(new DismissListener(2, adapter));
        }

        // Every call goes back to indeterminate; ProgressUpdater switches it to determinate on the
        // first progress report.
        adapter.progressDialog.setIndeterminate(true);
        adapter.progressDialog.setTitle(TextUtilsExt.getClickableSpannable(fragment2.getActivity(), titleResId));
        adapter.progressDialog.setMessage(TextUtilsExt.makeClickableSpannable(fragment2.getActivity(), fileHandler.fileName));

        // Shown only when hidden, so repeated calls reuse the visible dialog instead of showing it
        // again; any exception from show is swallowed, leaving the dialog set up but not shown.
        if (!adapter.progressDialog.isShowing()) {
            try {
                adapter.progressDialog.show();
            } catch (Exception ignored) {}
        }

        // Set after showing, so each new download's bar starts empty.
        adapter.progressDialog.setProgress(0);
    }

    @Override
    public final int getItemCount() {
        List files = this.files;
        return files != null ? files.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;

        FileHandler file = (FileHandler) files.get(position);

        // The third bindFile argument is true for section, audio, group and generic items and
        // false only for documents, which disables their download button in FileViewHolder.
        if (file instanceof SectionItem || file instanceof AudioItem || file instanceof FileGroupItem) {
            fileViewHolder.bindFile(((FragmentCallbackAdapter) host).fragment.getActivity(), file, true);
        } else if (file instanceof GenericFileHandler) {
            FragmentActivity activity = ((FragmentCallbackAdapter) host).fragment.getActivity();
            host.getClass();
            fileViewHolder.bindFile(activity, file, true);
        } else if (file instanceof DocumentFileHandler) {
            FragmentActivity activity = ((FragmentCallbackAdapter) host).fragment.getActivity();
            host.getClass();
            fileViewHolder.bindFile(activity, file, false);
        }

        View itemView = fileViewHolder.itemView;
        ImageView downloadIcon = fileViewHolder.downloadButton;
        itemView.setOnClickListener(new FileClickListener(this, fileViewHolder, 0));
        file.getClass();
        // Recycled holders may have hidden the button, so it is made visible on every bind.
        downloadIcon.setVisibility(View.VISIBLE);

        // Remote files get the save listener; local ones get the remove icon and the removal
        // listener.
        if (file.isRemote()) {
            downloadIcon.setOnClickListener(new FileClickListener(this, fileViewHolder, 1));
        } else {
            downloadIcon.setImageResource(Drawables.ic_remove);
            downloadIcon.setOnClickListener(new FileClickListener(this, fileViewHolder, file));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(Layouts.didgah_file_list_item_file, parent, false);
        return new FileViewHolder(layout);
    }
}
