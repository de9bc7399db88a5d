package app.calendar;

/**
 * The calendar dates are shown in. The ordinal is what the shared provider stores.
 */
public enum CalendarType {
    JALALI,
    GREGORIAN
}
