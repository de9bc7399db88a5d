/*
 * Relays the outcome of an asynchronous load to one of two targets chosen by mode: 0 means target
 * is an AssetErrorHandler, and any other value means it is a MainActivity. Success reloads through
 * the handler, or refreshes the activity's menu and current fragment. Failure passes the exception
 * to the handler, or for the activity logs it, marks a fragment refresh as pending and shows an
 * error dialog.
 */
package app.error;

import app.configuration.SettingsHolder;
import app.logging.AppLogger;
import app.network2.OperationException;
import app.permission.DismissListener;
import app.permission.ErrorDialogFragment;
import lanvimex.ImportFragment;

import android.support.v4.media.session.DataSource;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;

public final class AssetGuardianCallback extends DataSource
{
    /**
     * Decides how target is cast; a target of the other type makes either callback throw
     * ClassCastException.
     */
    public final int mode;
    public final Object target;

    public AssetGuardianCallback(int i, Object target)
    {
        super();
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void onSucceeded() {
        switch (mode) {
            case 0:
                ((AssetErrorHandler) target).checkAccountAndReload();
                break;
            default:
                MainActivity mainActivity = (MainActivity) target;
                MainActivity.updateMenuVisibility(mainActivity);
                mainActivity.refreshCurrentFragment();
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int i, OperationException operationException) {
        switch (mode) {
            case 0:
                ((AssetErrorHandler) target).handleFailure(operationException);
                break;
            default:
                MainActivity mainActivity = (MainActivity) target;
                MainActivity.updateMenuVisibility(mainActivity);
                // Flags the fragment refresh as still owed, because the load failed.
                mainActivity.pendingFragmentRefresh = true;
                AppLogger.getInstance().logException("MainActivity.$AssetGuardianCallback.onExceptionOccurred():" + i, operationException);
                // The tag lookup keeps a second error dialog from stacking while one with this tag
                // is already attached.
                if ((ErrorDialogFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") == null) {
                    ErrorDialogFragment errorDialog = mainActivity.serverErrorDisplay.createErrorDialog(mainActivity, operationException);
                    if (errorDialog != null) {
                        SettingsHolder inspectionStatus = mainActivity.inspectionStatus;
                        // With an operation center set, the import fragment's views are rebuilt
                        // and the dialog gets no dismiss listener; otherwise a mode-5
                        // DismissListener is attached before showing.
                        if (inspectionStatus != null && inspectionStatus.operationCenterSet) {
                            Fragment lanviMexFragment = mainActivity.lanviMexFragment;
                            if (lanviMexFragment instanceof ImportFragment) {
                                ((ImportFragment) lanviMexFragment).initViews();
                            }
                        } else {
                            errorDialog.dismissListener = new DismissListener(5, this);
                        }
                        errorDialog.show(mainActivity.getSupportFragmentManager(), "server_error_handler_tag_error_dialog");
                    }
                }
                break;
        }
    }
}
