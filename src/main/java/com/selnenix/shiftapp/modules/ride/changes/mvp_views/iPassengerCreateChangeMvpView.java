/*
 * Callback contract for a passenger change screen: it receives the passengers already on a ride
 * and a second list of ShortPerson entries, then either a success signal or a list of server
 * errors.
 */
package com.selnenix.shiftapp.modules.ride.changes.mvp_views;

import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengers;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

public interface iPassengerCreateChangeMvpView extends iMvpView {

    void initPassengersOnRide(List<AssignedPassengers> list);

    void initPassListByCustomer(List<ShortPerson> list);

    /**
     * Errors arrive together with a ShuttleCompanyChange, so the view gets the change object
     * alongside the error list.
     */
    void handleResponseErrors(List<CompositeServerError> errors, ShuttleCompanyChange shuttleCompanyChange);

    void showSuccessMessage();


}
