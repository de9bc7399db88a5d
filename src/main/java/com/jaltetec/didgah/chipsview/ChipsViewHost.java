/*
 * Builds a search box over a list of the tokens passed as the serializable "all_tokens" argument.
 * Query text goes to a TaggedCallback tagged 0 that has this fragment as its target. Tapping a row
 * wraps that single token in a list, sets RESULT_OK on the hosting activity and finishes it.
 */
package com.jaltetec.didgah.chipsview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.misc.TaggedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The token picker of SelectTokenActivity: a searchable list of all_tokens. A chosen token goes
 * back as "selected_tokens" with the "view_id" it was asked for.
 */
public class ChipsViewHost extends Fragment {

    /**
     * Recreated on every onCreateView; item clicks read the rows it currently shows, filtered or
     * not.
     */
    public TokenListAdapter tokenListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List tokens = (List) requireArguments().getSerializable("all_tokens");
        // A missing argument gives an empty list, so the adapter never gets null.
        tokenListAdapter = new TokenListAdapter(requireContext(), tokens != null ? tokens : new ArrayList());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        SearchView searchView = new SearchView(requireContext());
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        // Both listener methods below delegate to this one callback.
        final TaggedCallback queryCallback = new TaggedCallback(0, this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return queryCallback.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return queryCallback.onQueryTextChange(query);
            }
        });
        ListView listView = new ListView(requireContext());
        listView.setAdapter(tokenListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList selected = new ArrayList();
                // position indexes the adapter's current, possibly filtered rows, so the token
                // returned is the one shown in the tapped row.
                selected.add(tokenListAdapter.getItem(position));
                Intent data = new Intent().putExtra("selected_tokens", selected)
                        .putExtra("view_id", requireArguments().getInt("view_id", -1));
                requireActivity().setResult(Activity.RESULT_OK, data);
                // Finishing right after setResult delivers the choice to the caller that started
                // this activity for a result.
                requireActivity().finish();
            }
        });
        root.addView(searchView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return root;
    }
}
