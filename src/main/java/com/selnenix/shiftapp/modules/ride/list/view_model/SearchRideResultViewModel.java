/*
 * Holds a list of JoinRideResponse results alongside a SearchRideViewModel, as an androidx
 * ViewModel. Both references are stored exactly as passed, with no copying, and both getters
 * return null until their setters have been called.
 */
package com.selnenix.shiftapp.modules.ride.list.view_model;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.response.join_ride.JoinRideResponse;

import java.util.List;

public class SearchRideResultViewModel extends ViewModel {

    private List<JoinRideResponse> joinRideResponses;
    private SearchRideViewModel searchRideViewModel;

    public List<JoinRideResponse> getJoinRideResponses() {
        return joinRideResponses;
    }

    public SearchRideViewModel getSearchRideViewModel() {
        return searchRideViewModel;
    }

    public void setJoinRideResponses(List<JoinRideResponse> joinRideResponses) {
        this.joinRideResponses = joinRideResponses;
    }

    public void setSearchRideViewModel(SearchRideViewModel searchRideViewModel) {
        this.searchRideViewModel = searchRideViewModel;
    }
}
