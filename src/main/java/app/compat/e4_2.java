package app.compat;

import android.os.Bundle;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface e4_2 {
    void a(String origin, String name, Bundle params);
}
