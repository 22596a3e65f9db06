/*
 * Adapts one object to four callback interfaces (a refresh listener, a fetch-error listener, a
 * Guava predicate and a weekday check-box listener) by forwarding each callback to a static method
 * of the class that owns it. The single target is given to the constructor and cast to a different
 * type in each callback. So an instance must be registered only for the callback that matches its
 * target's type.
 */
package com.selnenix.shiftapp.presenter;

import android.widget.CompoundButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.shiftuilib.custom_view_lib.SelectWeekdaysCheckBoxULIB;
import com.selnenix.shiftapp.core.listeners.IFetchResponseThrowableListener;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.view.activities.SearchRideArmyResultActivity;
import com.selnenix.shiftapp.view.activities.SelectUnitActivity;
import com.selnenix.shiftapp.view.custom_view.ShiftPeriodPickerView;

import com.google.common.base.Predicate;

public final class DelegatingListener implements IFetchResponseThrowableListener, SwipeRefreshLayout.OnRefreshListener, Predicate, SelectWeekdaysCheckBoxULIB.Listener {

    /**
     * Receiver of every forwarded call; whichever callback runs casts it to its own owner type,
     * and a mismatch throws ClassCastException.
     */
    public final Object target;


    @Override
    public final boolean apply(Object obj) {
        // Raw Predicate, so the element arrives as Object and is cast to Customer; the result
        // decides whether that customer passes the filter.
        return SelectUnitActivity.isActiveCustomer((SelectUnitActivity)this.target, (Customer)obj);
    }

    @Override
    public final void onRefresh() {
        // A swipe-to-refresh gesture re-runs the activity's army ride request.
        SearchRideArmyResultActivity.runMakeRequestArmy((SearchRideArmyResultActivity)this.target);
    }

    @Override
    public final void onFetchResponseThrowable(Throwable th) {
        // Passes the fetch failure to the presenter's error reporting for starting an accompany
        // ride.
        RideDetailsPresenter.reportAccompanyStartError((RideDetailsPresenter)this.target, th);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards the toggled weekday box and its new state to the period picker.
        ShiftPeriodPickerView.onWeekdayCheckedChanged((ShiftPeriodPickerView)this.target, buttonView, isChecked);
    }

    public DelegatingListener(Object obj) {
        this.target = obj;
    }
}
