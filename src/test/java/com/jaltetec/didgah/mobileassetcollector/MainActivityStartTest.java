package com.jaltetec.didgah.mobileassetcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        waitFor(() -> departmentDialog() != null);
        assertNotNull(prefs().getString("key_barcode_settings", null));
        assertNotNull(prefs().getString("key_software_settings", null));

        ListView departments = departmentDialog().getListView();
        assertEquals(3, departments.getAdapter().getCount());
        assertEquals("Finance Department", departments.getAdapter().getItem(1).toString());
        departments.performItemClick(null, 1, 1);

        waitFor(() -> prefs().getString("key_selected_department", "").contains("de000000-0000-0000-0000-000000000002"));
    }

    /** The department choice; the update check may show its own dialog too. */
    private static AlertDialog departmentDialog() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }
}
