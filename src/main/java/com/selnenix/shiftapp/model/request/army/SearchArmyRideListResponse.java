/*
 * Result envelope for a ride search: a success flag, an error message, and the ride list that Gson
 * reads from the JSON key value. The fields are filled only by deserialization, since there are no
 * setters.
 */
package com.selnenix.shiftapp.model.request.army;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchArmyRideListResponse {
    private String errorMessage;
    private boolean success;
    @SerializedName("value")
    private List<SearchRideArmy> searchRides;

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<SearchRideArmy> getSearchRides() {
        return searchRides;
    }

    public boolean getSuccess() {
        return success;
    }
}
