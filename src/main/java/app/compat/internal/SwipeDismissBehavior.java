package app.compat.internal;

import android.view.View;

/** Declaration only: the members of Material's SwipeDismissBehavior that its copied code uses. */
public class SwipeDismissBehavior {
    public int s;
    public x7.e_2 p;

    public boolean w(View view) {
        return false;
    }
}
