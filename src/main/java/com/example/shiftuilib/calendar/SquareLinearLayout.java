/*
 * Lays out its children like a LinearLayout but reports a height equal to its measured width, so a
 * 120px-wide instance measures 120 by 120.
 */
package com.example.shiftuilib.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
