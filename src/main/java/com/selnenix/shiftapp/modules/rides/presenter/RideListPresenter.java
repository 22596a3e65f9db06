/*
 * Loads the rides for the date held by SelectedDateEventService, filters them by the active role
 * and customer type, sorts them by start time and hands them to the attached view on the UI
 * thread; in demo mode it builds ten local rides instead of calling the backend. It also fetches
 * per-ride policy data into the RideListAdapter and AppContext, and sends join, check-in,
 * favorite-route and not-coming requests, most of which reload the list through getRideList on
 * success. attachView must run first because it sets the context, backend manager and SPManager
 * that every other path uses. detachView clears only the view, so callbacks that arrive later
 * check the view for null before touching it.
 */
package com.selnenix.shiftapp.modules.rides.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.PassengerRemoveCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.join_ride.JoinRideRequest;
import com.selnenix.shiftapp.model.request.join_ride.RideValue;
import com.selnenix.shiftapp.model.request.ride_details.CheckInRequest;
import com.selnenix.shiftapp.model.response.GenericResponse;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.listener.ISwitchChildListener;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideInfo;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iRideListMvpView;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Presenter for the ride list screen; every backend reply arrives asynchronously through a
 * listener or lambda, so the view may already be detached when a reply is handled.
 */
public class RideListPresenter implements iPresenter<iRideListMvpView> {
    public static final String TAG = "RideListPresenter";
    private iRideListMvpView rideListMvpView;
    private Context context;
    /**
     * Last filtered and sorted list sent to showRideList; a full load replaces it with a new
     * instance rather than clearing it.
     */
    private ArrayList<Ride> rideArrayList = new ArrayList<>();
    private SPManager spManager;
    private IBackendManager backendManager;

    /**
     * The context comes from the view, and the backend manager and SPManager are then looked up
     * through that context, so the view must already be able to supply a context.
     */
    @Override
    public void attachView(iRideListMvpView mvpView) {
        rideListMvpView = mvpView;
        context = mvpView.getContext();
        backendManager = ShiftApplication.get(context).getBackendManager();
        spManager = SPManager.getInstance(context);
    }

    @Override
    public void detachView() {
        // Context, backend manager and SPManager stay set after detaching, so pending callbacks
        // can still do their non-view work, such as reloading or logging.
        rideListMvpView = null;
    }

    /**
     * Loads rides for the selected date. A non-empty rideIds asks for only those rides, and the
     * view updates them in place; otherwise the whole list is rebuilt. On the backend path
     * rideNumber and rideIds must be non-null, because the callback calls isEmpty() and size() on
     * them.
     */
    public void getRideList(final boolean shouldShowProgress, String rideNumber, List<Integer> rideIds) {
        Date selectedDate = SelectedDateEventService.getInstance().SelectedDate;

        if (AppContext.getInstance().isDemoMode()) {
            // The selected date is formatted in the server format and parsed back into a DateTime,
            // which then serves as both start and end of every demo ride.
            DateTime dateRangeBuilder = DateTimeUtils.convertStringToDateTime(DateTimeUtils.convertDateToFormat(selectedDate,
                    Common.DateFormatKinds.ServerDateFormat));
            // This local list shadows the field; the field is reassigned later, inside
            // processRideListResponse.
            ArrayList<Ride> rideArrayList = new ArrayList<>();
            // Each demo ride i gets i passengers (1 to 10) and status "New", so neither the
            // zero-passenger filter nor the cancelled filter removes any of them; demo data is
            // always treated as a full load with no ride number.
            for (int i = 1; i <= 10; i++) {
                RideInfo rideInfo = new RideInfo();
                rideInfo.setStartDateTime(dateRangeBuilder);
                rideInfo.setEndDateTime(dateRangeBuilder);

                Ride ride = new Ride();
                ride.setNumber("Demo number " + i);
                ride.setName("Demo ride " + i);
                ride.setNumberOfPassengers(i);
                ride.setRideInfo(rideInfo);
                ride.setStatus("New");

                rideArrayList.add(ride);
            }
            processRideListResponse(rideArrayList, selectedDate, false, true);
            return;
        }

        // reset previous customer policies before loading the rides again
        AppContext.getInstance().resetCustomerPolicies(context);
        // The spinner is shown only on request, but the callback hides it in every case.
        if (rideListMvpView != null && shouldShowProgress) {
            rideListMvpView.setProgressVisibility(true);
        }
        backendManager.getRides(DateTimeUtils.convertDateToFormat(selectedDate, Common.DateFormatKinds.ServerDateFormat),
                rideNumber, rideIds,
                response -> {
                    if (rideListMvpView != null) {
                        rideListMvpView.setProgressVisibility(false);
                    }
                    // Example: rideIds [5, 7] and rideNumber "" give areRidesAvailable true and
                    // hasNoRideNumber true, so only updateRide is called; an empty rideIds with
                    // rideNumber "A12" rebuilds the list with hasNoRideNumber false.
                    processRideListResponse(response, selectedDate, rideIds.size() != 0, rideNumber.isEmpty());
                });
    }

