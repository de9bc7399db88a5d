package com.google.android.material.textfield;

import android.widget.EditText;

/** Declaration only: the clear-text end icon's delegate as OnboardingClickListener case 1 uses it. */
public class ClearTextIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
