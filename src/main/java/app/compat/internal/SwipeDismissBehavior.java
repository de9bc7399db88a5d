package app.compat.internal;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener;

/** Declaration only: the members of Material's SwipeDismissBehavior that its copied code uses. */
public class SwipeDismissBehavior {
    public int swipeDirection;
    public OnDismissListener listener;

    public boolean canSwipeDismissView(View view) {
        return false;
    }
}
