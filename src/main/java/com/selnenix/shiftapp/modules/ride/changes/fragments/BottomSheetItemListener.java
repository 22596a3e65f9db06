/*
 * Routes a bottom sheet item click to one of four screens, chosen by an integer code set at
 * construction. It passes along the sheet, the clicked item as a String and its position. Each
 * case casts the stored target to the screen type it expects, so the code and the target must be
 * given as a matching pair.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideActivity;

import java.io.Serializable;

import com.selnenix.shiftapp.adapter.OnItemClickListener;

public final class BottomSheetItemListener implements OnItemClickListener, Serializable {
    /**
     * 0 picks the supervisor fragment, 1 the hour fragment and 2 the passenger fragment; any other
     * value goes to SearchRideActivity.
     */
    public final int type;
    public final Object target;
    public final BottomSheetDialog sheet;

    public BottomSheetItemListener(Object obj, BottomSheetDialog bottomSheetDialog, int i) {
        this.type = i;
        this.target = obj;
        this.sheet = bottomSheetDialog;
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        switch (this.type) {
            case 0:
                AssignSupervisorCommanderFragment.onOptionSelected((AssignSupervisorCommanderFragment) this.target, this.sheet, (String) obj, i);
                return;
            case 1:
                HourCreateChangeFragment.onTimeTypeSelected((HourCreateChangeFragment) this.target, this.sheet, (String) obj, i);
                return;
            case 2:
                ((PassengerCreateChangeFragment) this.target).onActionSelected(this.sheet, (String) obj, i);
                return;
            default:
                SearchRideActivity.onRidePeriodSelected((SearchRideActivity) this.target, this.sheet, (String) obj, i);
                return;
        }
    }
}
