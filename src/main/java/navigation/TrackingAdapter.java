/*
 * MainActivity builds it with a mode and calls setupToolbar once. After that, closeDrawer serves
 * back presses, toggleDrawer flips the drawer in phone mode, and refreshHeader rewrites the header
 * title from the signed-in account. Its state is the drawer layout found in the constructor and,
 * in mode 0 only, the toggle.
 */
package navigation;

import android.accounts.Account;
import android.accounts.AccountManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

import session.AccountUtils;

/**
 * Navigation drawer of MainActivity. Mode 0 (phone) opens and closes the drawer from the toolbar;
 * mode 1 (tablet) keeps it open beside the content.
 */
public final class TrackingAdapter implements NavigationHelper {

    public final MainActivity activity;
    public final int mode;
    public final DrawerLayout drawerLayout;
    /**
     * Set only by setupToolbar in mode 0; it stays null in mode 1.
     */
    public ActionBarDrawerToggle toggle;

    public TrackingAdapter(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        // Looked up once, so the activity's content view must already hold the drawer layout.
        this.drawerLayout = activity.findViewById(R.id.activity_main__drawer_layout);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        if (this.mode == 1) {
            // Locked open with a transparent scrim, the drawer sits beside the content without
            // dimming it.
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            this.drawerLayout.setScrimColor(0);
            return;
        }
        // The toggle listens to the drawer to animate the toolbar icon. syncState matches that
        // icon to the drawer's current state.
        this.toggle = new ActionBarDrawerToggle(this.activity, this.drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.addDrawerListener(this.toggle);
        this.toggle.syncState();
    }

    @Override
    public boolean closeDrawer() {
        // Mode 1 always returns false, so the back press proceeds as usual.
        if (this.mode == 0 && this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Override
    public void toggleDrawer() {
        // The locked-open drawer ignores toggling.
        if (this.mode == 1) {
            return;
        }
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            this.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Shows the signed-in user's display name (or account name) in the drawer header.
     */
    @Override
    public void refreshHeader() {
        String accountName = AccountUtils.getAccountName(this.activity);
        if (accountName == null) {
            this.activity.userTitleView.setText(null);
            return;
        }
        // The name comes from the account's "displayName" user data; without it, the account name
        // is shown.
        String displayName = AccountManager.get(this.activity)
                .getUserData(new Account(accountName, AccountUtils.accountType), "displayName");
        this.activity.userTitleView.setText(displayName != null ? displayName : accountName);
    }
}
