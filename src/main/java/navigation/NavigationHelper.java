package navigation;

import androidx.appcompat.widget.Toolbar;

/**
 * Drives the main screen's navigation drawer from MainActivity.
 */
public interface NavigationHelper {

    void setupToolbar(Toolbar toolbar);

    /**
     * Returns true when an open drawer was closed, so the back press is consumed.
     */
    boolean closeDrawer();

    void toggleDrawer();

    void refreshHeader();
}
