package app.permission;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;

import app.compat.CompatWrapper;
import app.error.AssetGuardianCallback;
import app.prirolia.ConfigurationCallback;
import lanvimex.CommandCallback;
import lanvimex.ImportFragment;
import lanvimex.MainRefreshRunnable;

/**
 * What happens when an error or confirm dialog closes. Kind 1: the failed import's progress is
 * reset so the import buttons can be used again (target: the ImportFragment's CommandCallback).
 * Kind 2: the file list's download dialog closed (target: the FileListAdapter).
 * Kind 3: the discard-import question was declined, so the import page stays the current one
 * (target: MainActivity). Kinds 4, 5 and 6: MainActivity could not load what it needs (departments,
 * asset guardian data, configuration) and closes (target: the failed callback).
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1: {
                Fragment fragment = ((CommandCallback) target).fragment;
                ImportFragment importFragment = (ImportFragment) fragment;
                if (importFragment.getActivity() != null) {
                    importFragment.scrollOffset = 0;
                    importFragment.progressScrollView.post(new MainRefreshRunnable(importFragment, 0));
                }
                break;
            }
            case 2:
                // Closing the download dialog cancels the download (CustomFileCallback.isCancelled).
                ((app.filelist.FileListAdapter) target).downloading = true;
                break;
            case 3: {
                MainActivity activity = (MainActivity) target;
                if (activity.lanviMexFragment instanceof ImportFragment
                        && ((ImportFragment) activity.lanviMexFragment).importing) {
                    activity.currentPage = 0;
                }
                break;
            }
            case 4:
                ((MainActivity) ((CompatWrapper) target).target).finish();
                break;
            case 5:
                ((MainActivity) ((AssetGuardianCallback) target).target).finish();
                break;
            default:
                ((MainActivity) ((ConfigurationCallback) target).target).finish();
                break;
        }
    }
}
