/*
 * Declares only a failure callback taking a Throwable, with no success method.
 */
package com.selnenix.shiftapp.core.listeners;

public interface IEventRideTrackingListener {
    void onEventRideTrackingFinishedFailed(Throwable throwable);
}
