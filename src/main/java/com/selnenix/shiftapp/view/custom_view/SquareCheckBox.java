/*
 * Checkbox that is always square: its height is forced to match whatever width it was measured at.
 */
package com.selnenix.shiftapp.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class SquareCheckBox extends AppCompatCheckBox {

    public SquareCheckBox(Context context) {
        super(context);
    }

    public SquareCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The superclass measures first; its measured height is then replaced by the width.
        setMeasuredDimension(width, width);
    }
}
