/*
 * Checks the command dashboard from import through status changes to export, against both the
 * device database and the server the app talks to. Tests build their state by chaining helpers.
 * importCommand picks the department and imports. markResults writes results straight into
 * command_responsible_assets. turned recreates the activity so the dashboard reloads its counts.
 * finished chooses the finished status. The controller field carries the activity between these
 * steps. Each outcome is read back on both sides: deviceStatus from the commands table,
 * serverStatus and serverResults by HTTP requests to the running server.
 */
package com.jaltetec.didgah.mobileassetcollector.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.database.AppDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.PickedDocuments;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandResponsibleAssetModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's status choice and the results sent back, online and to a file. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest extends ServerTestBase {

    /**
     * The command guid written to preferences before import and used in every server query.
     */
    private static final String COMMAND = "c0000000-0000-0000-0000-000000000001";
    private static final String MOVED = "a5000000-0000-0000-0000-000000000001";
    private static final String FOUND = "a5000000-0000-0000-0000-000000000002";
    private static final String CONFLICT = "c5000000-0000-0000-0000-000000000002";
    private static final String NO_CONFLICT = "c5000000-0000-0000-0000-000000000001";
    private static final String NEW_LOCATION = "10c00000-0000-0000-0000-000000000002";
    private static final String NONE = "00000000-0000-0000-0000-000000000000";
    /**
     * Each value is both the row tapped in the status dialog and the commandStatus stored on the
     * device, since chooseStatus and deviceStatus use the same numbers.
     */
    private static final int READY = 0, FINISHED = 2, EXPORTED = 3;

    /**
     * With the 14 responsible assets the command starts with, 14 + 520 gives 534 results, more
     * than one page of 500.
     */
    private static final int MORE = 520;

    @Rule
    public final TestName test = new TestName();
    private ActivityController<MainActivity> controller;

    /** The paging test's server holds MORE further assets in the command, so results fill two pages. */
    @Override
    protected Path dataFile() throws Exception {
        // Only test names containing "Pages" get the enlarged copy; the others read the shared
        // data.
        if (!test.getMethodName().contains("Pages")) {
            return DATA;
        }
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        JsonObject asset = data.getAsJsonArray("assets").get(0).getAsJsonObject();
        JsonObject result = data.getAsJsonArray("commandResponsibleAssets").get(0).getAsJsonObject();
        // Each pass clones the first asset and the first responsible-asset row and links them by a
        // new guid. For i = 7 the asset guid ends in 100000000007 and its plaque is 900007.
        for (int i = 0; i < MORE; i++) {
            String guid = String.format("a5000000-0000-0000-0000-1%011d", i);
            JsonObject more = asset.deepCopy();
            more.addProperty("Guid", guid);
            more.addProperty("PlaqueNumber", String.valueOf(900000 + i));
            data.getAsJsonArray("assets").add(more);
            more = result.deepCopy();
            more.addProperty("Guid", String.format("c3000000-0000-0000-0000-1%011d", i));
            more.addProperty("AssetGuid", guid);
            data.getAsJsonArray("commandResponsibleAssets").add(more);
        }
        // Written to a temporary file removed when the JVM exits, so the shared file stays
        // unchanged.
        Path copy = Files.createTempFile("data", ".json");
        copy.toFile().deleteOnExit();
        Files.writeString(copy, data.toString());
        return copy;
    }

    @Test
    public void statusChosenOnTheDashboardIsSetOnServerAndDevice() throws Exception {
        MainActivity activity = importCommand();
        // Right after import the server reports 3. In these tests it reports 4 once results exist,
        // 5 when finished and 6 when exported.
        assertEquals(3, serverStatus());

        chooseStatus(activity, FINISHED);
        // The export button appearing shows that the dashboard has taken the new status.
        waitFor(() -> button(activity, R.id.fragment_command__button_export_online).getVisibility() == View.VISIBLE);

        assertEquals(5, serverStatus());
        assertEquals(FINISHED, deviceStatus());
        assertEquals(View.VISIBLE, button(activity, R.id.fragment_command__button_export_offline).getVisibility());
        assertEquals(View.GONE, button(activity, R.id.fragment_command__button_start_resume).getVisibility());
    }

    @Test
    public void statusChosenWithoutTheServerStillChangesOnTheDeviceAndShowsTheError() throws Exception {
        MainActivity activity = importCommand();
        // Stopping the server first makes the status request fail while the device still makes the
        // change.
        server.stop();

        chooseStatus(activity, FINISHED);
        waitFor(() -> errorDialog() != null);

        assertEquals(FINISHED, deviceStatus());
        assertEquals(View.VISIBLE, button(activity, R.id.fragment_command__button_export_online).getVisibility());
    }

    @Test
    public void firstTickedAssetPutsTheCommandInProgressAndGoingBackToReadyClearsTheTicks() throws Exception {
        MainActivity activity = dashboardWithResults();
        // Recording results moved the server status from 3 to 4 without any status being chosen.
        assertEquals("the first results move a ready command on", 4, serverStatus());

        chooseStatus(activity, READY);
        // Going back to ready asks for confirmation first; the ticks are cleared only after the
        // positive button.
        waitFor(() -> messageDialog() != null);
        messageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> serverStatus() == 3 && fragment(activity).progress.skippedCount == 0);

        assertEquals(READY, deviceStatus());
        // No row keeps a conflict status after the reset.
        assertEquals(0, count("command_responsible_assets WHERE conflict_status_id NOT NULL"));
    }

    @Test
    public void sendUploadsTheResultsAndMarksTheCommandExported() throws Exception {
        MainActivity activity = finishedWithResults();

        button(activity, R.id.fragment_command__button_export_online).performClick();
        waitFor(() -> app.getString(R.string.fragment_command__export_successful_online).equals(ShadowToast.getTextOfLatestToast()));

        Map<String, JsonObject> onServer = serverResults();
        assertEquals(CONFLICT, onServer.get(MOVED).get("StatusGuid").getAsString());
        assertEquals(NEW_LOCATION, onServer.get(MOVED).get("NewLocationGuid").getAsString());
        assertEquals(NO_CONFLICT, onServer.get(FOUND).get("StatusGuid").getAsString());
        assertEquals(NONE, onServer.get(FOUND).get("NewLocationGuid").getAsString());
        // The third asset was never marked, so the server holds no status for it.
        assertTrue(onServer.get("a5000000-0000-0000-0000-000000000003").get("StatusGuid").isJsonNull());
        waitFor(() -> button(activity, R.id.fragment_command__button_export_online).getVisibility() == View.GONE);
        assertEquals(EXPORTED, deviceStatus());
        assertEquals(6, serverStatus());
    }

    @Test
    public void sendUploadsMoreThanAPageOfResultsInPagesOf500() throws Exception {
        importCommand();
        // Marks every responsible asset as without conflict directly in the database, so all 534
        // count as checked.
        AppDatabase.getInstance(app).getWritableDatabase().execSQL("UPDATE command_responsible_assets"
                + " SET conflict_status_id = (SELECT _id FROM conflict_statuses WHERE guid = ?)", new Object[]{NO_CONFLICT});
        MainActivity activity = finished(turned(14 + MORE));

        button(activity, R.id.fragment_command__button_export_online).performClick();
        waitFor(() -> app.getString(R.string.fragment_command__export_successful_online).equals(ShadowToast.getTextOfLatestToast()));

        int checked = 0;
        for (JsonObject result : serverResults().values()) {
            // toString keeps the JSON quotes and prints a JSON null as null, so only rows holding
            // the NO_CONFLICT guid are counted.
            checked += result.get("StatusGuid").toString().contains(NO_CONFLICT) ? 1 : 0;
        }
        assertEquals(14 + MORE, checked);
    }

    @Test
    public void saveToFileWritesTheResultsWhereTheUserChoosesInTheZipImportsFormat() throws Exception {
        MainActivity activity = finishedWithResults();

        Intent picker = saveToFile(activity);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // Answers with the title the app suggested, as if the user kept it.
        File file = answerPicker(activity, picker, picker.getStringExtra(Intent.EXTRA_TITLE));
        waitFor(() -> app.getString(R.string.fragment_command__export_successful_offline).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Annual asset count - Central Administration.jsn", file.getName());
        CommandResponsibleAssetModel[] results;
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            results = new Gson().fromJson(reader, CommandResponsibleAssetModel[].class);   // as ImportTask reads CommandResponsibleAsset.jsn
        }
        // Only the two marked assets are written; the unmarked third row is left out.
        assertEquals(2, results.length);
        assertEquals(MOVED, results[0].AssetGuid);
        assertEquals(CONFLICT, results[0].StatusGuid);
        assertEquals(NEW_LOCATION, results[0].NewLocationGuid);
        assertEquals("c2000000-0000-0000-0000-000000000001", results[0].CommandResponsiblesGuid);
        assertEquals(FOUND, results[1].AssetGuid);
        // Saving to a file still marks the command exported on both sides, but the next line shows
        // that no results were uploaded.
        waitFor(() -> deviceStatus() == EXPORTED && serverStatus() == 6);
        assertTrue("nothing was uploaded", serverResults().get(MOVED).get("StatusGuid").isJsonNull());
    }

    @Test
    public void nothingIsExportedWithoutResultsOrToAFileNotNamedJsn() throws Exception {
        MainActivity activity = finished(importCommand());
        button(activity, R.id.fragment_command__button_export_online).performClick();
        // With no checked assets the online export stops at this toast.
        assertEquals(app.getString(R.string.fragment_command__error_export_no_data), ShadowToast.getTextOfLatestToast());

        Intent picker = saveToFile(activity);
        File file = answerPicker(activity, picker, "results.txt");
        // The .txt name is refused: no file is created and neither status changes.
        assertEquals(app.getString(R.string.fragment_command__error_export_invalid_file_type), ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertEquals(FINISHED, deviceStatus());
        assertEquals(5, serverStatus());
    }

    @Test
    public void failedUploadLeavesTheCommandFinished() throws Exception {
        MainActivity activity = finishedWithResults();
        server.stop();

        button(activity, R.id.fragment_command__button_export_online).performClick();
        waitFor(() -> errorDialog() != null);

        // A failed upload shows the error dialog and no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(FINISHED, deviceStatus());
        assertEquals(View.VISIBLE, button(activity, R.id.fragment_command__button_export_online).getVisibility());
    }

    /** Starts the app, picks Central Administration, imports the command online and waits for the dashboard. */
    private MainActivity importCommand() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Row 0 of the first list dialog is the department the import uses.
        waitFor(() -> listDialog() != null);
        listDialog().getListView().performItemClick(null, 0, 0);
        // Waits until the department choice is stored before writing the command guid and
        // importing.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("key_selected_department", "").contains("de000000-0000-0000-0000-000000000001"));
        // commit writes synchronously, so the guid is in place before the import button is tapped.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_command_guid", COMMAND).commit();
        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        // progress is set once the dashboard has loaded the command, so later helpers can read its
        // counts.
        waitFor(() -> activity.lanviMexFragment instanceof CommandFragment && fragment(activity).progress != null);
        return activity;
    }

    /**
     * Imports, then stores two assets as checked the way the tracking screen stores them (one
     * found elsewhere with a conflict, one found in place).
     */
    private MainActivity dashboardWithResults() throws Exception {
        importCommand();
        markResults();
        return turned(2);
    }

    /** The dashboard reads its counts again when it is shown again, here after the device is turned. */
    private MainActivity turned(int checked) throws Exception {
        // recreate drops the activity and builds a new one, as turning the device does.
        controller.recreate();
        MainActivity activity = controller.get();
        // Waits until the reloaded dashboard counts exactly the expected checked rows, the server
        // reports 4 and the start button reads resume. For dashboardWithResults, checked is 2.
        waitFor(() -> activity.lanviMexFragment instanceof CommandFragment && fragment(activity).progress != null
                && fragment(activity).progress.skippedCount == checked && serverStatus() == 4
                && app.getString(R.string.fragment_command__button_resume_text).contentEquals(
                        ((TextView) button(activity, R.id.fragment_command__button_start_resume)).getText()));
        return activity;
    }

    private MainActivity finishedWithResults() throws Exception {
        return finished(dashboardWithResults());
    }

    private MainActivity finished(MainActivity activity) throws Exception {
        chooseStatus(activity, FINISHED);
        waitFor(() -> button(activity, R.id.fragment_command__button_export_online).getVisibility() == View.VISIBLE);
        return activity;
    }

    private void markResults() {
        // Subqueries turn guids into row ids, and the row is chosen by its asset's guid. For FOUND
        // the location argument is null; guid = NULL matches no row, so new_location_id is set to
        // NULL.
        String sql = "UPDATE command_responsible_assets SET conflict_status_id = (SELECT _id FROM conflict_statuses WHERE guid = ?),"
                + " new_location_id = (SELECT _id FROM locations WHERE guid = ?) WHERE asset_id = (SELECT _id FROM assets WHERE guid = ?)";
        AppDatabase.getInstance(app).getWritableDatabase().execSQL(sql, new Object[]{CONFLICT, NEW_LOCATION, MOVED});
        AppDatabase.getInstance(app).getWritableDatabase().execSQL(sql, new Object[]{NO_CONFLICT, null, FOUND});
    }

    /** Menu "Change status", then the status's row. */
    private void chooseStatus(MainActivity activity, int row) throws Exception {
        // Opens the status choice from the dashboard's menu.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_command__item_select_command_status);
        waitFor(() -> listDialog() != null);
        listDialog().getListView().performItemClick(null, row, row);
    }

    private Intent saveToFile(MainActivity activity) throws Exception {
        button(activity, R.id.fragment_command__button_export_offline).performClick();
        // The picker is started for a result, possibly later, so this waits for it and then
        // returns its intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Answers the document picker as Android does: the content Uri of a new document named by the
     * user, which the app may write (its stream is a plain file here).
     */
    private File answerPicker(MainActivity activity, Intent picker, String name) {
        File file = new File(app.getFilesDir(), name);
        Uri uri = PickedDocuments.uri(name);
        // Whenever the app asks for an output stream on this Uri, the content resolver opens the
        // file; the picker's result then carries the Uri.
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // A file that cannot be opened becomes a test failure rather than a checked
                // exception.
                throw new AssertionError(e);
            }
        });
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return file;
    }

    private static CommandFragment fragment(MainActivity activity) {
        // lanviMexFragment holds the dashboard once import ends; callers check its type before
        // casting.
        return (CommandFragment) activity.lanviMexFragment;
    }

    private static View button(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private AlertDialog messageDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog with a message view counts, which leaves out list dialogs
        // that have no message.
        return d instanceof AlertDialog && d.isShowing() && d.findViewById(android.R.id.message) != null ? (AlertDialog) d : null;
    }

    private Dialog errorDialog() {
        // Scans every shown dialog, not only the latest, since another dialog may have opened
        // after the error.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.isShowing() ? d.findViewById(androidx.appcompat.R.id.alertTitle) : null;
            if (title != null && title.getText().toString().equals(app.getString(R.string.dialog_error__title))) {
                return d;
            }
        }
        return null;
    }

    private int deviceStatus() {
        try (Cursor c = AppDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT commandStatus FROM commands", null)) {
            // Returns -1 when the commands table is empty, for example before import.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    private int serverStatus() {
        // GetCommand answers with an array; the first element's Status is the command's server
        // status.
        return server("/Command/Command/GetCommand?CommandGuid=" + COMMAND).getAsJsonArray().get(0).getAsJsonObject().get("Status").getAsInt();
    }

    /** The command's responsible assets as the server now answers them (500 a page), by asset guid. */
    private Map<String, JsonObject> serverResults() {
        Map<String, JsonObject> byAsset = new TreeMap<>();
        // Fetches pages while every earlier page came back full. 534 results give 500 on page 1
        // and 34 on page 2, then 534 differs from 1000, so the loop stops. Exactly 500 would fetch
        // an empty page 2 and stop.
        for (int page = 1; byAsset.size() == (page - 1) * 500; page++) {
            String path = "/Command/Command/GetCommandResponsibleAsset?CommandGuid=" + COMMAND + "&pageSize=500&pageNo=" + page;
            for (JsonElement e : server(path).getAsJsonArray()) {
                byAsset.put(e.getAsJsonObject().get("AssetGuid").getAsString(), e.getAsJsonObject());
            }
        }
        return byAsset;
    }

    /** Asks the server stand-in over HTTP, signed in with the account's token. */
    private JsonElement server(String path) {
        try {
            // The account's token is read from the shared data file on each call and sent as the
            // Cookie header.
            JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setRequestProperty("Cookie", data.getAsJsonObject("account").get("authToken").getAsString());
            try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r);
            }
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so the test stops with the cause.
            throw new AssertionError(e);
        }
    }
}
