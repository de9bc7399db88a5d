package com.jaltetec.didgah.mobileassetcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest extends ServerTestBase {

    @Test
    public void startFetchesSettingsAndTwoStepLoginStoresTheChosenDepartment() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNotNull(prefs().getString("key_barcode_settings", null));
        assertNotNull(prefs().getString("key_software_settings", null));

        ListView departments = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, departments.getAdapter().getCount());
        assertEquals("Finance Department", departments.getAdapter().getItem(1).toString());
        departments.performItemClick(null, 1, 1);

        waitFor(() -> prefs().getString("key_selected_department", "").contains("de000000-0000-0000-0000-000000000002"));
    }

    private android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }
}
