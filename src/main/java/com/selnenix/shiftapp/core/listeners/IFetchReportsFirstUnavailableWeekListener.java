/*
 * Success delivers the result as a plain String and failure delivers a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

public interface IFetchReportsFirstUnavailableWeekListener {
    void onFetchReportsFirstUnavailableWeekFinished(String week);

    void onFetchReportsFirstUnavailableWeekFinishedFailed(Throwable throwable);
}
