/*
 * Implements the date-picker CalendarSystem for the Jalali calendar. The constructor caches month
 * names, weekday names and localized digit strings, and date conversion goes to a
 * CalendarConverter obtained for the Jalali type. DateValue months are zero-based, so months read
 * from the converter are shifted down by one. toCalendar maps them back through the converter's
 * day calculator. Number text is localized one digit at a time through the cached digits table.
 */
package app.picker;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.calendar.CalendarConverter;
import app.calendar.CalendarException;
import app.calendar.CalendarType;
import app.calendar.Calendars;
import app.calendar.DateCalculator;

import app.date.DateValue;

import app.datepicker.CalendarSystem;

import app.service.CommandCounts;

import app.util.TextUtilsExt;

public final class PersianCalendar implements CalendarSystem {

    public final String[] monthNames = new String[12];
    public final String[] weekdayNamesShort = new String[7];
    public final String[] digits = new String[10];
    public final String[] weekdayNames = new String[7];
    public final CalendarConverter converter;

    public PersianCalendar() {

        for (int i = 0; i < 12; i++) {
            this.monthNames[i] = Calendars.monthName(i + 1);
        }

        // Slots 1 to 6 take names 1 to 6, and slot 0 wraps around to name 7, so all seven slots
        // are filled.
        for (int i = 1; i < 7; i++) {
            this.weekdayNamesShort[i] = Calendars.weekdayShortName(i);
        }

        this.weekdayNamesShort[0] = Calendars.weekdayShortName(7);

        for (int i = 1; i < 7; i++) {
            this.weekdayNames[i] = Calendars.weekdayName(i);
        }

        this.weekdayNames[0] = Calendars.weekdayName(7);

        // digits[i] holds the localized form of digit i; it is the lookup table used by
        // localizeDigits.
        for (int i = 0; i < 10; i++) {
            this.digits[i] = TextUtilsExt.toPersianDigits(String.valueOf(i));
        }

        this.converter = (CalendarConverter) Calendars.forType(CalendarType.JALALI);
    }

    @Override
    public final DateValue getMaxDate() {

        Calendar maxDate = Calendar.getInstance();
        // The upper bound is 19 March 2037 at 23:59:59 local time (month index 2 is March). Field
        // 14 is Calendar.MILLISECOND, set to 999.
        maxDate.set(2037, 2, 19, 23, 59, 59);
        maxDate.set(14, 999);

        CommandCounts dateData = this.converter.fromCalendar(maxDate);

        // The converter's month field is one-based; subtracting one gives the zero-based month
        // used to index monthNames.
        return new DateValue(dateData.responsibleAsset, dateData.responsible - 1, dateData.location);
    }

    @Override
    public final DateValue getMinDate() {

        Calendar minDate = Calendar.getInstance();
        // Resetting to the epoch first makes the time-of-day fields come from that instant rather
        // than from now; only the date 21 March 2001 is then set.
        minDate.setTimeInMillis(0L);
        minDate.set(2001, 2, 21);
        CommandCounts dateData = this.converter.fromCalendar(minDate);

        return new DateValue(dateData.responsibleAsset, dateData.responsible - 1, dateData.location);
    }

    public final String localizeDigits(String numberString) {

        StringBuilder sb = new StringBuilder();

        // Each digit character is parsed to a value from 0 to 9 and replaced by digits[value], and
        // other characters are copied unchanged, so "12/5" becomes localized 1, localized 2, '/',
        // localized 5. A null input throws at toCharArray.
        for (char c : numberString.toCharArray()) {

            if (Character.isDigit(c)) {
                int num = Integer.parseInt("" + c);
                sb.append(this.digits[num]);
            } else {
                sb.append(c);
            }

        }

        return sb.toString();
    }

    @Override
    public final String[] getMonthNames() { return this.monthNames; }

    @Override
    public final String[] getWeekdayNamesShort() { return this.weekdayNamesShort; }

    @Override
    public final int getDayOfWeekIndex(int javaDayOfWeek) {
        // Maps Calendar.DAY_OF_WEEK (1 is Sunday, 7 is Saturday) to a one-based index that starts
        // at Saturday: 7 % 7 + 1 = 1, Sunday gives 1 % 7 + 1 = 2, and Friday gives 6 % 7 + 1 = 7.
        return javaDayOfWeek % 7 + 1;
    }

