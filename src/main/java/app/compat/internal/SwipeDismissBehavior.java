package app.compat.internal;

import android.view.View;

/** Declaration only: the members of Material's SwipeDismissBehavior that its copied code uses. */
public class SwipeDismissBehavior {
    public int swipeDirection;
    public x7.e_2 listener;

    public boolean canSwipeDismissView(View view) {
        return false;
    }
}
