package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

/** Declaration only: the date picker's UTC date helper as its copied code uses it. */
public final class UtcCalendars {
    public static Calendar getTodayCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
}
