/*
 * Checks MainActivity's navigation drawer and back key under Robolectric: which screen or fragment
 * each drawer item leads to, the camera permission inspection asks for when it opens inside this
 * screen, and the confirmation shown before an import is left. controller and activity hold the
 * current screen; start sets both and every helper reads activity, so start, or a rebuild that
 * reassigns both, has to come first. Drawer actions go through the views as a user would:
 * openDrawer clicks the toolbar button found by its content description, tap clicks the row of the
 * drawer entry found by its title, and the main looper is then advanced so delayed work runs.
 * dataFile sets OperationCenterSet to false for tests named "withoutOperationCentres...", under
 * which inspection opens as a fragment in this screen rather than as its own activity.
 */
package com.jaltetec.didgah.mobileassetcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;
import com.jaltetec.didgah.mobileassetcollector.inspection.InspectionActivity;
import com.jaltetec.didgah.mobileassetcollector.preferences.AssetCollectorSettingsActivity;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;

import inspection.InspectionFragment;
import lanvimex.ImportFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndBackTest extends ServerTestBase {

    /**
     * Gives dataFile the running test's method name, which picks the server settings.
     */
    @Rule
    public final TestName name = new TestName();

    /**
     * Kept so tests can recreate the screen or tear it down and build it again; activity is
     * reassigned with it each time.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Tests named "withoutOperationCentres..." get server settings that keep inspection in this screen. */
    @Override
    protected Path dataFile() throws Exception {
        if (!name.getMethodName().startsWith("withoutOperationCentres")) {
            return DATA;
        }
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        // Only this one setting is changed; the rest of the data stays as in DATA.
        data.getAsJsonObject("softwareSettings").addProperty("OperationCenterSet", false);
        Path copy = Files.createTempFile("data", ".json");
        Files.writeString(copy, data.toString());
        copy.toFile().deleteOnExit();
        return copy;
    }

    @Test
    public void drawerHeaderShowsTheUserAndEachItemOpensItsScreen() throws Exception {
        start();
        assertEquals("T.U", activity.avatarView.getText().toString());
        assertEquals("Test User", activity.userTitleView.getText().toString());

        // The server's settings name operation centres, so inspection has a screen of its own.
        select(R.string.menu_navigation_drawer__item_inspection_title);
        // nextStarted takes the next started intent off the queue, so each assertion consumes the
        // one the preceding select caused.
        assertEquals(InspectionActivity.class.getName(), nextStarted());
        select(R.string.menu_navigation_drawer__item_changes_history_title);
        assertEquals(ChangeHistoryActivity.class.getName(), nextStarted());
        select(R.string.menu_navigation_drawer__item_settings_title);
        assertEquals(AssetCollectorSettingsActivity.class.getName(), nextStarted());
        select(R.string.menu_navigation_drawer__item_help_title);
        assertEquals(DidgahHelpActivity.class.getName(), nextStarted());
        // Asset tracking stays the current screen: the import screen, no command being imported.
        assertTrue(shown() instanceof ImportFragment);
    }

    @Test
    public void withoutOperationCentresInspectionAsksForTheCameraAndOpensInThisScreen() throws Exception {
        start();
        select(R.string.menu_navigation_drawer__item_inspection_title);
        // With the camera refused, the screen stays on import and asset tracking stays the checked
        // item.
        answerCameraRequest(PackageManager.PERMISSION_DENIED);
        assertTrue(shown() instanceof ImportFragment);
        assertTrue(item(R.id.menu_navigation_drawer__item_asset_tracking).isChecked());
        // Refused for good (no rationale to show): the user is pointed at the app's settings.
        assertTrue(shownMessage().startsWith(app.getString(R.string.permission_denied_message)));
        // Dismissed so that the next shownMessage and taps do not meet this dialog.
        ShadowDialog.getLatestDialog().dismiss();

        select(R.string.menu_navigation_drawer__item_inspection_title);
        // Granting now lets inspection open as a fragment, and the inspection item becomes the
        // checked one.
        answerCameraRequest(PackageManager.PERMISSION_GRANTED);
        assertTrue(shown() instanceof InspectionFragment);
        assertTrue(item(R.id.menu_navigation_drawer__item_inspection).isChecked());

        // Recreated (as on rotation) while inspection shows, the screen still returns to asset tracking.
        activity = controller.recreate().get();
        // After the recreate the start-up flow runs again, so the test waits for it before
        // checking that inspection is still the checked item.
        waitFor(() -> item(R.id.menu_navigation_drawer__item_inspection).isVisible());
        assertTrue(item(R.id.menu_navigation_drawer__item_inspection).isChecked());
        select(R.string.menu_navigation_drawer__item_asset_tracking_title);
        assertTrue(shown() instanceof ImportFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutOperationCentresAssetTrackingReturnsToTheImportedCommand() throws Exception {
        // A stored command guid gives the online import a command to fetch.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_command_guid", "c0000000-0000-0000-0000-000000000001").commit();
        // The camera is granted ahead, so inspection later opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start();
        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        // The looper is settled inside the wait because the switch to CommandFragment follows the
        // server's answer.
        waitFor(() -> {
            settle(activity);
            return shown() instanceof CommandFragment;
        });
        // The first screen is fully torn down before the second is built.
        controller.pause().stop().destroy();

        // Started again with the command imported, the screen opens on the command's dashboard.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> item(R.id.menu_navigation_drawer__item_inspection).isVisible());
        select(R.string.menu_navigation_drawer__item_inspection_title);
        assertTrue(shown() instanceof InspectionFragment);
        select(R.string.menu_navigation_drawer__item_asset_tracking_title);
        assertTrue(shown() instanceof CommandFragment);
    }

    @Test
    public void backClosesAnOpenDrawerFirstAndAsksBeforeLeavingAnImport() throws Exception {
        start();
        openDrawer();
        // With the drawer open, back only closes it and the activity stays.
        pressBack();
        settle(activity);
        assertFalse(drawer().isDrawerVisible(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        // Once an import has begun, back shows a confirmation in place of leaving; only the
        // positive button finishes the activity.
        pressBack();
        assertEquals(app.getString(R.string.confirm_loosing_data_after_exit_string), shownMessage());
        assertFalse(activity.isFinishing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void duringAnImportADrawerItemAsksFirstAndOpensOnlyOnceConfirmed() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_command_guid", "c0000000-0000-0000-0000-000000000001").commit();
        start();
        openDrawer();
        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        // tap rather than select, since the drawer was opened before the import began.
        tap(R.string.menu_navigation_drawer__item_settings_title);
        assertEquals(app.getString(R.string.confirm_loosing_data_after_exit_string), shownMessage());
        // Nothing starts until the confirmation is accepted.
        assertEquals(null, nextStarted());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AssetCollectorSettingsActivity.class.getName(), nextStarted());
        assertFalse(activity.isFinishing());
    }

    /** Starts the screen and goes through the start-up flow: the first department is chosen. */
    private void start() throws Exception {
        // The department list is the first AlertDialog to carry a list view; item 0 is chosen, and
        // the inspection item turning visible marks the end of the flow.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> item(R.id.menu_navigation_drawer__item_inspection).isVisible());
    }

    /** Lets what moves settle, taps the toolbar's drawer button and lets the drawer slide open. */
    private void openDrawer() {
        settle(activity);
        ArrayList<View> found = new ArrayList<>();
        // The drawer-open string is the toolbar button's content description, so
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION finds it; the first match is clicked.
        activity.findViewById(R.id.toolbar).findViewsWithText(found,
                app.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        settle(activity);
        // Checked here so that a drawer which failed to open fails the test at this point, not at
        // a later tap.
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
    }

    private void select(int title) {
        openDrawer();
        tap(title);
    }

    /** Taps the open drawer's item with this title and waits out the switch's delay. */
    private void tap(int title) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.activity_main__nav_view).findViewsWithText(found,
                app.getString(title), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // Advancing the clock by 700 ms has to outlast the switch's delay, or the switch has not
        // happened when tap returns; idle then runs what was released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerCameraRequest(int result) {
        // Only the first requested permission is checked, and it must be CAMERA.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Granting in the shadow before the result is delivered keeps any later permission check
        // in line with the result.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // The result is delivered directly, with one entry for the single permission requested.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        settle(activity);
    }

    private void pressBack() {
        // Both key-down and key-up are sent, since an activity's default back handling acts on the
        // key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.activity_main__drawer_layout);
    }

    private android.view.MenuItem item(int id) {
        return ((NavigationView) activity.findViewById(R.id.activity_main__nav_view)).getMenu().findItem(id);
    }

    /**
     * The fragment currently placed in the content container.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
    }

    private String nextStarted() {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // null when nothing was started; otherwise the class name of the started component.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String shownMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // null while the latest dialog is not showing; otherwise the text of its message view.
        return ShadowDialog.getLatestDialog().isShowing() ? message.getText().toString() : null;
    }
}
