/*
 * Listens to a ViewPager to keep the activity's template label in step with the page and to wrap
 * paging around at the ends. Page 0 hides the label, and any other page n shows the shift name of
 * template n-1, so the template list is offset by one page. When a user drag ends on the first or
 * last page without settling, the pager jumps smoothly to the opposite end. mCurrentPosition and
 * mScrollState carry the last selected page and the previous scroll state between callbacks.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.hugim;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;

public class CircularViewPager implements ViewPager.OnPageChangeListener {

    private int mCurrentPosition;
    private int mScrollState;
    private ViewPager mViewPager;
    private AddHugimReservationActivity activity;

    public CircularViewPager(ViewPager viewPager, AddHugimReservationActivity activity)
    {
        this.mViewPager = viewPager;
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if(position == 0)
            activity.setTemplateActivityVisibility(View.GONE);
        else {
            activity.setTemplateActivityVisibility(View.VISIBLE);
            activity.setTemplateActivity(((Template) activity.getTemplateList().get(position - 1)).getShiftName());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        handleScrollState(state);
        // Stored after handling, so handleScrollState compares the new state with the one before
        // it.
        mScrollState = state;
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
    }

    private void handleScrollState(final int state) {
        // A drag that moves the pager passes through SETTLING before IDLE; going straight from
        // DRAGGING to IDLE happens when the drag could not move the page, e.g. pushing past an
        // end.
        if (state == ViewPager.SCROLL_STATE_IDLE && mScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            setNextItemIfNeeded();
        }
    }

    private void setNextItemIfNeeded() {
        if (!isScrollStateSettling()) {
            handleSetNextItem();
        }
    }

    private void handleSetNextItem() {
        final int count = mViewPager.getAdapter().getCount();
        final int lastPosition = count - 1;
        // With 5 pages, resting on page 0 jumps to page 4 and resting on page 4 jumps to page 0;
        // pages 1 to 3 are left alone.
        if(mCurrentPosition == 0) {
            mViewPager.setCurrentItem(lastPosition, true);
        } else if(mCurrentPosition == lastPosition) {
            mViewPager.setCurrentItem(0, true);
        }
    }

    private boolean isScrollStateSettling() {
        return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
    }
}
