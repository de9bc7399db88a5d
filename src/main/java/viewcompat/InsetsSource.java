package viewcompat;

import androidx.core.graphics.Insets;

/** Declaration only: the window-insets implementation of a library copy. */
public interface InsetsSource {
    Insets getInsets(int typeMask);

    boolean isConsumed();
}
