package app.calendar;

/**
 * Jalali month and weekday names and the converter of each calendar type. Weekdays are numbered
 * from Saturday (1) to Friday (7).
 */
public final class Calendars {

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] WEEKDAYS = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه"};
    private static final String[] WEEKDAYS_SHORT = {"ش", "ی", "د", "س", "چ", "پ", "ج"};

    private Calendars() {
    }

    /** month is 1–12. */
    public static String monthName(int month) {
        return MONTHS[month - 1];
    }

    public static String weekdayName(int day) {
        return WEEKDAYS[day - 1];
    }

    public static String weekdayShortName(int day) {
        return WEEKDAYS_SHORT[day - 1];
    }

    public static CalendarConverter forType(CalendarType type) {
        return new CalendarConverter(type);
    }
}
