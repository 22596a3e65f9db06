/*
 * Runnable that delivers one int to a CreateReservationActivity: variant 0 applies it as the
 * maximum number of days ahead, and any other value applies it as the address type. Both the value
 * and the variant are fixed at construction.
 */
package com.selnenix.shiftapp.modules.reservation.activity.business;

public final class ReservationIntRunnable
        implements Runnable
{
    public final int variant;

    public final CreateReservationActivity activity;
    public final int argument;

    public ReservationIntRunnable(CreateReservationActivity activityRef, int arg0, int variant0)
    {
        variant = variant0;
        activity = activityRef;
        argument = arg0;
    }

    @Override
    public final void run()
    {
        switch (variant)
        {
            case 0:
                CreateReservationActivity.applyMaxDaysAhead(activity, argument);
                return;
            default:
                CreateReservationActivity.applyAddressType(activity, argument);
        }
    }
}
