package callbacks;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.presenter.RideDetailsPresenter;

/**
 * Serves as a ride tracking listener (kind 7: resetting the ride time tracking failed) and as a
 * row click listener (kind 1: an action on a ride of the search results); target must be the
 * class the kind casts to.
 */
public final class RideTimeResetCallback implements IEventRideTrackingListener, OnItemClickListener {
    public final int kind;
    public final Object target;

    public RideTimeResetCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEventRideTrackingFinishedFailed(Throwable throwable) {
        RideDetailsPresenter.reportRideTimeResetError((RideDetailsPresenter) target, throwable);
    }

    @Override
    public final void onItemClick(Object item, int position) {
        SearchRideResultActivity.invokeRideItemClick((SearchRideResultActivity) target, (String) item, position);
    }
}
