/*
 * Pairs a supervisor id with the list of assigned passengers, through getters only; the list stays
 * null unless something assigns it.
 */
package com.selnenix.shiftapp.model.response.create_change;

import java.util.List;

public class AssignedPassengersResponse {
    private int supervisorId;
    private List<AssignedPassengers> passengers;

    public List<AssignedPassengers> getPassengers() {
        return passengers;
    }

    public int getSupervisorId() {
        return supervisorId;
    }
}
