package app.calendar;

/**
 * Jalali (Solar Hijri) arithmetic after Kazimierz M. Borkowski's algorithm: Julian day numbers to
 * and from Gregorian dates, and the Gregorian date of Nowruz (1 Farvardin) of a Jalali year from
 * the table of 33-year-cycle breaks. Valid for Jalali years -61 to 3177.
 */
public final class DateCalculator {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    // Jalali date, filled by the caller
    public int year;
    public int month;
    public int day;

    // Set by setYear: the Gregorian year in which the Jalali year starts, the March day of
    // Nowruz, and the years since the last leap year (0 in a leap year).
    public int nowruzDay;
    public int leap;

    // Set by setDayNumber, and gregorianYear also by setYear
    public int gregorianYear;
    public int gregorianMonth;
    public int gregorianDay;

    /**
     * Computes the start of the Jalali year; throws IllegalArgumentException outside the valid
     * range.
     */
    public void setYear(int jalaliYear) {
        int gy = jalaliYear + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        if (jalaliYear < jp || jalaliYear >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Invalid Jalali year " + jalaliYear);
        }
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jalaliYear < jm) break;
            leapJ = leapJ + jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jalaliYear - jp;
        leapJ = leapJ + n / 33 * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int l = (((n + 1) % 33) - 1) % 4;
        this.leap = l == -1 ? 4 : l;
        this.gregorianYear = gy;
        this.nowruzDay = 20 + leapJ - leapG;
    }

    /**
     * The Julian day number of a date; calendar 1 reads it as a Gregorian date, 0 as a date of the
     * Julian calendar.
     */
    public static int toDayNumber(int year, int month, int day, int calendar) {
        if (calendar == 1) {
            int d = (year + (month - 8) / 6 + 100100) * 1461 / 4 + (153 * ((month + 9) % 12) + 2) / 5 + day - 34840408;
            return d - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752;
        }
        return 367 * year - 7 * (year + 5001 + (month - 9) / 7) / 4 + 275 * month / 9 + day + 1729777;
    }

    /** Sets the Gregorian date of the Julian day number. */
    public void setDayNumber(int dayNumber) {
        int j = 4 * dayNumber + 139361631;
        j = j + (4 * dayNumber + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        gregorianDay = (i % 153) / 5 + 1;
        gregorianMonth = (i / 153) % 12 + 1;
        gregorianYear = j / 1461 - 100100 + (8 - gregorianMonth) / 6;
    }

    /** Sets year, month (1–12) and day to the Jalali date of the Julian day number. */
    public void setJalaliDate(int dayNumber) {
        setDayNumber(dayNumber);
        int jy = gregorianYear - 621;
        setYear(jy);
        int k = dayNumber - toDayNumber(gregorianYear, 3, nowruzDay, 1);
        if (k >= 0) {
            if (k <= 185) {
                year = jy;
                month = 1 + k / 31;
                day = k % 31 + 1;
                return;
            }
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (leap == 1) k += 1;
        }
        year = jy;
        month = 7 + k / 30;
        day = k % 30 + 1;
    }
}
