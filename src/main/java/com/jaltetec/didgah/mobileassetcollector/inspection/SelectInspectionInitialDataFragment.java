/*
 * Lets the user pick one operation center before inspection starts. The hosting activity fills
 * operationCenters and calls populateView, which wires the token view to a chip adapter,
 * preselects the center stored in shared preferences, enables the select button only when a token
 * exists, and then swaps the progress indicator for the content. Choices made on another screen
 * come back through onActivityResult and replace the current token. The instance is retained, so
 * the loaded list and dataLoaded survive recreation of the activity.
 */
package com.jaltetec.didgah.mobileassetcollector.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.coordinator.ListenerAdapter;
import app.error.ServerErrorDisplay;
import app.util.TextUtilsExt;

import lanvimex.FragmentActionHandler;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.ChipsAdapter;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.onboarding.OnboardingClickListener;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import inspection.LocationChip;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonConverter;
import com.google.gson.JsonParseException;

public class SelectInspectionInitialDataFragment extends BaseFragment {

    public final ServerErrorDisplay contentLoader = new ServerErrorDisplay();
    public final ListenerAdapter operationCenterLoadListener = new ListenerAdapter(3, this);

    /**
     * Set by populateView; once true, the activity's loadContent returns without loading or
     * redrawing.
     */
    public boolean dataLoaded;

    public View contentView;
    public CircularProgressIndicator progressIndicator;
    public TokenCompleteTextView operationCenterTokenView;
    public Button selectButton;

    public List<LocationChip> operationCenters;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps fields such as operationCenters and dataLoaded across configuration changes, while
        // the views themselves are rebuilt and re-bound in onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_inspection_initial_data, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            requireActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // These references must be set before populateView runs, since it uses them without null
        // checks.
        contentView = view.findViewById(R.id.fragment_select_inspection_initial_data__view_content);
        progressIndicator = view.findViewById(R.id.fragment_select_inspection_initial_data__progress_bar);
        operationCenterTokenView = view.findViewById(R.id.fragment_select_inspection_initial_data__token_complete_text_view_operation_center);
        selectButton = view.findViewById(R.id.fragment_select_inspection_initial_data__button_select);

        requireActivity().setTitle(R.string.fragment_select_inspection_initial_data__title);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 1000 with OK and a non-null Intent is handled; the chosen chips arrive
        // as a serializable list, and view_id names the target token view, with -1 when missing.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1000) {
            final ArrayList<ChipItem> tokens = (ArrayList<ChipItem>) data.getSerializableExtra("selected_tokens");
            final int viewId = data.getIntExtra("view_id", -1);

            if (viewId == R.id.fragment_select_inspection_initial_data__token_complete_text_view_operation_center) {
                final TokenCompleteTextView tokenView = operationCenterTokenView;
                // With a limit of one, picking the chip already shown changes nothing, and any
                // other pick clears the old token first. E.g. current A and returned [B] gives B;
                // returned [A] returns early.
                if (tokenView.tokenLimit == 1) {
                    if (tokens != null && !tokens.isEmpty() && !tokenView.tokens.isEmpty()) {
                        if (tokens.get(0).equals(tokenView.tokens.get(0))) return;
                        tokenView.clearTokens();
                    }
                }

                // A null list adds nothing.
                if (tokens != null)
                    for (final ChipItem it : tokens)
                        tokenView.addToken(it);
            }
        }
    }

    public final void populateView() {
        // A detached fragment is left untouched and dataLoaded stays false.
        if (getActivity() == null) return;

        if (operationCenters != null) {
            // Adapter, single-token limit and token listener are set only when a list exists; the
            // button listener below is attached in every case.
            operationCenterTokenView.setAdapter(new ChipsAdapter(operationCenterTokenView.getContext(), operationCenters, false));

            operationCenterTokenView.setTokenLimit(1);
            operationCenterTokenView.setTokenListener(new FragmentActionHandler(this, 2));
        }

        selectButton.setOnClickListener(new OnboardingClickListener(5, this));

        // Preselect the operation center that was chosen last time
        if (operationCenters != null) {
            final Context context = getActivity();
            LocationChip selected = null;
            if (context != null) {
                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                // The stored value is JSON for a LocationChip; a missing key leaves nothing
                // preselected, and unparsable JSON is ignored the same way.
                String selectedJson = pref.getString("key_selected_operation_center", null);
                if (selectedJson != null) {
                    try {
                        selected = new JsonConverter().fromJson(LocationChip.class, selectedJson);
                    } catch (JsonParseException ignored) {
                    }
                }
            }
            if (selected != null) {
                // Matching uses LocationChip.equals, and the instance from the current list is
                // added rather than the decoded copy; if the stored center is no longer listed,
                // nothing is added.
                for (final LocationChip chip : operationCenters) {
                    if (chip.equals(selected)) {
                        operationCenterTokenView.addToken(chip);
                        break;
                    }
                }
            }
        }

        // Enabled only when at least one token is present, e.g. after a successful preselection.
        selectButton.setEnabled(!TextUtilsExt.isNullOrEmpty(operationCenterTokenView.getTokens()));
        dataLoaded = true;

        // The content becomes visible only after all the wiring above is done.
        progressIndicator.hide();
        contentView.setVisibility(View.VISIBLE);
    }
}
