/*
 * Lists conflict states, each tied to an integer used by the data model, and maps such an integer
 * back to its constant.
 */
package app.asset;

public enum ConflictStatus {

    WITHOUT_CONFLICTION(0),
    MOVING(4),
    REGISTERING(1),
    SCRAPING(202),
    SURPLUS(130),
    DAMAGE(410),
    ASSET_REPAIRING(5);

    /**
     * Scans the constants by model value, not by ordinal: 130 gives SURPLUS, while an unknown
     * value such as 7 falls back to WITHOUT_CONFLICTION.
     */
    public static ConflictStatus getVoucherType(int modelValue) {
        for (ConflictStatus operation : values()) {
            if (modelValue == operation.getValue())
                return operation;
        }

        return WITHOUT_CONFLICTION;
    }

    private final int mModelValue;

    ConflictStatus(int modelValue) {
        this.mModelValue = modelValue;
    }

    public int getValue() {
        return mModelValue;
    }
}
