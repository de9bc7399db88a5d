/*
 * An operation state holding the failure's throwable, which toString shows as FAILURE (message).
 */
package y2;

public final class FailureState extends j6.OperationState {
    public final Throwable throwable;

    public FailureState(Throwable throwable) {
        super();
        this.throwable = throwable;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + throwable.getMessage() + ")";
    }
}
