package permission;

import android.content.DialogInterface;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * Negative button of a permission dialog. Kind 3: MainActivity's camera rationale was refused, so
 * the drawer selection falls back to asset tracking.
 */
public final class PermissionAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public PermissionAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) target;
        activity.currentPage = 0;
        if (activity.navigationMenu != null) {
            activity.navigationMenu.findItem(R.id.menu_navigation_drawer__item_asset_tracking).setChecked(true);
        }
    }
}
