package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box drawn as a square tile: its label sits on the background, which shows the checked
 * state, and its height follows its width.
 */
public class SquareCheckBoxULIB extends AppCompatCheckBox {

    public SquareCheckBoxULIB(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
