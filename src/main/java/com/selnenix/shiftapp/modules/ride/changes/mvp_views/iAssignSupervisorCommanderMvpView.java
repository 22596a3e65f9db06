/*
 * Contract that AssignSupervisorCommanderPresenter drives: it receives the supervisor and
 * assigned-passenger responses whole, a server error list or a success signal, while context,
 * progress and HTTP errors come through iMvpView.
 */
package com.selnenix.shiftapp.modules.ride.changes.mvp_views;

import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengersResponse;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisorResponse;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

public interface iAssignSupervisorCommanderMvpView extends iMvpView {

    void setRideSupervisorList(RideSupervisorResponse response);

    void setAssignedPassengers(AssignedPassengersResponse response);

    void handleResponseErrors(List<CompositeServerError> errors);

    void showSuccessMessage();


}
