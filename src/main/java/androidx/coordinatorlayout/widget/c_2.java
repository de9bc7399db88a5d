package androidx.coordinatorlayout.widget;

import android.view.ViewGroup;

/** Declaration only: CoordinatorLayout's layout params with their behavior ({@code a}). */
public class c_2 extends ViewGroup.LayoutParams {
    public Object a;

    public c_2(int width, int height) {
        super(width, height);
    }
}
