/*
 * Robolectric tests of the online import: each test starts MainActivity through startWithCommand,
 * which picks the first department in the opening list dialog and stores a command GUID in the
 * preferences, then clicks the online import button and polls with waitFor until the screen or the
 * stored data shows the outcome. The four cases are a full import, a command GUID the server does
 * not know, an auth token the server rejects, and a server restarted between department selection
 * and import. Results are checked in the database tables, the key_command_imported preference and
 * the fragment MainActivity ends up showing.
 */
package lanvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.TextView;

import com.jaltetec.didgah.finishcircularprogressbar.FinishCircularProgressBar;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import session.AccountUtils;
import stubserver.AssetServer;

@RunWith(RobolectricTestRunner.class)
public class ImportFromServerTest extends ServerTestBase {

    /**
     * The assertions compare counts(TABLES) with a string of space-separated numbers in this same
     * order, so adding, removing or reordering a name here means changing every expected string at
     * the same position; for example, assets is the eighth name and takes the eighth number, 18,
     * which matches count("assets") in the other tests.
     */
    private static final String TABLES = "conflict_statuses asset_groups items asset_guardians cost_centers "
            + "locations responsibles assets commands command_locations command_responsibles command_responsible_assets";

    @Test
    public void onlineImportStoresBaseInformationAndCommandThenShowsTheDashboard() throws Exception {
        // The GUID ending in 1 is the command whose import succeeds; the one ending in ff is used
        // to get a server error.
        MainActivity activity = startWithCommand("c0000000-0000-0000-0000-000000000001");
        ImportFragment importFragment = (ImportFragment) activity.lanviMexFragment;

        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        // The dashboard titles the screen with the command once it has read it back.
        waitFor(() -> "Annual asset count - Central Administration".contentEquals(activity.getTitle()));
        // A finished import replaces the import fragment with the command dashboard; the failure
        // test expects ImportFragment to stay.
        assertTrue(activity.lanviMexFragment instanceof CommandFragment);
        assertTrue(prefs().getBoolean("key_command_imported", false));

        // Central Administration's share of data.json: locations and responsibles include the
        // department-less ones, asset groups and cost centres get the app's "None" row first.
        assertEquals("7 5 8 2 5 4 4 18 1 3 3 14", counts(TABLES));
        // The join keeps only rows whose asset and command responsible were both imported, so
        // getting 14 here, the same as the whole command_responsible_assets count above, means no
        // row points at a missing one.
        assertEquals("every responsible asset links to an imported asset and command responsible", 14,
                count("command_responsible_assets r JOIN assets a ON a._id = r.asset_id"
                        + " JOIN command_responsibles c ON c._id = r.command_responsible_id"));
        // Eleven bars are expected, and each must stand exactly at 1f (full) because the delta is
        // 0.
        assertEquals(11, importFragment.progressBars.size());
        for (FinishCircularProgressBar bar : importFragment.progressBars.values()) {
            assertEquals(1f, bar.progressWheel.getProgress(), 0f);
        }
        TextView assets = activity.findViewById(R.id.fragment_command__progress_box_asset)
                .findViewById(R.id.command_dashboard__text_view_description);
        // 14 is the command's responsible-asset count above, not the 18 rows in assets; the text
        // is passed as the failure message so a mismatch shows what the box said.
        assertTrue(assets.getText().toString(), assets.getText().toString().contains("14"));
    }

    @Test
    public void unknownCommandShowsTheServerErrorAndImportsNothing() throws Exception {
        MainActivity activity = startWithCommand("c0000000-0000-0000-0000-0000000000ff");

        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        // Waits until an error message appears, since the import runs asynchronously and fails
        // only after the server answers.
        waitFor(() -> errorMessage() != null);

        assertTrue(errorMessage(), errorMessage().contains("No command with guid"));
        // All twelve tables stay empty, so a failed command lookup leaves no base information
        // behind either, and the imported flag stays false.
        assertEquals("0 0 0 0 0 0 0 0 0 0 0 0", counts(TABLES));
        assertFalse(prefs().getBoolean("key_command_imported", false));
        assertTrue(activity.lanviMexFragment instanceof ImportFragment);
    }

    @Test
    public void aTokenTheServerNoLongerAcceptsIsIssuedAgainAndStartAndImportSucceed() throws Exception {
        AccountManager accounts = AccountManager.get(app);
        Account account = accounts.getAccountsByType(AccountUtils.accountType)[0];
        // The token the server will reject is planted before the activity starts, so startup has
        // to deal with it.
        accounts.setAuthToken(account, AccountUtils.tokenType, "expired-token");
        MainActivity activity = startWithCommand("c0000000-0000-0000-0000-000000000001");
        // By the end of startup the rejected token has been replaced by the one the stub server
        // issues, and the import below then runs with it.
        assertEquals("stub-auth-token-7f3c9a", accounts.peekAuthToken(account, AccountUtils.tokenType));

        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        waitFor(() -> "Annual asset count - Central Administration".contentEquals(activity.getTitle()));
        assertEquals(18, count("assets"));
    }

    @Test
    public void afterTheServerRestartsTheImportSelectsTheDepartmentAgain() throws Exception {
        MainActivity activity = startWithCommand("c0000000-0000-0000-0000-000000000001");
        int port = server.port();
        server.stop();
        // The new server listens on the same port and serves the same DATA, but it holds no
        // session state, so the department picked during startup is no longer selected on the
        // server; the import can only reach the dashboard if the app selects the department again.
        server = AssetServer.start(port, DATA);

        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        waitFor(() -> "Annual asset count - Central Administration".contentEquals(activity.getTitle()));
        assertEquals(18, count("assets"));
    }

    /** Starts the app, picks Central Administration (the command's department) and sets the command. */
    private MainActivity startWithCommand(String commandGuid) throws Exception {
        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> listDialog() != null);
        // Row 0 of the department dialog is clicked; the test data are expected to list Central
        // Administration first.
        listDialog().getListView().performItemClick(null, 0, 0);
        // Waits for the selected department's GUID to be saved, which shows that the selection has
        // finished.
        waitFor(() -> prefs().getString("key_selected_department", "").contains("de000000-0000-0000-0000-000000000001"));
        // commit() writes the command GUID synchronously, so it is stored before the import button
        // is clicked.
        prefs().edit().putString("key_command_guid", commandGuid).commit();
        // The import button has to exist, which means the main screen is ready to import.
        assertNotNull(activity.findViewById(R.id.fragment_main__button_import_online));
        return activity;
    }

}