    @Override
    public final boolean isRtl() {
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so the result follows the default
        // locale, not the calendar.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * The short month names are the same shared array as the full month names.
     */
    @Override
    public final String[] getMonthNamesShort() { return this.monthNames; }

    @Override
    public final String[] getWeekdayNamesFull() { return this.weekdayNames; }

    @Override
    public final String formatDateFull(DateValue date) {
        // Digits are not localized here; for example month 0, day 5, year 1402 gives monthNames[0]
        // followed by " 5, 1402".
        return this.monthNames[date.month] + " " + date.day + ", " + date.year;
    }

    @Override
    public final boolean isLunarCalendar() { return false; }

    @Override
    public final String localize(String numericText) {
        return this.localizeDigits(numericText);
    }

    @Override
    public final int getDaysInMonth(int year, int month) {
        // month is zero-based: indexes 0 to 5 get 31 days, 6 to 10 get 30, and 11 depends on the
        // leap test below.
        if (month < 6) {
            return 31;
        }

        // The last month has 30 days only in leap years
        if ((year <= 1404 ? year % 4 == 3 : year % 4 == 0) || month != 11) {
            return 30;
        }

        return 29;
    }

    @Override
    public final String toLocalizedNumber(int number) {
        return this.localizeDigits("" + number);
    }

    @Override
    public final DateValue clampToValidDay(DateValue date) {
        int year = date.year;

        // Uses the same leap test as getDaysInMonth, and only day 30 of month 11 in a non-leap
        // year is changed, to 29. The DateValue passed in is modified in place and then returned.
        if (year <= 1404 ? year % 4 != 3 : year % 4 != 0) {
            int month = date.month;
            if (month == 11 && date.day == 30) {
                date.year = year;
                date.month = month;
                date.day = 29;
            }
        }

        return date;
    }

    @Override
    public final String formatDateLong(DateValue date) {
        Calendar calendar = toCalendar(date);
        Date jDate = new Date(calendar.getTimeInMillis());
        // Formatting goes through SimpleDateFormat with the default locale, so the month names
        // come from the platform rather than from monthNames.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
        return dateFormat.format(jDate);
    }

    @Override
    public final String formatDateNumeric(DateValue date) {
        Calendar calendar = this.toCalendar(date);
        String dateString;

        try {
            CalendarConverter persianUtils = this.converter;
            long dateInMillis = calendar.getTimeInMillis();
            TimeZone timeZone = TimeZone.getDefault();
            // A CalendarException from the converter yields an empty string instead of
            // propagating.
            dateString = persianUtils.format(dateInMillis, timeZone);
        } catch (CalendarException e) {
            dateString = "";
        }

        return dateString;
    }

    @Override
    public final String formatMonthDay(DateValue date) {
        return this.monthNames[date.month] + " " + date.day;
    }

    @Override
    public final Calendar toCalendar(DateValue date) {

        // This reconfigures the converter's shared calculator; setYear must run first because the
        // day-number formula then reads gregorianYear and nowruzDay from it.
        DateCalculator calculator = this.converter.calculator;
        calculator.setYear(date.year);

        // The first six months have 31 days, the following ones 30
        int dayNumber = date.month * 31 + DateCalculator.toDayNumber(calculator.gregorianYear, 3, calculator.nowruzDay, 1) - (date.month - 6) * ((date.month + 1) / 7) + date.day - 1;

        calculator.setDayNumber(dayNumber);
        // These chained assignments also store the Gregorian date back into the calculator's year,
        // month and day fields.
        int gregorianYear = calculator.year = calculator.gregorianYear;
        int gregorianMonth = calculator.month = calculator.gregorianMonth;
        int gregorianDay = calculator.day = calculator.gregorianDay;

        Calendar gregorianCalendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one; the time of day is whatever
        // getInstance captured.
        gregorianCalendar.set(gregorianYear, gregorianMonth - 1, gregorianDay);

        return gregorianCalendar;

    }

    @Override
    public final DateValue fromCalendar(Calendar calendar) {
        CommandCounts dateData = this.converter.fromCalendar(calendar);

        // Same one-based to zero-based month shift as in getMinDate and getMaxDate.
        return new DateValue(dateData.responsibleAsset, dateData.responsible - 1, dateData.location);
    }

}
