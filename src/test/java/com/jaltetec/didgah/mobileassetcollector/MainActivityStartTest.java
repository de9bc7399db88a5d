package com.jaltetec.didgah.mobileassetcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest extends ServerTestBase {

    @Test
    public void startFetchesSettingsAndTwoStepLoginStoresTheChosenDepartment() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The list dialog shows only after the settings step, which is why both settings can be
        // asserted right after it appears.
        waitFor(() -> listDialog() != null);
        assertNotNull(prefs().getString("key_barcode_settings", null));
        assertNotNull(prefs().getString("key_software_settings", null));

        ListView departments = listDialog().getListView();
        assertEquals(3, departments.getAdapter().getCount());
        assertEquals("Finance Department", departments.getAdapter().getItem(1).toString());
        // Position 1 is the finance department checked above; the same index is passed as the item
        // id.
        departments.performItemClick(null, 1, 1);

        // Matched with contains, so only the department id inside the stored value is checked.
        waitFor(() -> prefs().getString("key_selected_department", "").contains("de000000-0000-0000-0000-000000000002"));
    }

}
