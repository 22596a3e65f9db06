package com.selnenix.shiftapp.modules.ride.changes.mvp_views;

import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

/**
 * The screen that changes a ride for a period.
 */
public interface iCreateChangePeriodMvpView extends iMvpView {

    void handleResponseErrors(List<CompositeServerError> listErrors);

    void showSuccessMessage();
}
