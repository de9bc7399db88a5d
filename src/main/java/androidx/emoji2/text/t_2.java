package androidx.emoji2.text;

/**
 * Names the SharedPreferences file a value is kept in: p, where null or empty means the default
 * shared preferences.
 */
public final class t_2 {
    public final String p;

    public t_2(String fileName, int mode) {
        p = fileName;
    }
}
