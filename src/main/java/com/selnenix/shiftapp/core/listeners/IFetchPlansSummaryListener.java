package com.selnenix.shiftapp.core.listeners;

import retrofit2.Response;

import okhttp3.ResponseBody;

/**
 * Success carries a Response typed on ResponseBody, and failure carries a Throwable.
 */
public interface IFetchPlansSummaryListener {
    void onFetchPlansSummaryFinished(Response<ResponseBody> response);

    void onFetchPlansSummaryFinishedFailed(Throwable throwable);
}
