/*
 * Composite view of three NumberPickers for a Persian year, month and day. The constructor
 * inflates the layout, applies the optional keyboard attribute, sets the fixed ranges, and only
 * then shows today. Year and month changes share one listener that recomputes the day wheel's
 * maximum, and setDisplayPersianDate runs the same step before it sets the day.
 * getDisplayPersianDate reads the three wheels back into a PersianCalendar.
 */
package ir.lanlenia.android.app.common.persindatepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.persindatepicker.util.PersianCalendar;
import ir.lanlenia.android.app.common.persindatepicker.util.PersianCalendarUtils;

/**
 * Year, month and day wheels of a Persian date. It starts on today; years run from 1300 to ten
 * years after the current one, and the day wheel follows the chosen month's length.
 */
public class PersianDatePicker extends LinearLayout {
    private NumberPicker yearNumberPicker;
    private NumberPicker monthNumberPicker;
    private NumberPicker dayNumberPicker;

    public PersianDatePicker(Context context) {
        this(context, null, -1);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PersianDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.persian_date_picker, this);
        yearNumberPicker = (NumberPicker) view.findViewById(R.id.yearNumberPicker);
        monthNumberPicker = (NumberPicker) view.findViewById(R.id.monthNumberPicker);
        dayNumberPicker = (NumberPicker) view.findViewById(R.id.dayNumberPicker);

        // attrs is null when built from code, and the defaults below then apply.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.PersianDatePicker, 0, 0);

        // Blocking descendant focus keeps each picker's text field from taking focus, so no soft
        // keyboard opens.
        boolean disableSoftKeyboard = array.getBoolean(R.styleable.PersianDatePicker_softKeyboardDisabled, false);
        if (disableSoftKeyboard) {
            yearNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            monthNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            dayNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        // The TypedArray is recycled once its one attribute is read.
        array.recycle();

        PersianCalendar today = new PersianCalendar();
        yearNumberPicker.setMinValue(1300);
        // For example, in 1402 the year wheel runs from 1300 to 1412.
        yearNumberPicker.setMaxValue(today.getPersianYear() + 10);
        monthNumberPicker.setMinValue(1);
        monthNumberPicker.setMaxValue(12);
        // The day maximum is set by updateDayRange, which setDisplayPersianDate calls.
        dayNumberPicker.setMinValue(1);

        // A new year or month can shorten the month, so the day wheel's maximum is reset.
        NumberPicker.OnValueChangeListener dateChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearNumberPicker.setOnValueChangedListener(dateChange);
        monthNumberPicker.setOnValueChangedListener(dateChange);

        setDisplayPersianDate(today);
    }

    /**
     * Starts from now, so the result keeps the current time of day.
     */
    public PersianCalendar getDisplayPersianDate() {
        PersianCalendar date = new PersianCalendar();
        date.setPersianDate(yearNumberPicker.getValue(), monthNumberPicker.getValue(), dayNumberPicker.getValue());
        return date;
    }

    public void setDisplayPersianDate(PersianCalendar date) {
        yearNumberPicker.setValue(date.getPersianYear());
        monthNumberPicker.setValue(date.getPersianMonth());
        // The maximum is set before the day, since NumberPicker clamps a value above its maximum;
        // day 31 set first under a 30-day range would become 30.
        updateDayRange();
        dayNumberPicker.setValue(date.getPersianDay());
    }

    /**
     * Months 1 to 6 have 31 days, 7 to 11 have 30, and 12 has 30 only in a leap year.
     */
    private void updateDayRange() {
        int month = monthNumberPicker.getValue();
        // Example: month 12 of a year that isPersianLeapYear rejects gives 29.
        int days = month <= 6 ? 31 : month <= 11 ? 30
                : PersianCalendarUtils.isPersianLeapYear(yearNumberPicker.getValue()) ? 30 : 29;
        // Lowering the maximum also pulls a larger current day down to it.
        dayNumberPicker.setMaxValue(days);
    }
}
