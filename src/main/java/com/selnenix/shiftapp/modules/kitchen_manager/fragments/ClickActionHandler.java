/*
 * Dispatches a button-click callback by kind: 0 passes it to a FoodPlansFragment, 1 finishes a
 * CreateReservationActivity, and every other value passes it to a HugimReservationsFragment, so
 * the stored target must be of the type its kind expects.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.fragments;

import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationsFragment;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;

import java.io.Serializable;

public final class ClickActionHandler implements iOnViewClickListener, Serializable {
    public final int kind;
    public final Object target;

    public ClickActionHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.selnenix.shiftapp.view.custom_view.iOnViewClickListener
    public final void onButtonsClick() {
        // kind is never checked against target at construction; a wrong pairing fails with
        // ClassCastException only here, when the button is pressed.
        switch (this.kind) {
            case 0:
                FoodPlansFragment.handleButtonsClick((FoodPlansFragment) this.target);
                return;
            case 1:
                ((CreateReservationActivity) this.target).finish();
                return;
            default:
                HugimReservationsFragment.handleButtonsClick((HugimReservationsFragment) this.target);
                return;
        }
    }
}
