package androidx.emoji2.text;

/**
 * Names the SharedPreferences file a value is kept in: fileName, where null or empty means the default
 * shared preferences.
 */
public final class PreferencesFile {
    public final String fileName;

    public PreferencesFile(String fileName, int mode) {
        this.fileName = fileName;
    }
}
