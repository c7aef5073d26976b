/*
 * Converts between Persian calendar dates and Julian day numbers by arithmetic alone, with years
 * reduced modulo 2820 around a base of 474 through floorMod. julianToPersian inverts
 * persianToJulian by estimating the year, then the month, then the day, calling persianToJulian to
 * measure each offset. Months are zero-based throughout.
 */
package ir.lanlenia.android.app.common.persindatepicker.util;

public class PersianCalendarUtils {


    public static long persianToJulian(long year, int month, int day) {
        long epBase, epyear, mdays;
        epBase = year - 474;
        epyear = 474 + floorMod(epBase, 2820);
        // Counts the days before a zero-based month, at 31 each through month 6 and 30 each after,
        // so month 6 gives 186 and month 7 gives 7*30+6 = 216.
        mdays = month < 7 ? month * 31 : (month * 30) + 6;
        return day + mdays + (long) Math.floor(((epyear * 682) - 110) / 2816.0) + (epyear - 1) * 365 + (long) Math.floor(epBase / 2820.0) * 1029983 + 1948320;
    }

    public static boolean isPersianLeapYear(int persianYear) {
        long epBase = persianYear - 474;
        long epyear = 474 + floorMod(epBase, 2820);

        return floorMod((epyear + 38) * 682.0, 2816) < 682;
    }


    /**
     * Converts a julian day number to a persian date packed as year << 16 | month << 8 | day.
     */
    public static long julianToPersian(long julianDate) {
        long pmonth, day, dayInCycle, dayOfYear, year, yearInCycle, diffPersianJulianDate;

        diffPersianJulianDate = julianDate - persianToJulian(475, 0, 1);

        dayInCycle = floorMod(diffPersianJulianDate, 1029983);
        if ( dayInCycle != 1029982) {
            // The final day offset of a cycle is special-cased to year 2820 instead of being taken
            // from the division.
            yearInCycle = (long) Math.floor(((2816.0 * ( dayInCycle)) + 1031337) / 1028522);
        } else {
            yearInCycle = 2820;
        }
        year = 474 + (2820 *  (long) Math.floor(diffPersianJulianDate / 1029983.0)) + yearInCycle;

        dayOfYear = (julianDate - persianToJulian(year, 0, 1)) + 1;

        // Past day 186, months are 30 days long, so day 187 gives ceil(181/30)-1 = 6 while day 186
        // gives ceil(186/31)-1 = 5.
        pmonth = dayOfYear > 186 ? (long) Math.ceil((dayOfYear - 6) / 30.0) - 1 : (long) Math.ceil(dayOfYear / 31.0) - 1;
        day = (int) (julianDate - (persianToJulian(year, (int) pmonth, 1) - 1));
        long persianDate = year << 16;
        persianDate = persianDate | ((int) pmonth << 8);
        persianDate = persianDate | ((int) day);
        return persianDate;
    }

    /**
     * Floored remainder, never negative for a positive div. For example floorMod(-1, 2820) = 2819
     * and floorMod(7, 3) = 1.
     */
    public static long floorMod(double num, double div) {
        return (long) (num - (Math.floor(num / div) * div));
    }
}
