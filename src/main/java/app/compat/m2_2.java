package app.compat;

import android.os.Bundle;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class m2_2 extends f5.a_2 {
    public void p(String origin, String name, Bundle params, boolean a, boolean b, long time) {
    }

    public void s(long time, Bundle params, String origin, String name) {
    }

    public void v(long time, Object value, String origin, String name) {
    }
}
