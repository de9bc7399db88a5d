package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/** Declaration only: the members of the date picker's date-format text watcher that its copied code uses. */
public class DateTextWatcher {
    public TextInputLayout textInputLayout;
    public DateFormat dateFormat;

    public void onInvalidDate() {
    }
}
