/*
 * Wraps one station id, which is fixed at construction because the field is final.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

public class StationId {
    private final int stationId;

    public StationId(int stationId) {
        this.stationId = stationId;
    }
}
