/*
 * Item-click listener shared by several screens. The target field holds whichever owner the
 * selected callback needs, and actionId decides both the callback and the casts applied to target
 * and to the clicked item. Id 0 handles a Station for ArmyReservationActivity, 1 a FavoriteBranch
 * for ReservationAddressFragment, 2 a HugimActivityLocation for CreateHugimReservationFragment,
 * and any other id a String for ShiftPeriodPickerView. It implements Serializable, but Java
 * serialization of an instance also writes target, so it works only when target is serializable
 * too.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationAddressFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.model.army.Station;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivityLocation;
import com.selnenix.shiftapp.view.custom_view.ShiftPeriodPickerView;

import java.io.Serializable;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

public final class ArmyReservationItemClickListener implements OnItemClickListener, Serializable {
    // Selects which callback onItemClick() dispatches to
    public final int actionId;
    public final Object target;

    /**
     * The id comes first here, unlike the activity-only listeners. A mismatch between id and
     * target type is not checked here and only surfaces as a ClassCastException on click.
     */
    public ArmyReservationItemClickListener(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$showBasesDrawer$16((ArmyReservationActivity) this.target, (Station) obj, i);
                return;
            case 1:
                ReservationAddressFragment.lambda$setupAddressAdapter$1((ReservationAddressFragment) this.target, (FavoriteBranch) obj, i);
                return;
            case 2:
                CreateHugimReservationFragment.lambda$showActiveLocationSelection$18((CreateHugimReservationFragment) this.target, (HugimActivityLocation) obj, i);
                return;
            default:
                // Covers every id other than 0 to 2.
                ShiftPeriodPickerView.lambda$showWhoPeopleMenu$3((ShiftPeriodPickerView) this.target, (String) obj, i);
                return;
        }
    }
}
