/*
 * Pairs a route id with a ValidateCar payload that Gson writes under the key value. The payload is
 * set only in the constructor, while the route id can be changed.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.google.gson.annotations.SerializedName;

public class RequestValidateCar {

    private long routeId;

    @SerializedName("value")
    private ValidateCar validateCar;

    public RequestValidateCar(long routeId, ValidateCar validateCar) {
        this.routeId = routeId;
        this.validateCar = validateCar;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }
}
