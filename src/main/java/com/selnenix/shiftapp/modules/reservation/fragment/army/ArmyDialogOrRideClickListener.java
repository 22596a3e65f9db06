/*
 * A click listener shared by two screens, with type choosing the target. A type of 0 confirms
 * deletion of an army reservation from its dialog, and any other value stops ride tracking on the
 * ride details screen.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.army;

import android.app.Dialog;
import android.view.View;

import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;

import java.util.Map;

public final class ArmyDialogOrRideClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public ArmyDialogOrRideClickListener(int type, Object owner, Object payload, Object extra) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // The three untyped fields are cast per branch, so their runtime types must match it:
        // fragment, reservation and dialog for 0; activity, map and ride otherwise.
        switch (this.type) {
            case 0:
                ArmyReservationsFragment.onDeleteDialogPositiveClick((ArmyReservationsFragment) this.owner, (ArmyReservation) this.payload, (Dialog) this.extra, view);
                break;
            default:
                RideDetailsActivity.callStopTracking((RideDetailsActivity) this.owner, (Map) this.payload, (iBaseRide) this.extra, view);
                break;
        }
    }
}
