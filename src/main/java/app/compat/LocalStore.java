package app.compat;

import android.os.Bundle;

/** Declaration only: the measurement local store with its saved bundle. */
public class LocalStore {
    public final SavedBundle savedBundle = new SavedBundle();

    public static class SavedBundle {
        public Bundle load() {
            return new Bundle();
        }
    }
}
