/*
 * A compound LinearLayout that inflates a layout holding an hour and a minute NumberPicker, limits
 * hours to 9 through 21 and minutes to 0 through 59, and reports the chosen time as zero-padded
 * strings. The getters read the two pickers directly, so they depend on the constructor having
 * inflated the layout and looked both pickers up.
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

public class TimePicker extends LinearLayout {
    private NumberPicker hourNumberPicker;
    private NumberPicker minuteNumberPicker;

    public TimePicker(Context context) {
        this(context, null, -1);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.sl_time_picker, this);
        hourNumberPicker = (NumberPicker) view.findViewById(R.id.hourNumberPicker);
        minuteNumberPicker = (NumberPicker) view.findViewById(R.id.minuteNumberPicker);

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.PersianDatePicker, 0, 0);

        // When the softKeyboardDisabled attribute is set, blocking descendant focus keeps each
        // picker's inner edit field from taking focus. The flag defaults to false, including when
        // attrs is null.
        boolean disableSoftKeyboard = array.getBoolean(R.styleable.PersianDatePicker_softKeyboardDisabled, false);
        if (disableSoftKeyboard) {
            hourNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            minuteNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        hourNumberPicker.setMinValue(9);
        hourNumberPicker.setMaxValue(21);

        minuteNumberPicker.setMinValue(0);
        minuteNumberPicker.setMaxValue(59);


        // The TypedArray is recycled only after every attribute has been read from it.
        array.recycle();
    }

    public String getDisplayTime(){
        return  getHour() + ":" + getMinute();
    }
    public String getHour(){
        // Values up to 9 get a leading zero, so 9 gives "09" and 21 gives "21"; getDisplayTime
        // joins both, so 9 and 5 give "09:05".
        return hourNumberPicker.getValue() <= 9 ? "0" + hourNumberPicker.getValue() : String.valueOf(hourNumberPicker.getValue());
    }
    public String getMinute(){
        return minuteNumberPicker.getValue() <= 9 ? "0" + minuteNumberPicker.getValue() : String.valueOf(minuteNumberPicker.getValue());
    }
}
