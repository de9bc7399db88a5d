/*
 * Thrown by the zip loader when the document name lacks .zip.
 */
package app.export;

public final class NotZipException extends Exception {
}
