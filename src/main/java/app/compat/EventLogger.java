package app.compat;

import android.os.Bundle;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class EventLogger extends f5.a_2 {
    public void logEvent(String origin, String name, Bundle params, boolean a, boolean b, long time) {
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
    }

    public void setUserProperty(long time, Object value, String origin, String name) {
    }
}
