package com.selnenix.shiftapp.model.response.reservation;

import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;

import java.util.List;

/**
 * The user's reservations; readonly is true when they may not be added to or edited.
 */
public class ReservationListResponse {
    private boolean readonly;

    private List<Reservation> reservations;

    public boolean getReadonly() {
        return readonly;
    }

    public List<Reservation> getReservations() {
        return reservations;
    }
}
