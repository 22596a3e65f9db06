package com.selnenix.shiftapp.core.listeners;

import network.ApiResponse;

import http.ErrorBody;

/**
 * Success carries an ApiResponse typed on ErrorBody, and failure carries a Throwable.
 */
public interface IFetchPlansSummaryListener {
    void onFetchPlansSummaryFinished(ApiResponse<ErrorBody> response);

    void onFetchPlansSummaryFinishedFailed(Throwable throwable);
}
