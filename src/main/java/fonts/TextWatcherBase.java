package fonts;

import android.graphics.Typeface;

/** Declaration only: the font-load callback that the copied chip code extends. */
public abstract class TextWatcherBase {
    public abstract void onLoadFailed(int reason);

    public abstract void onLoaded(Typeface typeface, boolean isFallbackTypeface);
}
