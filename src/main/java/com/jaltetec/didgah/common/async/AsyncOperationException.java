package com.jaltetec.didgah.common.async;

/**
 * Failure of an asynchronous operation; ServerError is the error body the server answers with.
 */
public class AsyncOperationException extends Exception {

    public static class ServerError {
        public String message;
        public int referenceCode;
        public String referenceSoftwareGuid;
    }
}
