/*
 * Lists the app's change history as plain text rows, read from the change_history string array
 * resource and displayed in a ListView below an up-navigating toolbar.
 */
package com.jaltetec.didgah.common.history;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltetec.didgah.common.ui.UpNavigationActivity;

import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * The app's change history: one row per version, newest first.
 */
public class ChangeHistoryActivity extends UpNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_history);
        setUpToolbar(R.id.activity_change_history__toolbar, R.string.activity_change_history__title);
        ListView list = findViewById(R.id.activity_change_history__list_view);
        // The rows show the array's entries in resource order, one entry per row, with no click
        // handling.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.change_history)));
    }
}
