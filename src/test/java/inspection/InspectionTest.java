package inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetec.didgah.barcodefragment.camera.StandInCamera;
import com.jaltetec.didgah.chipsview.SelectTokenActivity;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.PickedDocuments;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;
import com.jaltetec.didgah.mobileassetcollector.inspection.InspectionActivity;
import com.jaltetec.didgah.mobileassetcollector.inspection.SelectInspectionInitialDataFragment;
import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultActivity;

import app.filelist.FileViewHolder;
import app.network.FileTokenParam;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The tests use the app, server, prefs, listDialog, waitFor and typeOnKeyboard members inherited
 * from ServerTestBase; each test builds its own activities starting from openInspection.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest extends ServerTestBase {
    /** How many operation centres the centre picker offered. */
    private int centresOffered;

    @Test
    public void aPlaqueLookedUpInTheChosenCentreShowsTheAssetFromTheServer() throws Exception {
        AssetResultActivity result = lookUp(openInspection(), "100001");

        assertEquals("Office Chair", result.getSupportActionBar().getTitle().toString());
        assertEquals("100001", result.getSupportActionBar().getSubtitle().toString());
        assertEquals("Main Building - Floor 1", text(result, R.id.fragment_asset_result__chips_location));
        assertEquals("Ali Rezaei", text(result, R.id.fragment_asset_result__chips_responsible));
        assertEquals("Administration", text(result, R.id.fragment_asset_result__text_view_cost_center));
        assertEquals("3750000", text(result, R.id.fragment_asset_result__edit_text_price));
    }

    @Test
    public void aPlaqueShownToTheCameraOpensThatAsset() throws Exception {
        InspectionActivity inspection = openInspection();
        // An unknown plaque is shown first, so the not-found toast is checked before a valid code
        // opens anything.
        StandInCamera.showCode("999999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.fragment_inspection__error_asset_not_found), ShadowToast.getTextOfLatestToast());

        StandInCamera.showCode("100001");
        // resultOpened skips any other started intents and builds the first AssetResultActivity it
        // finds.
        AssetResultActivity result = resultOpened(inspection);
        assertEquals("Office Chair", result.getSupportActionBar().getTitle().toString());
        assertEquals("100001", result.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void aVoucherMovesTheAssetAndTheNextLookUpShowsWhereTo() throws Exception {
        InspectionActivity inspection = openInspection();
        AssetResultActivity result = lookUp(inspection, "100002");
        openVoucher(result);
        // The form starts with the centre chosen in openInspection and the asset's current
        // responsible.
        assertEquals("Tehran Operation Centre", text(result, R.id.fragment_moving_asset__text_view_operation_center));
        assertEquals("Maryam Ahmadi", text(result, R.id.fragment_moving_asset__chips_responsible));

        // Each field searches the server as the user types; the first suggestion is taken.
        choose(result.findViewById(R.id.fragment_moving_asset__chips_location), "Server");
        choose(result.findViewById(R.id.fragment_moving_asset__chips_responsible), "Logis");
        choose(result.findViewById(R.id.fragment_moving_asset__chips_cost_center), "Inform");
        shadowOf(result).clickMenuItem(R.id.menu_fragment_asset_result__item_submit);
        waitFor(result::isFinishing);
        assertEquals(app.getString(R.string.fragment_moving_asset__changes_submited_message), ShadowToast.getTextOfLatestToast());

        // A fresh look-up reads the asset from the server again, so it shows the values the
        // voucher stored.
        AssetResultActivity again = lookUp(inspection, "100002");
        assertEquals("Server Room", text(again, R.id.fragment_asset_result__chips_location));
        assertEquals("Logistics Unit", text(again, R.id.fragment_asset_result__chips_responsible));
        assertEquals("Information Technology", text(again, R.id.fragment_asset_result__text_view_cost_center));
    }

    @Test
    public void aVoucherTurnedWithTheDeviceShowsItsFormAgain() throws Exception {
        PriroLiaFragment voucher = openVoucher(lookUp(openInspection(), "100002"));
        voucher.requireActivity().recreate();
        // Idling the main looper lets the recreation and the fragment's restore finish before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Tehran Operation Centre", text(voucher.requireActivity(), R.id.fragment_moving_asset__text_view_operation_center));
        assertEquals(View.VISIBLE, voucher.binding.contentScrollView.getVisibility());
        // The chip field's raw text ends with a space after its token, which text() would trim
        // away; the second assertion checks that only one token was restored.
        assertEquals("Maryam Ahmadi ", voucher.binding.chipsLocation.getText().toString());
        assertEquals(1, voucher.binding.chipsLocation.getTokens().size());
    }

    @Test
    public void theServersVersionOffersOnlyAccessibleCentresAndGivesTheVoucherAnUploadToken() throws Exception {
        InspectionActivity inspection = openInspection();
        // openInspection stored the picker's row count, so one centre means the version answer
        // limited the list.
        assertEquals(1, centresOffered);

        PriroLiaFragment voucher = openVoucher(lookUp(inspection, "100001"));
        // The cast requires the attachment holder's target to be a FileTokenParam; a non-null
        // token shows the voucher got one from the server.
        assertNotNull(((FileTokenParam) voucher.attachmentHolder.target).token);
    }

    @Test
    public void aVoucherWithAPhotoAPickedPdfAndARecordingLinksTheUploadedFilesAndMovesTheAsset() throws Exception {
        InspectionActivity inspection = openInspection();
        AssetResultActivity result = lookUp(inspection, "100002");
        PriroLiaFragment voucher = openVoucher(result);

        // The location field's picker lists the field's search results and searches them too.
        TokenCompleteTextView location = result.findViewById(R.id.fragment_moving_asset__chips_location);
        location.requestFocus();
        location.getText().clear();
        location.getText().append("Room");
        // Waiting for more than one suggestion makes sure the picker opened next has several
        // results to filter.
        waitFor(() -> location.getAdapter().getCount() > 1);
        location.performClick();
        Intent pickerIntent = shadowOf(result).getNextStartedActivityForResult().intent;
        SelectTokenActivity picker = Robolectric.buildActivity(SelectTokenActivity.class, pickerIntent).setup().get();
        // Searching inside the picker narrows its list to the single "Server" match, which the
        // next line taps.
        find(picker.findViewById(android.R.id.content), SearchView.class).setQuery("Server", false);
        ListView found = find(picker.findViewById(android.R.id.content), ListView.class);
        waitFor(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        // The picker's result has to be handed back by hand, because Robolectric does not route
        // results between the activities it builds.
        shadowOf(result).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Server Room", location.getTokens().get(0).toString());

        // The camera app writes a photo of 2 KB where the app asked; the recorder's microphone
        // fills its file with 3 KB; the picker answers with a PDF.
        addAttachment(voucher, R.string.bottom_sheet_dialog_add_item__take_photo_title);
        // 2048 zero bytes become the photo file, so the server later reports a size of 2048.
        takePhoto(result, 2048);
        // A result for request code 502 adds the picked document. manual.pdf's content is its own
        // 10 UTF-8 bytes, which is where the size 10 further down comes from.
        voucher.onActivityResult(502, Activity.RESULT_OK, new Intent().setData(document("manual.pdf")));
        // The recorder item needs the microphone permission granted before it starts the recorder
        // activity.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        addAttachment(voucher, R.string.bottom_sheet_dialog_add_item__voice_recorder_title);
        Intent recorderIntent = shadowOf(result).getNextStartedActivityForResult().intent;
        VoiceRecorderActivity recorder = Robolectric.buildActivity(VoiceRecorderActivity.class, recorderIntent).setup().get();
        // The first click starts recording and the second stops it. The 3072 zero bytes written in
        // between stand as the recording, so its size is known.
        recorder.fragment.recordButton.performClick();
        Files.write(recorder.fragment.recordedFile.toPath(), new byte[3072]);
        recorder.fragment.recordButton.performClick();
        shadowOf(result).receiveResult(recorderIntent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // All three attachments (photo, PDF, recording) must be in the adapter before submitting,
        // otherwise the voucher would go out with fewer files.
        waitFor(() -> voucher.binding.attachmentRecyclerView.getFileAdapter().getItemCount() == 3);
        shadowOf(result).clickMenuItem(R.id.menu_fragment_asset_result__item_submit);
        waitFor(result::isFinishing);
        assertEquals(app.getString(R.string.fragment_moving_asset__changes_submited_message), ShadowToast.getTextOfLatestToast());

        // The server holds the three files with their sizes, and the voucher names them.
        JsonObject submitted = JsonParser.parseString(server.vouchers()).getAsJsonArray().get(0).getAsJsonObject();
        Set<String> files = new HashSet<>();
        Set<String> ids = new HashSet<>();
        for (JsonElement attachment : submitted.getAsJsonArray("Attachment")) {
            String name = attachment.getAsJsonObject().get("fileName").getAsString();
            // The regex drops everything from the first underscore to the last dot. For example,
            // "JPEG_x_1.jpg" becomes "JPEG*.jpg", while "manual.pdf" has no underscore and stays
            // as it is.
            files.add(name.replaceAll("_.*\\.", "*.") + " " + attachment.getAsJsonObject().get("fileSize").getAsLong());
            ids.add(attachment.getAsJsonObject().get("encID").getAsString());
        }
        assertEquals(Set.of("JPEG*.jpg 2048", "manual.pdf 10", "AUDIO*.aac 3072"), files);
        Set<String> info = new HashSet<>();
        submitted.getAsJsonArray("UploadedFilesInfo").forEach(id -> info.add(id.getAsString()));
        // Every encID listed in Attachment must also appear in UploadedFilesInfo, and no other id
        // may appear there.
        assertEquals(ids, info);
        assertEquals("Server Room", text(lookUp(inspection, "100002"), R.id.fragment_asset_result__chips_location));
    }

    @Test
    public void aPickedFileOfAForbiddenTypeIsRefused() throws Exception {
        PriroLiaFragment voucher = openVoucher(lookUp(openInspection(), "100001"));
        // The add button is tapped first, as a user would, before the picker's answer arrives.
        voucher.binding.addAttachmentButton.performClick();
        voucher.onActivityResult(502, Activity.RESULT_OK, new Intent().setData(document("setup.exe")));

        // The .exe name is rejected by a toast, and nothing is added.
        assertEquals(app.getString(R.string.dialog_add_file__error_invalid_file_type), ShadowToast.getTextOfLatestToast());
        assertEquals(0, voucher.binding.attachmentRecyclerView.getFileAdapter().getItemCount());
    }

    @Test
    public void aPickedFileTappedAgainWhileItsRowIsRemovedLeavesTheList() throws Exception {
        PriroLiaFragment voucher = openVoucher(lookUp(openInspection(), "100001"));
        voucher.binding.addAttachmentButton.performClick();
        voucher.onActivityResult(502, Activity.RESULT_OK, new Intent().setData(document("manual.pdf")));
        RecyclerView files = voucher.binding.attachmentRecyclerView;
        // Rows are laid out asynchronously, so the view holder at position 0 may be missing until
        // this wait ends.
        waitFor(() -> files.findViewHolderForAdapterPosition(0) != null);

        // The row and its remove icon are tapped again while the row is on its way out.
        FileViewHolder row = (FileViewHolder) files.findViewHolderForAdapterPosition(0);
        // The remove icon is tapped, the row is tapped, and the icon is tapped again before the
        // removal finishes. The test passes only if none of the clicks throws and the adapter ends
        // up empty.
        row.downloadButton.performClick();
        row.itemView.performClick();
        row.downloadButton.performClick();
        assertEquals(0, voucher.binding.attachmentRecyclerView.getFileAdapter().getItemCount());
    }

    @Test
    public void aPhotoOverTheUploadTokensLimitIsRefused() throws Exception {
        AssetResultActivity result = lookUp(openInspection(), "100001");
        PriroLiaFragment voucher = openVoucher(result);
        addAttachment(voucher, R.string.bottom_sheet_dialog_add_item__take_photo_title);
        // 10240 * 1024 + 1 = 10,485,761 bytes, which is one byte over 10240 KB.
        takePhoto(result, 10240 * 1024 + 1);

        assertEquals(app.getString(R.string.fragment_draft_send__message_invalid_file_size), ShadowToast.getTextOfLatestToast());
        assertEquals(0, voucher.binding.attachmentRecyclerView.getFileAdapter().getItemCount());
    }

    @Test
    public void anInterruptedCameraRequestLeavesTheScanScreenAsItWas() throws Exception {
        InspectionActivity inspection = openInspection();
        // The system answers a request it could not finish with empty arrays.
        inspection.onRequestPermissionsResult(InspectionActivity.REQUEST_CODE_CAMERA_PERMISSION, new String[0], new int[0]);

        // Being left on the scan screen is checked by the content fragment still being the
        // InspectionFragment.
        assertTrue(inspection.getSupportFragmentManager().findFragmentById(R.id.activity_inspection__content) instanceof InspectionFragment);
    }

    @Test
    public void anUnknownPlaqueShowsNotFound() throws Exception {
        InspectionActivity inspection = openInspection();
        typeOnKeyboard(inspection, "999999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.fragment_inspection__error_asset_not_found), ShadowToast.getTextOfLatestToast());
        // started() returns null here, because no AssetResultActivity intent was queued after the
        // not-found toast.
        assertNull(started(inspection, AssetResultActivity.class));
    }

    /**
     * Starts the app, picks the first department, opens Inspection from the drawer (an activity,
     * as the server sets an operation centre), picks Tehran Operation Centre and selects it.
     */
    private InspectionActivity openInspection() throws Exception {
        // Granting the camera up front lets the scan screen open without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The device's camera app, which takes photos for other apps.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "test.camera";
        cameraApp.activityInfo.name = "test.camera.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the photo item an app to resolve,
        // so it starts a capture intent that takePhoto can answer.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> listDialog() != null);
        // The first row of the department dialog is picked.
        listDialog().getListView().performItemClick(null, 0, 0);
        // The drawer's inspection item is only used after inspectionStatus has loaded from the
        // server, which is what decides whether an activity is started.
        waitFor(() -> main.inspectionStatus != null);
        ((NavigationView) main.findViewById(R.id.activity_main__nav_view)).getMenu()
                .performIdentifierAction(R.id.menu_navigation_drawer__item_inspection, 0);
        // A one-element array lets the waitFor lambda hand out the intent it found.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started(main, InspectionActivity.class)) != null);

        InspectionActivity inspection = Robolectric.buildActivity(InspectionActivity.class, intent[0]).setup().get();
        SelectInspectionInitialDataFragment select = (SelectInspectionInitialDataFragment)
                inspection.getSupportFragmentManager().findFragmentById(R.id.activity_inspection__content);
        // The centre field is clicked only once the fragment's initial data has loaded.
        waitFor(() -> select.dataLoaded);
        select.operationCenterTokenView.performClick();
        Intent pickerIntent = shadowOf(inspection).getNextStartedActivityForResult().intent;
        SelectTokenActivity picker = Robolectric.buildActivity(SelectTokenActivity.class, pickerIntent).setup().get();
        ListView centres = find(picker.findViewById(android.R.id.content), ListView.class);
        assertEquals("Tehran Operation Centre", ((LocationChip) centres.getAdapter().getItem(0)).title);
        // The row count is kept for the test that checks how many centres were offered.
        centresOffered = centres.getAdapter().getCount();
        centres.performItemClick(null, 0, 0);
        shadowOf(inspection).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        select.selectButton.performClick();
        // Selecting replaces the selection fragment with InspectionFragment once the choice is
        // accepted.
        waitFor(() -> inspection.getSupportFragmentManager().findFragmentById(R.id.activity_inspection__content) instanceof InspectionFragment);
        return inspection;
    }

    /** Opens the voucher (Move asset) from the result screen and waits for its form. */
    private static PriroLiaFragment openVoucher(AssetResultActivity result) throws Exception {
        shadowOf(result).clickMenuItem(R.id.menu_fragment_asset_result__item_move_asset);
        PriroLiaFragment[] voucher = new PriroLiaFragment[1];
        // Both conditions are needed: the fragment must exist under its tag, and it must be bound
        // so that its binding fields are non-null.
        waitFor(() -> (voucher[0] = (PriroLiaFragment) result.getSupportFragmentManager()
                .findFragmentByTag("tag_moving_asset_fragment")) != null && voucher[0].bound);
        return voucher[0];
    }

    /** Opens the voucher's add-attachment sheet and picks the item with that title. */
    private void addAttachment(PriroLiaFragment voucher, int title) throws Exception {
        voucher.binding.addAttachmentButton.performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        // The sheet's dialog is created after the fragment is added, so the wait covers both.
        waitFor(() -> (sheet[0] = (DialogFragment) voucher.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("tag_add_attachment_bottom_sheet_dialog")) != null && sheet[0].getDialog() != null);
        ArrayList<View> items = new ArrayList<>();
        // The sheet's views are searched for the item's text, and the first match is clicked.
        sheet[0].getDialog().getWindow().getDecorView().findViewsWithText(items, app.getString(title), View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
    }

    /** The device's camera app: it writes a photo of that many bytes where the app asked, and answers. */
    private void takePhoto(AssetResultActivity result, int bytes) throws Exception {
        // This takes the next intent started for a result, which must be the capture intent that
        // addAttachment just caused.
        Intent capture = shadowOf(result).getNextStartedActivityForResult().intent;
        // The photo is written through the content resolver to the EXTRA_OUTPUT URI that the app
        // put in the capture intent.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[bytes]);
        }
        // The result carries no data intent; the photo is only in the file at the output URI.
        shadowOf(result).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** A document that another app hands over: its name, and its content is the name's bytes. */
    private Uri document(String name) {
        Uri uri = PickedDocuments.uri(name);
        // The supplier serves the name's UTF-8 bytes, so a document's size is its name's length.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(name.getBytes(StandardCharsets.UTF_8)));
        return uri;
    }

    /** Types the plaque on the scan screen's keyboard and opens the result screen it starts. */
    private AssetResultActivity lookUp(InspectionActivity inspection, String plaque) throws Exception {
        typeOnKeyboard(inspection, plaque);
        return resultOpened(inspection);
    }

    /** The result screen the scan screen started, once it has loaded the asset. */
    private AssetResultActivity resultOpened(InspectionActivity inspection) throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started(inspection, AssetResultActivity.class)) != null);
        AssetResultActivity result = Robolectric.buildActivity(AssetResultActivity.class, intent[0]).setup().get();
        // The wait is for the result fragment to finish loading the asset, so its views hold the
        // server's values.
        waitFor(() -> result.assetResultFragment.loaded);
        return result;
    }

    /** Erases the field's token, types the query and takes the first suggestion of the server's search. */
    private static void choose(TokenCompleteTextView field, String query) throws Exception {
        field.requestFocus();
        field.getText().clear();
        field.getText().append(query);
        // The server search answers asynchronously, and completion needs at least one suggestion.
        waitFor(() -> field.getAdapter().getCount() > 0);
        field.performCompletion();
        // Exactly one token shows that the cleared earlier token did not remain next to the new
        // one.
        assertEquals(1, field.getTokens().size());
    }

    private static String text(Activity activity, int id) {
        // Trimming removes the trailing space that chip fields add after their tokens.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** The next activity of that class the activity started, or null. */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent;
        // Each call removes intents from the queue, including ones of other classes, so they
        // cannot be found by a later call.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }
}
