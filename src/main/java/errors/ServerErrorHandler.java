package errors;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.mobileassetcollector.R;

import app.logging.AppLogger;
import app.network2.OperationException;
import app.permission.ErrorDialogFragment;

/**
 * Turns a failed request into a user message and an error dialog. Subclasses add their own
 * server error codes and may give the dialog a dismiss action.
 */
public class ServerErrorHandler {

    public String getErrorMessage(FragmentActivity activity, OperationException exception) {
        if (exception.isCertificateError) {
            return activity.getString(R.string.error_certificate);
        }
        if (exception.isTimeout) {
            return activity.getString(R.string.error_timeout);
        }
        if (exception.isNetworkError) {
            return activity.getString(R.string.error_no_connection);
        }
        if (exception.serverError != null && !TextUtils.isEmpty(exception.serverError.message)) {
            return exception.serverError.message;
        }
        if (exception.statusCode == 401) {
            return activity.getString(R.string.error_unauthorized);
        }
        if (exception.statusCode >= 500) {
            return activity.getString(R.string.error_server);
        }
        return activity.getString(R.string.error_unknown);
    }

    public DialogInterface.OnDismissListener getDismissListener(FragmentActivity activity, OperationException exception) {
        return null;
    }

    /**
     * Logs the failure under the tag and shows its error dialog, unless the activity is gone or an
     * error dialog is already showing.
     */
    public void handleException(FragmentActivity activity, OperationException exception, String tag) {
        AppLogger.getInstance().logException(tag, exception);
        if (activity == null || activity.isFinishing()
                || activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") != null) {
            return;
        }
        ErrorDialogFragment dialog = createErrorDialog(activity, exception);
        if (dialog != null) {
            try {
                dialog.show(activity.getSupportFragmentManager(), "server_error_handler_tag_error_dialog");
            } catch (IllegalStateException ignored) {
                // the activity has saved its state; the error stays in the log
            }
        }
    }

    /** Returns null when there is no activity to show the dialog in. */
    public ErrorDialogFragment createErrorDialog(FragmentActivity activity, OperationException exception) {
        if (activity == null || exception == null) {
            return null;
        }
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        dialog.message = getErrorMessage(activity, exception);
        dialog.onDismissListener = getDismissListener(activity, exception);
        return dialog;
    }
}
