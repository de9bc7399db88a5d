package app.misc.internal;

import android.content.Context;
import android.widget.FrameLayout;

/** Declaration only: the member of Material's CollapsingToolbarLayout that its copied inset code uses. */
public class CollapsingToolbarLayout extends FrameLayout {
    public s0.WindowInsetsCompat lastInsets;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }
}
