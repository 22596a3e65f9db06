/*
 * Success delivers a GenericResponse and failure delivers a Throwable, each through its own
 * method.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.GenericResponse;

public interface ICheckInPassengerListener {
    void onCheckInPassengerFinished(GenericResponse response);

    void onCheckInPassengerFinishedFailed(Throwable throwable);
}
