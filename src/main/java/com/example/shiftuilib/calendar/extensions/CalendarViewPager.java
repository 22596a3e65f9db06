/*
 * A ViewPager that can turn off touch paging, takes its height from its tallest page, and mirrors
 * itself and its pages for right-to-left layouts.
 */
package com.example.shiftuilib.calendar.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CalendarViewPager extends ViewPager {

    public boolean swipeEnabled = true;

    public CalendarViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With swipeEnabled false both touch methods return false, so gestures stop paging while
        // setCurrentItem still works.
        return this.swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Each child is measured with unlimited height to find its natural size, whatever
            // height the parent offers.
            view.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            int measuredHeight = view.getMeasuredHeight();
            if(measuredHeight>maxHeight)
                maxHeight=measuredHeight;
        }

        // Example: pages of 300px and 420px fix the pager at exactly 420px; with no children or
        // only zero-height ones, the parent's own height spec is used.
        if(maxHeight!=0) {
            // fit pages to the tallest child
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // The pager is mirrored here, and onViewAdded mirrors each page back so its content reads
        // normally.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            setRotationY(180);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public final void onViewAdded(View view) {
        // 1 is View.LAYOUT_DIRECTION_RTL, the value onRtlPropertiesChanged tests for.
        if (getLayoutDirection() == 1) {
            view.setRotationY(180);
        }
        super.onViewAdded(view);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
