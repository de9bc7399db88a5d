package app.datepicker;

import calendar.CalendarHelper;

/**
 * A calendar for the date picker; the same contract as {@link CalendarHelper}.
 */
public interface CalendarSystem extends CalendarHelper {
}
