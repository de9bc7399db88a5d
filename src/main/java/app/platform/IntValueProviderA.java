/*
 * Singleton that returns IntValues.getValue through an instance method.
 */
package app.platform;

import values.IntValues;

public final class IntValueProviderA {
    public static final IntValueProviderA INSTANCE = new IntValueProviderA();

    public final int getValue() {
        return IntValues.getValue();
    }
}
