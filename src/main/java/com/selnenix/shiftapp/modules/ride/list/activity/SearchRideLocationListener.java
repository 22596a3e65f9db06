/*
 * Passes two callbacks into SearchRideActivity: a list item click, cast to Branch, goes with its
 * position to saveFavoriteBranch, and a finished location lookup hands its Location to
 * onLocationReceived.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.location.Location;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.utils.iOnFinishGetLocationListener;

public final class SearchRideLocationListener implements OnItemClickListener, iOnFinishGetLocationListener {
    public final SearchRideActivity activity;

    public SearchRideLocationListener(SearchRideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // An item that is not a Branch throws ClassCastException here.
        SearchRideActivity.saveFavoriteBranch(this.activity, (Branch) obj, i);
    }

    @Override
    public final void onFinishGetLocation(Location location) {
        SearchRideActivity.onLocationReceived(this.activity, location);
    }
}
