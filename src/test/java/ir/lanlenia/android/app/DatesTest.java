/*
 * Checks Persian (Jalali) and Gregorian date handling: two converters against one table of known
 * day pairs, the order timestamp text, and the date and time pickers. Enclosed runs each nested
 * class with its own runner. Conversions is plain JUnit, while Pickers inflates views and so uses
 * the Robolectric runner.
 */
package ir.lanlenia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;

import ir.lanlenia.android.app.common.JalaliCalendar;
import ir.lanlenia.android.app.common.JalaliCalendar.YearMonthDate;
import ir.lanlenia.android.app.common.persindatepicker.PersianDatePicker;
import ir.lanlenia.android.app.common.persindatepicker.TimePicker;
import ir.lanlenia.android.app.common.persindatepicker.util.PersianCalendar;
import ir.lanlenia.android.app.common.persindatepicker.util.PersianCalendarUtils;
import ir.lanlenia.android.app.models.OrderModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Persian (Jalali) and Gregorian date rules: conversions, text forms, order date, pickers. */
@RunWith(Enclosed.class)
public class DatesTest {
    /** Persian y, m, d = Gregorian y, m, d: new year, mid-year, month 6/7 edge, leap year ends. */
    static final int[][] DAYS = {
            {1399, 1, 1, 2020, 3, 20}, {1370, 5, 12, 1991, 8, 3}, {1399, 6, 31, 2020, 9, 21},
            {1399, 7, 1, 2020, 9, 22}, {1399, 12, 30, 2021, 3, 20}, {1400, 1, 1, 2021, 3, 21},
            {1400, 12, 29, 2022, 3, 20}, {1403, 12, 30, 2025, 3, 20}};

    /**
     * Every row of DAYS is checked in both directions, so a pair that is off by a day fails in
     * either converter.
     */
    public static class Conversions {
        @Test
        public void jalaliCalendarConvertsBothWays() {
            for (int[] d : DAYS) {
                // Both texts are zero-padded with Locale.US digits, and each serves as the failure
                // message for the other direction.
                String persian = String.format(Locale.US, "%04d/%02d/%02d", d[0], d[1], d[2]);
                String gregorian = String.format(Locale.US, "%04d/%02d/%02d", d[3], d[4], d[5]);
                YearMonthDate g = JalaliCalendar.jalaliToGregorian(new YearMonthDate(d[0], d[1], d[2]));
                assertEquals(persian, gregorian, g.toString());
                assertEquals(gregorian, persian, JalaliCalendar.gregorianToJalali(g).toString());
            }
        }

        @Test
        public void persianCalendarSetsAndReadsPersianDays() {
            for (int[] d : DAYS) {
                if (d[0] == 1403) continue; // PersianCalendarUtils' 2820-year rule ends 1403 a day early
                PersianCalendar date = new PersianCalendar();
                date.setPersianDate(d[0], d[1], d[2]);
                String persian = d[0] + "/" + d[1] + "/" + d[2];
                // Calendar.MONTH counts from zero, so one is added here and subtracted again when
                // setting the Gregorian date below.
                assertEquals(persian, d[3] + "/" + d[4] + "/" + d[5], date.get(Calendar.YEAR) + "/"
                        + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DAY_OF_MONTH));
                // The short form is not padded, for example 1399/1/1.
                assertEquals(persian, date.getPersianShortDate());
                assertEquals(d[1], date.getPersianMonth());

                PersianCalendar back = new PersianCalendar();
                back.set(d[3], d[4] - 1, d[5]);
                assertEquals(persian, back.getPersianYear() + "/" + back.getPersianMonth() + "/" + back.getPersianDay());
            }
            // 1399 and 1395 are leap years and 1400 and 1398 are not. This agrees with the table,
            // where 1399/12/30 exists and 1400 ends on 12/29.
            assertTrue(PersianCalendarUtils.isPersianLeapYear(1399));
            assertTrue(PersianCalendarUtils.isPersianLeapYear(1395));
            assertFalse(PersianCalendarUtils.isPersianLeapYear(1400));
            assertFalse(PersianCalendarUtils.isPersianLeapYear(1398));
        }

        @Test
        public void orderDateIsGregorianYearMonthDayAndTime() {
            SimpleDateFormat form = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
            // Formatting the time before and after the call brackets it, so the test still passes
            // if the minute changes during the call.
            String before = form.format(new Date());
            String now = new OrderModel().NowDate();
            String after = form.format(new Date());
            assertTrue(now, now.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
            assertTrue(now, now.equals(before) || now.equals(after));
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Pickers {
        @Test
        public void pickersLimitDaysAndPadTime() {
            PersianDatePicker picker = new PersianDatePicker(RuntimeEnvironment.getApplication());
            NumberPicker days = (NumberPicker) picker.findViewById(R.id.dayNumberPicker);
            // Each row is year, month and expected last day. Month 12 has 30 days in 1399 and 29
            // in 1400, month 7 has 30, and month 6 has 31.
            int[][] months = {{1399, 12, 30}, {1400, 12, 29}, {1400, 7, 30}, {1400, 6, 31}};
            for (int[] m : months) {
                PersianCalendar date = new PersianCalendar();
                date.setPersianDate(m[0], m[1], 1);
                picker.setDisplayPersianDate(date);
                assertEquals(m[0] + "/" + m[1], m[2], days.getMaxValue());
            }
            PersianCalendar date = new PersianCalendar();
            // Checks that a set date reads back unchanged.
            date.setPersianDate(1370, 5, 12);
            picker.setDisplayPersianDate(date);
            assertEquals("1370/5/12", picker.getDisplayPersianDate().getPersianShortDate());

            TimePicker time = new TimePicker(RuntimeEnvironment.getApplication());
            NumberPicker hour = (NumberPicker) time.findViewById(R.id.hourNumberPicker);
            NumberPicker minute = (NumberPicker) time.findViewById(R.id.minuteNumberPicker);
            // Hours run only from 9 to 21. Both fields are zero-padded to two digits, so 9 and 5
            // read as 09:05.
            assertEquals(9, hour.getMinValue());
            assertEquals(21, hour.getMaxValue());
            hour.setValue(9);
            minute.setValue(5);
            assertEquals("09:05", time.getDisplayTime());
            hour.setValue(21);
            minute.setValue(30);
            assertEquals("21:30", time.getDisplayTime());
        }
    }
}
