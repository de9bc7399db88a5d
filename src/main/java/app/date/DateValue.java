package app.date;

/**
 * A date in the picker's calendar; month is zero-based (0–11).
 */
public class DateValue {

    public int year;
    public int month;
    public int day;

    public DateValue(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
