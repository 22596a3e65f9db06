/*
 * Click listener that sends one view click to one of four static handlers, with the variant fixed
 * at construction. Variant 0 confirms an overlapping reservation, 1 and 2 forward a delete click
 * from the business and Hugim reservation view holders, and any other value confirms a delete from
 * the Hugim fragment. The target, extra and payload fields must hold the types cast in the
 * matching case, or the click throws ClassCastException.
 */
package com.selnenix.shiftapp.modules.reservation.activity.business;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.modules.reservation.adapter.business.ReservationsAdapter;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.HugimReservationsAdapter;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;

public final class MultiClickListener
        implements View.OnClickListener
{
    public final int variant;

    public final Object target;

    public final Object extra;
    public final Object payload;

    /**
     * The general constructor takes its arguments as variant, target, extra, payload; here the
     * variant comes first, unlike in the runnables of this package.
     */
    public MultiClickListener(int variant0, Object target0, Object arg, Object arg2)
    {
        variant = variant0;
        target = target0;
        extra = arg;
        payload = arg2;
    }

    /**
     * Shortcut for the fragment case: variant 3 falls to the default branch, and the dialog goes
     * into extra while the reservation goes into payload, the reverse of the parameter order.
     */
    public MultiClickListener(HugimReservationsFragment fragment, Reservation value, Dialog dialog)
    {
        variant = 3;
        target = fragment;
        payload = value;
        extra = dialog;
    }


    @Override
    public final void onClick(View view)
    {
        // The variant decides how target, extra and payload are interpreted
        switch (variant)
        {
            case 0:
                CreateReservationActivity.confirmOverlapReservation((CreateReservationActivity) target, (Dialog) extra, (CreateReservation) payload, view);
                return;
            case 1:
                ReservationsAdapter.ReservationViewHolder.onDeleteClick2((ReservationsAdapter.ReservationViewHolder) target, (ReservationsAdapter.iOnItemClickListener) extra, (Reservation) payload, view);
                return;
            case 2:
                HugimReservationsAdapter.HugimReservationViewHolder.handleDeleteClick((HugimReservationsAdapter.HugimReservationViewHolder) target, (HugimReservationsAdapter.iOnItemClickListener) extra, (Reservation) payload, view);
                return;
            default:
                HugimReservationsFragment.onDeleteConfirmClick((HugimReservationsFragment) target, (Reservation) payload, (Dialog) extra, view);
        }
    }
}
