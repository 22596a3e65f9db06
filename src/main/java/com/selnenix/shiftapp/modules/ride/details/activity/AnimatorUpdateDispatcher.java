/*
 * Animator update listener that passes each ValueAnimator update and the stored view to one of two
 * static handlers. Kind 0 goes to RideDetailsActivity.callExpandUpdate, and every other kind goes
 * to RideListFragment.updateAlphaFromAnimator.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import android.animation.ValueAnimator;
import android.view.View;

import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;

    public final View view;

    public AnimatorUpdateDispatcher(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Runs once per animation frame, so both handlers read the animator's current value.
        switch (kind) {
            case 0:
                RideDetailsActivity.callExpandUpdate(view, animator);
                return;
            default:
                RideListFragment.updateAlphaFromAnimator(view, animator);
        }
    }
}
