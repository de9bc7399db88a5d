package app.fonts;

import android.graphics.Typeface;

/** Declaration only: hears that a font loaded. */
public interface FontCallback {
    void onTypefaceLoaded(Typeface typeface);
}
