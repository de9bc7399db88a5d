package s0;

import android.view.View;

/** Declaration only: OnApplyWindowInsetsListener for the insets type of this package. */
public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
