/*
 * Success delivers a List of reservation Shift entries and failure delivers a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.Shift;

import java.util.List;

public interface IFetchShiftsListener {
    void onFetchShiftsFinished(List<Shift> shifts);

    void onFetchShiftsFinishedFailed(Throwable throwable);
}
