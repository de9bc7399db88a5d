package viewcompat;

import android.view.View;

/** Declaration only: an insets listener of a library copy. */
public interface OnApplyInsetsListener {
    WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets);
}
