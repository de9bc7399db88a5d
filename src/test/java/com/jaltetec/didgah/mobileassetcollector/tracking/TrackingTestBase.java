package com.jaltetec.didgah.mobileassetcollector.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;

import lanvimex.LanviMexFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Imports the command online and steps through it on the tracking screen, as the user does. */
public abstract class TrackingTestBase extends ServerTestBase {
    protected static final int LIST = R.id.menu_fragment_asset_tracking_bottom_navigation__item_list;

    protected ActivityController<MainActivity> main;
    protected LanviMexActivity tracking;
    protected LanviMexFragment fragment;

    /** Starts the app, picks Central Administration, imports its command online and waits for the dashboard. */
    protected MainActivity importCommand() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        waitFor(() -> listDialog() != null);
        listDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> prefs().getString("key_selected_department", "").contains("de000000-0000-0000-0000-000000000001"));
        prefs().edit().putString("key_command_guid", "c0000000-0000-0000-0000-000000000001").commit();
        activity.findViewById(R.id.fragment_main__button_import_online).performClick();
        waitFor(() -> "Annual asset count - Central Administration".contentEquals(activity.getTitle()));
        return activity;
    }

    /** Start on the dashboard (camera permission granted) opens the tracking screen, on locations. */
    protected void startTracking(MainActivity activity) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.fragment_command__button_start_resume).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        tracking = Robolectric.buildActivity(LanviMexActivity.class, intent).setup().get();
        fragment = tracking.trackingFragment;
        assertEquals("Select location", tracking.getTitle().toString());
    }

    /** Opens tracking on the list of responsible R-101's five assets, at location L-101, both typed. */
    protected void startTrackingOnResponsiblesAssets() throws Exception {
        startTracking(importCommand());
        type("L-101");
        waitFor(() -> fragment.mLocation != null);
        type("R-101");
        waitFor(() -> fragment.mResponsible != null);
        tab(LIST);
        waitFor(() -> fragment.mAdapter.getItemCount() == 5);
    }

    /** Picks a bottom tab once the screen enables it again. */
    protected void tab(int id) throws Exception {
        waitFor(() -> fragment.mBottomNavigation.getMenu().findItem(id).isEnabled());
        tracking.findViewById(id).performClick();
    }

    /** Types a code in the keyboard dialog and confirms it. */
    protected void type(String code) throws Exception {
        typeOnKeyboard(tracking, code);
    }

    /** The list row on the screen showing text as its title or code. */
    protected View row(String text) {
        for (int i = 0; i < fragment.mRecyclerView.getChildCount(); i++) {
            View row = fragment.mRecyclerView.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.list_item_readable_object__text_view_title)).getText().toString())
                    || text.equals(((TextView) row.findViewById(R.id.list_item_readable_object__text_view_barcode)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
