/*
 * Maps server failures to user-facing messages and dismiss behaviour. Exceptions that arrive
 * without a server error but with HTTP status 204, 304, 403 or 406 first get a synthetic one
 * tagged with the fixed reference GUID, so both overrides treat them like codes the server sent.
 * Errors with that GUID and a listed reference code get a localized string, and codes 1 and 2 also
 * get a listener that closes or restarts the app on dismiss. Everything else falls back to the
 * base handler.
 */
package app.error;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.compat.CompatWrapper;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.mobileassetcollector.R;

import app.network2.OperationException;
import app.util.TextUtilsExt;

import errors.ServerErrorHandler;

public final class ServerErrorDisplay extends ServerErrorHandler
{
    /**
     * Changes the exception in place, and only when serverError is null. For example, status 403
     * yields reference code 2, while status 500 matches no branch and leaves serverError null.
     */
    public static void resolveServerError(OperationException operationException)
    {
        if (operationException.serverError == null) {
            int i = operationException.statusCode;
            if (i != 204) {
                if (i != 304) {
                    if (i != 403) {
                        if (i != 406) {
                        }
                        else { // 406
                            operationException.serverError = createServerError(1);
                        }
                    }
                    else { // 403
                        operationException.serverError = createServerError(2);
                    }
                }
                else { // 304
                    operationException.serverError = createServerError(4);
                }
            }
            else { // 204
                operationException.serverError = createServerError(3);
            }
        }
    }

    /**
     * Each call builds a new ServerError, so no two exceptions share one.
     */
    public static AsyncOperationException.ServerError createServerError(int code)
    {
        AsyncOperationException.ServerError serverError = new AsyncOperationException.ServerError();
        serverError.referenceSoftwareGuid = "4de9e389-539d-4653-81d2-af2baf6a2a0e";
        serverError.referenceCode = code;
        return serverError;
    }

    @Override
    public final String getErrorMessage(FragmentActivity fragmentActivity, OperationException operationException)
    {
        // Resolution runs first, so a status-only failure such as 406 reaches the switch as code
        // 1.
        ServerErrorDisplay.resolveServerError(operationException);
        if (operationException.serverError != null && TextUtilsExt.equalsIgnoreCase(operationException.serverError.referenceSoftwareGuid, "4de9e389-539d-4653-81d2-af2baf6a2a0e"))
        {
            int code = operationException.serverError.referenceCode;
            // Code 8 has no case here and falls to the base message, as do all codes not listed.
            switch (code)
            {
            case 1000:
                return fragmentActivity.getString(R.string.error_1000);
            case 9:
                return fragmentActivity.getString(R.string.error_9);
            case 1:
                return fragmentActivity.getString(R.string.error_1);
            case 2:
                return fragmentActivity.getString(R.string.error_2);
            case 3:
                return fragmentActivity.getString(R.string.error_3);
            case 4:
                return fragmentActivity.getString(R.string.error_4);
            case 5:
                return fragmentActivity.getString(R.string.error_5);
            case 6:
                return fragmentActivity.getString(R.string.error_6);
            case 7:
                return fragmentActivity.getString(R.string.error_7);
            default:
                return super.getErrorMessage(fragmentActivity, operationException);
            }
        }
        return super.getErrorMessage(fragmentActivity, operationException);
    }

    @Override
    public final DialogInterface.OnDismissListener getDismissListener(FragmentActivity fragmentActivity, OperationException operationException)
    {
        ServerErrorDisplay.resolveServerError(operationException);
        if (operationException.serverError != null && TextUtilsExt.equalsIgnoreCase(operationException.serverError.referenceSoftwareGuid, "4de9e389-539d-4653-81d2-af2baf6a2a0e"))
        {
            int code = operationException.serverError.referenceCode;
            // Codes 1 and 2 come from statuses 406 and 403, or directly from the server; both
            // close or restart the app on dismiss.
            if (code == 1 || code == 2)
            {
                DismissRestartListener cancelListener = new DismissRestartListener(new CompatWrapper(18, this), fragmentActivity);

                return cancelListener;
            }
        }
        // Null means this handler adds no dismiss action to the dialog.
        return null;
    }
}
