/*
 * Two callbacks: one receives a HugimMunicipalityInitialData object on completion, the other
 * receives the Throwable on failure.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.hugim.HugimMunicipalityInitialData;

public interface IFetchInitialDataAboutMunicipalityListener {
    void onFetchInitialDataAboutMunicipalityFinished(HugimMunicipalityInitialData initialData);

    void onFetchInitialDataAboutMunicipalityFinishedFailed(Throwable throwable);
}
