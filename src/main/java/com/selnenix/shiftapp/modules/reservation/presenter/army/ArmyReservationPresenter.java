/*
 * Drives an army reservation screen. After attachView stores the view and looks up the backend
 * manager through the application, each method turns progress on and makes one asynchronous
 * backend call; its callback turns progress off and reports back. Dates, times and initial data go
 * to a listener supplied by the caller, a loaded reservation goes to the view, and saves and edits
 * end in a success or save-error message. Every callback first checks that a view is still
 * attached, so a response arriving after detachView is dropped without any feedback.
 */
package com.selnenix.shiftapp.modules.reservation.presenter.army;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationDatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationInitialDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationTimesListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.request.army.GetArmyReservationAvailableDatesRequest;
import com.selnenix.shiftapp.modules.reservation.listeners.IArmyReservationDatesListener;
import com.selnenix.shiftapp.modules.reservation.listeners.IArmyReservationInitialDataListener;
import com.selnenix.shiftapp.modules.reservation.listeners.IArmyReservationTimesListener;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDates;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationInitialData;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.modules.reservation.mvpview.army.IArmyReservationMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

import java.util.ArrayList;

public class ArmyReservationPresenter implements iPresenter<IArmyReservationMvpView> {
    private final String TAG = "ArmyReservationPresenter";
    /**
     * Set only in attachView and never null-checked by the network methods, so attachView must run
     * before any fetch, save or edit.
     */
    private IBackendManager backendManager;
    /**
     * Null before attachView and after detachView; each progress call and each callback checks it,
     * so work on a detached presenter touches no screen.
     */
    private IArmyReservationMvpView view;

    @Override
    public void attachView(IArmyReservationMvpView view) {
        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * The dates result goes to the caller's listener, not to the view; the view only sees progress
     * changes and errors.
     */
    public void fetchAvailableDates(GetArmyReservationAvailableDatesRequest request, IArmyReservationDatesListener listener){
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getArmyReservationDates(request, new IFetchArmyReservationDatesListener() {
            @Override
            public void onFetchArmyReservationDatesFinished(ArmyReservationDates armyReservationDates) {
                // The listener is called only while a view is attached, so after detachView a
                // successful fetch never reaches the caller.
                if (view != null) {
                    view.setProgressVisibility(false);

                    // Any exception thrown by the caller's listener is printed and swallowed here,
                    // after progress has already been hidden, so it does not propagate out of the
                    // backend callback.
                    try {
                        listener.onDatesFetchSuccess(armyReservationDates);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFetchArmyReservationDatesFinishedFailed(Throwable t) {
                if (view != null)
                {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });
    }


    /**
     * Converts the date to the server date-time string before any request; a null conversion
     * result means no request is made.
     */
    public void fetchAvailableTimes(DateTime date, int familyId, int activityId, IArmyReservationTimesListener listener){
        if (view != null) {
            view.setProgressVisibility(true);
        }

        String dateAsStringForServer = DateTimeUtils.convertDateTimeToFormat(date, Common.DateFormatKinds.ServerDateTime);

        if (dateAsStringForServer != null) {
            // The formatted date string, not the DateTime, is what reaches the backend along with
            // the family and activity ids.
            backendManager.getArmyReservationTimes(dateAsStringForServer, familyId, activityId, new IFetchArmyReservationTimesListener() {
                @Override
                public void onFetchArmyReservationTimesFinished(ArrayList<ArmyReservationTime> armyReservationTimes) {
                    if (view != null) {
                        view.setProgressVisibility(false);

                        try {
                            // As with dates, an exception from the caller's listener is printed
                            // and swallowed rather than propagated.
                            listener.onTimesFetchSuccess(armyReservationTimes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFetchArmyReservationTimesFinishedFailed(Throwable t) {
                    if (view != null) {
                        view.setProgressVisibility(false);
                        view.showErrorHttp(t);
                    }
                }
            });

        } else {
            // The conversion failed, so the progress shown above is hidden; the listener receives
            // nothing and no error is displayed.
            if (view != null) {
                view.setProgressVisibility(false);
            }
        }
    }

    //region Network Calls
    public void getInitialData(IArmyReservationInitialDataListener listener){
        // Unlike the dates and times fetches, the listener call in the callback below is not
        // wrapped in try/catch, so an exception it throws propagates into the backend callback.
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getArmyReservationInitialData(new IFetchArmyReservationInitialDataListener() {
            @Override
            public void onFetchArmyReservationInitialDataFinished(ArmyReservationInitialData armyReservationInitialData) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    listener.onInitialDataFetchSuccess(armyReservationInitialData);
                }
            }

            @Override
            public void onFetchArmyReservationInitialDataFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });
    }

    /**
     * Reports through the view only: a response whose isSuccessful() is true shows success, while
     * any other status and any transport failure show the same save error. For example, a reply
     * with HTTP status 409 fails isSuccessful(), whose range is 200 to 299, and ends in
     * showErrorMessageSaveReservation.
     */
    public void saveReservation(ReservationArmy reservationArmy){
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.createReservationArmy(reservationArmy, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if (view != null) {
                    view.setProgressVisibility(false);

                    if (response.isSuccessful()) {
                        view.showSuccessMessage();
                    } else {
                        view.showErrorMessageSaveReservation();
                    }
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorMessageSaveReservation();
                }
            }
        });
    }

    /**
     * Loads one reservation by id and hands it to the view through setReservation; failures go to
     * showErrorHttp instead of the save-error message.
     */
    public void getReservationForEdit(String id){
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getReservationArmy(id, new IFetchReservationArmyListener() {
            @Override
            public void onFetchReservationArmyFinished(ReservationArmy reservationArmy) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setReservation(reservationArmy);
                }
            }

            @Override
            public void onFetchReservationArmyFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });

    }

    /**
     * Follows the same flow as saveReservation but calls editReservationArmy, so a failed edit
     * shows the same save-error message as a failed create.
     */
    public void editReservation(ReservationArmy reservationArmy){
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.editReservationArmy(reservationArmy, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if (view != null) {
                    view.setProgressVisibility(false);

                    if (response.isSuccessful()) {
                        view.showSuccessMessage();
                    } else {
                        view.showErrorMessageSaveReservation();
                    }
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorMessageSaveReservation();
                }
            }
        });
    }
    //endregion
}
