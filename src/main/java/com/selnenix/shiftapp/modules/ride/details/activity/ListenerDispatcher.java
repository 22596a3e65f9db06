/*
 * One class stands in for eight callback interfaces. Each interface method casts target to the one
 * type it expects and calls a static handler with it, so an instance only works through the
 * interface that matches its target. Only onChanged reads kind; the other methods ignore it. For
 * example, new ListenerDispatcher(9, picker) used as an Observer passes each emitted String to
 * ShiftPeriodPickerView.setWhenDescription.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.libraries.places.api.model.Place;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.RideStationFragment;
import com.selnenix.shiftapp.modules.ride.details.shuttletab.ShuttlePassengerRoleFragment;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideActivities;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.notify.EventService;
import com.selnenix.shiftapp.notify.impl.SignalRService;
import com.selnenix.shiftapp.planhat.connection.PlanhatConnector;
import com.selnenix.shiftapp.presenter.RideDetailsPresenter;
import com.selnenix.shiftapp.view.activities.SelectUnitActivity;
import com.selnenix.shiftapp.view.custom_view.ShiftPeriodPickerView;
import com.selnenix.shiftapp.view.fragments.SearchArmyPassengerFragment;

import com.google.common.base.Predicate;
import com.microsoft.signalr.Action1;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Calendar;

public final class ListenerDispatcher
        implements Observer, SwipeRefreshLayout.OnRefreshListener, Predicate, OnItemClickListener,
        Action1, Consumer, IEventRideTrackingListener, ViewHolderProvider {
    public final int kind;
    /**
     * Receiver for every forwarded call; a runtime type that does not fit the invoked interface
     * throws ClassCastException.
     */
    public final Object target;

    public ListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object error) {
        // Rx Consumer: the value is treated as a Throwable and passed, with the PlanhatConnector
        // target, to handleError.
        PlanhatConnector.handleError((PlanhatConnector) target, (Throwable) error);
    }

    @Override
    public final boolean apply(Object activities) {
        // Guava Predicate: the result is whatever RideListAdapter.matchesRideActivities decides
        // for the target Ride and the given activities.
        return RideListAdapter.matchesRideActivities((Ride) target, (RideActivities) activities);
    }

    @Override
    public final void onRefresh() {
        // Swipe-to-refresh hands off to RideStationFragment.refreshRideDetails for the target
        // fragment.
        RideStationFragment.refreshRideDetails((RideStationFragment) target);
    }

    @Override
    public final void invoke(Object message) {
        // SignalR Action1: the message must be a String, and it goes with the EventService target
        // to handleRouteSaved.
        SignalRService.handleRouteSaved((EventService) target, (String) message);
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 0, 2 and 9 have their own branches. Every other kind, 1 included, treats target as
        // a SearchArmyPassengerFragment and value as a Place.
        switch (kind) {
            case 0:
                RideDetailsActivity.callPutComment((RideDetailsActivity) target, (RideComment) value);
                return;
            case 2:
                ShuttlePassengerRoleFragment.onRideDetailsChanged((ShuttlePassengerRoleFragment) target, (RideDetails) value);
                return;
            case 9:
                ShiftPeriodPickerView.setWhenDescription((ShiftPeriodPickerView) target, (String) value);
                return;
            default:
                ((SearchArmyPassengerFragment) target).setSelectedPlace((Place) value);
                return;
        }
    }

    @Override
    public final void onEventRideTrackingFinishedFailed(Throwable error) {
        // Tracking failures go with their Throwable to the target presenter's
        // reportRideTimeResetError.
        RideDetailsPresenter.reportRideTimeResetError((RideDetailsPresenter) target, error);
    }

    @Override
    public final void onItemClick(Object item, int position) {
        // The clicked item must be a Calendar; it and its position go to the target fragment's
        // openCommentDrawer.
        SectionFoodPlanFragmentSectionCmdr.openCommentDrawer((SectionFoodPlanFragmentSectionCmdr) target, (Calendar) item, position);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        // The view holder is built by SelectUnitActivity.createCustomerViewHolder from the target,
        // the parent and the view type.
        return SelectUnitActivity.createCustomerViewHolder((SelectUnitActivity) target, parent, viewType);
    }
}
