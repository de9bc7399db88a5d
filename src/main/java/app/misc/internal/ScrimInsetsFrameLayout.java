package app.misc.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/** Declaration only: the members of Material's ScrimInsetsFrameLayout that its copied inset code uses. */
public class ScrimInsetsFrameLayout extends FrameLayout {
    public Rect p;
    public Drawable o;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public void e(s0.a2_2 insets) {
    }
}
