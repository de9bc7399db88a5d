package app.compat.internal;

import android.content.Context;
import android.widget.FrameLayout;

/** Declaration only: the members of Material's NavigationRailView that its copied inset code uses. */
public class NavigationRailView extends FrameLayout {
    public Boolean paddingTopSystemWindowInsets, paddingBottomSystemWindowInsets, paddingStartSystemWindowInsets;

    public NavigationRailView(Context context) {
        super(context);
    }
}
