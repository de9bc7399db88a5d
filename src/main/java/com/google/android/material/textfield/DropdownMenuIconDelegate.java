package com.google.android.material.textfield;

/** Declaration only: the dropdown-menu end icon's delegate as OnboardingClickListener case 2 uses it. */
public class DropdownMenuIconDelegate {
    public void t() {
    }
}
