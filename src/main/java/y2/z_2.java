package y2;

public final class z_2 extends j6.h_2 {

    // 0: in progress, anything else: success
    public final int h;

    public z_2(int type) {
        super();
        this.h = type;
    }

    @Override
    public final String toString() {
        switch (h) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
