/*
 * Retained fragment that holds the add-object screen's views, arguments, callback and adapter in
 * public fields for its activity to wire. The instance survives activity recreation, so
 * onCreateView hands back the first inflated root view. onViewCreated looks views and arguments up
 * only while searchEditText is still null, which lets later passes keep the existing state.
 */
package com.jaltetec.didgah.mobileassetcollector.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import lanvimex.ActionType;
import lanvimex.ObjectTrackerCallback;
import lanvimex.ReadableObjectAdapter;

import app.command.Command2;
import app.command.CommandResponsible;

public class AddObjectFragment extends BaseFragment {

    public ActionType objectTracker;
    public Command2 command;
    public CommandResponsible commandResponsible;
    public CircularProgressIndicator progressBar;
    public TextView emptyTextView;
    public RecyclerView objectsRecyclerView;
    public EditText searchEditText;
    public View rootView;
    public boolean initialized;
    /**
     * Callback and adapter are created once with the fragment and both receive it, so they live as
     * long as the retained instance.
     */
    public final ObjectTrackerCallback callback = new ObjectTrackerCallback(this);
    public final ReadableObjectAdapter adapter = new ReadableObjectAdapter(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps these fields, including initialized, across recreation, which lets the
        // activity skip re-wiring.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reused after recreation so the already wired list and search field are shown again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_object, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Views and arguments are read once per instance: on a fresh start, or when the system
        // restores the fragment after killing the process. A retained instance still holds them.
        if (searchEditText == null) {
            searchEditText = view.findViewById(R.id.fragment_add_object__edit_text_search);
            objectsRecyclerView = view.findViewById(R.id.fragment_add_object__recycler_view_objects);
            progressBar = view.findViewById(R.id.fragment_add_object__progress_bar);
            emptyTextView = view.findViewById(R.id.fragment_add_object__text_view_empty);
            if (getArguments() != null) {
                objectTracker = (ActionType) getArguments().getSerializable("key_object_tracker");
                command = (Command2) getArguments().getSerializable("key_command");
                commandResponsible = (CommandResponsible) getArguments().getSerializable("key_command_responsible");
            }
        }
        // Runs on every view creation, since a recreated activity starts without this title;
        // objectTracker must have been read from the arguments by now.
        requireActivity().setTitle(objectTracker.getDescriptionResId());
    }
}
