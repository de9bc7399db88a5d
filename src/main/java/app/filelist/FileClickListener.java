/*
 * Turns taps on a file row and on its side button into actions on FileListAdapter's list.
 * onBindViewHolder builds fresh listeners on every bind: the row gets the opening kind, the button
 * gets saving for remote files and removal for local ones. No listener keeps its file; each click
 * looks the file up in adapter.files at the holder's current adapter position, so rows shifted by
 * a removal still reach the right entry. Opening hands the file to FileHandler.download with a new
 * CustomFileCallback, saving calls saveToStorage, and removal changes the shared list and tells
 * the fragment.
 */
package app.filelist;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import file.AudioItem;
import file.DocumentFileHandler;
import file.FileHandler;
import file.GenericFileHandler;

import filehost.FragmentHolder;

import java.util.List;

import app.prirolia.FragmentCallbackAdapter;

import res.Strings;

public final class FileClickListener implements View.OnClickListener {
    // 0 opens the file, 1 saves it to storage, any other value removes it from the list
    public final int kind;
    public final FileListAdapter owner;
    public final FileViewHolder holder;

    public FileClickListener(FileListAdapter owner, FileViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                FileListAdapter adapter = owner;
                FragmentHolder host = adapter.host;
                Fragment fragment = ((FragmentCallbackAdapter) host).fragment;
                // With no activity there is nothing to show a toast or start a download from.
                if (fragment.getActivity() == null) return;
                List files = adapter.files;
                RecyclerView.ViewHolder holder = this.holder;
                // A row already on its way out has no position (-1): no file, and nothing opens.
                FileHandler file1 = holder.getAdapterPosition() >= 0 ? (FileHandler) files.get(holder.getAdapterPosition()) : null;

                boolean isAudioItem = file1 instanceof AudioItem;
                // AudioItem and GenericFileHandler go on; DocumentFileHandler and any other type,
                // including a null file, return here, so row taps only open audio items and
                // generic attachments.
                if (!isAudioItem) {
                    if (file1 instanceof GenericFileHandler) {
                        host.getClass();
                    } else {
                        if (file1 instanceof DocumentFileHandler) {
                            host.getClass();
                        }
                        return;
                    }
                }
                // An all-zero id marks a file the user has no access to
                if (isAudioItem || !TextUtils.equals(file1.guid, "00000000-0000-0000-0000-000000000000")) {
                    // Both a null name and a zero size are needed for the server-issue toast; a
                    // file named "a.pdf" with size 0 still downloads.
                    if (file1.fileName == null && file1.fileSize == 0) {
                        int stringId = Strings.error__view_attachment_file_has_issue_from_server;
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(fragment.getActivity(), stringId, 1).show();
                    } else {
                        // A new callback per tap; its constructor clears the adapter's downloading
                        // flag before this download begins.
                        CustomFileCallback callback = new CustomFileCallback(adapter, file1, holder.getAdapterPosition());
                        Application app = fragment.getActivity().getApplication();
                        // The file goes to its own getDestination, the same target the save branch
                        // uses, with the application context.
                        file1.download(app, callback, file1.getDestination());
                    }
                } else {
                    int errorStringId;
                    // A non-audio file only gets this far as a GenericFileHandler, so it gets the
                    // attachment access message.
                    if (file1 instanceof GenericFileHandler) {
                        errorStringId = Strings.error__view_attachment_access_denied;
                    } else {
                        errorStringId = Strings.error__view_body_file_access_denied;
                    }
                    Toast.makeText(fragment.getActivity(), errorStringId, 1).show();
                }
                break;
            }

            case 1: {
                FileListAdapter adapter2 = owner;
                FileHandler file2 = (FileHandler) adapter2.files.get(holder.getAdapterPosition());
                FragmentHolder host2 = adapter2.host;
                if (((FragmentCallbackAdapter) host2).fragment.getActivity() == null) return;
                // Only generic attachments are saved; a document handler does nothing here.
                if (file2 instanceof GenericFileHandler) {
                    host2.getClass();
                    // From Android 10 (Q) on, no runtime storage permission is checked; on older
                    // versions WRITE_EXTERNAL_STORAGE must already be granted, or the tap does
                    // nothing, since no request is made here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(((FragmentCallbackAdapter) host2).fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (file2 instanceof DocumentFileHandler) {
                            ((FragmentCallbackAdapter) host2).fragment.getActivity();
                        }
                        FragmentActivity activity = ((FragmentCallbackAdapter) host2).fragment.getActivity();
                        holder.getAdapterPosition();
                        // Saves to the same getDestination target used when opening.
                        file2.saveToStorage(activity, file2.getDestination());
                    }
                } else if (file2 instanceof DocumentFileHandler) {
                    host2.getClass();
                }
                break;
            }

            default: {
                FileListAdapter adapter3 = owner;
                // A row already on its way out has no position (-1) and no file to look up.
                FileHandler file3 = holder.getAdapterPosition() >= 0 ? (FileHandler) adapter3.files.get(holder.getAdapterPosition()) : null;
                FragmentHolder host3 = adapter3.host;
                host3.getClass();
                int index = holder.getAdapterPosition();
                List files3 = adapter3.files;
                // Position -1 (a row already leaving) or a null list removes nothing, so no wrong
                // entry is dropped.
                if (files3 != null && index >= 0) {
                    files3.remove(index);
                    // Notifying a one-row range lets RecyclerView shift later rows: removing index
                    // 2 of 5 leaves 4 rows, and the old row 3 becomes row 2 and rebinds with fresh
                    // listeners.
                    adapter3.notifyItemRangeRemoved(index, 1);
                    ((FragmentCallbackAdapter) host3).fragment.onFilesChanged();
                }
                break;
            }
        }
    }

    /**
     * Kind 2 sends clicks to the default branch, which finds the file by position when clicked.
     */
    public FileClickListener(FileListAdapter owner, FileViewHolder holder, FileHandler file) {
        this.kind = 2;
        this.owner = owner;
        this.holder = holder;
    }
}
