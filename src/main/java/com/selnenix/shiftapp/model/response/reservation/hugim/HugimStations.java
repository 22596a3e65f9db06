/*
 * Groups hugim branches into favorite stations and all stations; each getter returns the stored
 * list reference without copying or null checks.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

import java.util.List;

public class HugimStations {
    private List<HugimBranch> favoriteStations;

    private List<HugimBranch> stations;

    public List<HugimBranch> getFavoriteStations() {
        return favoriteStations;
    }

    public List<HugimBranch> getStations() {
        return stations;
    }
}
