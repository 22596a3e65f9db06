package com.example.shiftuilib.calendar.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CalendarGridView extends GridView {

    public CalendarGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its top two bits carry
     * the mode.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an almost unbounded height so the grid shows all its rows
        int customHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, customHeightMeasureSpec);
    }
}
