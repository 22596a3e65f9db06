package com.selnenix.shiftapp.core.listeners;

/**
 * Told when a passenger's mark (picked up or not) has been saved.
 */
public interface IMarkPassengerListener {
    void onMarkPassengerSuccess();
}
