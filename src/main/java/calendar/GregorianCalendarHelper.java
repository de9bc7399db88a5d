/*
 * Supplies Gregorian calendar data to the date picker from the default locale's DateFormatSymbols
 * and java.util.Calendar. Names are built once in the constructor; limits, month lengths and
 * conversions use a fresh Calendar on each call. Numbers stay as Western digits, and day-of-week
 * values pass through unchanged, so Java's Sunday (1) is the first day of the week.
 */
package calendar;

import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.date.DateValue;

/**
 * The Gregorian calendar of the default locale for the date picker, over the same span as the
 * Jalali one (21 March 2001 to 19 March 2037). Weeks start on Sunday.
 */
public final class GregorianCalendarHelper implements CalendarHelper {

    private final String[] monthNames;
    private final String[] monthNamesShort;
    private final String[] weekdayNamesShort = new String[7];
    private final String[] weekdayNames = new String[7];

    public GregorianCalendarHelper() {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        monthNames = java.util.Arrays.copyOf(symbols.getMonths(), 12);
        monthNamesShort = java.util.Arrays.copyOf(symbols.getShortMonths(), 12);
        // DateFormatSymbols index days 1 (Sunday) to 7 (Saturday).
        for (int day = 1; day <= 7; day++) {
            // day % 7 puts Saturday (7) at index 0 and Sunday (1) at index 1, matching the
            // getDayOfWeekIndex(day) % 7 lookup.
            weekdayNamesShort[day % 7] = symbols.getShortWeekdays()[day];
            weekdayNames[day % 7] = symbols.getWeekdays()[day];
        }
    }

    @Override
    public DateValue getMaxDate() {
        return new DateValue(2037, Calendar.MARCH, 19);
    }

    @Override
    public DateValue getMinDate() {
        return new DateValue(2001, Calendar.MARCH, 21);
    }

    @Override
    public String[] getMonthNames() {
        return monthNames;
    }

    @Override
    public String[] getMonthNamesShort() {
        return monthNamesShort;
    }

    @Override
    public String[] getWeekdayNamesShort() {
        return weekdayNamesShort;
    }

    @Override
    public String[] getWeekdayNamesFull() {
        return weekdayNames;
    }

    @Override
    public int getDayOfWeekIndex(int javaDayOfWeek) {
        return javaDayOfWeek;
    }

    @Override
    public boolean isRtl() {
        // 1 is the right-to-left layout direction, so right-to-left locales report true.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    @Override
    public boolean isLunarCalendar() {
        return false;
    }

    @Override
    public String formatDateFull(DateValue date) {
        return monthNames[date.month] + " " + date.day + ", " + date.year;
    }

    @Override
    public String formatDateLong(DateValue date) {
        return new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(toCalendar(date).getTime());
    }

    @Override
    public String formatDateNumeric(DateValue date) {
        // Locale.US keeps the digits ASCII whatever the default locale is; month is zero-based, so
        // 21 March 2001 (month 2) prints as 2001/03/21.
        return String.format(Locale.US, "%04d/%02d/%02d", date.year, date.month + 1, date.day);
    }

    @Override
    public String formatMonthDay(DateValue date) {
        return monthNames[date.month] + " " + date.day;
    }

    @Override
    public String localize(String numericText) {
        return numericText;
    }

    @Override
    public String toLocalizedNumber(int number) {
        return String.valueOf(number);
    }

    @Override
    public int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current date and time fields, so getActualMaximum depends only on the
        // given year and month; for example, year 2024, month 1 (February) gives 29.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** A day past the end of the month becomes the month's last day. */
    @Override
    public DateValue clampToValidDay(DateValue date) {
        int days = getDaysInMonth(date.year, date.month);
        // The passed object itself is changed and returned; for example, day 31 in month 3 (April)
        // becomes 30.
        if (date.day > days) date.day = days;
        return date;
    }

    @Override
    public Calendar toCalendar(DateValue date) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at the moment getInstance was
        // called.
        calendar.set(date.year, date.month, date.day);
        return calendar;
    }

    @Override
    public DateValue fromCalendar(Calendar calendar) {
        return new DateValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
