package com.google.android.material.textfield;

import android.widget.EditText;

/** Declaration only: the password-toggle end icon's delegate as OnboardingClickListener case 3 uses it. */
public class PasswordToggleIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
