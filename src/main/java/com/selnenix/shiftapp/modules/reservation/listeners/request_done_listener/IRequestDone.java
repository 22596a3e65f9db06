package com.selnenix.shiftapp.modules.reservation.listeners.request_done_listener;

/**
 * Told when a reservation request has finished.
 */
public interface IRequestDone {
    void done();
}
