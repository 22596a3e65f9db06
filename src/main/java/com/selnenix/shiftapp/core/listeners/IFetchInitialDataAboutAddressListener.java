/*
 * Two callbacks: one receives a HugimAddressInitialData object on completion, the other the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddressInitialData;

public interface IFetchInitialDataAboutAddressListener {
    void onFetchInitialDataAboutAddressFinished(HugimAddressInitialData initialData);

    void onFetchInitialDataAboutAddressFinishedFailed(Throwable throwable);
}
