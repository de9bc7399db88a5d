package z6;

import android.app.Dialog;
import android.content.Context;

import app.compat.internal.BottomSheetBehavior;

/** Declaration only: the bottom sheet dialog's fields (edge-to-edge callback, behavior, bottom sheet) that the copied insets code uses. */
public class BottomSheetDialog extends Dialog {
    public EdgeToEdgeCallback edgeToEdgeCallback;
    public BottomSheetBehavior behavior;
    public Object bottomSheet;

    public BottomSheetDialog(Context context) {
        super(context);
    }
}
