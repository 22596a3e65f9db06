/*
 * Static lookups of the green, red and hugim_color colour resources through Context.getColor, plus
 * a scroll-indicator setter.
 */
package com.selnenix.shiftapp.modules.ride.changes.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnenix.shiftapp.R;

public final class ViewHelper {

    public static int getGreenColor(Context context) {
        return context.getColor(R.color.green);
    }

    public static int getRedColor(Context context) {
        return context.getColor(R.color.red);
    }

    public static int getOrangeColor(Context context) {
        return context.getColor(R.color.hugim_color);
    }

    public static void applyScrollIndicators(ViewGroup viewGroup,
                                             int scrollIndicators) {
        // The mask limits the change to the top and bottom flags, so passing only
        // SCROLL_INDICATOR_TOP shows the top indicator and clears the bottom one.
        viewGroup.setScrollIndicators(scrollIndicators, View.SCROLL_INDICATOR_TOP | View.SCROLL_INDICATOR_BOTTOM);
    }
}
