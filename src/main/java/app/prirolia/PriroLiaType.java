/*
 * PriroLia kinds, each tied to a fixed int code from 1 to 5 that getValue returns.
 */
package app.prirolia;

public enum PriroLiaType {
    Moving(1),
    PriroLiaGuardian(2),
    PriroLiaGroup(3),
    MovingBetweenWarehouse(4),
    MovingOperationCenter(5);

    private final int mValue;

    PriroLiaType(int value) {
        this.mValue = value;
    }

    public static int getValue(PriroLiaType index) {
        return index.mValue;
    }
}
