package app.calendar;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.service.CommandCounts;

/**
 * Converts instants to dates of one calendar type.
 */
public final class CalendarConverter {

    public final CalendarType type;
    public final DateCalculator calculator = new DateCalculator();

    public CalendarConverter(CalendarType type) {
        this.type = type;
    }

    /**
     * The Jalali date of the calendar's day, held as year in responsibleAsset, month (1–12) in
     * responsible and day in location.
     */
    public CommandCounts fromCalendar(Calendar calendar) {
        int dayNumber = DateCalculator.toDayNumber(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 1);
        calculator.setJalaliDate(dayNumber);
        CommandCounts date = new CommandCounts();
        date.responsibleAsset = calculator.year;
        date.responsible = calculator.month;
        date.location = calculator.day;
        return date;
    }

    /** The date of the instant in the zone as year/month/day, e.g. "1403/05/12". */
    public String format(long millis, TimeZone timeZone) throws CalendarException {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (type == CalendarType.JALALI) {
            try {
                CommandCounts date = fromCalendar(calendar);
                year = date.responsibleAsset;
                month = date.responsible;
                day = date.location;
            } catch (IllegalArgumentException e) {
                throw new CalendarException(e.getMessage());
            }
        }
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
