package app.util;

/**
 * Converts this object into another value, using the given parameters.
 */
public interface Exchanger {

    /**
     * A null result is dropped by TextUtilsExt.exchangeAll and exchangeAllArray.
     */
    Object exchange(Object... additionalParameters);
}
