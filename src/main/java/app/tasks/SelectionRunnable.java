package app.tasks;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

/**
 * Puts the picked entry (items[index]) into the asset result screen's chips: kind 2 the location,
 * 1 the responsible. The chips' token listener then updates the selection index.
 */
public final class SelectionRunnable implements Runnable {
    public final int index;
    public final int kind;
    public final AssetResultFragment fragment;
    public final ChipItem[] items;

    public SelectionRunnable(int index, int kind, AssetResultFragment fragment, ChipItem[] items) {
        this.index = index;
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        (kind == 2 ? fragment.locationChips : fragment.responsibleChips).addToken(items[index]);
    }
}
