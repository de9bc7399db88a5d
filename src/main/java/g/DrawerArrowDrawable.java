package g;

import android.graphics.drawable.Drawable;

/** Declaration only: the drawer toggle's arrow drawable. */
public abstract class DrawerArrowDrawable extends Drawable {
}
