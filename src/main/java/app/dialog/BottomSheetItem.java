package app.dialog;

/** One choice of an ItemsBottomSheetDialog: its type, icon and title. */
public final class BottomSheetItem {
    public final int type;
    public final int iconResId;
    public final int titleResId;

    public BottomSheetItem(int type, int iconResId, int titleResId) {
        this.type = type;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }
}
