package lanvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.PickedDocuments;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImportFromFileTest extends ServerTestBase {

    /**
     * The order matches the counts string checked below. For example, conflict_statuses holds 7
     * rows, assets holds 18 and command_responsible_assets holds 14.
     */
    private static final String TABLES = "conflict_statuses asset_groups items asset_guardians cost_centers "
            + "locations responsibles assets commands command_locations command_responsibles command_responsible_assets";
    /**
     * The department and command GUIDs are used in the entries' queries and written to the
     * preferences by start, so the zip and the app refer to the same data.
     */
    private static final String DEPARTMENT = "de000000-0000-0000-0000-000000000001";
    private static final String COMMAND = "c0000000-0000-0000-0000-000000000001";

    /** Each .jsn entry the zip loader reads, and the server answer (whole list, no paging) it holds. */
    private static final String[][] ENTRIES = {
            {"BasicInformationCount.jsn", "/BasicInformation/BasicInformation/GetCount?departmentGuid=" + DEPARTMENT},
            {"ConflictStatus.jsn", "/BasicInformation/ConflictStatus/Get"},
            {"AssetGroup.jsn", "/BasicInformation/AssetGroup/Get"},
            {"Item.jsn", "/BasicInformation/Item/Get"},
            {"AssetGuardian.jsn", "/BasicInformation/AssetGuardian/Get"},
            {"CostCenter.jsn", "/BasicInformation/CostCenter/Get"},
            {"Location.jsn", "/BasicInformation/Location/Get?departmentGuid=" + DEPARTMENT},
            {"Responsible.jsn", "/BasicInformation/Responsible/Get?departmentGuid=" + DEPARTMENT},
            {"Asset.jsn", "/BasicInformation/Asset/Get?departmentGuid=" + DEPARTMENT},
            {"Command.jsn", "/Command/Command/GetCommand?CommandGuid=" + COMMAND},
            {"CommandCount.jsn", "/Command/Command/GetCount?CommandGuid=" + COMMAND},
            {"CommandLocation.jsn", "/Command/Command/GetCommandLocation?CommandGuid=" + COMMAND},
            {"CommandResponsible.jsn", "/Command/Command/GetCommandResponsible?CommandGuid=" + COMMAND},
            {"CommandResponsibleAsset.jsn", "/Command/Command/GetCommandResponsibleAsset?CommandGuid=" + COMMAND},
    };

    /** Robolectric keeps statics between tests: open this test's own database. */
    @Test
    public void chosenZipImportsBaseInformationAndCommandThenShowsTheDashboard() throws Exception {
        // Each test opens its own activity.
        MainActivity activity = start();
        File zip = zip();

        pick(activity, zip);
        waitFor(() -> "Annual asset count - Central Administration".contentEquals(activity.getTitle()));

        assertTrue(activity.lanviMexFragment instanceof CommandFragment);
        assertTrue(prefs().getBoolean("key_command_imported", false));
        // The same rows as the online import of Central Administration's command.
        assertEquals("7 5 8 2 5 4 4 18 1 3 3 14", counts(TABLES));
        // The joined count equals the link table's own count of 14, so every link row points to a
        // stored asset and to a stored command responsible.
        assertEquals(14, count("command_responsible_assets r JOIN assets a ON a._id = r.asset_id"
                + " JOIN command_responsibles c ON c._id = r.command_responsible_id"));
    }

    @Test
    public void aDisplayNameWithFoldersImportsFromItsCopyInTheFilesFolder() throws Exception {
        MainActivity activity = start();

        // A provider may name the document with the folders it lies in.
        pick(activity, zip(), "Download/command.zip");
        waitFor(() -> "Annual asset count - Central Administration".contentEquals(activity.getTitle()));

        // The copy is stored under the last segment of the display name, without the folder.
        assertTrue(new File(app.getFilesDir(), "command.zip").isFile());
    }

    @Test
    public void anAssetThatCannotBeStoredFailsTheImportAndTheDatabaseStaysUsable() throws Exception {
        MainActivity activity = start();
        File zip = zip();
        // The first asset names no location: null, not the all-zero GUID.
        try (FileSystem files = FileSystems.newFileSystem(zip.toPath())) {
            Path assets = files.getPath("Asset.jsn");
            // Only the first LocationGuid value is replaced, so one asset fails and the others
            // stay as they are.
            Files.writeString(assets, Files.readString(assets).replaceFirst("\"LocationGuid\":\"[^\"]*\"", "\"LocationGuid\":null"));
        }

        pick(activity, zip);
        waitFor(() -> errorMessage() != null);

        // The asset batch is rolled back, and another thread reads the database again.
        assertEquals(0, (int) Executors.newSingleThreadExecutor().submit(() -> count("assets")).get(5, TimeUnit.SECONDS));
    }

    @Test
    public void fileThatIsNotAZipShowsTheErrorAndImportsNothing() throws Exception {
        MainActivity activity = start();
        File text = new File(app.getCacheDir(), "command.txt");
        // Both files hold the same non-zip content and differ only in their names.
        Files.writeString(text.toPath(), "[]");
        File notZip = new File(app.getCacheDir(), "command.zip");
        Files.writeString(notZip.toPath(), "[]");

        // The name is checked first: no import starts.
        pick(activity, text);
        assertEquals(app.getString(R.string.fragment_main__error_import_invalid_file_type), ShadowToast.getTextOfLatestToast());

        // A .zip name on other content fails when the import opens it.
        pick(activity, notZip);
        waitFor(() -> errorMessage() != null);
        // A .zip name on non-zip content ends with the generic error message.
        assertEquals(app.getString(R.string.error_unknown), errorMessage());
        // All twelve tables are still empty, so nothing from the failed import was kept.
        assertEquals("0 0 0 0 0 0 0 0 0 0 0 0", counts(TABLES));
        assertFalse(prefs().getBoolean("key_command_imported", false));
        // The screen stays on the import fragment instead of moving on to the command dashboard.
        assertTrue(activity.lanviMexFragment instanceof ImportFragment);
    }

    /** Starts the app, picks Central Administration (the command's department) and sets the command. */
    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> listDialog() != null);
        listDialog().getListView().performItemClick(null, 0, 0);
        // The command GUID is written only after the department is selected, as the import reads
        // both from the preferences.
        waitFor(() -> prefs().getString("key_selected_department", "").contains(DEPARTMENT));
        prefs().edit().putString("key_command_guid", COMMAND).commit();
        return activity;
    }

    /** A zip of every entry, as the server stand-in answers them. */
    private File zip() throws Exception {
        // command.zip in the cache folder is overwritten on every call.
        File zip = new File(app.getCacheDir(), "command.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String[] entry : ENTRIES) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(get(entry[1]));
            }
        }
        return zip;
    }

    private void pick(MainActivity activity, File file) {
        // The display name defaults to the file's own name.
        pick(activity, file, file.getName());
    }

    /**
     * Taps "Import from file" and answers the document picker with the file, as Android would; the
     * documents provider reports it under that display name.
     */
    private void pick(MainActivity activity, File file, String name) {
        activity.findViewById(R.id.fragment_main__button_import_offline).performClick();
        // Tapping the import button must start ACTION_OPEN_DOCUMENT for a result, which the next
        // assertion checks.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // The document URI ends with the given name, which may contain folders, as in
        // "Download/command.zip".
        Uri uri = PickedDocuments.uri(file.getParent()).buildUpon().appendPath(name).build();
        // A fresh stream is opened on every read. FileNotFoundException is rethrown as an
        // AssertionError because the supplier cannot throw checked exceptions.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        // RESULT_OK with the URI as data is the answer the picker gives for a chosen document.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A server stand-in answer, as the signed-in app would get it. */
    private byte[] get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        // The request sends the stored account's authToken as its cookie, as the signed-in app
        // would.
        connection.setRequestProperty("Cookie", JsonParser.parseString(Files.readString(DATA))
                .getAsJsonObject().getAsJsonObject("account").get("authToken").getAsString());
        // Any answer other than 200 fails the test and reports the path.
        assertEquals(path, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
