package com.selnenix.shiftapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Helpers for right-to-left layouts and compound drawables.
 */
public class LayoutUtils {

    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Puts the drawable at the start of a TextView or EditText, which is the right side in a
     * right-to-left layout; the other sides are cleared.
     */
    public static void setDrawableStartTvEt(Context context, int drawableRes, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }
}
