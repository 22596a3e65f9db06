/*
 * Forwards two events to static SearchRideActivity handlers: a favourite-branch item click, cast
 * to Branch and passed with its position, and a selected position that sets the calendar back
 * control's visibility.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.reservation.Branch;

import app.dispatch.PositionSelectionListener;

public final class SearchRideBranchClickListener implements OnItemClickListener, PositionSelectionListener {
    public final SearchRideActivity activity;

    public SearchRideBranchClickListener(SearchRideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Object o, int i) {
        // Any item that is not a Branch throws ClassCastException at this cast.
        SearchRideActivity.onFavoriteBranchSelected(this.activity, (Branch) o, i);
    }

    @Override
    public final void onPositionSelected(int i) {
        SearchRideActivity.setCalendarBackVisibility(this.activity, i);
    }
}
