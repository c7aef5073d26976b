package ir.lanlenia.android.app.common;

import java.util.Locale;

/**
 * Converts dates between the Gregorian and the Jalali (Persian solar) calendars. Both are counted
 * as day numbers, with day 1 on Gregorian 0001/01/01. A Jalali year is leap when
 * (25 * year + 11) mod 33 is below 8, a 33-year rule that agrees with ICU's Persian calendar from
 * 1178 to 1502.
 */
public class JalaliCalendar {
    private static final int[] GREGORIAN_MONTH_DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Day number of the day before Jalali 0001/01/01, which the 33-year rule run back places on
     * Gregorian 0622/03/21; so 1399/01/01 falls on 2020/03/20.
     */
    private static final long JALALI_EPOCH = 226894;

    public static YearMonthDate gregorianToJalali(YearMonthDate gregorian) {
        long days = gregorianDays(gregorian.getYear(), gregorian.getMonth(), gregorian.getDate()) - JALALI_EPOCH;
        int year = (int) ((33 * days + 3) / 12053) + 1;
        while (jalaliDays(year + 1, 1, 1) <= days) {
            year++;
        }
        while (jalaliDays(year, 1, 1) > days) {
            year--;
        }
        int dayOfYear = (int) (days - jalaliDays(year, 1, 1));
        int month = dayOfYear < 186 ? dayOfYear / 31 + 1 : (dayOfYear - 6) / 30 + 1;
        return new YearMonthDate(year, month, dayOfYear - jalaliMonthStart(month) + 1);
    }

    public static YearMonthDate jalaliToGregorian(YearMonthDate jalali) {
        long days = jalaliDays(jalali.getYear(), jalali.getMonth(), jalali.getDate()) + JALALI_EPOCH;
        int year = (int) (days / 366) + 1;
        while (gregorianDays(year + 1, 1, 1) <= days) {
            year++;
        }
        int dayOfYear = (int) (days - gregorianDays(year, 1, 1));
        int month = 1;
        while (dayOfYear >= gregorianMonthLength(year, month)) {
            dayOfYear -= gregorianMonthLength(year, month);
            month++;
        }
        return new YearMonthDate(year, month, dayOfYear + 1);
    }

    private static boolean isGregorianLeap(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    private static int gregorianMonthLength(int year, int month) {
        return month == 2 && isGregorianLeap(year) ? 29 : GREGORIAN_MONTH_DAYS[month - 1];
    }

    private static long gregorianDays(int year, int month, int date) {
        long y = year - 1;
        long days = 365 * y + y / 4 - y / 100 + y / 400;
        for (int m = 1; m < month; m++) {
            days += gregorianMonthLength(year, m);
        }
        return days + date;
    }

    /**
     * Days before the 1-based month: the first six months have 31 days, the next five 30.
     */
    private static int jalaliMonthStart(int month) {
        return month <= 7 ? 31 * (month - 1) : 30 * (month - 1) + 6;
    }

    /**
     * Day count from Jalali 0001/01/01 = 1; (8 * year + 21) / 33 counts the leap years before
     * year.
     */
    private static long jalaliDays(int year, int month, int date) {
        return 365L * (year - 1) + (8L * year + 21) / 33 + jalaliMonthStart(month) + date;
    }

    public static class YearMonthDate {
        private int year;
        private int month;
        private int date;

        /**
         * month is 1-based.
         */
        public YearMonthDate(int year, int month, int date) {
            this.year = year;
            this.month = month;
            this.date = date;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDate() {
            return date;
        }

        /**
         * Zero-padded "yyyy/MM/dd", e.g. 2020/03/20.
         */
        @Override
        public String toString() {
            return String.format(Locale.US, "%04d/%02d/%02d", year, month, date);
        }
    }
}
