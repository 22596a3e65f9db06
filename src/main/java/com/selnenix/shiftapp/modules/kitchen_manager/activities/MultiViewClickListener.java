/*
 * Dispatches a click to one of ten static handlers spanning the food plan, army reservations, ride
 * details, ride list, date picking, error sharing and help-center search. Each handler takes a
 * target object, an associated value and the clicked view. Both objects are kept untyped and cast
 * in onClick according to the case index. A listener built with the wrong pair for its index fails
 * with ClassCastException on the first click rather than at construction. The fields are final, so
 * each instance always repeats the same call with the same arguments.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.app.Dialog;
import android.view.View;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewCalendarULIB;
import com.here.sdk.core.Metadata;
import com.selnenix.shiftapp.model.response.ride_details.Passenger;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.login.model.NotComingPolicy;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDirection;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RidePassengerViewHolder;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RideStationViewHolder;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.ManagerChangesUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.custom_view.CalendarDialog;

import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow;
import io.intercom.android.sdk.helpcenter.search.SearchResultAdapter;

public final class MultiViewClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 pick explicit handlers; anything else falls to the default, which expects a
     * SearchResultAdapter and an ArticleResultRow.
     */
    public final int caseIndex;

    public MultiViewClickListener(int i, Object target, Object value) {
        this.caseIndex = i;
        this.target = target;
        this.value = value;
    }
    /**
     * Receiver for the handler, for example a RideListAdapter for indices 5 and 6, or a
     * BaseActivity for index 8.
     */
    public final Object target;

    /**
     * Argument paired with the target, such as a Ride for index 5, a NotComingPolicy for index 6
     * or a String for index 8.
     */
    public final Object value;

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                SectionFoodPlanActivity.onDiscardChangesClick((SectionFoodPlanActivity) this.target, (Dialog) this.value, view);
                return;
            case 1:
                ArmyReservationActivity.onDirectionChosen((ArmyReservationActivity) this.target, (ArmyReservationDirection) this.value, view);
                return;
            case 2:
                RidePassengerViewHolder.callPassengerFromLayout((RidePassengerViewHolder) this.target, (Passenger) this.value, view);
                return;
            case 3:
                RideStationViewHolder.onShowNavigateClick((RideStationViewHolder) this.target, (RideStation) this.value, view);
                return;
            case 4:
                MapDetailsFragment.onStationNavigateClick((MapDetailsFragment) this.target, (Metadata) this.value, view);
                return;
            case 5:
                RideListAdapter.onCreateChangeClicked((RideListAdapter) this.target, (Ride) this.value, view);
                return;
            case 6:
                RideListAdapter.showNotComingBeforeDialog((RideListAdapter) this.target, (NotComingPolicy) this.value, view);
                return;
            case 7:
                ManagerChangesUtils.onPickDateTextViewClick((TitleDescriptionTextViewCalendarULIB) this.target, (CalendarDialog) this.value, view);
                return;
            case 8:
                BaseActivity.shareErrorViaWhatsapp((BaseActivity) this.target, (String) this.value, view);
                return;
            default:
                SearchResultAdapter.SearchResultViewHolder.a((SearchResultAdapter) this.target, (ArticleSearchResultRow.ArticleResultRow) this.value, view);
                return;
        }
    }
}
