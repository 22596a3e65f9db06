/*
 * Splits supervisor candidates into two lists, those on the ride and the others; each stays null
 * unless assigned.
 */
package com.selnenix.shiftapp.model.response.create_change;

import java.util.List;

public class RideSupervisorResponse {
    private List<RideSupervisor> onRide;
    private List<RideSupervisor> others;

    public List<RideSupervisor> getOnRide() {
        return onRide;
    }

    public List<RideSupervisor> getOthers() {
        return others;
    }
}
