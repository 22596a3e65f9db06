/*
 * Keeps three independent selections, a short person, a driver and a car, each in its own
 * LiveData. Observers react to each pick separately, and the ...Person getters read the current
 * value without observing.
 */
package com.selnenix.shiftapp.modules.ride.changes.view_models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.response.create_change.CarPerson;
import com.selnenix.shiftapp.model.response.create_change.Driver;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;

public class ScDriverCarViewModel extends ViewModel {
    private final MutableLiveData<ShortPerson> scSelected = new MutableLiveData<>();
    private final MutableLiveData<Driver> driverSelected = new MutableLiveData<>();
    private final MutableLiveData<CarPerson> carSelected = new MutableLiveData<>();

    public MutableLiveData<CarPerson> getCarSelected() {
        return carSelected;
    }

    public CarPerson getCarSelectedPerson() {
        // Each ...Person getter returns its LiveData's current value, which is null before the
        // matching setter has run.
        return carSelected.getValue();
    }

    public MutableLiveData<Driver> getDriverSelected() {
        return driverSelected;
    }

    public Driver getDriverSelectedPerson() {
        return driverSelected.getValue();
    }

    public MutableLiveData<ShortPerson> getScSelected() {
        return scSelected;
    }

    public ShortPerson getScSelectedPerson() {
        return scSelected.getValue();
    }

    public void setCarSelected(CarPerson carSelected) {
        // setValue must be called on the main thread, and it reaches only the observers of that
        // one LiveData.
        this.carSelected.setValue(carSelected);
    }

    public void setDriverSelected(Driver driverSelected) {
        this.driverSelected.setValue(driverSelected);
    }

    public void setScSelected(ShortPerson scSelected) {
        this.scSelected.setValue(scSelected);
    }
}