    /**
     * Processes the list of rides received from the server.
     *
     * @param response          The response list of rides from the server.
     * @param selectedDate      The selected date for filtering rides.
     * @param areRidesAvailable Whether specific ride ids were requested; the given rides are then updated in place.
     * @param hasNoRideNumber   Indicates if the ride number parameter is empty.
     */
    private void processRideListResponse(List<Ride> response,
                                         Date selectedDate,
                                         boolean areRidesAvailable,
                                         boolean hasNoRideNumber) {
        // Set the date in AppContext
        AppContext.getInstance().setLoadRideDate(Calendar.getInstance(TimeZone.getDefault()).getTime(), selectedDate);

        // The load date is recorded before this block is posted, so it is updated even when the
        // response turns out to be null and nothing is shown.
        HandlerUtils.runOnUiThread(() -> {
            if (response == null) {
                return;
            }

            if (areRidesAvailable) {
                if (rideListMvpView != null) {
                    rideListMvpView.updateRide(response);
                }
            } else {
                // A fresh list means the instance passed to the view on the previous load is not
                // modified by the filtering below.
                rideArrayList = new ArrayList<>();
                rideArrayList.addAll(response);

                // Role, display preference, customer type and the localized cancelled label are
                // read once per load, not once per ride.
                RoleType activeRoleType = spManager.getActiveRoleType();
                boolean shouldShowAllData = spManager.isDisplayCanceledRides();
                CustomerType customerType = AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerType();
                String cancelledStatus = context.getString(R.string.status_cancelled);

                // Removal goes through the iterator so the list can be changed while it is being
                // traversed. Example: with the Passenger role, a ride with 0 passengers or a
                // status of "CANCELLED" matching the label case-insensitively is dropped; the
                // label is the receiver of equalsIgnoreCase, so a null status is simply a
                // non-match there.
                for (Iterator<Ride> iterator = rideArrayList.iterator(); iterator.hasNext(); ) {
                    Ride ride = iterator.next();

                    // If the user is a passenger and there are no passengers or the ride status is cancelled, remove it from display
                    if (activeRoleType == RoleType.Passenger &&
                            (ride.getNumberOfPassengers() == 0 || cancelledStatus.equalsIgnoreCase(ride.getStatus()))) {
                        // The continue skips the customer-type check for a ride already removed;
                        // removing it a second time through the iterator would throw
                        // IllegalStateException.
                        iterator.remove();
                        continue;
                    }

                    // If the user is from a specific customer type and cancelled rides are not shown, remove cancelled rides
                    if ((customerType == CustomerType.Army || customerType == CustomerType.TransportCompany
                            || customerType == CustomerType.Business || customerType == CustomerType.Police
                            || customerType == CustomerType.IEC || customerType == CustomerType.Municipality)
                            && !shouldShowAllData && ride.getStatus() != null &&
                            ride.getStatus().equalsIgnoreCase(cancelledStatus)) {
                        // This second filter applies to any role, but only to the listed customer
                        // types and only when the user has not chosen to display cancelled rides.
                        iterator.remove();
                    }
                }

                // Sorts by ascending start time, so every remaining ride must have rideInfo set,
                // or getStartDateTime is called on null.
                Collections.sort(rideArrayList, RideListPresenter::compareRideStartTimes);

                if (rideListMvpView != null) {
                    // Clear the focus from the search ride edittext
                    rideListMvpView.clearSearchRideFocus();
                    // Show the ride list with updated data
                    rideListMvpView.showRideList(rideArrayList, selectedDate, hasNoRideNumber);
                }
            }
        });
    }

