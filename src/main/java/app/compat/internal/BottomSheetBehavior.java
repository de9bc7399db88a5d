package app.compat.internal;

import java.util.ArrayList;

/** Declaration only: the member of Material's BottomSheetBehavior that its copied code uses. */
public class BottomSheetBehavior {
    public final ArrayList callbacks = new ArrayList();
}
