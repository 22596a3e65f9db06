/*
 * Success delivers a List of java.util.Date values and failure delivers a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import java.util.Date;
import java.util.List;

public interface IFetchAvailableDatesForShiftListener {
    void onFetchAvailableDatesForShiftFinished(List<Date> dates);

    void onFetchAvailableDatesForShiftFinishedFailed(Throwable throwable);
}
