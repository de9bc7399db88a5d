/*
 * Holds a saved bundle and four session values. load returns a new empty Bundle on each call and
 * isSessionTimedOut returns false; Value reads give false or null, and set keeps nothing.
 */
package app.compat;

import android.os.Bundle;

/** Declaration only: the measurement local store with its saved bundle and session values. */
public class LocalStore {
    public final SavedBundle savedBundle = new SavedBundle();
    public Value startNewSession, lastActivityTime, sessionId, referrer;

    public boolean isSessionTimedOut(long time) {
        return false;
    }

    public static class SavedBundle {
        public Bundle load() {
            return new Bundle();
        }
    }

    public static class Value {
        public boolean getBoolean() {
            return false;
        }

        public void set(Object value) {
        }

        public String getString() {
            return null;
        }
    }
}
