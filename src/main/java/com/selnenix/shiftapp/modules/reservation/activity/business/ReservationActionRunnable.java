/*
 * Runnable bound to a CreateReservationActivity: variant 0 shows the error text, and any other
 * value opens the save-changes dialog. The variant is fixed at construction, so one instance
 * always performs the same action.
 */
package com.selnenix.shiftapp.modules.reservation.activity.business;

public final class ReservationActionRunnable
        implements Runnable
{
    public final int variant;

    public final CreateReservationActivity activity;

    public ReservationActionRunnable(CreateReservationActivity activityRef, int variant0)
    {
        variant = variant0;
        activity = activityRef;
    }

    @Override
    public final void run()
    {
        switch (variant)
        {
            case 0:
                CreateReservationActivity.displayErrorText(activity);
                return;
            default:
                CreateReservationActivity.openSaveChangesDialog(activity);
        }
    }
}
