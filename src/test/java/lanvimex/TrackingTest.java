package lanvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltetec.didgah.barcodefragment.camera.StandInCamera;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.AddObjectActivity;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultActivity;
import com.jaltetec.didgah.mobileassetcollector.tracking.TrackingTestBase;

import device.sdk.ScanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Stepping through an imported command: locations, a location's responsibles, a responsible's assets. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends TrackingTestBase {

    /**
     * Bottom-navigation item ids passed to tab(); LIST comes from the base class.
     */
    private static final int CAMERA = R.id.menu_fragment_asset_tracking_bottom_navigation__item_camera;
    private static final int READER = R.id.menu_fragment_asset_tracking_bottom_navigation__item_barcode_reader;

    @Test
    public void scannedLocationIsFoundAndTickingItOffMovesTheDashboardCount() throws Exception {
        MainActivity activity = importCommand();
        TextView locations = activity.findViewById(R.id.fragment_command__progress_box_location)
                .findViewById(R.id.command_dashboard__text_view_description);
        // Before any location is ticked, none of the command's three locations counts as checked.
        assertEquals("0 of 3 locations checked", locations.getText().toString());
        startTracking(activity);

        tab(READER);
        // putResult only stores the code in the stub scanner, and the stub hands it out only while
        // the decoder is open; the broadcast with the scanner's action is what asks the app to
        // read it.
        ScanManager.putResult("L-101");
        app.sendBroadcast(new Intent("device.common.USERMSG"));
        // Scanning L-101 selects the location and moves the screen on to the responsible step.
        waitFor(() -> fragment.mLocation != null);
        assertEquals("Select responsible", tracking.getTitle().toString());
        assertEquals("Main Building - Floor 1", tracking.getSupportActionBar().getSubtitle().toString());

        // Back from the responsible step goes back one step to location selection rather than
        // leaving the screen.
        tracking.onBackPressed();
        assertEquals("Select location", tracking.getTitle().toString());
        tab(LIST);
        waitFor(() -> fragment.mAdapter.getItemCount() == 3);
        // The row's status check box, not its title, ticks the location off, which sets status to
        // 1 for location code 101; the title click in another test selects the location instead.
        row("Main Building - Floor 1").findViewById(R.id.list_item_readable_object__check_box_status).performClick();
        waitFor(() -> "1".equals(query("SELECT status FROM command_locations c JOIN locations l ON l._id = c.location_id WHERE l.code = ?", "101")));

        // A second back on the location step finishes the tracking activity.
        tracking.onBackPressed();
        assertTrue(tracking.isFinishing());
        // Pausing and resuming the main activity makes the dashboard reread its counts, moving the
        // location count from 0 to 1 of 3.
        main.pause().resume();
        waitFor(() -> "1 of 3 locations checked".equals(locations.getText().toString()));
    }

    @Test
    public void locationCodeShownToTheCameraPicksThatLocation() throws Exception {
        startTracking(importCommand());
        // The camera tab is selected when tracking opens, so showCode works without switching
        // tabs.
        assertTrue(fragment.mBottomNavigation.getMenu().findItem(CAMERA).isChecked());

        StandInCamera.showCode("L-999");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.fragment_asset_tracking__error_barcode_not_found), ShadowToast.getTextOfLatestToast());
        StandInCamera.showCode("L-101");
        waitFor(() -> fragment.mLocation != null);
        assertEquals("Main Building - Floor 1", fragment.mLocation.getTitle());
        assertEquals("Select responsible", tracking.getTitle().toString());
    }

    @Test
    public void responsiblesAssetIsPickedFromItsListAndTickedOff() throws Exception {
        startTracking(importCommand());
        // The location is picked from the list, the responsible typed in the keyboard dialog.
        tab(LIST);
        waitFor(() -> fragment.mAdapter.getItemCount() == 3);
        // A click on the row title selects the location, and the responsible step follows.
        row("Main Building - Floor 1").findViewById(R.id.list_item_readable_object__text_view_title).performClick();
        type("R-101");
        waitFor(() -> fragment.mResponsible != null);
        // The subtitle shows the path so far, location › responsible.
        assertEquals("Main Building - Floor 1 › Ali Rezaei", tracking.getSupportActionBar().getSubtitle().toString());

        tab(LIST);
        waitFor(() -> fragment.mAdapter.getItemCount() > 0);
        assertEquals("Select asset", tracking.getTitle().toString());
        // The five assets held by R-101 are listed in order, with plaque numbers rising by 4.
        assertEquals("100001 100005 100009 100013 100017", codes(fragment.mAdapter));
        // Clicking an asset's title opens the asset result screen, which saveAssetResult saves and
        // returns.
        row("100005").findViewById(R.id.list_item_readable_object__text_view_title).performClick();
        saveAssetResult();

        // Saving with no changes records the "No conflict" status on that responsible asset.
        assertEquals("No conflict", query("SELECT s.title FROM command_responsible_assets r JOIN assets a ON a._id = r.asset_id"
                + " JOIN conflict_statuses s ON s._id = r.conflict_status_id WHERE a.plaque_number = ?", "100005"));
        waitFor(() -> ((CheckBox) row("100005").findViewById(R.id.list_item_readable_object__check_box_status)).isChecked());
        // Tab 1 counts the one saved asset and tab 2 the other four, which together make the five
        // listed above.
        assertEquals("Done (1)", fragment.mFilterTabs.getTabAt(1).getText().toString());
        assertEquals("Not done (4)", fragment.mFilterTabs.getTabAt(2).getText().toString());
    }

    @Test
    public void tickingAnAssetsBoxRecordsNothingAndTheBoxTurnsBackInsteadOfCrashing() throws Exception {
        startTrackingOnResponsiblesAssets();

        CheckBox box = row("100005").findViewById(R.id.list_item_readable_object__check_box_status);
        // The box is enabled, so a click reaches the app; the expected outcome is that the box
        // unticks, no conflict status is stored and the generic error_unknown message appears.
        assertTrue(box.isEnabled());
        box.performClick();
        waitFor(() -> !((CheckBox) row("100005").findViewById(R.id.list_item_readable_object__check_box_status)).isChecked());
        assertEquals(0, count("command_responsible_assets WHERE conflict_status_id IS NOT NULL"));
        assertEquals(app.getString(R.string.error_unknown), errorMessage());
    }

    @Test
    public void locationBarcodeNeedsTheLocationPrefixAndIgnoresLeadingZeros() throws Exception {
        startTracking(importCommand());

        // Responsible R-101 has the same number as location L-101.
        type("R-101");
        // R-101 is rejected on the location step even though the number 101 belongs to a location,
        // because location codes need the L- prefix; no location is set and the title stays the
        // same.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No item with this barcode was found.", ShadowToast.getTextOfLatestToast());
        assertNull(fragment.mLocation);
        assertEquals("Select location", tracking.getTitle().toString());

        // L-0101 selects the same location as L-101, because the leading zero is ignored.
        type("L-0101");
        waitFor(() -> fragment.mLocation != null);
        assertEquals("Main Building - Floor 1", fragment.mLocation.getTitle());
        assertEquals("Select responsible", tracking.getTitle().toString());
    }

    @Test
    public void missingAssetIsAddedToTheResponsiblesList() throws Exception {
        startTrackingOnResponsiblesAssets();

        // The add item starts AddObjectActivity; its intent is taken from the shadow so that
        // activity can be built by hand.
        shadowOf(tracking).clickMenuItem(R.id.menu_fragment_asset_tracking__item_add);
        Intent intent = shadowOf(tracking).getNextStartedActivity();
        // The screen is killed in the background and restored from its saved state.
        Bundle state = new Bundle();
        // A first instance is set up, its state saved, and then destroyed; the second instance
        // below is built from the same intent and restored from that state, so the test covers
        // recreation.
        Robolectric.buildActivity(AddObjectActivity.class, intent).setup().saveInstanceState(state).pause().stop().destroy();
        AddObjectActivity add = Robolectric.buildActivity(AddObjectActivity.class, intent).setup(state).get();
        // The department's assets that no responsible of the command holds.
        waitFor(() -> add.addObjectFragment.adapter.getItemCount() > 0);
        assertEquals("Add asset", add.getTitle().toString());
        // The four plaques listed are the ones missing from the responsible's five above; they
        // also rise by 4.
        assertEquals("100004 100008 100012 100016", codes(add.addObjectFragment.adapter));
        // Child 0 is the first row, 100004.
        add.addObjectFragment.objectsRecyclerView.getChildAt(0)
                .findViewById(R.id.list_item_readable_object__text_view_title).performClick();
        waitFor(add::isFinishing);
        // Robolectric does not pass the result between activities built separately, so it is
        // handed to the tracking screen by hand.
        shadowOf(tracking).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // The added asset is appended after the five existing ones.
        assertEquals("100001 100005 100009 100013 100017 100004", codes(fragment.mAdapter));
        // The database now links 100004 to the responsible chosen for the location, Ali Rezaei.
        assertEquals("Ali Rezaei", query("SELECT p.title FROM command_responsible_assets r JOIN assets a ON a._id = r.asset_id"
                + " JOIN command_responsibles c ON c._id = r.command_responsible_id JOIN responsibles p ON p._id = c.responsible_id"
                + " WHERE a.plaque_number = ?", "100004"));
    }

    /** Saves the asset result screen that the tracking screen opened and hands its result back. */
    private void saveAssetResult() throws Exception {
        // The peek does not consume the started intent; the following get then takes it.
        waitFor(() -> shadowOf(tracking).peekNextStartedActivity() != null);
        Intent intent = shadowOf(tracking).getNextStartedActivity();
        AssetResultActivity result = Robolectric.buildActivity(AssetResultActivity.class, intent).setup().get();
        // Waits until the result fragment reports that it has loaded before Save is clicked.
        waitFor(() -> result.assetResultFragment.loaded);
        shadowOf(result).clickMenuItem(R.id.menu_fragment_asset_result__item_save);
        waitFor(result::isFinishing);
        // The result code and data are passed to the tracking screen by hand, as Robolectric does
        // not deliver them between separately built activities.
        shadowOf(tracking).receiveResult(intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
    }

    /** The codes the list holds (only the first rows fit on the screen). */
    private static String codes(ReadableObjectAdapter adapter) {
        // Reads every adapter item, not the rows on screen, and joins their codes with single
        // spaces; for example, five items give "100001 100005 100009 100013 100017", and an empty
        // adapter gives "".
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only codes after the first get a space in front, so the string has no leading or
            // trailing blank.
            codes.append(i > 0 ? " " : "").append(adapter.getItem(i).getCode());
        }
        return codes.toString();
    }
}
