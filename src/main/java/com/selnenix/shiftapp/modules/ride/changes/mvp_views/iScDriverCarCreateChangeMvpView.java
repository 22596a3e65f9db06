/*
 * Callback contract fed with three selection lists, one of drivers, one of cars and one of Sc
 * people as ShortPerson. It is then told of success, handed server errors together with a
 * ShuttleCompanyChange, or asked to finishActivity. Progress and HTTP errors come through
 * iMvpView.
 */
package com.selnenix.shiftapp.modules.ride.changes.mvp_views;

import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.model.response.create_change.CarPerson;
import com.selnenix.shiftapp.model.response.create_change.Driver;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

public interface iScDriverCarCreateChangeMvpView extends iMvpView {

    void setDriverList(List<Driver> list);

    void setCarList(List<CarPerson> list);

    void setScList(List<ShortPerson> list);

    void handleResponseErrors(List<CompositeServerError> errors, ShuttleCompanyChange shuttleCompanyChange);

    void finishActivity();

    void showSuccessMessage();


}
