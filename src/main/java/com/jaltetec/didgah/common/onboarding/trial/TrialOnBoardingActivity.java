/*
 * Hosts TrialOnBoardingFragment and keeps it in a field, because the back dialog's listener needs
 * it. A fragment restored by the fragment manager is reused rather than added again. Back press
 * goes straight back when opened from settings; otherwise it asks first.
 */
package com.jaltetec.didgah.common.onboarding.trial;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.onboarding.DialogClickListener;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * Hosts TrialOnBoardingFragment. Leaving asks whether to show it again (DialogClickListener 0).
 */
public class TrialOnBoardingActivity extends BaseActivity {

    public TrialOnBoardingFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_on_boarding);
        // After recreation the manager has already restored the fragment into the container;
        // looking it up first avoids stacking a second one.
        fragment = (TrialOnBoardingFragment) getSupportFragmentManager().findFragmentById(R.id.activity_trial_on_boarding__container);
        if (fragment == null) {
            fragment = new TrialOnBoardingFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_trial_on_boarding__container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from settings, back behaves normally and returns there without a dialog.
        if (getIntent().getBooleanExtra("key_from_settings", false)) {
            super.onBackPressed();
            return;
        }
        // The checkbox goes into the dialog and into the positive listener along with the
        // fragment; the negative button has no listener, so it only dismisses the dialog and the
        // screen stays.
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(R.string.dialog__trial_on_boarding_do_not_show_again);
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog__trial_on_boarding_return_message)
                .setView(checkBox)
                .setPositiveButton(R.string.dialog__positive_button_title_yes, new DialogClickListener(0, fragment, checkBox))
                .setNegativeButton(R.string.dialog__negative_button_title_return, null)
                .show();
    }
}
