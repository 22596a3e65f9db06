package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;

/**
 * The screen that creates a driver.
 */
public interface iCreateDriverMvpView extends iMvpView {

    void showErrorMessage();

    void showSuccessMessage(ShortPerson person);
}
