package app.misc.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/** Declaration only: the members of Material's ScrimInsetsFrameLayout that its copied inset code uses. */
public class ScrimInsetsFrameLayout extends FrameLayout {
    public Rect insets;
    public Drawable insetForeground;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public void onInsetsChanged(s0.WindowInsetsCompat insets) {
    }
}
