/*
 * Defers one of three MainActivity actions chosen by mode: 0 shows the inspection fragment, 1
 * shows the LanviMex fragment, and any other value checks the asset tracking item in the
 * navigation menu.
 */
package app.error;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

public final class MainActivityRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                int defaultAction = MainActivity.DEFAULT_ACTION;
                activity.showInspectionFragment();
                break;
            case 1:
                int defaultAction2 = MainActivity.DEFAULT_ACTION;
                activity.showLanviMexFragment();
                break;
            default:
                // Only marks the menu item checked; no fragment is switched in this case.
                activity.navigationMenu.findItem(R.id.menu_navigation_drawer__item_asset_tracking).setChecked(true);
                break;
        }
    }
}
