/*
 * Routes editor actions to NewItemActivity's GlatKosher or lactose handler for indices 0 and 1, or
 * to RideListFragment's search handler otherwise, and returns the handler's consumed flag to
 * Android.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;

public final class NewItemRideEditorListener implements TextView.OnEditorActionListener {
    public final int caseIndex;
    public NewItemRideEditorListener(int i, Object target) {
        this.caseIndex = i;
        this.target = target;
    }
    /**
     * Untyped so it can hold either screen. It is cast when the action fires, so index 0 or 1
     * needs a NewItemActivity, and other indices need a RideListFragment.
     */
    public final Object target;
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.caseIndex) {
            case 0:
                return NewItemActivity.onGlatKosherEditorAction((NewItemActivity) this.target, v, actionId, event);
            case 1:
                return NewItemActivity.onLactoseEditorAction((NewItemActivity) this.target, v, actionId, event);
            default:
                return RideListFragment.onSearchEditorAction((RideListFragment) this.target, v, actionId, event);
        }
    }
}
