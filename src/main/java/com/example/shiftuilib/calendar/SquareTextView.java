/*
 * A text view that keeps its measured width and copies it into its height, so it always measures
 * square, for example 48 by 48.
 */
package com.example.shiftuilib.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView {
    public SquareTextView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
