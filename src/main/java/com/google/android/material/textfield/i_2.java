package com.google.android.material.textfield;

/** Declaration only (Material internals): the dropdown end icon as OnboardingClickListener case 2 uses it. */
public class i_2 {
    public void t() {
    }
}
