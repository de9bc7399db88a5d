/*
 * An operation state that tells only type 0 apart from every other value; toString prints
 * IN_PROGRESS or SUCCESS, so type 1 prints SUCCESS.
 */
package y2;

public final class ProgressState extends j6.OperationState {

    // 0: in progress, anything else: success
    public final int type;

    public ProgressState(int type) {
        super();
        this.type = type;
    }

    @Override
    public final String toString() {
        switch (type) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