    /**
     * Fetches policy lists for the visible rides and passes them to the adapter, which must be a
     * RideListAdapter because of the cast. The response array holds cancellation policies at index
     * 0, passenger policies at 1, a role-dependent list at 2 and, when customerIds is non-empty, a
     * role-dependent list in the last slot. Demo mode skips the call, so the adapter gets nothing.
     */
    @SuppressLint("CheckResult")
    public void getRideAdditionalInfo(final RecyclerView.Adapter<?> adapter, String rideNumber,
                                      List<Integer> automaticPassengerIds,
                                      List<Integer> passengerSpecificPolicyIds,
                                      List<Integer> customerIds) {
        if (AppContext.getInstance().isDemoMode())
            return;
        backendManager.getRideAdditionalInfo(rideNumber,
                automaticPassengerIds,
                passengerSpecificPolicyIds,
                customerIds,
                new IFetchComplexResponseListener() {
                    @Override
                    public void onFetchComplexResponseFinished(Object[] response) {
                        // All lists start empty, so any slot that the conditions below do not read
                        // is passed on as an empty list rather than null.
                        List cancellationPolicies = new ArrayList<>();
                        List passengerPolicies = new ArrayList<>();
                        List passengerSpecificPolicies = new ArrayList<>();
                        List passengerPolicyUpdate = new ArrayList<>();
                        List passengerAutomaticDriverPolicies = new ArrayList<>();
                        List supervisorStops = new ArrayList<>();

                        if (response != null) {
                            cancellationPolicies = (List) response[0];
                            passengerPolicies = (List) response[1];
                            // Index 2 is read as passenger-specific policies only for
                            // non-passenger roles under this configuration check; for the
                            // Passenger role the same slot is read as policy updates instead.
                            if ("ShiftIEC".equals(Configuration.ShiftPOC.toString()) &&
                                    SPManager.getInstance(context).getActiveRoleId() != RoleType.Passenger.getValue())
                                passengerSpecificPolicies = (List) response[2];

                            // we have a passenger
                            if (SPManager.getInstance(context).getActiveRoleId() == RoleType.Passenger.getValue()) {
                                passengerPolicyUpdate = (List) response[2];
                                if (customerIds.size() != 0) {
                                    // the last element holds the passenger policies
                                    passengerAutomaticDriverPolicies = (List) response[response.length - 1];
                                }
                            }
                            // supervising roles of supported customer types get the supervisor policies in the last element
                            if (customerIds.size() != 0 &&
                                    (AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() ==
                                            RoleType.BusinessRideSupervisor ||
                                            AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.ArmyRideCommander ||
                                            AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.Bouncer ||
                                            AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.TravelDirector ||
                                            AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.TravelDirector2 ||
                                            AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.BusinessTransportationManager ||
                                            AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.ArmyTransportationManager)) {
                                // Only the listed supervising roles combined with the Business,
                                // Police, IEC or Army customer types read the last slot as
                                // supervisor stops; any other combination leaves the list empty.
                                CustomerType customerType =
                                        AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerType();
                                if (customerType == CustomerType.Business || customerType == CustomerType.Police ||
                                        customerType == CustomerType.IEC || customerType == CustomerType.Army) {
                                    supervisorStops = (List) response[response.length - 1];
                                }
                            }
                        }

                        // In the success callback both AppContext updates always run, so earlier
                        // passenger and supervisor policies are replaced, with empty lists when
                        // nothing was read.
                        AppContext.getInstance().updatePassengerPolicies(passengerAutomaticDriverPolicies);
                        AppContext.getInstance().updateSupervisorPolicies(supervisorStops);
                        ((RideListAdapter) adapter).setRideAdditionalInfo(cancellationPolicies,
                                passengerPolicies, passengerSpecificPolicies, passengerPolicyUpdate);
                    }

                    // On failure the adapter gets four empty lists, while the AppContext policies
                    // keep their previous values.
                    @Override
                    public void onFetchComplexResponseFinishedFailed(Throwable throwable) {
                        ((RideListAdapter) adapter).setRideAdditionalInfo(new ArrayList<>(),
                                new ArrayList<>(),
                                new ArrayList<>(),
                                new ArrayList<>());
                    }
                });
    }

