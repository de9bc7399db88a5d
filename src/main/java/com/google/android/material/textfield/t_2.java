package com.google.android.material.textfield;

import android.widget.EditText;

/** Declaration only (Material internals): the password-toggle end icon as OnboardingClickListener case 3 uses it. */
public class t_2 {
    public EditText f_2;

    public void p() {
    }
}
