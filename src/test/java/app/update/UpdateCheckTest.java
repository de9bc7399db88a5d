/*
 * Drives MainActivity through start-up under Robolectric and checks the update dialog that the
 * server's version list brings up: its texts, its download link, and what its negative button does
 * to this start and to the next. dataFile picks the data per test method through the TestName
 * rule, handing "withoutForcedRelease" tests a rewritten temporary copy so that the same server
 * answers differently. Each test uses start to pass the department choice, then updateDialog,
 * which polls the fragment manager for the fragment tagged "tag_app_update_dialog" until its
 * dialog shows, and text to read the dialog's views.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The update check at start, against the server stand-in's /versions (installed version: 1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends ServerTestBase {

    /**
     * Gives dataFile the running test's method name, so the data is chosen per test and not per
     * class.
     */
    @Rule
    public final TestName name = new TestName();

    /**
     * Tests named "withoutForcedRelease..." get releases none of which is forced, and no title or
     * description from the server.
     */
    @Override
    protected Path dataFile() throws Exception {
        // Only the name prefix decides; every other test shares the unchanged data file.
        if (!name.getMethodName().startsWith("withoutForcedRelease")) {
            return DATA;
        }
        // Clears ForceUpdate on every element of "versions" and drops the English title and
        // description from "updateInfo", so the dialog must fall back to its own title and to the
        // release notes.
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        for (JsonElement release : data.getAsJsonArray("versions")) {
            release.getAsJsonObject().addProperty("ForceUpdate", false);
        }
        data.getAsJsonObject("updateInfo").remove("TitleEN");
        data.getAsJsonObject("updateInfo").remove("DescriptionEN");
        // The edited JSON goes to a temporary file removed when the JVM exits, so DATA itself
        // stays as it was for the other tests.
        Path copy = Files.createTempFile("data", ".json");
        Files.writeString(copy, data.toString());
        copy.toFile().deleteOnExit();
        return copy;
    }

    @Test
    public void newerReleaseAtStartShowsTheServerTextsAndDownloadOpensTheLink() throws Exception {
        MainActivity main = start();
        AlertDialog dialog = updateDialog(main);
        assertEquals("Install the latest version of the asset collector.", text(dialog, R.id.dialog_app_update__text_view_change_set));
        Spinner downloads = dialog.findViewById(R.id.dialog_app_update__spinner_downloads);
        assertEquals("Direct download", downloads.getSelectedItem().toString());

        // The looper is idled after the click so that the work the click posts has run before the
        // started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://downloads.example/asset-collector.apk", browse.getDataString());
        // 1.3.0 is marked forced: the app does not stay open on the old version.
        assertTrue(main.isFinishing());
    }

    /**
     * The qualifiers give the device a Persian (Iran) locale, so the dialog must take the server's
     * Persian title and text over the English ones.
     */
    @Test
    @Config(qualifiers = "fa-rIR")
    public void onAPersianDeviceTheUpdateShowsTheServerPersianTexts() throws Exception {
        AlertDialog dialog = updateDialog(start());
        assertEquals("نسخه جدید موجود است", text(dialog, R.id.dialog_app_update__text_view_title));
        assertEquals("آخرین نسخه برنامه را نصب کنید.", text(dialog, R.id.dialog_app_update__text_view_change_set));
    }

    @Test
    public void forcedUpdateLaterClosesTheAppAndIsAskedAgainAtTheNextStartWithTheHistoryMarked() throws Exception {
        MainActivity main = start();
        // The negative button on a forced release still finishes the activity.
        updateDialog(main).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // A second activity built after the first has finished runs the check again, and the
        // dialog must return because the release is still forced.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialog(again);
        // The newest release the check found marks the change history item of the drawer.
        View mark = ((NavigationView) again.findViewById(R.id.activity_main__nav_view)).getMenu()
                .findItem(R.id.menu_navigation_drawer__item_changes_history).getActionView();
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void withoutForcedReleaseLaterKeepsTheAppAndTheNextStartWithinEightHoursDoesNotAsk() throws Exception {
        MainActivity main = start();
        AlertDialog dialog = updateDialog(main);
        // With no server title, the dialog shows the app's own title string.
        assertEquals(app.getString(R.string.dialog_app_update__title), text(dialog, R.id.dialog_app_update__text_view_title));
        // No description from the server: the notes of the important releases (1.2.0 is not).
        assertEquals("1.3.0:\n\t- Moving vouchers with attachments\n\t- Fixes in barcode reading\n",
                text(dialog, R.id.dialog_app_update__text_view_change_set));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog closes, yet the activity goes on, since no release is forced.
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Started again, the screen reads its configuration from the server but asks for no update.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the inspection item means the start has run to its end before the test
        // checks that no update fragment was added.
        waitFor(() -> inspectionShown(again));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("tag_app_update_dialog"));
    }

    /** Starts the app and picks the first department, as the start-up flow asks. */
    private MainActivity start() throws Exception {
        // The department list appears as a dialog during start-up; item 0 is chosen, and the
        // inspection item becoming visible marks the flow's end.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> listDialog() != null);
        listDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> inspectionShown(main));
        return main;
    }

    /**
     * The inspection item of the drawer turns visible once the start-up flow is done, which is
     * what the tests wait on.
     */
    private static boolean inspectionShown(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.activity_main__nav_view)).getMenu()
                .findItem(R.id.menu_navigation_drawer__item_inspection).isVisible();
    }

    /** Waits for the update dialog on this screen. */
    private static AlertDialog updateDialog(MainActivity main) throws Exception {
        // Each step is checked for null, since the fragment can be found before its dialog exists
        // or shows.
        waitFor(() -> {
            UpdateDialogFragment fragment = (UpdateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag_app_update_dialog");
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        });
        // The fragment is looked up again after the wait because the condition cannot hand out its
        // result.
        return (AlertDialog) ((UpdateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag_app_update_dialog")).getDialog();
    }

    /**
     * The id must name a TextView inside the dialog's own layout.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
