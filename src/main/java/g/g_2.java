package g;

import android.graphics.drawable.Drawable;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public abstract class g_2 extends Drawable {
}
