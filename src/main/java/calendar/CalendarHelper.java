package calendar;

import java.util.Calendar;

import app.date.DateValue;

/**
 * What the date picker needs of a calendar: names, month lengths, limits, formatting and
 * conversion to and from {@link Calendar}. Months are zero-based.
 */
public interface CalendarHelper {

    DateValue getMaxDate();

    DateValue getMinDate();

    String[] getMonthNames();

    String[] getMonthNamesShort();

    /** Indexed by getDayOfWeekIndex(day) % 7. */
    String[] getWeekdayNamesShort();

    String[] getWeekdayNamesFull();

    /** 1–7, where 1 is the calendar's first day of the week. */
    int getDayOfWeekIndex(int javaDayOfWeek);

    boolean isRtl();

    boolean isLunarCalendar();

    String formatDateFull(DateValue date);

    String formatDateLong(DateValue date);

    String formatDateNumeric(DateValue date);

    String formatMonthDay(DateValue date);

    String localize(String numericText);

    String toLocalizedNumber(int number);

    int getDaysInMonth(int year, int month);

    DateValue clampToValidDay(DateValue date);

    Calendar toCalendar(DateValue date);

    DateValue fromCalendar(Calendar calendar);
}
