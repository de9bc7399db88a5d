/*
 * Checked exception that carries a reason in its own field, so getMessage() stays null.
 */
package app.network;

public final class NetworkException extends Exception {
    public final String reason;

    public NetworkException(String str) {
        this.reason = str;
    }
}
