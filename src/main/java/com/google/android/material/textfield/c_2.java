package com.google.android.material.textfield;

import android.widget.EditText;

/** Declaration only (Material internals): the clear-text end icon as OnboardingClickListener case 1 uses it. */
public class c_2 {
    public EditText i;

    public void p() {
    }
}
