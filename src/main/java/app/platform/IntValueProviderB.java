/*
 * Singleton that returns IntValues.getAltValue through an instance method.
 */
package app.platform;

import values.IntValues;

public final class IntValueProviderB {
    public static final IntValueProviderB INSTANCE = new IntValueProviderB();

    public final int getAltValue() {
        return IntValues.getAltValue();
    }
}
