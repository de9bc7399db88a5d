package app.util;

/**
 * Converts this object into another value, using the given parameters.
 */
public interface Exchanger<T> {

    /**
     * A null result is dropped by TextUtilsExt.exchangeAll and exchangeAllArray.
     */
    T exchange(Object... additionalParameters);
}
