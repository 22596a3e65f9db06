package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;

import java.util.List;

/**
 * The screen where a manager creates a change of a ride.
 */
public interface iManagerCreateChangeMvpView extends iMvpView {

    void handleResponseErrors(List<CompositeServerError> errors, ShuttleCompanyChange change);

    void showSuccessMessage();

    void hideErrorMessage();
}
