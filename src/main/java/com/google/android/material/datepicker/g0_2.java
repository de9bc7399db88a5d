package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

/** Declaration only: Material's UTC date helper as its copied code uses it. */
public final class g0_2 {
    public static Calendar h() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
}
