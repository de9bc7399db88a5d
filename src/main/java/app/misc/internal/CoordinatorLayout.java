package app.misc.internal;

import android.content.Context;
import android.view.ViewGroup;

import viewcompat.WindowInsetsCompat;

/** Declaration only: the members of CoordinatorLayout that its copied insets code uses. */
public abstract class CoordinatorLayout extends ViewGroup {
    public WindowInsetsCompat lastInsets;
    public boolean drawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public void onChildViewsChanged(int type) {
    }
}
