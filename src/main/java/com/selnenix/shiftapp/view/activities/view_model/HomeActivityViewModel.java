/*
 * Holds the place, time and department chosen for a search as three LiveData holders that last as
 * long as the ViewModel, so observing screens keep the values across configuration changes. Each
 * setter goes through setValue, which must run on the main thread and notifies active observers at
 * once.
 */
package com.selnenix.shiftapp.view.activities.view_model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.libraries.places.api.model.Place;
import com.selnenix.shiftapp.model.response.ride_info.Department;

import java.util.Date;

public class HomeActivityViewModel extends ViewModel {

    private final MutableLiveData<Place> placeArmySearch;
    private final MutableLiveData<Date> timeArmySearch;
    private final MutableLiveData<Department> selectedDepartmentArmySearch;

    public HomeActivityViewModel() {
        this.placeArmySearch = new MutableLiveData<>();
        this.timeArmySearch = new MutableLiveData<>();
        selectedDepartmentArmySearch = new MutableLiveData<>();
    }

    /**
     * The getters return the mutable holder itself, so callers can also set values on it directly.
     */
    public MutableLiveData<Place> getPlaceArmySearch() {
        return placeArmySearch;
    }

    public MutableLiveData<Department> getSelectedDepartmentArmySearch() { return selectedDepartmentArmySearch; }

    public MutableLiveData<Date> getTimeArmySearch() {
        return timeArmySearch;
    }

    public void setPlaceArmySearch(Place place) {
        placeArmySearch.setValue(place);
    }

    public void setSelectedDepartmentArmySearch(Department department) {
        selectedDepartmentArmySearch.setValue(department);
    }

    public void setTimeArmySearch(Date time) {
        timeArmySearch.setValue(time);
    }
}
