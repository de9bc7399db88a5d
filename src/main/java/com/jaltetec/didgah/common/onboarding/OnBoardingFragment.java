/*
 * Builds the first-start intro. It loads the pages through OnboardingAssetLoader and shows them in
 * a vertical RecyclerView with an inline adapter, then wires the continue button. Each row's data
 * binding is created once per view holder and kept in the row view's tag, so binding a position
 * only swaps the page and refreshes the views. A null page list from the loader shows an empty
 * list instead of failing.
 */
package com.jaltetec.didgah.common.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FragmentOnBoardingBinding;
import app.databinding.OnBoardingItemBindingImpl;

import com.jaltetec.didgah.mobileassetcollector.R;

import java.util.ArrayList;

/**
 * The app's introduction: pages from the asset on_boarding.json; continue opens the main screen
 * (OnboardingClickListener kind 0).
 */
public class OnBoardingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentOnBoardingBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_on_boarding, container, false);
        ArrayList pages = OnboardingAssetLoader.loadOnboardingPages(requireActivity(), "on_boarding.json");
        // Falls back to an empty list so getItemCount returns 0 rather than dereferencing null;
        // final because the anonymous adapter captures it.
        final ArrayList items = pages != null ? pages : new ArrayList();
        binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.itemsRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                OnBoardingItemBindingImpl item = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_on_boarding, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass instead
                // of a holder class of its own.
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item.getRoot()) {
                };
                // Keeps the binding on the row view under this id so onBindViewHolder can get it
                // back from any recycled holder.
                holder.itemView.setTag(R.id.list_item_on_boarding__binding, item);
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                OnBoardingItemBindingImpl item = (OnBoardingItemBindingImpl) holder.itemView.getTag(R.id.list_item_on_boarding__binding);
                // The list is a raw ArrayList, so each element is cast; an element of another type
                // would throw ClassCastException here.
                item.onBoardingItem = (OnboardingPage) items.get(position);
                // The field is assigned directly, so every binding is marked dirty and then
                // applied at once, before a recycled row is drawn with its previous page.
                item.invalidateAll();
                item.executePendingBindings();
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        binding.continueButton.setOnClickListener(new OnboardingClickListener(0, this));
        return binding.getRoot();
    }
}
