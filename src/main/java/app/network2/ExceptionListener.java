/*
 * Callback that receives a failed operation's error code and its wrapped exception.
 */
package app.network2;

public interface ExceptionListener {

    void onExceptionOccurred(int errorCode, OperationException exception);
}
