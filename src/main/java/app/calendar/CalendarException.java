package app.calendar;

/**
 * A date that the calendar cannot convert.
 */
public class CalendarException extends Exception {

    public CalendarException(String message) {
        super(message);
    }
}