    /**
     * Joins a ride scanned from a QR code, sending the QR type together with the currently
     * selected date in the server format.
     */
    public void joinRideByQr(int qrType, int rideId) {
        if (rideListMvpView != null) {
            rideListMvpView.setProgressVisibility(true);
        }

        JoinRideRequest request = new JoinRideRequest(rideId, new RideValue(qrType,
                DateTimeUtils.convertDateToFormat(SelectedDateEventService.getInstance().SelectedDate,
                        Common.DateFormatKinds.ServerDateFormat)));

        backendManager.joinRideByQr(request, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                // All handling, including the server log on a non-success HTTP status, is skipped
                // when the view has been detached; no reload follows a successful join.
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    if (response.isSuccessful()) {
                        rideListMvpView.showSuccessMessage();
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error,
                                String.format("remove favorite route -> error: %s", ""));
                    }
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    rideListMvpView.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Switches the active child through IdentityService. On success the full list is reloaded even
     * when the view is detached, because that call sits outside the null check.
     */
    public void switchChild(int passengerId){
        if (rideListMvpView != null) {
            rideListMvpView.setProgressVisibility(true);
        }

        IdentityService.getInstance().switchChild(passengerId, new ISwitchChildListener() {
            @Override
            public void onSwitchChildFailed() {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                }
            }

            @Override
            public void onSwitchChildSuccess() {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    rideListMvpView.changeChildrenName();
                }

                getRideList(true, "", new ArrayList<>());
            }
        });
    }


    public void checkInPassenger(Boolean cancelCheckIn, long rideId, int passengerId) {
        if (rideListMvpView != null) {
            rideListMvpView.setProgressVisibility(true);
        }

        // Maps the flag to the request value: FALSE gives null, while TRUE or null gives TRUE.
        Boolean value = Boolean.FALSE.equals(cancelCheckIn) ? null : Boolean.TRUE;
        backendManager.checkInPassenger(new CheckInRequest(rideId, passengerId, value),
                new ICheckInPassengerListener() {
                    @Override
                    public void onCheckInPassengerFinished(GenericResponse response) {
                        // The list is reloaded only when the view is attached and the response
                        // reports success; an unsuccessful response just hides the spinner.
                        if (rideListMvpView != null) {
                            rideListMvpView.setProgressVisibility(false);
                            if (response.isSuccess()) {
                                getRideList(true, "", new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onCheckInPassengerFinishedFailed(Throwable throwable) {
                        if (rideListMvpView != null) {
                            rideListMvpView.setProgressVisibility(false);
                            rideListMvpView.showErrorHttp(throwable);
                        }
                    }
                });
    }

    /**
     * Removes a route from favorites and reloads the whole list on an HTTP success status so the
     * change shows up.
     */
    public void removeFavoriteRoute(Integer routeId) {
        if (rideListMvpView != null) {
            rideListMvpView.setProgressVisibility(true);
        }

        backendManager.removeFavoriteRoute(routeId, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    if (response.isSuccessful()) {
                        getRideList(true, "", new ArrayList<>());
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error,
                                String.format("remove favorite route -> error: %s", ""));
                    }
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    rideListMvpView.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Mirror of removeFavoriteRoute for saving a favorite, with the same reload-on-success and
     * log-on-error handling.
     */
    public void saveFavoriteRoute(Integer routeId) {
        if (rideListMvpView != null) {
            rideListMvpView.setProgressVisibility(true);
        }

        backendManager.saveFavoriteRoute(routeId, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    if (response.isSuccessful()) {
                        getRideList(true, "", new ArrayList<>());
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error,
                                String.format("save favorite route -> error: %s", ""));
                    }
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable throwable) {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    rideListMvpView.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Ascending order by the DateTime start of each ride, used as the comparator for the full-list
     * sort.
     */
    private static int compareRideStartTimes(Ride ride1, Ride ride2) {
        return ride1.getRideInfo().getStartDateTime().compareTo(ride2.getRideInfo().getStartDateTime());
    }

    /**
     * Registers a one-day temporary removal of the passenger from the ride on the given date, then
     * reloads the list on success.
     */
    public void notComingPassenger(int passengerId, long rideId, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and it is read in the default time
        // zone.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        List<Integer> cancelDays = new ArrayList<>();
        // Shifts the value to the range 0 to 6; for example, a Monday gives 2, which is sent as 1.
        cancelDays.add(dayOfWeek - 1);

        // The same formatted date is used as both start and end, limiting the temporary change to
        // that single day.
        DateTime cancelTime = new DateTime(DateTimeUtils.convertDateToFormat(date,
                Common.DateFormatKinds.ShortDateAudit));
        BaseCreateChange baseCreateChange = new BaseCreateChange(Common.ChangeType.Temporary, cancelTime,
                cancelTime, cancelDays, "");

        PassengerRemoveCreateChange createChange = new PassengerRemoveCreateChange(baseCreateChange, passengerId,
                true, true);

        if (rideListMvpView != null) {
            rideListMvpView.setProgressVisibility(true);
        }

        backendManager.changePassengerRemoveCreateChange(new RequestCreateChange(rideId, createChange), new ICreateChangeListener() {
            @Override
            public void onCreateChangeFinished(CreateChangeResponse response) {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    // Cache clearing and reload happen only while a view is attached; on failure
                    // the server's error message is logged instead.
                    if (response.getSuccess()) {
                        // drop the cached data of this date before reloading the rides
                        AppContext.getInstance().resetCashForDate(date);
                        getRideList(true, "", new ArrayList<>());
                    } else {
                        backendManager.logToServer(TAG, LogLevel.Error,
                                String.format("notComingPassenger -> error: %s", response.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onCreateChangeFinishedFailed(Throwable throwable) {
                if (rideListMvpView != null) {
                    rideListMvpView.setProgressVisibility(false);
                    rideListMvpView.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Must be called only while a view is attached, as the view is used without a null check; the
     * same holds for cameraPermissionRequest and openManagerChangesPage.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        rideListMvpView.startActivityForGetQR(intent, requestCode);
    }

    public void cameraPermissionRequest(int requestCode) {
        rideListMvpView.cameraPermissionRequest(requestCode);
    }

    /**
     * Returns null after detachView.
     */
    public iRideListMvpView getView() {
        return rideListMvpView;
    }

    public void openManagerChangesPage(Ride ride, Common.ManagerChangeType changeType) {
        rideListMvpView.openManagerChangesPage(ride, changeType);
    }

    /**
     * Null-checked wrapper so other components can toggle the spinner without checking whether a
     * view is attached.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (rideListMvpView != null) {
            rideListMvpView.setProgressVisibility(isVisible);
        }
    }
}
