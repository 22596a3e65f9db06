package callbacks;

import androidx.lifecycle.Observer;

import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.model.response.ride_info.Department;
import com.selnenix.shiftapp.presenter.RideDetailsPresenter;
import com.selnenix.shiftapp.view.fragments.SearchArmyPassengerFragment;

/**
 * Serves as a ride tracking listener (kind 5: starting the ride time tracking failed) and as a
 * live data observer (kind 12: the department chosen for the army ride search); target must be
 * the class the kind casts to.
 */
public final class RideTimeStartCallback implements IEventRideTrackingListener, Observer {
    public final int kind;
    public final Object target;

    public RideTimeStartCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEventRideTrackingFinishedFailed(Throwable throwable) {
        RideDetailsPresenter.reportRideTimeStartError((RideDetailsPresenter) target, throwable);
    }

    @Override
    public final void onChanged(Object value) {
        ((SearchArmyPassengerFragment) target).setSelectedDepartment((Department) value);
    }
}
