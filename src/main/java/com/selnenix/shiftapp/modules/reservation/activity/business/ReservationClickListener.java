/*
 * Click listener for a CreateReservationActivity: variant 0 sends the click to
 * finishOnCancelClick, and any other value sends it to onBackNavigationClick. The clicked view is
 * passed through unchanged.
 */
package com.selnenix.shiftapp.modules.reservation.activity.business;

import android.view.View;

public final class ReservationClickListener
        implements View.OnClickListener
{
    public final int variant;

    public final CreateReservationActivity activity;

    public ReservationClickListener(CreateReservationActivity activityRef, int variant0)
    {
        variant = variant0;
        activity = activityRef;
    }

    @Override
    public final void onClick(View view)
    {
        switch (variant)
        {
            case 0:
                CreateReservationActivity.finishOnCancelClick(activity, view);
                return;
            default:
                CreateReservationActivity.onBackNavigationClick(activity, view);
        }
    }
}
