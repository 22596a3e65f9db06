/*
 * Holds a list of army reservations and a readonly flag; the class declares no setters, so both
 * are only read back through its getters.
 */
package com.selnenix.shiftapp.model.response.reservation.army;

import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;

import java.util.List;

public class ReservationArmyListResponse {
    private boolean readonly;

    private List<ArmyReservation> reservations;

    public boolean getReadonly() {
        return readonly;
    }

    public List<ArmyReservation> getReservations() {
        return reservations;
    }
}
