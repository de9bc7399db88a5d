package viewcompat;

import graphics.InsetValues;

/** Declaration only: the window-insets implementation of a library copy. */
public interface InsetsSource {
    InsetValues getInsets(int typeMask);

    boolean isConsumed();
}
