package com.jaltetec.didgah.common.onboarding.trial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.TrialOnBoardingAdapter;
import app.onboarding.TrialOnBoardingClickListener;

import com.jaltetec.didgah.common.onboarding.OnboardingAssetLoader;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

import java.util.ArrayList;

/**
 * Compares the base and standard versions (pages from the asset trial_on_boarding.json) and offers
 * the trial registration or, with key_request_standard_version, the standard-version request.
 */
public class TrialOnBoardingFragment extends Fragment {

    public boolean requestStandardVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trial_on_boarding, container, false);
        requestStandardVersion = requireActivity().getIntent().getBooleanExtra("key_request_standard_version", false);
        ArrayList pages = OnboardingAssetLoader.loadOnboardingPages(requireActivity(), "trial_on_boarding.json");
        RecyclerView list = view.findViewById(R.id.fragment_trial_on_boarding__recycler_view);
        // A table of three columns (page title, base, standard) under the slogan, which spans it.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(new TrialOnBoardingAdapter(requireActivity(), pages != null ? pages : new ArrayList()));
        view.findViewById(R.id.fragment_trial_on_boarding__button_return).setOnClickListener(new TrialOnBoardingClickListener(this, 0));
        view.findViewById(R.id.fragment_trial_on_boarding__button_subscribe).setOnClickListener(new TrialOnBoardingClickListener(this, 1));
        return view;
    }

    /** Leaves onboarding: back to settings when opened there, else on to the main screen. */
    public void finishOnBoarding() {
        if (getActivity() == null) return;
        if (!getActivity().getIntent().getBooleanExtra("key_from_settings", false)) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        getActivity().finish();
    }
}
