package com.jaltetec.didgah.common.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public abstract class BaseFragment extends Fragment {

    /** The calendar dates are shown in, as the shared provider stores it. */
    public app.calendar.CalendarType calendarType = app.calendar.CalendarType.JALALI;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendarType = app.provider.CacheProviderContract.getCalendarType(getActivity());
    }
}
