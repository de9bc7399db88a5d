/*
 * Drives the asset result screen the way a user reaches it. openAsset starts tracking through the
 * base class, taps an asset's row and builds AssetResultActivity from the intent the tracking
 * screen started. The tests edit the chips and the conflict status and save, check the loaded
 * values, rebuild the screen from saved state, and check which fields stay read-only when the
 * first department's access codes are narrowed. The intent and controller stay in fields, so a
 * saved result can be handed back to the tracking screen and the screen can be rebuilt from the
 * same intent.
 */
package com.jaltetec.didgah.mobileassetcollector.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.mobileassetcollector.R;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Editing a tracked asset's recorded values from a responsible's asset list. */
@RunWith(RobolectricTestRunner.class)
public class AssetResultTest extends TrackingTestBase {

    /**
     * The intent the tracking screen started. It is reused to deliver the result back and to
     * rebuild the screen after a simulated process death.
     */
    private Intent opened;
    private ActivityController<AssetResultActivity> resultController;

    /**
     * dataFile reads the running test's method name from this rule to choose its server data.
     */
    @Rule
    public final TestName test = new TestName();

    /** The server's data; for noFixedAssetsAccess* Central Administration holds 174 and 180 but not 173. */
    @Override
    protected Path dataFile() throws Exception {
        if (!test.getMethodName().startsWith("noFixedAssetsAccess")) {
            return DATA;
        }
        // Other tests get the shared file untouched. These tests get an edited copy in a temporary
        // file that is removed when the JVM exits, with the first department's AccessCodes
        // replaced by 174 and 180.
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        JsonArray codes = new JsonArray();
        codes.add(174);
        codes.add(180);
        data.getAsJsonArray("departments").get(0).getAsJsonObject().add("AccessCodes", codes);
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, new Gson().toJson(data));
        return file;
    }

    @Test
    public void newLocationResponsibleAndConflictStatusAreSavedAndTheAssetIsDone() throws Exception {
        AssetResultActivity result = openAsset("100005");
        AssetResultFragment screen = result.assetResultFragment;

        pick(screen.locationChips, "Server");
        pick(screen.responsibleChips, "IT U");
        screen.conflictStatusText.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Moved", screen.conflictStatusText.getText().toString());
        shadowOf(result).clickMenuItem(R.id.menu_fragment_asset_result__item_save);
        waitFor(result::isFinishing);
        // Robolectric does not hand a finished screen's result back by itself, so its result code
        // and intent are delivered to the tracking screen as the platform would.
        shadowOf(tracking).receiveResult(opened, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());

        // Joins the saved row to the titles of its new location, new responsible and conflict
        // status, so one string checks all three choices.
        assertEquals("Server Room, IT Unit, Moved", query("SELECT l.title || ', ' || p.title || ', ' || s.title"
                + " FROM command_responsible_assets r JOIN assets a ON a._id = r.asset_id"
                + " JOIN locations l ON l._id = r.new_location_id JOIN responsibles p ON p._id = r.new_responsible_id"
                + " JOIN conflict_statuses s ON s._id = r.conflict_status_id WHERE a.plaque_number = ?", "100005"));
        // The row's check box turns on only after the list reloads, so this waits rather than
        // reading it once.
        waitFor(() -> ((CheckBox) row("100005").findViewById(R.id.list_item_readable_object__check_box_status)).isChecked());
    }

    @Test
    public void screenShowsTheAssetsTitleAndRecordedValues() throws Exception {
        AssetResultActivity result = openAsset("100005");
        AssetResultFragment screen = result.assetResultFragment;

        // The item's title, under the plaque number.
        assertEquals("Monitor", result.getTitle().toString());
        assertEquals("100005", result.getSupportActionBar().getSubtitle().toString());
        assertEquals("Main Building - Floor 1", screen.locationChips.getTokens().get(0).getTitle());
        assertEquals("Ali Rezaei", screen.responsibleChips.getTokens().get(0).getTitle());
        assertEquals("No conflict", screen.conflictStatusText.getText().toString());
        assertEquals("Computers", screen.assetGroupText.getText().toString());
        assertEquals("Information Technology", screen.costCenterText.getText().toString());
        assertEquals("12000000", screen.priceEdit.getText().toString());
        assertEquals("Capital", screen.assetNatureText.getText().toString());
        assertEquals("1402/03/16", screen.beneficiaryDateText.getText().toString());
    }

    @Test
    public void screenRestoredAfterTheProcessWasKilledShowsTheAssetAgain() throws Exception {
        openAsset("100005");
        Bundle state = new Bundle();
        // Saves state and tears the activity down; the next line builds a new one from the same
        // intent and bundle, as Android does after killing the process.
        resultController.saveInstanceState(state).pause().stop().destroy();
        AssetResultActivity restored = Robolectric.buildActivity(AssetResultActivity.class, opened).setup(state).get();
        waitFor(() -> restored.assetResultFragment.loaded);

        assertEquals("Monitor", restored.getTitle().toString());
        assertEquals("Computers", restored.assetResultFragment.assetGroupText.getText().toString());
    }

    @Test
    public void noFixedAssetsAccessLeavesTheRecordedValuesReadOnly() throws Exception {
        AssetResultActivity result = openAsset("100005");
        AssetResultFragment screen = result.assetResultFragment;

        assertFalse(screen.locationChips.isFocusable());
        assertFalse(screen.responsibleChips.isFocusable());
        assertFalse(screen.priceEdit.isFocusable());
        // When they are read-only, taps on the asset group and the cost center open no dialog, so
        // the latest dialog must stay the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.assetGroupText.performClick();
        screen.costCenterText.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // The conflict status can still be picked.
        screen.conflictStatusText.performClick();
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }

    /** Deletes the chip, types the start of a title and ends it with a comma, which takes the first suggestion. */
    private static void pick(TokenCompleteTextView chips, String typed) throws Exception {
        chips.getText().clear();
        chips.getText().append(typed);
        // Waits until filtering leaves exactly one suggestion; a comma typed earlier could commit
        // nothing or a different title.
        waitFor(() -> chips.getAdapter().getCount() == 1);
        chips.getText().append(",");
    }

    /** Imports the command, opens location L-101, responsible R-101 and the asset with this plaque from the list. */
    private AssetResultActivity openAsset(String plaque) throws Exception {
        startTrackingOnResponsiblesAssets();
        row(plaque).findViewById(R.id.list_item_readable_object__text_view_title).performClick();
        // The tap may start the screen only after a delay, so this waits until the start is
        // recorded before taking the intent.
        waitFor(() -> shadowOf(tracking).peekNextStartedActivity() != null);
        opened = shadowOf(tracking).getNextStartedActivity();
        resultController = Robolectric.buildActivity(AssetResultActivity.class, opened).setup();
        AssetResultActivity result = resultController.get();
        // The fragment's fields are read only once it reports loaded.
        waitFor(() -> result.assetResultFragment.loaded);
        return result;
    }
}
