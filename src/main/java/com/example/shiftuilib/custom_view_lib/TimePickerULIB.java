package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * The platform time picker under the library's name, so screens place it from their layouts and
 * use its hour, minute, 24-hour and time-changed API as they are.
 */
public class TimePickerULIB extends TimePicker {

    public TimePickerULIB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
