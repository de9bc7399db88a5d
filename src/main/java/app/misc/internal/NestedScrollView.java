package app.misc.internal;

import android.widget.OverScroller;

/** Declaration only: the members of NestedScrollView that its copied fling code uses. */
public class NestedScrollView {
    public OverScroller scroller;

    public void fling(int velocityY) {
    }

    public float getVerticalScrollFactorCompat() {
        return 0f;
    }
}
