package app.chips.internal;

import android.content.Context;
import android.view.ViewGroup;

/** Declaration only: the members of Material's ChipGroup that its copied internals use. */
public abstract class ChipGroup extends ViewGroup {
    public com.google.android.material.internal.ChipCheckableGroup checkableGroup;

    public ChipGroup(Context context) {
        super(context);
    }
}
