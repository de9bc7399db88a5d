package y2;

public final class y_2 extends j6.h_2 {
    public final Throwable h;

    public y_2(Throwable throwable) {
        super();
        this.h = throwable;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + h.getMessage() + ")";
    }
}
