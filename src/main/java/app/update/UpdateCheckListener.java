/*
 * Callback for update checks that adds a success method carrying the resulting AppUpdateInfo to
 * ExceptionListener.
 */
package app.update;

import app.network2.ExceptionListener;

public interface UpdateCheckListener extends ExceptionListener {
    void onUpdateChecked(AppUpdateInfo info);
}
