package app.export;

/**
 * Thrown by LocalZipAssetLoader when the chosen document has no name to read.
 */
public final class FileReadException extends Exception {
}
