/*
 * Lets one object serve as both the click listener for search results and the listener for a
 * finished location lookup, each callback handing the stored activity and its argument to a static
 * SelectAddressActivity method.
 */
package com.selnenix.shiftapp.modules.reservation.activity.common;

import android.location.Location;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.SearchAddress;
import com.selnenix.shiftapp.utils.iOnFinishGetLocationListener;

// Forwards search result clicks and location updates to the activity.
public final class SearchAddressLocationBinder implements OnItemClickListener, iOnFinishGetLocationListener {
    public final SelectAddressActivity activity;

    public SearchAddressLocationBinder(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object object, int position) {
        // Any object that is not a SearchAddress fails this cast with a ClassCastException.
        SelectAddressActivity.onSearchAddressSelected(activity, (SearchAddress) object, position);
    }

    @Override
    public void onFinishGetLocation(Location location) {
        // The location is passed on as received, with no null check here.
        SelectAddressActivity.onLocationReceived(activity, location);
    }
}
