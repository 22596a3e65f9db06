/*
 * Callbacks that report the result of an accompany change to its screen: server errors, the people
 * to pick from, or success.
 */
package com.selnenix.shiftapp.modules.ride.changes.mvp_views;

import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

/**
 * The screen that changes a ride's accompany.
 */
public interface iAccompanyCreateChangeMvpView extends iMvpView {

    void handleResponseErrors(List<CompositeServerError> errors);

    void setAccList(List<ShortPerson> accList);

    void showSuccessMessage();
}
