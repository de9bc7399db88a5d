package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface b_2 {
    void b(g.g_2 drawable, int contentDescRes);

    boolean f();

    Drawable j();

    void k(int contentDescRes);

    Context o();
}
