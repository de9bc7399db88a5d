package com.jaltetec.didgah.mobileassetcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetec.didgah.mobileassetcollector.inspection.InspectionActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Server errors at start: the error dialog, and the errors whose dialog closes the app. */
@RunWith(RobolectricTestRunner.class)
public class StartErrorTest extends ServerTestBase {

    @Rule
    public final TestName test = new TestName();

    /** Each test's changes to the server data. */
    @Override
    protected Path dataFile() throws Exception {
        // A fresh tree is parsed on each call, so one test's changes never reach another test's
        // file.
        JsonObject root = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        JsonArray departments = root.getAsJsonArray("departments");
        // Index 1 is the department that pickDepartment(1) chooses in the tests that change it.
        JsonObject finance = departments.get(1).getAsJsonObject();
        // The case labels must equal the test method names exactly; a renamed test would fall to
        // default and run on unchanged data.
        switch (test.getMethodName()) {
            case "unavailableDatabaseAtStartShowsTheServersMessageAndOkClosesTheApp":
                // The first department's database is made unavailable; the test expects the dialog
                // to name 'Central Administration'.
                departments.get(0).getAsJsonObject().addProperty("LogicalDatabaseAvailable", false);
                break;
            case "failedDepartmentSelectionClosesTheAppWhenNoOperationCentreIsSet":
                finance.addProperty("LogicalDatabaseAvailable", false);
                // Clearing OperationCenterSet in the software settings sets up the state in which
                // the test expects OK to close the app.
                root.getAsJsonObject("softwareSettings").addProperty("OperationCenterSet", false);
                break;
            case "noDepartmentAtStartShowsAnErrorAndOkClosesTheAppWhenNoOperationCentreIsSet":
                // The department list is emptied while the software settings still load, so the
                // test can tell that the error comes from the departments.
                root.add("departments", new JsonArray());
                root.getAsJsonObject("softwareSettings").addProperty("OperationCenterSet", false);
                break;
            case "refusedDepartmentShowsTheAppsMessageAndOkClosesTheApp":
                // An empty AccessCodes array on finance leads the app to refuse it; the test
                // expects the app's own error_2 text, not a server message.
                finance.add("AccessCodes", new JsonArray());
                break;
            case "refusedInspectionRestartsTheAppToCloseIt":
                // Every operation centre is made inaccessible, so that opening inspection fails.
                for (var centre : root.getAsJsonArray("operationCenters")) {
                    centre.getAsJsonObject().addProperty("Accessible", false);
                }
                break;
            default:
                break;
        }
        Path file = Files.createTempFile("start-error", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, root.toString());
        return file;
    }

    @Test
    public void unavailableDatabaseAtStartShowsTheServersMessageAndOkClosesTheApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = errorDialog(activity);
        assertEquals("The logical database of 'Central Administration' is not available.", message(dialog));

        // OK is expected to finish MainActivity; waitFor runs the looper until isFinishing turns
        // true or fails after 15 seconds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void failedDepartmentSelectionClosesTheAppWhenNoOperationCentreIsSet() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picks the second department, the one whose database this test made unavailable.
        pickDepartment(1);
        AlertDialog dialog = errorDialog(activity);
        assertEquals("The logical database of 'Finance Department' is not available.", message(dialog));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void noDepartmentAtStartShowsAnErrorAndOkClosesTheAppWhenNoOperationCentreIsSet() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message is not checked here; the stored software settings show that the failure came
        // after the settings step.
        AlertDialog dialog = errorDialog(activity);
        // the settings step passed: the error is the empty department list's
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("key_software_settings", null));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void refusedDepartmentShowsTheAppsMessageAndOkClosesTheApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickDepartment(1);
        AlertDialog dialog = errorDialog(activity);
        // Compared with the resource string, so the check follows any change to the text of
        // error_2.
        assertEquals(activity.getString(R.string.error_2), message(dialog));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void refusedInspectionRestartsTheAppToCloseIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first department is unchanged in this test, so its selection succeeds and the drawer
        // can offer inspection.
        pickDepartment(0);
        NavigationView drawer = main.findViewById(R.id.activity_main__nav_view);
        drawer.getMenu().performIdentifierAction(R.id.menu_navigation_drawer__item_inspection, 0);
        // The 700 ms covers any step that the app posts with a delay before it starts the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InspectionActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the recorded intent is
        // built into an InspectionActivity here.
        InspectionActivity inspection = Robolectric.buildActivity(InspectionActivity.class, opened).setup().get();
        AlertDialog dialog = errorDialog(inspection);
        assertEquals(inspection.getString(R.string.error_2), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place, so the following get still returns it.
        waitFor(() -> shadowOf(inspection).peekNextStartedActivity() != null);

        Intent restart = shadowOf(inspection).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must clear the task and carry key_close_app; the last assertion runs only
        // onCreate and expects the new MainActivity to be finishing already.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(restart.getBooleanExtra("key_close_app", false));
        assertTrue(Robolectric.buildActivity(MainActivity.class, restart).create().get().isFinishing());
    }

    private static void pickDepartment(int index) throws InterruptedException {
        waitFor(() -> departmentList() != null);
        // The index doubles as the item id.
        departmentList().performItemClick(null, index, index);
    }

    /** The list of the department dialog, once it shows. */
    private static ListView departmentList() {
        // Same test as the base listDialog: the first showing AlertDialog whose list has an
        // adapter.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null
                    && ((AlertDialog) dialog).getListView().getAdapter() != null) {
                return ((AlertDialog) dialog).getListView();
            }
        }
        return null;
    }

    /** The error dialog the app shows for a failed request. */
    private static AlertDialog errorDialog(FragmentActivity activity) throws InterruptedException {
        // The fragment is added before its dialog exists and shows, so there are two waits: first
        // for the tag, then for a showing dialog.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") != null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("server_error_handler_tag_error_dialog");
        waitFor(() -> fragment.getDialog() != null && fragment.getDialog().isShowing());
        return (AlertDialog) fragment.getDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
