package z6;

import android.app.Dialog;
import android.content.Context;

import app.compat.internal.BottomSheetBehavior;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class d_2 extends Dialog {
    public c_2 A;
    public BottomSheetBehavior t;
    public Object w;

    public d_2(Context context) {
        super(context);
    }
}
