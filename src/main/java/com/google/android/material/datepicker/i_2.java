package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/** Declaration only: the members of Material's date text watcher that its copied code uses. */
public class i_2 {
    public TextInputLayout o;
    public DateFormat q;

    public void a() {
    }
}
