/*
 * Checks what MainActivity's start does with cached data and departments: stale cache headers are
 * dropped, access codes are stored from the server, and the department is chosen, remembered or
 * refused by how many the server lists. dataFile, keyed on the test's method name through the
 * TestName rule, keeps only the second department for "oneDepartment..." tests and an empty list
 * for "noDepartment..." ones. Results are read back through the app's content provider
 * (cacheHeader, storedConfiguration) and the default shared preferences, and dialogs are found by
 * fragment tag.
 */
package com.jaltetec.didgah.mobileassetcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.provider.CacheProviderContract;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.version.VersionGroup;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginAndConfigurationTest extends ServerTestBase {

    @Rule
    public final TestName test = new TestName();

    /** The server's data; oneDepartment* keeps only the Finance Department, noDepartment* none. */
    @Override
    protected Path dataFile() throws Exception {
        String name = test.getMethodName();
        if (!name.startsWith("oneDepartment") && !name.startsWith("noDepartment")) {
            return DATA;
        }
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        JsonArray kept = new JsonArray();
        if (name.startsWith("oneDepartment")) {
            // Index 1 is the second department; the test checks its guid in the stored selection.
            kept.add(data.getAsJsonArray("departments").get(1));
        }
        // Replaces the whole array, so "noDepartment" tests get an empty one.
        data.add("departments", kept);
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, new Gson().toJson(data));
        return file;
    }

    @Test
    public void startValidatesCachedDataAndStoresTheAccessCodes() throws Exception {
        // Headers as the app stores them: key_staffs is older than the server's, key_priorities current.
        CacheProviderContract.saveCacheHeader(app, "key_priorities", new ClientCacheDataHeader("key_priorities", "1"));
        CacheProviderContract.saveCacheHeader(app, "key_staffs", new ClientCacheDataHeader("key_staffs", "0"));
        // A previous start's configuration granting 175, which the stale staffs invalidate.
        Configuration previous = new Configuration();
        previous.staffs = new ArrayList<>(List.of("staff"));
        AccessCode granted = new AccessCode();
        granted.code = 175;
        granted.hasAccess = true;
        // The earlier configuration grants code 175 in FIXED_ASSETS, so a stored grant can only
        // vanish if the start replaces it.
        previous.accessCodes.put(VersionGroup.FIXED_ASSETS, new AccessCode[]{granted});
        CacheProviderContract.saveConfiguration(app, previous);

        Robolectric.buildActivity(MainActivity.class).setup();
        // The department list shows up after the validation and configuration steps, so waiting
        // for it is enough here.
        waitFor(() -> listDialog() != null);

        // The stale header is removed and the current one kept.
        assertNull(cacheHeader("key_staffs"));
        assertNotNull(cacheHeader("key_priorities"));
        Configuration configuration = storedConfiguration();
        // The access codes now come from the server: 173 is granted and 175 no longer is.
        assertTrue(configuration.hasAccess(VersionGroup.FIXED_ASSETS, 173));
        assertFalse(configuration.hasAccess(VersionGroup.FIXED_ASSETS, 175));
    }

    @Test
    public void oneDepartmentIsSelectedWithoutAChoice() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The department is stored only once the server has answered SelectLogicalDatabase.
        waitFor(() -> prefs().getString("key_selected_department", "").contains("de000000-0000-0000-0000-000000000002"));
        assertNull(listDialog());
    }

    @Test
    public void aChosenDepartmentIsNotAskedForOnTheNextStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> listDialog() != null);
        // Position 2 picks the third department, whose guid is then looked for in the stored
        // selection.
        listDialog().getListView().performItemClick(null, 2, 2);
        waitFor(() -> prefs().getString("key_selected_department", "").contains("de000000-0000-0000-0000-000000000003"));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start ends by refreshing the screen instead of asking for the departments.
        waitFor(() -> next.pendingFragmentRefresh);
        assertNull(listDialog());
    }

    @Test
    public void noDepartmentShowsAnErrorAndSelectsNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The error comes as a dialog fragment under the error handler's tag.
        waitFor(() -> errorDialog(activity) != null);
        TextView message = errorDialog(activity).findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_unknown), message.getText().toString());
        assertNull(listDialog());
        // The null default tells "nothing stored" apart from an empty string.
        assertNull(prefs().getString("key_selected_department", null));
    }

    private static Dialog errorDialog(MainActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("server_error_handler_tag_error_dialog");
        // Returns the dialog only while it is showing, otherwise null.
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment.getDialog() : null;
    }

    /** The header the shared provider keeps under key, as the app reads it, or null. */
    private String cacheHeader(String key) {
        // The key is passed as the projection; the first column of the first row is returned, or
        // null when the cursor is empty.
        try (Cursor cursor = app.getContentResolver().query(CacheProviderContract.cacheHeadersUri, new String[]{key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private Configuration storedConfiguration() {
        try (Cursor cursor = app.getContentResolver().query(CacheProviderContract.CONFIGURATION_URI, null, null, null, null)) {
            // A stored row must exist; its first column is the configuration JSON that Gson
            // parses.
            assertTrue(cursor.moveToFirst());
            return new Gson().fromJson(cursor.getString(0), Configuration.class);
        }
    }
}
