/*
 * Exception carrying details of a failed request: server message, HTTP status, parsed server
 * error, and timeout, network and certificate flags. One constructor takes a message and a type
 * and tries to parse the message as a server error. The other wraps a cause: it copies fields from
 * another OperationException, or reads them from a Volley error's network response and inner
 * cause. getMessage joins the status code, message, server message and type into one text.
 */
package app.network2;

import android.util.Log;

import app.network.ApiClient;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.jaltetec.didgah.common.async.AsyncOperationException;

import java.nio.charset.StandardCharsets;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

import app.json.JsonConverter;

public final class OperationException extends Exception {

    public boolean isNetworkError;
    public boolean isTimeout;
    public String serverMessage;
    public int statusCode;
    public AsyncOperationException.ServerError serverError;
    public boolean isCertificateError;
    public String certificateMessage;

    /**
     * A negative type, as set by the wrapping constructor, is left out of getMessage.
     */
    public final int exceptionType;

    public OperationException(String message, int type) {
        super(message);
        this.serverMessage = message;
        this.exceptionType = type;
        try {
            // Parse failures are ignored, so serverError stays null when the text does not convert
            // to ServerError.
            this.serverError = new JsonConverter().fromJson(AsyncOperationException.ServerError.class, this.serverMessage);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("Error Code: ").append(this.statusCode).append("\n");
        // For example, with status 0, a server message and type -1, the text is the "Error Code:
        // 0" line, then the base message, then the server message, with no type line.
        String m1 = serverMessage != null ? super.getMessage() + "\n" + this.serverMessage : super.getMessage();
        sb.append(m1);
        m1 = this.exceptionType < 0 ? "" : ("\nException type: " + this.exceptionType);
        sb.append(m1);
        return sb.toString();
    }

    public OperationException(Exception cause) {
        // The message is the cause's message plus its stack trace. Type -1 keeps the type line out
        // of getMessage, and the delegated constructor also tries to parse this text as a server
        // error.
        this(cause.getMessage() + "\n" + Log.getStackTraceString(cause), -1);

        // Only a Volley NoConnectionError sets this flag, and it is set before the early return,
        // so it is never copied from a wrapped OperationException.
        this.isNetworkError = cause instanceof NoConnectionError;
        // A wrapped OperationException has its timeout, server message, status, server error and
        // certificate flag copied, but not its certificateMessage or exceptionType.
        if (cause instanceof OperationException) {
            OperationException e = (OperationException) cause;
            this.isTimeout = e.isTimeout;
            this.serverMessage = e.serverMessage;
            this.statusCode = e.statusCode;
            this.serverError = e.serverError;
            this.isCertificateError = e.isCertificateError;
            return;
        }
        if (cause instanceof VolleyError) {
            Throwable innerCause = cause.getCause();

            // TLS and certificate failures under a VolleyError are flagged as certificate
            // errors, and their message is kept.
            if (innerCause instanceof SSLException
                    || innerCause instanceof java.security.cert.CertificateException
                    || innerCause instanceof javax.security.cert.CertificateException
                    || innerCause instanceof CertPathValidatorException) {
                this.isCertificateError = true;
                this.certificateMessage = innerCause.getMessage();
                if (this.certificateMessage != null) {
                    try {
                        // Keep only the text after the first colon
                        int index = this.certificateMessage.indexOf(":");
                        if (index >= 0) {
                            // For example, "abc: def" becomes "def"; a message with no colon is
                            // kept whole.
                            this.certificateMessage = this.certificateMessage.substring(index + 1).trim();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            // Without a network response the status code stays 0 and the server fields keep what
            // the delegated constructor set.
            NetworkResponse rd = ((VolleyError) cause).networkResponse;
            if (rd != null) {
                this.statusCode = rd.statusCode;
                // A status equal to ApiClient.timeoutStatusCode marks a timeout and skips reading
                // the body.
                if (this.statusCode == ApiClient.timeoutStatusCode) {
                    this.isTimeout = true;
                } else {
                    try {
                        // A failure while decoding leaves the earlier message in place; a failure
                        // while parsing keeps the new message but the earlier serverError.
                        this.serverMessage = new String(rd.data,
                                StandardCharsets.UTF_8);
                        this.serverError = new JsonConverter().fromJson(AsyncOperationException.ServerError.class, this.serverMessage);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
