/*
 * Forwards focus changes to either a NewItemActivity handler or a RideListFragment handler,
 * depending on the case index set at construction.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.View;

import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;

public final class MultiTargetFocusListener implements View.OnFocusChangeListener {
    public final int caseIndex;

    public MultiTargetFocusListener(int i, Object target) {
        this.caseIndex = i;
        this.target = target;
    }
    /**
     * Untyped so one class can serve both screens, and cast only when focus changes: index 0 needs
     * a NewItemActivity, and any other index needs a RideListFragment.
     */
    public final Object target;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.caseIndex) {
        case 0:
            NewItemActivity.onVegetarianFocusChange((NewItemActivity) this.target, v, hasFocus);
            return;
        default:
                RideListFragment.onSearchFocusChanged((RideListFragment) this.target, v, hasFocus);
                return;
        }
    }
}
