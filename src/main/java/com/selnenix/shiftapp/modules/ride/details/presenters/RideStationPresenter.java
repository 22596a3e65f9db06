/*
 * Presenter that records a passenger's attendance on a ride through the backend manager and
 * reports the outcome to an attached view. attachView stores the view and fetches the backend
 * manager from the application, so it must run before markPassenger; detachView only drops the
 * view. markPassenger shows progress and sends a check-in request. On a successful response it
 * logs one of three analytics events and notifies the caller's listener; failures show an error
 * instead.
 */
package com.selnenix.shiftapp.modules.ride.details.presenters;

import android.content.Context;
import android.os.Bundle;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.IMarkPassengerListener;
import com.selnenix.shiftapp.model.request.ride_details.CheckInRequest;
import com.selnenix.shiftapp.model.request.ride_details.MarkPassengerRequest;
import com.selnenix.shiftapp.model.response.GenericResponse;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

public class RideStationPresenter implements iPresenter<iMvpView> {

    private static final String TAG = "RideStationPresenter";

    private iMvpView view;

    private IBackendManager backendManager;

    @Override
    public void attachView(iMvpView mvpView) {
        view = mvpView;
        // Not cleared by detachView, so a request started after detaching still reaches the
        // backend; without a prior attachView this field is null and markPassenger fails.
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }


    public void markPassenger(final Context context, final MarkPassengerRequest markPassengerRequest,
                              final String passengerName, IMarkPassengerListener listener) {

        if (view != null) {
            view.setProgressVisibility(true);
        }

        // Keeps the tri-state value as is: true for picked, false for not picked, null for no
        // mark.
        Boolean newAttendance = markPassengerRequest.isPicked() == null ? null : markPassengerRequest.isPicked();

        backendManager.checkInPassenger(
                new CheckInRequest(markPassengerRequest.getRideId(), markPassengerRequest.getMemberId(), newAttendance),
                new ICheckInPassengerListener() {
                    @Override
                    public void onCheckInPassengerFinished(GenericResponse response) {

                        // If the view was detached while the request ran, nothing happens here: no
                        // progress reset, no analytics event and no listener call.
                        if (view != null) {
                            view.setProgressVisibility(false);
                            if (!response.isSuccess()) {
                                view.showError(context.getResources().getString(R.string.dataNotSaved));
                            } else {
                                Bundle eventBundle = new Bundle();
                                eventBundle.putString("passenger_name", passengerName);
                                // Event choice by isPicked: true gives PASSENGER_PICKED, false
                                // PASSENGER_NOT_PICKED, null PASSENGER_NOT_MARKED; the null test
                                // comes first because the next line unboxes.
                                if (markPassengerRequest.isPicked() != null) {
                                    if (markPassengerRequest.isPicked()) {
                                        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_PASSENGER_PICKED, eventBundle);
                                    } else {
                                        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_PASSENGER_NOT_PICKED, eventBundle);
                                    }
                                } else {
                                    AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_PASSENGER_NOT_MARKED, eventBundle);
                                }
                                // Runs only on a successful response with the view still attached.
                                listener.onMarkPassengerSuccess();
                            }
                        }

                    }

                    @Override
                    public void onCheckInPassengerFinishedFailed(Throwable t) {
                        // Transport failures show an HTTP error; the listener is not called.
                        if (view != null) {
                            view.setProgressVisibility(false);
                            view.showErrorHttp(t);

                        }

                    }
                });
    }

}
