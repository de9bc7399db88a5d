package app.misc.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

/** Declaration only: the members of Material's AppBarLayout that its copied inset code uses. */
public class AppBarLayout extends LinearLayout {
    public s0.WindowInsetsCompat lastInsets;
    public Drawable statusBarForeground;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return 0;
    }
}
