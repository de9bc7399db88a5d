package app.compat;

import android.os.Bundle;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface EventListener {
    void onEvent(String origin, String name, Bundle params);
}
