package com.jaltetec.didgah.mobileassetcollector.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;

import app.logging.AppLogger;
import lanvimex.LanviMexFragment;
import lanvimex.LocationInputHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpTest extends ServerTestBase {

    /**
     * The settings screen under test; click, row, preference and preferenceDialog all read it, so
     * openSettings or the drawer path must set it first, and each openSettings replaces it with a
     * new screen.
     */
    private AssetCollectorSettingsActivity settings;

    /**
     * FileProvider keeps the roots it read in a static cache, and each Robolectric test has its
     * own files directory; a device has one.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // JUnit runs the base class's @Before first, so this clears the cache a second time before
        // each test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void settingsFromTheDrawerStoreTheChosenInputMethodWhereTrackingReadsIt() throws Exception {
        MainActivity main = startMain();
        settings = Robolectric.buildActivity(AssetCollectorSettingsActivity.class,
                openFromDrawer(main, R.string.menu_navigation_drawer__item_settings_title)).setup().get();

        click("key_location_input_method");
        AlertDialog dialog = preferenceDialog();
        assertEquals(app.getString(R.string.preference_dialog__button_negative_title),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ListView choices = dialog.getListView();
        // texts joins the item labels with spaces, so the three choices read as one string.
        assertEquals("Camera List Barcode reader", texts(choices));
        // Position 2 is "Barcode reader"; its index is stored as the string "2".
        choices.performItemClick(null, 2, 2);
        idle();

        assertEquals("2", settingsPrefs().getString("key_location_input_method", null));
        assertEquals("Barcode reader", shownSummary("key_location_input_method"));
        // LocationInputHandler reads the same stored value, which is how tracking picks up the
        // chosen method.
        assertEquals(LanviMexFragment.TrackingMode.BARCODE_READER, new LocationInputHandler().createDialog(settings));
    }

    @Test
    public void invalidCharactersAndLengthLimitAreNeverOnTogether() throws Exception {
        openSettings();
        click("key_invalid_characters_enabled");
        assertTrue(settingsPrefs().getBoolean("key_invalid_characters_enabled", false));
        assertTrue(preference("key_invalid_characters").isEnabled());

        // Turning on the length limit clears the invalid-characters switch, both in storage and on
        // screen, and disables its text row.
        click("key_barcode_length_limit_enabled");
        assertTrue(settingsPrefs().getBoolean("key_barcode_length_limit_enabled", false));
        assertFalse(settingsPrefs().getBoolean("key_invalid_characters_enabled", true));
        assertFalse(((SwitchPreferenceCompat) preference("key_invalid_characters_enabled")).isChecked());
        assertFalse(preference("key_invalid_characters").isEnabled());

        // The rule works both ways: turning invalid characters back on clears the length limit and
        // disables its row.
        click("key_invalid_characters_enabled");
        assertTrue(settingsPrefs().getBoolean("key_invalid_characters_enabled", false));
        assertFalse(settingsPrefs().getBoolean("key_barcode_length_limit_enabled", true));
        assertFalse(preference("key_barcode_length_limit").isEnabled());
    }

    @Test
    public void lengthLimitTakesOnlyAWholeNumberAboveZero() throws Exception {
        openSettings();
        click("key_barcode_length_limit_enabled");
        // Each refused value, whether not a number, zero or negative, shows the same toast and
        // leaves the key absent.
        for (String refused : new String[]{"abc", "0", "-3"}) {
            enter("key_barcode_length_limit", refused);
            assertEquals(app.getString(R.string.preference__error_barcode_length_limit), ShadowToast.getTextOfLatestToast());
            assertNull(settingsPrefs().getString("key_barcode_length_limit", null));
        }
        // Accepted values are stored as strings and shown as the row's summary.
        enter("key_barcode_length_limit", "12");
        assertEquals("12", settingsPrefs().getString("key_barcode_length_limit", null));
        assertEquals("12", shownSummary("key_barcode_length_limit"));
    }

    @Test
    public void theCommandGuidEnteredInSettingsIsTheCommandImported() throws Exception {
        openSettings();
        enter("key_command_guid", "c0000000-0000-0000-0000-000000000001");
        assertEquals("c0000000-0000-0000-0000-000000000001", shownSummary("key_command_guid"));

        // Importing online after this entry is expected to load the command with this guid, show
        // its title and mark a command as imported.
        MainActivity main = startMain();
        main.findViewById(R.id.fragment_main__button_import_online).performClick();
        waitFor(() -> "Annual asset count - Central Administration".contentEquals(main.getTitle()));
        assertTrue(prefs().getBoolean("key_command_imported", false));
    }

    @Test
    public void reopenedSettingsShowTheStoredCommandGuidAndOkKeepsIt() throws Exception {
        openSettings();
        enter("key_command_guid", "c0000000-0000-0000-0000-000000000001");

        // A new activity is built, so the summary and the dialog's text come from storage, not
        // from the earlier screen.
        openSettings();
        assertEquals("c0000000-0000-0000-0000-000000000001", shownSummary("key_command_guid"));
        click("key_command_guid");
        AlertDialog dialog = preferenceDialog();
        assertEquals("c0000000-0000-0000-0000-000000000001", ((EditText) dialog.findViewById(android.R.id.edit)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The command guid is read from the default preferences, unlike the input method and
        // barcode options kept in client_persist_config.
        assertEquals("c0000000-0000-0000-0000-000000000001", prefs().getString("key_command_guid", null));
    }

    @Test
    public void reConfigurationRestartsTheAppOnlyWhileNoCommandIsImported() throws Exception {
        openSettings();
        assertTrue(preference(app.getString(R.string.preference__re_config_key)).isEnabled());
        // While no command is imported, the row is enabled and tapping it starts MainActivity.
        click(app.getString(R.string.preference__re_config_key));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Once a command is marked as imported, a reopened screen disables the row, and tapping it
        // starts nothing.
        prefs().edit().putBoolean("key_command_imported", true).commit();
        openSettings();
        assertFalse(preference(app.getString(R.string.preference__re_config_key)).isEnabled());
        click(app.getString(R.string.preference__re_config_key));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void shareLogZipsTheLogFilesAndSendsTheZip() throws Exception {
        // Writes an entry first, so that there is a log file to zip.
        AppLogger.getInstance().log("SettingsAndHelpTest", "an entry to share");
        openSettings();
        click("key_share_log");
        Intent chooser = waitForStarted();

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip is shared through the app's FileProvider authority under the external_files
        // root, so the file itself lies in the external files folder under the Uri's last segment.
        assertEquals(app.getPackageName() + ".didgahfile.fileprovider", zip.getAuthority());
        assertTrue(zip.getPath(), zip.getPath().startsWith("/external_files/Logs_AssetCollector_"));
        List<String> entries = new ArrayList<>();
        String text = "";
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(app.getExternalFilesDir(null), zip.getLastPathSegment())))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.add(entry.getName());
                // All entries' text is joined, so the entry can be found in whichever log file
                // holds it.
                text += new String(in.readAllBytes());
            }
        }
        // Only AppLog_ files may go into the zip.
        assertTrue(entries.toString(), entries.stream().allMatch(name -> name.startsWith("AppLog_")));
        assertTrue(text.contains("an entry to share"));
    }

    @Test
    public void anEarlierArchiveIsNeverSharedAgainSoWithOnlyItThereIsNothingToShare() throws Exception {
        AppLogger.getInstance().log("SettingsAndHelpTest", "an entry");
        openSettings();
        click("key_share_log");
        waitForStarted();
        File logs = app.getExternalFilesDir(null);
        // Deletes only the log files, leaving the zip from the first share in the folder.
        for (File file : logs.listFiles()) {
            if (file.getName().startsWith("AppLog_")) {
                assertTrue(file.delete());
            }
        }

        click("key_share_log");
        waitFor(() -> app.getString(R.string.activity_settings__message_no_log_file).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The folder ends empty, so the earlier zip is gone as well as never being sent.
        assertEquals(0, logs.listFiles().length);
    }

    @Test
    public void helpAndChangeHistoryFromTheDrawerShowTheirContent() throws Exception {
        MainActivity main = startMain();
        Activity help = Robolectric.buildActivity(DidgahHelpActivity.class,
                openFromDrawer(main, R.string.menu_navigation_drawer__item_help_title)).setup().get();
        assertEquals(app.getString(R.string.activity_didgah_help__title), help.getTitle().toString());
        String content = ((TextView) help.findViewById(R.id.activity_didgah_help__text_view_content)).getText().toString();
        assertTrue(content, content.startsWith("Asset collection\nImport the base information"));

        Activity history = Robolectric.buildActivity(ChangeHistoryActivity.class,
                openFromDrawer(main, R.string.menu_navigation_drawer__item_changes_history_title)).setup().get();
        assertEquals(app.getString(R.string.activity_change_history__title), history.getTitle().toString());
        ListView rows = history.findViewById(R.id.activity_change_history__list_view);
        // The rows must be exactly the change_history array, in order.
        assertEquals(String.join(" ", app.getResources().getStringArray(R.array.change_history)), texts(rows));
    }

    // ---- helpers ----

    /** Starts the app and picks the first department, as the start-up flow asks. */
    private MainActivity startMain() throws Exception {
        // The inspection drawer item turning visible is taken as the sign that start-up has
        // finished.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> listDialog() != null);
        listDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> ((NavigationView) main.findViewById(R.id.activity_main__nav_view)).getMenu()
                .findItem(R.id.menu_navigation_drawer__item_inspection).isVisible());
        return main;
    }

    /** Opens the drawer by its toolbar button, taps the item with this title and returns what it starts. */
    private static Intent openFromDrawer(MainActivity main, int title) {
        // The first settle lays out the toolbar before its button is searched; the second finishes
        // the drawer's slide before the item is tapped.
        settle(main);
        ArrayList<View> found = new ArrayList<>();
        // The drawer toggle is found by its content description, the navigation_drawer_open
        // string.
        main.findViewById(R.id.toolbar).findViewsWithText(found,
                main.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        settle(main);
        found.clear();
        main.findViewById(R.id.activity_main__nav_view).findViewsWithText(found, main.getString(title), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // The 700 ms covers any delay the app posts before starting the item's activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private void openSettings() {
        settings = Robolectric.buildActivity(AssetCollectorSettingsActivity.class).setup().get();
    }

    private SharedPreferences settingsPrefs() {
        return app.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
    }

    private androidx.preference.Preference preference(String key) {
        return settings.settingsFragment.findPreference(key);
    }

    /** Taps the settings row of this preference, as a user would. */
    private void click(String key) {
        row(key).performClick();
        idle();
    }

    private View row(String key) {
        RecyclerView list = settings.settingsFragment.getListView();
        // The preference list's adapter maps a key to its position.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        // Scrolling alone doesn't create the row's view; measuring and laying out the list at 1080
        // by 1920 binds it, so findViewHolderForAdapterPosition doesn't return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String shownSummary(String key) {
        return ((TextView) row(key).findViewById(android.R.id.summary)).getText().toString();
    }

    private void enter(String key, String value) {
        click(key);
        // Looked up after the click, so the dialog must already be showing once idle returns.
        AlertDialog dialog = preferenceDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The dialog the settings screen opened for a preference (the update check may show its own). */
    private AlertDialog preferenceDialog() {
        // Found by the tag that the preference fragment gives its dialogs, so another dialog
        // showing at the same time is not picked.
        return (AlertDialog) ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
    }

    private Intent waitForStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
        // array for the return.
        waitFor(() -> (started[0] = shadowOf(settings).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String texts(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are appended through their toString.
            texts.append(i > 0 ? " " : "").append(list.getAdapter().getItem(i));
        }
        return texts.toString();
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the clock on, unlike waitFor and settle.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
