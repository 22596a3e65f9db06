/*
 * Runnable that defers a call carrying one int argument: variant 0 passes the argument to
 * CreateReservationActivity.displayErrorPopUp, and any other variant passes it to
 * HomeActivity.startScanQrActivity. The stored activity must be of the subclass cast in the chosen
 * case, or run throws ClassCastException.
 */
package com.selnenix.shiftapp.modules.reservation.activity.business;

import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.activities.HomeActivity;

public final class ActivityIntRunnable
        implements Runnable
{
    public final int variant;

    public final BaseActivity activity;
    public final int argument;

    public ActivityIntRunnable(BaseActivity activityRef, int arg0, int variant0)
    {
        variant = variant0;
        activity = activityRef;
        argument = arg0;
    }

    @Override
    public final void run()
    {
        // The variant picks which activity the argument is delivered to
        switch (variant)
        {
            case 0:
                CreateReservationActivity.displayErrorPopUp((CreateReservationActivity) activity, argument);
                return;
            default:
                HomeActivity.startScanQrActivity((HomeActivity) activity, argument);
                return;
        }
    }
}
