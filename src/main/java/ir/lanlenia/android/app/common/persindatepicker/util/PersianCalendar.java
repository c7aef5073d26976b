package ir.lanlenia.android.app.common.persindatepicker.util;

import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that also reads and sets its day as a Persian date (1-based month),
 * converting through julian day numbers with PersianCalendarUtils.
 */
public class PersianCalendar extends GregorianCalendar {
    /**
     * Julian day number of 1970/01/01.
     */
    private static final long JULIAN_DAY_OF_EPOCH = 2440588;
    private static final long DAY_MILLIS = 86400000L;

    /**
     * Now, in the default time zone.
     */
    public PersianCalendar() {
    }

    /**
     * Moves to the given Persian day, keeping the time of day. month is 1-based.
     */
    public void setPersianDate(int year, int month, int day) {
        long julianDay = PersianCalendarUtils.persianToJulian(year, month - 1, day);
        add(DAY_OF_MONTH, (int) (julianDay - getJulianDay()));
    }

    public int getPersianYear() {
        return (int) (getPersianDate() >> 16);
    }

    public int getPersianMonth() {
        return (int) ((getPersianDate() >> 8) & 0xFF) + 1;
    }

    public int getPersianDay() {
        return (int) (getPersianDate() & 0xFF);
    }

    /**
     * "year/month/day" without padding, e.g. 1370/5/12.
     */
    public String getPersianShortDate() {
        return getPersianYear() + "/" + getPersianMonth() + "/" + getPersianDay();
    }

    private long getPersianDate() {
        return PersianCalendarUtils.julianToPersian(getJulianDay());
    }

    /**
     * Julian day number of this calendar's local date, in its own time zone.
     */
    private long getJulianDay() {
        long localMillis = getTimeInMillis() + get(ZONE_OFFSET) + get(DST_OFFSET);
        return (long) Math.floor(localMillis / (double) DAY_MILLIS) + JULIAN_DAY_OF_EPOCH;
    }
}
