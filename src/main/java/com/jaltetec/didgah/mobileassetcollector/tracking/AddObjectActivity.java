/*
 * Hosts the object-adding screen and wires its fragment. On a first start onCreate copies the
 * tracker, command and responsible extras into a new fragment's arguments under the same keys and
 * adds it with a tag; after recreation it finds that fragment by tag instead. onViewsReady then
 * writes straight into the fragment's public view fields, so onViewCreated must have filled them
 * first. It attaches the adapter, hands the tracker the fragment's callback and installs the
 * search watcher. The fragment's initialized flag survives recreation and keeps this wiring to a
 * single pass.
 */
package com.jaltetec.didgah.mobileassetcollector.tracking;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.InputTextWatcher;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

import lanvimex.ActionType;

import app.util.TextUtilsExt;

import app.command.Command2;
import app.command.CommandResponsible;

public class AddObjectActivity extends BaseActivity {

    public AddObjectFragment addObjectFragment;

    @Override
    public final void onBackPressed() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        TextUtilsExt.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_object);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() can return null; both toolbar calls are skipped then.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        // The fragment manager restores the tagged fragment itself on recreation, so a new one is
        // built only here.
        if (savedInstanceState == null) {
            ActionType objectTracker = (ActionType) getIntent().getSerializableExtra("key_object_tracker");
            Command2 command = (Command2) getIntent().getSerializableExtra("key_command");
            CommandResponsible commandResponsible = (CommandResponsible) getIntent().
                    getSerializableExtra("key_command_responsible");
            AddObjectFragment fragment = new AddObjectFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_object_tracker", objectTracker);
            bundle.putSerializable("key_command", command);
            bundle.putSerializable("key_command_responsible", commandResponsible);
            fragment.setArguments(bundle);
            addObjectFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_add_object__content,
                    addObjectFragment,
                    "tag_add_object_fragment");
            transaction.commit();
        } else {
            addObjectFragment = (AddObjectFragment) getSupportFragmentManager().findFragmentByTag("tag_add_object_fragment");
        }
    }

    @Override
    public final void onViewsReady() {
        AddObjectFragment fragment = addObjectFragment;
        // Returns early when the fragment was not found, is detached, or was already wired.
        if (fragment == null || fragment.getActivity() == null || fragment.initialized)
            return;
        fragment.objectsRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        fragment.objectsRecyclerView.setHasFixedSize(true);
        fragment.emptyTextView.setText(fragment.objectTracker.getOrder());
        fragment.adapter.progressIndicator = fragment.progressBar;
        fragment.adapter.emptyView = fragment.emptyTextView;
        fragment.objectsRecyclerView.setAdapter(fragment.adapter);
        // prepare gets the application, not the activity, along with the fragment's callback.
        fragment.objectTracker.prepare(fragment.getActivity().getApplication(), fragment.callback);
        fragment.searchEditText.setHint(fragment.objectTracker.getIconResId());
        fragment.searchEditText.addTextChangedListener(new InputTextWatcher(2, fragment));
        // Set last, so the guard above skips all of this on later calls.
        fragment.initialized = true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back, keyboard hiding included.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
