/*
 * Holds the accompany person picked during a ride change in a LiveData, so screens can observe
 * each pick or read the latest one directly.
 */
package com.selnenix.shiftapp.modules.ride.changes.view_models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;

public class AccompanyChangeViewModel extends ViewModel {
    private final MutableLiveData<ShortPerson> accSelected = new MutableLiveData<>();

    public MutableLiveData<ShortPerson> getAccSelected() {
        return accSelected;
    }

    public ShortPerson getAccSelectedPerson() {
        // Returns null until setAccSelected has run.
        return accSelected.getValue();
    }

    public void setAccSelected(ShortPerson accSelected) {
        // LiveData.setValue must run on the main thread and notifies active observers at once.
        this.accSelected.setValue(accSelected);
    }
}
