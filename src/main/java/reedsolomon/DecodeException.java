package reedsolomon;

/** Declaration only: a Reed-Solomon decoding failure. */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
