package com.selnenix.shiftapp.core.backend;
import android.content.Context;
import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IChangeTimeCreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchActivityCentersListener;
import com.selnenix.shiftapp.core.listeners.IFetchAllBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationDatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationInitialDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationTimesListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchAvailableDatesForShiftListener;
import com.selnenix.shiftapp.core.listeners.IFetchBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBusinessReservationStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchCarListListener;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchCoordinatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchDepartmentListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDriverListListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchFilterDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimActivitiesListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimAvailableDateListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialBusinessReservationListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutAddressListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.core.listeners.IFetchPlansSummaryListener;
import com.selnenix.shiftapp.core.listeners.IFetchReportsFirstUnavailableWeekListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationByIdListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationTemplatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationUserInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchResponseThrowableListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideSupervisorsListener;
import com.selnenix.shiftapp.core.listeners.IFetchRoutesAuditListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IResetPushTokenListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.army.GetArmyReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestValidateCar;
import com.selnenix.shiftapp.model.request.create_person.PersonAccompany;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.request.hugim_reservation.NewTemplate;
import com.selnenix.shiftapp.model.request.hugim_reservation.SaveHugimReservation;
import com.selnenix.shiftapp.model.request.join_ride.JoinListRequest;
import com.selnenix.shiftapp.model.request.join_ride.JoinRideRequest;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.ride_details.ApprovalParams;
import com.selnenix.shiftapp.model.request.ride_details.CheckInRequest;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.request.ride_details.SaveAccEndTimeRequest;
import com.selnenix.shiftapp.model.response.reservation.BranchId;
import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ValidateTimeRequest;
import com.selnenix.shiftapp.model.response.reservation.hugim.ShiftId;
import com.selnenix.shiftapp.model.response.reservation.hugim.StationId;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.model.response.SearchAddress;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.login.listener.IFetchAccompanyPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchChildPassengersListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchPassengerPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchRolesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IRegisterMobileListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.modules.rides.listener.IFetchRidesListener;
import com.selnenix.shiftapp.view.ShiftApplication;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.login.model.SupervisorPolicy;
import android.annotation.SuppressLint;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.utils.Utils;
import combine.ListZipper;
import delivery.SoloCallbackDispatcher;
import app.callbacks.BackendCallbackDispatcher;
import app.calendar.ListenerDispatcher;
import app.callbacks.ResultCallbackDispatcher;
import app.callbacks.MultiCallback;
import listeners.CallbackDispatcher2;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.rides.model.RideActivities;
import com.selnenix.shiftapp.modules.rides.model.RideCheckInState;
import com.selnenix.shiftapp.modules.rides.model.RideUpdates;
import com.selnenix.shiftapp.modules.rides.model.VehicleOccupancy;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.login.model.AccompanyPolicy;
import com.selnenix.shiftapp.modules.login.model.ChildCustomer;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.login.model.Role;
import java.util.Collections;
import reporting.RequestErrorReporter;
import android.os.Bundle;
import android.util.Log;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.response.WriteLogResponse;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringTaskResponse;
import java.io.IOException;
import java.util.Objects;
import android.os.Build;
import com.selnenix.shiftapp.core.notifications.ShiftFirebaseMessagingService;
import com.selnenix.shiftapp.model.enums.Platform;
import com.selnenix.shiftapp.model.request.ResetPushTokenRequest;
import com.selnenix.shiftapp.modules.login.model.RegisterMobileRequest;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelResponse;
import com.selnenix.shiftapp.modules.monitoring.model.GpsStateResponse;
import okhttp3.ResponseBody;
import retrofit2.Response;
import android.location.LocationManager;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelRequest;
import com.selnenix.shiftapp.modules.monitoring.model.GpsStateRequest;
import com.selnenix.shiftapp.modules.monitoring.model.StopMonitoringRequest;
import com.selnenix.shiftapp.utils.CommonUtils;
import callbacks.ChangeAccRemoveSuccessConsumer;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import listeners.MultiCallbackHandler;
import android.text.TextUtils;
import com.selnenix.shiftapp.model.request.WriteLogRequest;
import app.dispatch.CallbackDispatcher;
import app.ui.DispatchListener;
import com.google.common.collect.Iterables;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;
import retrofit2.http.Body;

/**
 * Every request method returns void. Results reach the caller only through the listener argument,
 * never from the call itself.
 */
public interface IBackendManager {

    class Factory {
        /**
         * Each call builds a new BackendManager with its own shiftApiService, scheduler field and
         * compositeDisposable. Keep one instance where requests should share them.
         */
        public static IBackendManager create(ShiftApplication app) {
            return new BackendManager(app);
        }
    }

    void registerMobile(IRegisterMobileListener listener);

    void saveHealthStatement(IFetchVoidResponseWithThrowableListener listener);

    void resetPushToken(String pushToken, IResetPushTokenListener listener);

    void checkInPassenger(CheckInRequest request, ICheckInPassengerListener listener);

    void resetRideTimeTracking(RideTimeTracking rideTimeTracking, IEventRideTrackingListener listener);


    void searchAddress(String query, ISearchAddressListener listener);


    void getRideListArmy(RequestSearchRideListArmy requestSearchRideListArmy, IFetchRideListArmyListener listener);

    void getRides(String fromDate, String toDate, List<Integer> statuses, IFetchRidesListener listener);

    void getRideAdditionalInfo(String date, List<Integer> rideIds, List<Integer> accompanyIds, List<Integer> driverIds,
            IFetchComplexResponseListener listener);

    void getRoutesAudit(ArrayList<Long> rideIds, Date fromDate, IFetchRoutesAuditListener listener);

    void getReportsFirstUnavailableWeek(IFetchReportsFirstUnavailableWeekListener listener);

    void getPlansSummary(Report report, IFetchPlansSummaryListener listener);

    void fetchRoles(IFetchRolesListener listener);

    void fetchPassengerPolicies(IFetchPassengerPoliciesListener listener);

    void fetchSupervisorPolicies(IFetchSupervisorPoliciesListener listener);

    void fetchAccompanyPolicies(IFetchAccompanyPoliciesListener listener);

    void fetchChildPassengers(IFetchChildPassengersListener listener);

    /**
     * There is no listener here, so the caller never learns whether the line reached the server.
     * The request helpers below call this on every failure before notifying their listener.
     */
    void logToServer(String tag, String msg);

    void logToServer(String tag, LogLevel level, String msg);

    void getMunicipalityReservationList(IFetchReservationListListener listener);

    void getReservationList(IFetchReservationListListener listener);

    void getReservationTemplates(IFetchReservationTemplatesListener listener);

    void removeTemplate(int id, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void saveTemplate(NewTemplate newTemplate, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void getShifts(Integer municipalityBranchId, Integer stationId, int workDay, IFetchShiftsListener listener);

    void getAvailableDatesForShift(GetReservationAvailableDatesRequest request, IFetchAvailableDatesForShiftListener listener);

    void getInitialDataAboutMunicipality(IFetchInitialDataAboutMunicipalityListener listener);

    void getPassListByCustomer(IFetchShortParsonsResponseListener listener);

    void createReservationValidateTime(ValidateTimeRequest id, IFetchTimeOverlappingListener listener);

    void createMunicipalityReservationValidateTime(ValidateTimeRequest id, IFetchTimeOverlappingListener listener);

    void createReservation(CreateReservation createReservation, IFetchVoidResponseWithThrowableListener listener);

    void editReservation(ReservationInformation reservationInformation, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void saveFavoriteBranch(@Body BranchId branchId, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void getReservationInformation(String id, IFetchReservationInformationListener listener);

    void getReservationUserInformation(IFetchReservationUserInformationListener listener);

    void getInitialDataAboutAddress(IFetchInitialDataAboutAddressListener listener);

    void deleteFavoriteBranch(int id, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void deleteFavouriteAddress(int id, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void getFilterData(String filter, IFetchFilterDataListener listener);

    void getFilterDataForMasterCustomer(String filter, IFetchComplexResponseListener listener);

    void saveFavouriteAddress(Address address, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void deleteSection(int sectionId, IFetchVoidResponseWithThrowableListener listener);

    void getSection(int sectionId, IFetchEventSectionListener listener);

    void addSection(Section section, IFetchEventSectionListener listener);

    void updateSection(Section section, IFetchEventSectionListener listener);

    void getSectionsList(String filter, IFetchSectionsListListener listener);

    void getBranches(IFetchBranchesListener listener);

    void getAllBranches(IFetchAllBranchesListener listener);

    void deleteFavoriteShift(Integer shiftId, IFetchVoidResponseWithThrowableListener listener);

    void saveFavoriteShift(ShiftId shiftId, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void deleteFavoriteStation(Integer shiftId, IFetchVoidResponseWithThrowableListener listener);

    void saveFavoriteStation(StationId shiftId, IFetchVoidResponseWithThrowableListener listener);
    
    void getHugimActivities(Integer shiftId, IFetchHugimActivitiesListener listener);

    void editHugimReservation(EditHugimReservation hugimReservation, IFetchVoidResponseWithThrowableListener listener);

    void saveHugimReservation(SaveHugimReservation hugimReservation, IFetchVoidResponseWithThrowableListener listener);

    void getHugimStations(IFetchHugimStationsListener listener);

    void getHugimAvailableDate(GetReservationAvailableDatesRequest request, IFetchHugimAvailableDateListener listener);

    void deleteReservation(String reservationId, IFetchVoidResponseWithThrowableListener listener);

    void getArmyReservationInitialData(IFetchArmyReservationInitialDataListener listener);

    void removeFavoriteStationArmy(Integer shiftId, IFetchVoidResponseWithThrowableListener listener);

    void saveFavoriteStationArmy(StationId stationId, IFetchVoidResponseWithThrowableListener listener);

    void getArmyReservationDates(GetArmyReservationAvailableDatesRequest request, IFetchArmyReservationDatesListener listener);

    void getArmyReservationTimes(String date, int routeId, int trainingBase, IFetchArmyReservationTimesListener listener);

    void createReservationArmy(ReservationArmy reservationArmy, IFetchVoidResponseWithThrowableListener listener);

    void getReservationListArmy(IFetchReservationListArmyListener listener);

    void getReservationArmy(String id, IFetchReservationArmyListener listener);

    void editReservationArmy(ReservationArmy reservationArmy, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void deleteReservationArmy(String id, IFetchVoidResponseWithThrowableListener listener);

    void deleteReservationMunicipality(String id, IFetchVoidResponseWithThrowableListener listener);

    void removeFavoriteStationMunicipality(Integer shiftId, IFetchVoidResponseWithThrowableListener listener);

    void saveFavoriteStationMunicipality(StationId stationId, IFetchVoidResponseWithThrowableListener listener);



    void getBusinessReservationStations(IFetchBusinessReservationStationsListener listener);

    void initialBusinessReservation(IFetchInitialBusinessReservationListener listener);

    void saveFavoriteRoute(Integer stationId, IFetchVoidResponseWithThrowableListener listener);

    void removeFavoriteRoute(Integer shiftId, IFetchVoidResponseWithThrowableListener listener);

    void getRideDetail(long rideId, IFetchRideDetailListener listener);

    void joinRideByQr(JoinRideRequest joinRideRequest, IFetchVoidResponseWithThrowableListener listener);

    void joinRide(JoinRideRequest joinRideRequest, IFetchVoidResponseWithThrowableListener listener);

    void getJoinRideList(JoinListRequest joinListRequest, IFetchJoinRideListListener iFetchJoinRideList);

    void routeChangeValidation(RequestValidateCar car, IFetchVoidResponseWithThrowableListener iFetchResponse);

    void getRideSupervisors(int id, String supervisorIds, IFetchRideSupervisorsListener iFetchResponse);

    void assignSupervisor(RequestCreateChange request, ICreateChangeListener listener);

    void setSupervisor(RequestCreateChange request, ICreateChangeListener listener);

    void removeSupervisor(RequestCreateChange request, ICreateChangeListener listener);

    void getMonitoredPath(long log_Id, IFetchCoordinatesListener listener);

    void getCoordinates(long rideId, int[] log_Ids, IFetchCoordinatesListener listener);

    void startRideTimeTracking(RideTimeTracking rideTimeTracking, IEventRideTrackingListener listener);

    void endRideTimeTracking(RideTimeTracking rideTimeTracking, IEventRideTrackingListener listener);

    void changeShuttleCompany(RequestCreateChange changeShuttleCompany, IChangeShuttleCompanyListener listener);

    void removeShuttleCompany(RequestCreateChange removeShuttleCompany, IRemoveShuttleCompanyListener listener);

    void getShuttleList(IFetchShortParsonsResponseListener listener);

    void changeAccompanyCreateChange(RequestCreateChange request, ICreateChangeListener listener);

    void changePassengerAddCreateChange(RequestCreateChange request, ICreateChangeListener listener);

    void changePassengerRemoveCreateChange(RequestCreateChange request, ICreateChangeListener listener);

    void changeAccRemoveCreateChange(RequestCreateChange request, ICreateChangeListener listener);

    void changeAccRequiredCreateChange(RequestCreateChange request, ICreateChangeListener listener);

    void changeTimeCreateChange(RequestCreateChange request, IChangeTimeCreateChangeListener listener);

    void getAssignedPassengers(int rideId, IFetchAssignedPassengersListener listener);

    void changeCancelRideCreateChange(RequestCreateChange request, ICreateChangeListener listener);

    void getAccList(IFetchShortParsonsResponseListener listener);

    void getCarList(long riderId, IFetchCarListListener listener);

    void getDriverList(long rideId, IFetchDriverListListener listener);

    void saveAccompanyStartTime(long rideId, IFetchResponseThrowableListener iFetchResponse);

    void saveAccompanyEndTime(SaveAccEndTimeRequest saveAccEndTimeRequest, IFetchVoidResponseWithThrowableListener iFetchResponse);


    void getReservationById(String id, IFetchReservationByIdListener listener);

    void getDepartmentList(IFetchDepartmentListListener listener);

    void approveChange(ApprovalParams request, IFetchVoidResponseWithThrowableListener listener);

    void getActivityCenters(IFetchActivityCentersListener listener);

    void createAccompany(PersonAccompany createAccompanyRequest, ICreateAccompanyListener iCreateAccompanyListener);

    void createDriver(PersonDriver driver, ICreateDriverListener iCreateAccompanyListener);

    void findMember(String memberType, String name, RoleType roleType, IFetchFindMemberListener iFetch);

    void findMemberWithCustomerId(String memberType, String name, RoleType roleType, long masterId, IFetchFindMemberListener iFetch);

    void findPerson(String memberType, String name, IFetchFindPersonListener iFetch);

    void getTempComments(long rideId, Date date, IFetchTempCommentsListener listener);

    /**
     * There is no listener, so the caller gets no result or failure signal for a sent coordinate.
     */
    void sendMonitoringCoordinate(MonitoringCoordinate position);

    /**
     * There is no listener, so the caller cannot tell whether the language was accepted.
     */
    void sendUserLanguage(String string);


    void getMonitoringTasks(IMonitoringTaskListener iMonitoringCoordinateTask);

    /**
     * Like sendMonitoringCoordinate, this takes no listener and reports nothing back to the
     * caller.
     */
    void stopMonitoring(long rideId);


    /**
     * The level to send is not a parameter; only the outcome comes back, through the listener.
     */
    void sendBatteryLevel(ISendBatteryLevelListener listener);

    void sendGpsState(ISendGpsStateListener listener);

    /**
     * Every request helper shown here has one shape. It builds the call from shiftApiService and
     * wraps the listener's two callbacks in an observer. The observer is passed to request.subscribe and
     * then to compositeDisposable.add. On failure it logs to the server under the method's name,
     * then calls onFailure.
     */
    class BackendManager implements IBackendManager {
        private static final String TAG = "BackendManager";
        /**
         * Used both to read the device id for monitoring tasks and to start the login screen when
         * fetching the token fails.
         */
        /**
         * Used for the token check, for reading user info and for the filter preferences in
         * getRidesRequest.
         */
        /**
         * Used to read the device id and the app version name for requests.
         */
        /**
         * Used to read the current user info for the customer type check in
         * fetchSupervisorPolicies.
         */
        /**
         * The context is needed to reach SPManager and the AppContext user info when building ride
         * additional info requests. It is final, so it stays fixed for the life of the manager.
         */
        private final Context context;
        private final iShiftApiService shiftApiService;
        /**
         * Shared by every request chain in this class.
         */
        /**
         * Applied through observeOn in every request, so all responses in this class go through this one
         * scheduler.
         */
        /**
         * Scheduler on which listener callbacks are delivered. If it is the main thread, listeners
         * may touch UI directly.
         */
        private final Scheduler scheduler;
        // Every observer is also added here, so pending requests can be disposed together.
        /**
         * Each request method except getFilterDataForMasterCustomerRequest adds its subscription
         * here after subscribing.
         */
        /**
         * Each request method registers its observer here. The methods that return an Observable
         * register nothing here.
         */
        /**
         * Owns every in-flight subscription. Clearing or disposing it cancels pending calls, and
         * their listeners are then never called.
         */
        /**
         * Holds the observer of every request built in this class; new request methods should add
         * theirs the same way.
         */
        private final CompositeDisposable compositeDisposable;

        /**
         * The application object passed in is held for the whole life of this manager. It feeds
         * both the api service and the refresh-token read.
         */
        public BackendManager(ShiftApplication context) {
            this.context = context;
            shiftApiService = iShiftApiService.Factory.create(context);
            // The scheduler field is set once here and reused in every helper's observeOn call, so all
            // helpers share the same value.
            scheduler = Schedulers.computation();
            compositeDisposable = new CompositeDisposable();
        }

        private void addSectionRequest(Section section, IFetchEventSectionListener listener) {
            // On success the server result goes straight to listener.onFetchEventSectionFinished with no logging;
            // only failures are logged.
            Observable request = shiftApiService.addSection(section).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchEventSectionFinished, throwable -> {
                // The log call runs before onFailure, so it has already been made even if the
                // listener throws.
                logToServer(TAG, LogLevel.Error, "addSection -> failed: " + throwable.getMessage());
                listener.onFetchEventSectionFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Keep both the request.subscribe call and the compositeDisposable.add call, in this order, when
            // adding another request of this shape.
            request.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void approveChangeRequest(ApprovalParams params, IFetchVoidResponseWithThrowableListener listener) {
            // Same shape as addSectionRequest. The "approveChange" log prefix matches the service
            // method name, so server logs can be searched by it.
            Observable request = shiftApiService.approveChange(params).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished, throwable -> {
                // The throwable's message may be null, in which case the log line ends in "null".
                logToServer(TAG, LogLevel.Error, "approveChange -> failed: " + throwable.getMessage());
                listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            request.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void assignSupervisorRequest(RequestCreateChange change, ICreateChangeListener listener) {
            // Same shape as addSectionRequest. Both success and failure go to the same
            // ICreateChangeListener the caller passed.
            Observable request = shiftApiService.assignSupervisor(change).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateChangeFinished, throwable -> {
                // The "assignSupervisor" prefix matches the service method, so failures can be
                // told apart in the server log.
                logToServer(TAG, LogLevel.Error, "assignSupervisor -> failed: " + throwable.getMessage());
                listener.onCreateChangeFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            request.subscribe(observer);
            compositeDisposable.add(observer);
        }

        // Form fields for the refresh-token grant; null when no refresh token is stored.
        private Map<String, Object> buildRefreshTokenOptions() {
            // The refresh token is read from storage on every call, so a token saved after this
            // manager was built is still picked up.
            String refreshToken = SPManager.getInstance(context).getRefreshToken();
            // An empty string counts as "no token". The failure is logged and null comes back, so
            // callers must check for null before sending the map.
            if (refreshToken.isEmpty()) {
                // This literal equals TAG, so these entries group with the other log lines from
                // this class.
                logToServer("BackendManager", LogLevel.Error, "buildRefreshTokenOptions -> failed: no refresh token");
                return null;
            }
            // HashMap keeps no key order, so nothing may depend on the order of these three
            // fields.
            HashMap<String, Object> map = new HashMap<>();
            map.put("client_id", "YOUR_CLIENT_ID");
            map.put("refresh_token", refreshToken);
            // The grant type text comes from the enum's toString, so changing that method changes
            // what goes to the server.
            map.put("grant_type", AuthGrantType.REFRESH_TOKEN.toString());
            return map;
        }

        private void changeAccRemoveCreateChangeRequest(RequestCreateChange change, ICreateChangeListener listener) {
            // Same shape as addSectionRequest. The log prefix "changeAccRemoveCreateChange"
            // matches the service method called above.
            Observable request = shiftApiService.changeAccRemoveCreateChange(change).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateChangeFinished, throwable -> {
                // The message is logged before the listener sees the failure, as in every other
                // helper in this class.
                logToServer(TAG, LogLevel.Error, "changeAccRemoveCreateChange -> failed: " + throwable.getMessage());
                listener.onCreateChangeFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            request.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Each private method wraps exactly one shiftApiService call and passes its request object or
         * id through as given. The listener type decides which callbacks a caller can receive.
         */
        /**
         * Every observer-based request below follows this template. It builds the chain on the
         * service call and attaches an observer that forwards success to onSuccess and any
         * throwable, unchanged, to onDispatchFailure. It then registers that observer with
         * compositeDisposable. A new request should keep all three steps, or its failures will go
         * unreported or it will be left out of the shared disposal.
         */
        private void changeAccRequiredCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            Observable response = shiftApiService.changeAccRequiredCreateChange(requestCreateChange)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateChangeFinished,
                    throwable -> listener.onCreateChangeFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void changeAccompanyCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            Observable response = shiftApiService.changeAccompanyCreateChange(requestCreateChange)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateChangeFinished,
                    throwable -> listener.onCreateChangeFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void changeCancelRideCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            Observable response = shiftApiService.changeCancelRideCreateChange(requestCreateChange)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateChangeFinished,
                    throwable -> listener.onCreateChangeFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void changePassengerAddCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            Observable response = shiftApiService.changePassengerAddCreateChange(requestCreateChange)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateChangeFinished,
                    throwable -> listener.onCreateChangeFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void changePassengerRemoveCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            Observable response = shiftApiService.changePassengerRemoveCreateChange(requestCreateChange)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateChangeFinished,
                    throwable -> listener.onCreateChangeFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Takes the same RequestCreateChange as the create-change requests above, but reports to
         * IChangeShuttleCompanyListener instead of ICreateChangeListener.
         */
        private void changeShuttleCompanyRequest(RequestCreateChange requestCreateChange, IChangeShuttleCompanyListener listener) {
            Observable response = shiftApiService.changeShuttleCompany(requestCreateChange)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onChangeShuttleCompanyFinished,
                    throwable -> listener.onChangeShuttleCompanyFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Also takes a RequestCreateChange, but reports to its own IChangeTimeCreateChangeListener
         * rather than ICreateChangeListener.
         */
        private void changeTimeCreateChangeRequest(RequestCreateChange requestCreateChange, IChangeTimeCreateChangeListener listener) {
            Observable response = shiftApiService.changeTimeCreateChange(requestCreateChange)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onChangeTimeCreateChangeFinished,
                    throwable -> listener.onChangeTimeCreateChangeFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void checkInPassengerRequest(CheckInRequest checkInRequest, ICheckInPassengerListener listener) {
            Observable response = shiftApiService.checkInPassenger(checkInRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCheckInPassengerFinished,
                    throwable -> listener.onCheckInPassengerFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void createAccompanyRequest(PersonAccompany personAccompany, ICreateAccompanyListener listener) {
            Observable response = shiftApiService.createAccompany(personAccompany)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateAccompanyFinished,
                    throwable -> listener.onCreateAccompanyFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void createDriverRequest(PersonDriver personDriver, ICreateDriverListener listener) {
            Observable response = shiftApiService.createDriver(personDriver)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onCreateDriverFinished,
                    throwable -> listener.onCreateDriverFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Differs from createReservationValidateTimeRequest only in the service endpoint. Both
         * take a ValidateTimeRequest and report to IFetchTimeOverlappingListener.
         */
        private void createMunicipalityReservationValidateTimeRequest(ValidateTimeRequest request, IFetchTimeOverlappingListener listener) {
            Observable response = shiftApiService.createMunicipalityReservationValidateTime(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchTimeOverlappingFinished,
                    throwable -> listener.onFetchTimeOverlappingFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void createReservationArmyRequest(ReservationArmy reservation, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.createReservationArmy(reservation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void createReservationRequest(CreateReservation createReservation, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.createReservation(createReservation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void createReservationValidateTimeRequest(ValidateTimeRequest request, IFetchTimeOverlappingListener listener) {
            Observable response = shiftApiService.createReservationValidateTime(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchTimeOverlappingFinished,
                    throwable -> listener.onFetchTimeOverlappingFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void deleteFavoriteBranchRequest(int id, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.deleteFavoriteBranch(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * The id is a boxed Integer here and in deleteFavoriteStationRequest. Branch, address and
         * section deletes take a primitive int, and the reservation deletes take a String.
         */
        private void deleteFavoriteShiftRequest(Integer id, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.deleteFavoriteShift(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void deleteFavoriteStationRequest(Integer id, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.deleteFavoriteStation(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void deleteFavouriteAddressRequest(int id, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.deleteFavouriteAddress(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void deleteReservationArmyRequest(String id, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.deleteReservationArmy(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void deleteReservationMunicipalityRequest(String id, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.deleteReservationMunicipality(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void deleteReservationRequest(String id, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.deleteReservation(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void deleteSectionRequest(int id, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.deleteSection(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void editHugimReservationRequest(EditHugimReservation editHugimReservation, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.editHugimReservation(editHugimReservation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void editReservationArmyRequest(ReservationArmy reservation, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.editReservationArmy(reservation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void editReservationRequest(ReservationInformation reservationInformation, IFetchVoidResponseWithThrowableListener listener) {
            Observable response = shiftApiService.editReservation(reservationInformation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished,
                    throwable -> listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void endRideTimeTrackingResponse(RideTimeTracking backendHandle, IEventRideTrackingListener listener) {
            Observable response = shiftApiService.endRideTimeTracking(backendHandle)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            // The success result is discarded and the listener hears only of failure, through
            // onEndRideTimeTrackingFailure, which gets no throwable. Callers cannot learn the
            // cause of an error from this method.
            LambdaObserver observer = new LambdaObserver<>(result -> {
            }, throwable -> handleEndRideTimeTrackingError(listener, throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Only a success callback is handed over, so the listener gets onSuccess and nothing else.
         * A failed request never reaches it, unlike the methods that build an observer with a
         * failure lambda.
         */
        private void fetchAccompanyPoliciesRequest(IFetchAccompanyPoliciesListener listener) {
            compositeDisposable.add(shiftApiService.fetchAccompanyPolicies().subscribeOn(Schedulers.io()).observeOn(scheduler)
                    .subscribe(policies -> handleFetchAccompanyPoliciesResponse(listener, policies)));
        }

        /**
         * As in fetchAccompanyPoliciesRequest, only onSuccess is wired to the listener and there
         * is no failure path to it.
         */
        private void fetchChildPassengersRequest(IFetchChildPassengersListener listener) {
            compositeDisposable.add(shiftApiService.fetchChildPassengers().subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(childPassengers -> handleFetchChildPassengersResponse(listener, childPassengers)));
        }

        /**
         * The chain is returned without being subscribed, so nothing is added to
         * compositeDisposable here. Whoever subscribes to the result must keep track of it. The
         * result type is the same supervisor policy list that fetchSupervisorCustomerPolicyRequest
         * returns.
         */
        private Observable<List<SupervisorPolicy>> fetchCommanderCustomerPolicyRequest(List<Integer> ids) {
            return shiftApiService.fetchCommanderCustomerPolicy(ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        /**
         * Unlike the listener-based policy fetches that pass only a success callback, commander
         * and supervisor policies go through a full observer. Their listener therefore also gets
         * onDispatchFailure.
         */
        private void fetchCommanderPoliciesRequest(IFetchSupervisorPoliciesListener listener) {
            Observable response = shiftApiService.fetchCommanderPolicies()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(policies -> handleFetchCommanderPoliciesResponse(listener, (Response) policies),
                    throwable -> handleFetchCommanderPoliciesError(listener, throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Like fetchCommanderCustomerPolicyRequest, the chain is handed back unsubscribed and is
         * not tracked in compositeDisposable.
         */
        private Observable<List<PassengerPolicy>> fetchPassengerCustomerPolicyRequest(List<Integer> customerIds) {
            return shiftApiService.fetchPassengerCustomerPolicy(customerIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        private void fetchPassengerPoliciesRequest(IFetchPassengerPoliciesListener listener) {
            // Same shape as fetchAccompanyPoliciesRequest: the listener hears only of success.
            compositeDisposable.add(shiftApiService.fetchPassengerPolicies().subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(policies -> handleFetchPassengerPoliciesResponse(listener, policies)));
        }

        /**
         * Same shape as fetchAccompanyPoliciesRequest: roles reach the listener only on success,
         * and a failure is never reported to it.
         */
        private void fetchRolesRequest(IFetchRolesListener listener) {
            compositeDisposable.add(shiftApiService.fetchRoles()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(roles -> handleFetchRolesResponse(listener, roles)));
        }

        /**
         * Handed back unsubscribed and untracked, the same as the other customer policy lookups.
         */
        private Observable<List<SupervisorPolicy>> fetchSupervisorCustomerPolicyRequest(List<Integer> customerIds) {
            return shiftApiService.fetchSupervisorCustomerPolicy(customerIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        /**
         * Mirrors fetchCommanderPoliciesRequest, with failures passed to onDispatchFailure.
         */
        private void fetchSupervisorPoliciesRequest(IFetchSupervisorPoliciesListener listener) {
            Observable response = shiftApiService.fetchSupervisorPolicies()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(policies -> handleFetchSupervisorPoliciesResponse(listener, (Response) policies),
                    throwable -> handleFetchSupervisorPoliciesError(listener, throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Declared inside its own interface, so it is implicitly public and static. One instance holds
         * the context, API service, scheduler and subscription container that every request method
         * below shares.
         */
        /**
         * Every request method follows the same steps: build the call on shiftApiService, apply
         * the .b and .e steps, wrap the listener in a success dispatcher and an error dispatcher,
         * subscribe, then add the subscription to compositeDisposable. roleType must be non-null,
         * since getValue() is called on it before anything is sent.
         */
        private void findMemberRequest(String mobile,
                                       String idNumber,
                                       RoleType roleType,
                                       IFetchFindMemberListener listener) {
            Observable observable = shiftApiService.findMember(mobile, idNumber, roleType.getValue())
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new MultiCallback(8, listener),
                    new ManagerMultiCallbackDispatcher(1, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            // Subscribing comes first; the subscription is only added to compositeDisposable on
            // the next step.
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        /**
         * Same flow as findMemberRequest with customerId sent as well; roleType must be non-null
         * for the same reason.
         */
        private void findMemberWithCustomerIdRequest(String mobile,
                                                     String idNumber,
                                                     RoleType roleType,
                                                     long customerId,
                                                     IFetchFindMemberListener listener) {
            Observable observable = shiftApiService.findMemberWithCustomerId(mobile, idNumber, roleType.getValue(), customerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new SoloCallbackDispatcher(15, listener),
                    new signalr.CallbackDispatcher(11, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void findPersonRequest(String phoneNumber,
                                       String idNumber,
                                       IFetchFindPersonListener listener) {
            Observable observable = shiftApiService.findPerson(phoneNumber, idNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new ListenerDispatcher(14, listener),
                    new DispatchListener(8, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getAccListRequest(IFetchShortParsonsResponseListener listener) {
            Observable observable = shiftApiService.getAccList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher2(8, listener),
                    new ResultCallbackDispatcher(6, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getActivityCentersRequest(IFetchActivityCentersListener listener) {
            Observable observable = shiftApiService.getActivityCenters()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new SoloCallbackDispatcher(8, listener),
                    new signalr.CallbackDispatcher(4, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getArmyReservationDatesRequest(GetArmyReservationAvailableDatesRequest request,
                                                    IFetchArmyReservationDatesListener listener) {

            Observable observable = shiftApiService.getArmyReservationDates(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new ListenerDispatcher(13, listener),
                    new DispatchListener(7, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getArmyReservationInitialDataRequest(IFetchArmyReservationInitialDataListener listener) {
            Observable observable = shiftApiService.getArmyReservationInitialData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher(13, listener),
                    new app.callbacks.CallbackDispatcher(11, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getArmyReservationTimesRequest(String date,
                                                    int serviceId,
                                                    int stationId,
                                                    IFetchArmyReservationTimesListener listener) {
            Observable observable = shiftApiService.getArmyReservationTimes(date, serviceId, stationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new MultiCallback(16, listener),
                    new ManagerMultiCallbackDispatcher(10, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }


        private void getAssignedPassengersRequest(int passengerId, IFetchAssignedPassengersListener listener) {
            Observable observable = shiftApiService.getAssignedPassengers(passengerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher2(10, listener),
                    new ResultCallbackDispatcher(7, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getAvailableDatesForShiftRequest(GetReservationAvailableDatesRequest request,
                                                      IFetchAvailableDatesForShiftListener listener) {
            Observable observable = shiftApiService.getAvailableDatesForShift(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new app.calendar.CallbackDispatcher(14, listener),
                    new BackendCallbackDispatcher(6, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        /**
         * Returns the stream with the same .b and .e steps as the request methods but neither
         * subscribes nor registers it; nothing here starts the call, so whoever subscribes owns
         * the subscription.
         */
        private Observable<List<FilterDataValue>> getBranchesForMasterCustomer(String masterCustomerId) {
            return shiftApiService.getBranchesForMasterCustomer(masterCustomerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        private void getBranchesRequest(IFetchBranchesListener listener) {
            Observable observable = shiftApiService.getBranches()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new ListenerDispatcher(11, listener),
                    new DispatchListener(5, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getBusinessReservationStationsRequest(IFetchBusinessReservationStationsListener listener) {
            Observable observable = shiftApiService.getBusinessReservationStations()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new MultiCallback(7, listener),
                    new ManagerMultiCallbackDispatcher(0, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getAllBranchesRequest(IFetchAllBranchesListener listener) {
            Observable observable = shiftApiService.getAllBranches()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new SoloCallbackDispatcher(7, listener),
                    new signalr.CallbackDispatcher(3, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getCarListRequest(long rideId, IFetchCarListListener listener) {
            Observable observable = shiftApiService.getCarList(rideId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher2(17, listener),
                    new ResultCallbackDispatcher(14, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        /**
         * stationIds is handed to the service as is, with no null check or copy in this method.
         */
        private void getCoordinatesRequest(long rideId, int[] stationIds, IFetchCoordinatesListener listener) {
            Observable observable = shiftApiService.getCoordinates(rideId, stationIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            // The listener is given only to the success dispatcher; ManagerThrowableOnlyDispatcher
            // is built from the manager alone, so this subscription does not pass errors on to the
            // listener.
            LambdaObserver disposable = new LambdaObserver<>(
                    new ListenerDispatcher(12, listener),
                    new ManagerThrowableOnlyDispatcher(this, 0),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getDepartmentListRequest(IFetchDepartmentListListener listener) {
            Observable observable = shiftApiService.getDepartmentList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher(15, listener),
                    new app.callbacks.CallbackDispatcher(14, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getDriverListRequest(long rideId, IFetchDriverListListener listener) {
            Observable observable = shiftApiService.getDriverList(rideId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher(14, listener),
                    new app.callbacks.CallbackDispatcher(12, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        // Zips the tags and branches requests into one response; the subscription is not tracked.
        @SuppressLint("CheckResult")
        private void getFilterDataForMasterCustomerRequest(String masterCustomerId, IFetchComplexResponseListener listener) {
            // Both calls use the same masterCustomerId, so the combined response always describes
            // a single master customer.
            List<Observable<List<FilterDataValue>>> singles = new ArrayList<>();
            // Tags are added before branches, and the list goes to od.g_2 in this order together
            // with ListZipper(4), so reordering these two adds changes the order of the inputs
            // being combined.
            singles.add(getTagsForMasterCustomer(masterCustomerId));
            singles.add(getBranchesForMasterCustomer(masterCustomerId));
            Observable zipped = Observable.zip(singles, new ListZipper(4));
            // The returned value is dropped, which is why CheckResult is suppressed above; unlike
            // the other request methods, this subscription is never added to compositeDisposable.
            zipped.subscribe(new LambdaObserver<>(
                    new ComplexResponseDispatcher(listener, 1),
                    new app.callbacks.CallbackDispatcher(13, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ));
        }

        private void getFilterDataRequest(String roleType, IFetchFilterDataListener listener) {
            Observable observable = shiftApiService.getFilterData(roleType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher2(20, listener),
                    new ResultCallbackDispatcher(17, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        /**
         * stationId is boxed, and a null value is forwarded to getHugimActivities without a check
         * here.
         */
        private void getHugimActivitiesRequest(Integer stationId, IFetchHugimActivitiesListener listener) {
            Observable observable = shiftApiService.getHugimActivities(stationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher2(22, listener),
                    new ResultCallbackDispatcher(19, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getHugimAvailableDateRequest(GetReservationAvailableDatesRequest request, IFetchHugimAvailableDateListener listener) {

            Observable observable = shiftApiService.getHugimAvailableDate(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new app.calendar.CallbackDispatcher(11, listener),
                    new BackendCallbackDispatcher(3, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getHugimStationsRequest(IFetchHugimStationsListener listener) {
            Observable observable = shiftApiService.getHugimStations()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new app.calendar.CallbackDispatcher(18, listener),
                    new BackendCallbackDispatcher(12, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getInitialDataAboutAddressRequest(IFetchInitialDataAboutAddressListener listener) {
            Observable observable = shiftApiService.getInitialDataAboutAddress()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher2(15, listener),
                    new ResultCallbackDispatcher(12, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getInitialDataAboutMunicipalityRequest(IFetchInitialDataAboutMunicipalityListener listener) {
            Observable observable = shiftApiService.getInitialDataAboutMunicipality()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new MultiCallback(11, listener),
                    new ManagerMultiCallbackDispatcher(5, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getJoinRideListRequest(JoinListRequest request, IFetchJoinRideListListener listener) {
            Observable observable = shiftApiService.getJoinRideList(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher(9, listener),
                    new app.callbacks.CallbackDispatcher(8, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getMonitoredPathRequest(long rideId, IFetchCoordinatesListener listener) {
            Observable observable = shiftApiService.getMonitoredPath(rideId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            // The listener is given only to the success dispatcher; failures go to
            // BackendErrorConsumer with the manager alone.
            LambdaObserver disposable = new LambdaObserver<>(
                    new CallbackDispatcher2(9, listener),
                    new BackendErrorConsumer(this, 0),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        /**
         * Unlike the other request methods, this one can finish without touching the listener, and
         * it reports its failures without the listener.
         */
        private void getMonitoringTasksRequest(IMonitoringTaskListener listener) {

            // In demo mode the method returns before anything runs: no analytics event, no
            // request, and the listener is never called, so callers must not wait on a reply
            // there.
            if(AppContext.getInstance().isDemoMode()){
                return;
            }

            // The event is tracked before the request is built, so it counts every attempt outside
            // demo mode, including ones that later fail.
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.MONITORING_TASKS_REQUEST);
            // The request is keyed by this device's id, read from the stored context on each call.
            Observable observable = shiftApiService.getMonitoringTasks(Utils.getDeviceId(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            // Here DispatchListener is the success handler. The listener is not handed to the
            // error side, because BackendErrorConsumer gets only the manager, so this subscription
            // does not report a failed fetch to the listener.
            LambdaObserver disposable = new LambdaObserver<>(
                    new ManagerMultiCallbackDispatcher(11, this, listener),
                    new BackendErrorConsumer(this, 1),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        private void getMunicipalityReservationListRequest(IFetchReservationListListener listener) {
            Observable observable = shiftApiService.getMunicipalityReservationList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);

            LambdaObserver disposable = new LambdaObserver<>(
                    new ListenerDispatcher(15, listener),
                    new DispatchListener(11, this, listener),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            observable.subscribe(disposable);

            compositeDisposable.add(disposable);
        }

        /**
         * The error is logged before the login screen is started, so the report is issued even
         * though the user is then sent away from the current screen.
         */
        private void fetchTokenFailed() {
            logToServer("BackendManager", LogLevel.Error, "fetchToken -> failed");
            // The login screen is launched from the manager's stored context, not from a
            // caller-supplied one.
            context.startActivity(LoginActivity.newIntent(context));
        }

        /**
         * Holds the BackendManager implementation as a nested class, so callers reach it through the
         * interface type.
         */
        /**
         * Every request below follows one pattern. The service call is chained through Schedulers.io() and
         * then this manager's scheduler. On failure it logs to the server under the "BackendManager"
         * tag, and only then notifies the listener. The observer is registered with
         * compositeDisposable. The exception is getRidesRequest, which has its own flow.
         */
        /**
         * Reads the expiry state through AppContext with this manager's context, so it matches the
         * rest of the app.
         */
        private boolean isTokenExpired() {
            return AppContext.getInstance().isTokenExpired(context);
        }

        /**
         * The message is logged before the listener hears of the failure, so it is recorded
         * whatever the listener then does. error.getMessage() may be null, and String.format
         * prints it as "null".
         */
        private void handleAddSectionFailure(IFetchEventSectionListener listener, Throwable error) throws Exception {
            logToServer("BackendManager",
                    LogLevel.Error,
                    String.format("addSection: error - %s", error.getMessage()));
            listener.onFetchEventSectionFinishedFailed(error);
        }

        /**
         * Same order as the other failure handlers: log first, then report through
         * onCreateChangeFinishedFailed.
         */
        private void handleAssignSupervisorFailure(ICreateChangeListener listener, Throwable error) throws Exception {
            logToServer("BackendManager",
                    LogLevel.Error,
                    String.format("assignSupervisor: error - %s", error.getMessage()));
            listener.onCreateChangeFinishedFailed(error);
        }

        /**
         * Logs at LogLevel.Error and then reports through the void-response failure callback used
         * by the join-ride requests as well.
         */
        private void handleApproveChangeFailure(IFetchVoidResponseWithThrowableListener listener, Throwable error)
                throws Exception {
            LogLevel level = LogLevel.Error;
            logToServer("BackendManager",
                    level,
                    String.format("approveChange: error - %s", error.getMessage()));
            listener.onFetchVoidResponseWithThrowableFinishedFailed(error);
        }

        private void getReservationListRequest(IFetchReservationListListener listener) {
            // The list comes from the source only, and no filter or user argument is sent with it.
            Observable source = shiftApiService.getReservationList().subscribeOn(Schedulers.io()).observeOn(scheduler);
            // The log message text names the endpoint, so each failure can be traced to its
            // request in server logs.
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchReservationListFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationList: error - %s", throwable.getMessage()));
                listener.onFetchReservationListFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getReservationTemplatesRequest(IFetchReservationTemplatesListener listener) {
            Observable source = shiftApiService.getReservationTemplates().subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchReservationTemplatesFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationTemplates: error - %s", throwable.getMessage()));
                listener.onFetchReservationTemplatesFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * driverId and vehicleId are boxed and may be null. They go to getShifts unchanged, while
         * routeId is always a plain int.
         */
        private void getShiftsRequest(Integer driverId,
                                      Integer vehicleId,
                                      int routeId,
                                      IFetchShiftsListener listener) {
            Observable source = shiftApiService.getShifts(driverId, vehicleId, routeId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchShiftsFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getShifts: error - %s", throwable.getMessage()));
                listener.onFetchShiftsFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getRoutesAuditRequest(ArrayList<Long> ridesId,
                                           String date,
                                           IFetchRoutesAuditListener listener) {
            // The service takes the date first and the ride ids second, the reverse of this
            // method's parameter order.
            Observable source = shiftApiService.getRoutesAudit(date, ridesId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchRoutesAuditFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRoutesAudit: error - %s", throwable.getMessage()));
                listener.onFetchRoutesAuditFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * routeIds and search must not be null, because both are checked with isEmpty(). An empty
         * list or string means that key is left out of the request.
         */
        private void getRidesRequest(String date,
                                     String search,
                                     List<Integer> routeIds,
                                     IFetchRidesListener listener) {

            // The customer type decides both the endpoint name passed to getRides and which filter
            // keys are sent.
            CustomerType customerTypeEnum = AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerType();
            // A type with no name cannot form a request. The error is logged, and the listener
            // gets an empty list instead of a failure, so callers see "no rides" rather than an
            // error.
            if (customerTypeEnum.getName().isEmpty()) {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRides -> error: no name defined for customer type %s", customerTypeEnum.getValue()));
                listener.onFetchRidesFinished(new ArrayList<>());
                return;
            }

            SPManager preferences = SPManager.getInstance(context);

            // Only non-default filters are put in the map. An absent key means "no filter" for
            // that field.
            HashMap<String, Object> requestParams = new HashMap<>();
            // date is the only key always sent, even when it is null or empty.
            requestParams.put("date", date);

            if (!routeIds.isEmpty()) {
                requestParams.put("routeIds", routeIds);
            }

            // The ALL status id means no approval filter, so approvalStatus is omitted in that
            // case.
            if (preferences.getChangesStatusFilter() != ChangesApprovalStatus.ALL.getId()) {
                requestParams.put("approvalStatus", preferences.getChangesStatusFilter());
            }

            if (!search.isEmpty()) {
                requestParams.put("search", search);
            }

            // Business, Police and IEC share one filter set: departments, shifts and branches.
            if (customerTypeEnum == CustomerType.Business ||
                    customerTypeEnum == CustomerType.Police ||
                    customerTypeEnum == CustomerType.IEC) {

                if (!preferences.getDepartmentsList().isEmpty()) {
                    requestParams.put("departments", preferences.getDepartmentsList());
                }

                if (!preferences.getShiftList().isEmpty()) {
                    requestParams.put("shifts", preferences.getShiftList());
                }

                if (!preferences.getBranchList().isEmpty()) {
                    // The branch list is sent as "branches" here. For Army the same list goes out
                    // as "bases".
                    requestParams.put("branches", preferences.getBranchList());
                }

            } else if (customerTypeEnum == CustomerType.TransportCompany) {

                if (!preferences.getCustomerList().isEmpty()) {
                    requestParams.put("customers", preferences.getCustomerList());
                }

                // -1 means no direction was chosen. Any other value is sent as it is.
                if (preferences.getDirectionFilter() != -1) {
                    requestParams.put("direction", preferences.getDirectionFilter());
                }

                // These two flags are only sent as true, to ask for rides lacking a driver or a
                // car. When a flag is false, the key is left out.
                if (preferences.isDriverAssignmentFilter()) {
                    requestParams.put("noDriver", true);
                }
                if (preferences.isVehicleAssignmentFilter()) {
                    requestParams.put("noCar", true);
                }

            } else if (customerTypeEnum == CustomerType.Municipality) {
                // Municipality sends departments, and sends the education institution list under
                // "schools".
                if (!preferences.getDepartmentsList().isEmpty()) {
                    requestParams.put("departments", preferences.getDepartmentsList());
                }

                if (!preferences.getEducationInstitutionList().isEmpty()) {
                    requestParams.put("schools", preferences.getEducationInstitutionList());
                }

                if (!preferences.getGradeList().isEmpty()) {
                    requestParams.put("grades", preferences.getGradeList());
                }
            } else if (customerTypeEnum == CustomerType.Army) {

                // Army filters on tags and, under "bases", the stored branch list.
                if (!preferences.getTagList().isEmpty()) {
                    requestParams.put("tags", preferences.getTagList());
                }

                if (!preferences.getBranchList().isEmpty()) {
                    requestParams.put("bases", preferences.getBranchList());
                }
            }

            // Unlike the other requests, only a success handler is passed here, and the result
            // goes straight to onFetchRidesFinished. The returned subscription is added to
            // compositeDisposable.
            compositeDisposable
                    .add(shiftApiService.getRides(customerTypeEnum.getName(), requestParams)
                            .subscribeOn(Schedulers.io())
                            .observeOn(scheduler)
                            .subscribe(rides -> handleGetRidesResponse(listener, rides)));
        }

        private void getRideDetailRequest(long rideId,
                                          IFetchRideDetailListener listener) {
            Observable source = shiftApiService.getRideDetail(rideId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchRideDetailFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRideDetail: error - %s", throwable.getMessage()));
                listener.onFetchRideDetailFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getRideListArmyRequest(RequestSearchRideListArmy army,
                                            IFetchRideListArmyListener listener) {
            // The log tag reads "getRidesListArmy", not the method name, when searching server
            // logs.
            Observable source = shiftApiService.getRideListArmy(army).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchRideListArmyFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRidesListArmy: error - %s", throwable.getMessage()));
                listener.onFetchRideListArmyFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void joinRideRequest(JoinRideRequest request,
                                     IFetchVoidResponseWithThrowableListener listener) {
            // Shares the void-response listener type with joinRideByQrRequest and approve-change
            // failures. A listener reused across them cannot tell which call ended.
            Observable source = shiftApiService.joinRide(request).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("joinRide: error - %s", throwable.getMessage()));
                listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void joinRideByQrRequest(JoinRideRequest request,
                                         IFetchVoidResponseWithThrowableListener listener) {
            // Same request body type as joinRideRequest, but it goes to the QR endpoint. Its
            // failures are logged under "joinRideByQr".
            Observable source = shiftApiService.joinRideByQr(request).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchVoidResponseWithThrowableFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("joinRideByQr: error - %s", throwable.getMessage()));
                listener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getSectionsListRequest(String vehicleType,
                                            IFetchSectionsListListener listener) {
            Observable source = shiftApiService.getSectionsList(vehicleType).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchSectionsListFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getSectionsList: error - %s", throwable.getMessage()));
                listener.onFetchSectionsListFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getTempCommentsRequest(long rideId,
                                            String commentType,
                                            IFetchTempCommentsListener listener) {
            Observable source = shiftApiService.getTempComments(rideId, commentType).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchTempCommentsFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getTempComments: error - %s", throwable.getMessage()));
                listener.onFetchTempCommentsFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getRideSupervisorsRequest(int rideId,
                                               String supervisorName,
                                               IFetchRideSupervisorsListener listener) {
            Observable source = shiftApiService.getRideSupervisors(rideId, supervisorName).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchRideSupervisorsFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRideSupervisors: error - %s", throwable.getMessage()));
                listener.onFetchRideSupervisorsFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Reports through the same short-persons callbacks as getShuttleListRequest. Use separate
         * listener instances to tell the two results apart.
         */
        private void getPassListByCustomerRequest(IFetchShortParsonsResponseListener listener) {
            Observable source = shiftApiService.getPassListByCustomer().subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchShortParsonsResponseFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getPassListByCustomer: error - %s", throwable.getMessage()));
                listener.onFetchShortParsonsResponseFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Shares onShortParsonsResponseFinished and onShortParsonsResponseFailed with
         * getPassListByCustomerRequest.
         */
        private void getShuttleListRequest(IFetchShortParsonsResponseListener listener) {
            Observable source = shiftApiService.getShuttleList().subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchShortParsonsResponseFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getShuttleList: error - %s", throwable.getMessage()));
                listener.onFetchShortParsonsResponseFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getPlansSummaryRequest(Report report, IFetchPlansSummaryListener listener) {
            Observable source = shiftApiService.getPlansSummary(report).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchPlansSummaryFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getPlansSummary: error - %s", throwable.getMessage()));
                listener.onFetchPlansSummaryFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getReportsFirstUnavailableWeekRequest(IFetchReportsFirstUnavailableWeekListener listener) {
            Observable source = shiftApiService.getReportsFirstUnavailableWeek().subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchReportsFirstUnavailableWeekFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReportsFirstUnavailableWeek: error - %s", throwable.getMessage()));
                listener.onFetchReportsFirstUnavailableWeekFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Success and failure both go through the event-section listener, the same failure
         * callback handleAddSectionFailure uses.
         */
        private void getSectionRequest(int sectionId, IFetchEventSectionListener listener) {
            Observable source = shiftApiService.getSection(sectionId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchEventSectionFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getSection: error - %s", throwable.getMessage()));
                listener.onFetchEventSectionFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Calls getReservation, while getReservationByIdRequest calls getReservationById. The two
         * are separate endpoints with separate listener types.
         */
        private void getReservationInformationRequest(String reservationId, IFetchReservationInformationListener listener) {
            Observable source = shiftApiService.getReservation(reservationId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchReservationInformationFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationInformation: error - %s", throwable.getMessage()));
                listener.onFetchReservationInformationFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getReservationByIdRequest(String reservationId, IFetchReservationByIdListener listener) {
            Observable source = shiftApiService.getReservationById(reservationId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchReservationByIdFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationById: error - %s", throwable.getMessage()));
                listener.onFetchReservationByIdFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getReservationListArmyRequest(IFetchReservationListArmyListener listener) {
            Observable source = shiftApiService.getReservationListArmy().subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchReservationListArmyFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationListArmy: error - %s", throwable.getMessage()));
                listener.onFetchReservationListArmyFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void getReservationArmyRequest(String reservationId, IFetchReservationArmyListener listener) {
            Observable source = shiftApiService.getReservationArmy(reservationId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchReservationArmyFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationArmy: error - %s", throwable.getMessage()));
                listener.onFetchReservationArmyFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * The user information is fetched from the reservation user addresses endpoint. Failures
         * are logged under "getReservationUserInformation".
         */
        private void getReservationUserInformationRequest(IFetchReservationUserInformationListener listener) {
            Observable source = shiftApiService.getReservationUserAddresses().subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchReservationUserInformationFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationUserInformation: error - %s", throwable.getMessage()));
                listener.onFetchReservationUserInformationFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void initialBusinessReservationRequest(IFetchInitialBusinessReservationListener listener) {
            Observable source = shiftApiService.initialBusinessReservation().subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(listener::onFetchInitialBusinessReservationFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("initialBusinessReservation: error - %s", throwable.getMessage()));
                listener.onFetchInitialBusinessReservationFinishedFailed(throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Returns the chain without subscribing and without adding anything to
         * compositeDisposable. Whoever subscribes holds the subscription and handles errors.
         */
        private Observable<List<RideActivities>> getRideActivitiesRequest(String rideId, List<Integer> customerIds) {

            return shiftApiService.getRideActivities(rideId, customerIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        /**
         * Same contract as getRideActivitiesRequest: the caller subscribes to the result and
         * handles any error.
         */
        private Observable<List<VehicleOccupancy>> getVehicleOccupancyRequest(List<Integer> shiftIds) {

            return shiftApiService.getVehicleOccupancy(shiftIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        /**
         * The caller subscribes. Nothing here logs a failure or registers the subscription.
         */
        private Observable<List<RideCheckInState>> getPassengerCheckInRequest(List<Integer> passengerIds) {

            return shiftApiService.getPassengerCheckIn(passengerIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        /**
         * Unlike the other helpers, the name has no Request suffix. It is still only a chain
         * returned for the caller to subscribe to.
         */
        private Observable<List<FilterDataValue>> getTagsForMasterCustomer(String masterCustomerId) {

            return shiftApiService.getTagsForMasterCustomer(masterCustomerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        /**
         * updateType is passed as given. Any empty-list meaning is up to the service, since it is
         * not checked here.
         */
        private Observable<List<RideUpdates>> getRideChangesRequest(String rideId,
                                                              List<Integer> updateType) {

            return shiftApiService.getRideChanges(rideId, updateType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
        }

        /**
         * The implementation is nested inside the interface it implements.
         */
        /**
         * Turns backend responses and failures into AppContext updates and listener callbacks. The
         * context supplies string resources and the logged-in user.
         */
		/**
		 * Two entries match on customer id alone. Names and roles are not compared.
		 */
		private static boolean matchesCustomer(ChildCustomer child, Customer customer) {
			return customer.getCustomerId() == child.getCustomerId();
		}

		// True when the child entry belongs to the currently logged-in customer
		private boolean isLoggedInUserCustomer(ChildCustomer child) {
			return (child.getCustomerId() == ((AppContext.getInstance().getUserInfo(context)).getCustomer()).getCustomerId());
		}

		/**
		 * Every path ends in the same no-argument onFetchChildsFinished callback, including a null
		 * body and an error response, so the listener cannot tell success from failure. An
		 * exception thrown on the way escapes through throws Exception and the callback is never
		 * reached.
		 */
		private void handleFetchChildPassengersResponse(IFetchChildPassengersListener listener, Response response) throws Exception {
			if (response.isSuccessful()) {
				// Unchecked cast. A body that is not a List fails here with ClassCastException,
				// while a List of some other element type fails only when the loop reads an
				// element.
				List<ChildCustomer> childs = (List<ChildCustomer>) response.body();
				if (childs == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchChildPassengers: error - no customers response");
					listener.onFetchChildsFinished();
					return;
				}

				// Every customer with children gets the parent role, added as a new customer if not known yet
				for (ChildCustomer child : childs) {
					// Read again on every pass, so each lookup runs against the list as it stands
					// after the previous pass's updateCustomers call.
					List<Customer> customers = AppContext.getInstance().getCustomers();

					Customer customerMatch = (Customer) Iterables
							.tryFind(customers, new app.calendar.CallbackDispatcher(19, child))
							.orNull();

					if (customerMatch != null) {
						// The Parent role is appended without checking for one already present, so
						// a customer matched twice, in one response or across calls, holds it
						// twice.
						customerMatch.getRoles()
								.add(new Role(RoleType.Parent.getValue(), context.getString(R.string.parent_role)));
						// Stores the list again after the role was added in place on one of its
						// elements.
						AppContext.getInstance().updateCustomers(customers);
					} else {
						ArrayList<Role> roles = new ArrayList<>();
						roles.add(new Role(RoleType.Parent.getValue(), context.getString(R.string.parent_role)));
						// A customer known only as a parent gets the Parent role alone, with the
						// child entry's id, name and children carried over.
						Customer customer = new Customer(
								child.getCustomerId(),
								child.getName(),
								roles,
								child.getChildrens()
						);

						customers.add(customer);

						AppContext.getInstance().updateCustomers(customers);
					}
				}

				// This lookup runs only after every entry has been merged into the customers. When
				// no entry matches, the stored children are left unchanged.
				ChildCustomer loggedInUserChildInfo = (ChildCustomer) Iterables
						.tryFind(childs, new ManagerChildCustomerHandler(this))
						.orNull();

				if (loggedInUserChildInfo != null)
					AppContext.getInstance().updateChildrens(loggedInUserChildInfo.getChildrens());

				listener.onFetchChildsFinished();
			} else {
				// The error body is logged only when present. The listener is notified either way.
				ResponseBody error = response.errorBody();
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchChildPassengers -> error: %s", error.string()));

				listener.onFetchChildsFinished();
			}
		}

		/**
		 * Case-insensitive, so "adam" sorts before "Bob". A null name on either side throws
		 * NullPointerException.
		 */
		private static int compareCustomersByName(Customer c1, Customer c2) {
			return c1.getName().compareToIgnoreCase(c2.getName());
		}

		/**
		 * Unlike the child-passenger handler, this stores the response list itself as the
		 * customers instead of merging into the current list. All paths end in
		 * onFetchRolesFinished.
		 */
		private void handleFetchRolesResponse(IFetchRolesListener listener, Response response) throws Exception {
			if (response.isSuccessful()) {
				List<Customer> customers = (List<Customer>) response.body();
				if (customers == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchRoles: error - no customers response");
					listener.onFetchRolesFinished();
					return;
				}

				// Sorts the response list in place and then stores that same list object, so the
				// stored customers keep this order.
				Collections.sort(customers, new SortingComparator(0));
				AppContext.getInstance().updateCustomers(customers);

				listener.onFetchRolesFinished();
			} else {
				ResponseBody error = response.errorBody();
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchRoles -> error: %s", error.string()));


				listener.onFetchRolesFinished();
			}
		}

		/**
		 * Logs first, then hands the same Throwable to the failure callback. String.format prints
		 * a null message as "null". The handlers below that call logToServer directly follow this
		 * pattern.
		 */
		private void handleCreateDriverError(ICreateDriverListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("createDriver: error - %s", err.getMessage()));
			listener.onCreateDriverFinishedFailed(err);
		}

		private void handleCheckInPassengerError(ICheckInPassengerListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("checkInPassenger: error - %s", err.getMessage()));
			listener.onCheckInPassengerFinishedFailed(err);
		}

		private void handleEndRideTimeTrackingError(IEventRideTrackingListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("endRideTimeTracking: error - %s", err.getMessage()));
			listener.onEventRideTrackingFinishedFailed(err);
		}

		private void handleGetAssignedPassengersError(IFetchAssignedPassengersListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getAssignedPassengers: error - %s", err.getMessage()));
			listener.onFetchAssignedPassengersFinishedFailed(err);
		}

		private void handleGetAllBranchesError(IFetchAllBranchesListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getAllBranches: error - %s", err.getMessage()));
			listener.onFetchAllBranchesFinishedFailed(err);
		}

		/**
		 * Same shape as the other policy handlers, but this store call also takes the context. A
		 * null body stores nothing and still reports finished.
		 */
		private void handleFetchPassengerPoliciesResponse(IFetchPassengerPoliciesListener listener, Response response) throws Exception {
			if (response.isSuccessful()) {
				PassengerPolicy policies = (PassengerPolicy) response.body();
				if (policies == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchPassengerPolicies: error - no passenger policies response");

					listener.onFetchPassengerPoliciesFinished();
					return;
				}
				AppContext.getInstance().update(context, policies);
				listener.onFetchPassengerPoliciesFinished();
			} else {
				ResponseBody error = response.errorBody();
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchPassengerPolicies -> error: %s", error.string()));

				listener.onFetchPassengerPoliciesFinished();
			}
		}

		/**
		 * Supervisor and commander responses both go to AppContext.update(SupervisorPolicy) and
		 * both end in onFetchSupervisorPoliciesFinished, so one listener type serves both
		 * requests.
		 */
		private void handleFetchSupervisorPoliciesResponse(IFetchSupervisorPoliciesListener listener, Response response) throws Exception {
			if (response.isSuccessful()) {
				SupervisorPolicy policies = (SupervisorPolicy) response.body();
				if (policies == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchSupervisorPolicies: error - no accompany policies response");

					listener.onFetchSupervisorPoliciesFinished();
					return;
				}
				AppContext.getInstance().update(policies);
				listener.onFetchSupervisorPoliciesFinished();
			} else {
				ResponseBody error = response.errorBody();
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchSupervisorPolicies -> error: %s", error.string()));

				listener.onFetchSupervisorPoliciesFinished();
			}
		}

		/**
		 * A policy failure ends in the plain finished callback. The Throwable is only logged and
		 * is not passed to the listener.
		 */
		private void handleFetchSupervisorPoliciesError(IFetchSupervisorPoliciesListener listener, Throwable error) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("fetchSupervisorPolicies -> error: %s", error.getMessage()));

			listener.onFetchSupervisorPoliciesFinished();
		}

		private void handleFetchCommanderPoliciesResponse(IFetchSupervisorPoliciesListener listener, Response response) throws Exception {
			if (response.isSuccessful()) {
				SupervisorPolicy policies = (SupervisorPolicy) response.body();
				if (policies == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchCommanderPolicies: error - no accompany policies response");
					listener.onFetchSupervisorPoliciesFinished();
					return;
				}
				AppContext.getInstance().update(policies);
				listener.onFetchSupervisorPoliciesFinished();
			} else {
				ResponseBody error = response.errorBody();
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchCommanderPolicies -> error: %s", error.string()));


				listener.onFetchSupervisorPoliciesFinished();
			}
		}

		/**
		 * As with supervisor policies, the Throwable is logged only and the listener gets the
		 * plain finished callback.
		 */
		private void handleFetchCommanderPoliciesError(IFetchSupervisorPoliciesListener listener, Throwable error) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("fetchCommanderPolicies -> error: %s", error.getMessage()));

			listener.onFetchSupervisorPoliciesFinished();
		}

		/**
		 * All paths end in onFetchAccompanyPoliciesFinished. Only a non-null body is stored.
		 */
		private void handleFetchAccompanyPoliciesResponse(IFetchAccompanyPoliciesListener listener, Response response) throws Exception {
			if (response.isSuccessful()) {
				AccompanyPolicy policies = (AccompanyPolicy) response.body();
				if (policies == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchAccompanyPolicies: error - no accompany policies response");
					listener.onFetchAccompanyPoliciesFinished();
					return;
				}
				AppContext.getInstance().update(policies);
				listener.onFetchAccompanyPoliciesFinished();
			} else {
				ResponseBody error = response.errorBody();
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchAccompanyPolicies -> error: %s", error.string()));


				listener.onFetchAccompanyPoliciesFinished();
			}
		}

		private void handleGetArmyReservationInitialDataError(IFetchArmyReservationInitialDataListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getArmyReservationInitialData: error - %s", err.getMessage()));
			listener.onFetchArmyReservationInitialDataFinishedFailed(err);
		}

		private void handleGetArmyReservationDatesError(IFetchArmyReservationDatesListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getArmyReservationDates: error - %s", err.getMessage()));
			listener.onFetchArmyReservationDatesFinishedFailed(err);
		}

		private void handleGetArmyReservationTimesError(IFetchArmyReservationTimesListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getArmyReservationTimes: error - %s", err.getMessage()));
			listener.onFetchArmyReservationTimesFinishedFailed(err);
		}

		/**
		 * Reported through RequestErrorReporter instead of logToServer. The template and its
		 * arguments go in unformatted, together with this manager, the listener and the original
		 * Throwable. The other handlers taking IFetchVoidResponseWithThrowableListener do the
		 * same.
		 */
		private void handleEditHugimReservationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("editHugimReservation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleCreateReservationArmyError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("createReservationArmy: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleEditReservationArmyError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("editReservationArmy: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleGetActivityCentersError(IFetchActivityCentersListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getActivityCenters: error - %s", err.getMessage()));
			listener.onFetchActivityCentersFinishedFailed(err);
		}

		private void handleDeleteFavoriteStationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteFavoriteStation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteFavoriteShiftError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteFavoriteShift: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteFavoriteBranchError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteFavoriteBranch: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleFindPersonError(IFetchFindPersonListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("findPerson: error - %s", err.getMessage()));
			listener.onFetchFindPersonFinishedFailed(err);
		}

		private void handleFindMemberError(IFetchFindMemberListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("findMember: error - %s", err.getMessage()));
			listener.onFetchFindMemberFinishedFailed(err);
		}

		private void handleFindMemberWithCustomerIdError(IFetchFindMemberListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("findMemberWithCustomerId: error - %s", err.getMessage()));
			listener.onFetchFindMemberFinishedFailed(err);
		}

		private void handleGetAccListError(IFetchShortParsonsResponseListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getAccList: error - %s", err.getMessage()));
			listener.onFetchShortParsonsResponseFinishedFailed(err);
		}

		private void handleCreateAccompanyError(ICreateAccompanyListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("createAccompany: error - %s", err.getMessage()));
			listener.onCreateAccompanyFinishedFailed(err);
		}

		/**
		 * Both validate-time handlers use the same onFetchTimeOverlappingFinishedFailed callback,
		 * so the callback alone does not say which request failed.
		 */
		private void handleCreateMunicipalityReservationValidateTimeError(IFetchTimeOverlappingListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("createMunicipalityReservationValidateTime: error - %s", err.getMessage()));
			listener.onFetchTimeOverlappingFinishedFailed(err);
		}

		private void handleCreateReservationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("createReservation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleCreateReservationValidateTimeError(IFetchTimeOverlappingListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("createReservationValidateTime: error - %s", err.getMessage()));
			listener.onFetchTimeOverlappingFinishedFailed(err);
		}

		private void handleDeleteReservationMunicipalityError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteReservationMunicipality: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteReservationArmyError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteReservationArmy: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteReservationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteReservation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteSectionError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteSection: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleEditReservationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("editReservation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteFavouriteAddressError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteFavouriteAddress: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		/**
		 * The change handlers share ICreateChangeListener and its single failure callback. Only
		 * the logged message differs between them.
		 */
		private void handleChangeAccompanyCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeAccompanyCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangePassengerAddCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changePassengerAddCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangePassengerRemoveCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changePassengerRemoveCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangeAccRequiredCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeAccRemoveCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangeAccRemoveCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeAccRemoveCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangeCancelRideCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeCancelRideCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangeTimeCreateChangeError(IChangeTimeCreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeTimeCreateChange: error - %s", err.getMessage()));
			listener.onChangeTimeCreateChangeFinishedFailed(err);
		}

		private void handleChangeShuttleCompanyError(IChangeShuttleCompanyListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeShuttleCompany: error - %s", err.getMessage()));
			listener.onChangeShuttleCompanyFinishedFailed(err);
		}

        // Response and failure handlers: errors are reported to the server, then the listener is notified.
        private void handleGetCarListFailure(IFetchCarListListener listener, Throwable t) throws Exception {
            // A null exception message is formatted as the text "null", giving "getCarList: error
            // - null". Every handler below that formats t.getMessage() or e.getMessage() behaves
            // the same way.
            logToServer("BackendManager", LogLevel.Error, String.format("getCarList: error - %s", t.getMessage()));

            // The listener is notified only after logToServer returns. If logging throws, the
            // exception propagates and this callback is skipped. The same order holds in every
            // log-then-notify handler in this class.
            listener.onFetchCarListFinishedFailed(t);
        }

        private void handleGetDriverListFailure(IFetchDriverListListener listener, Throwable t) throws Exception  {
            logToServer("BackendManager", LogLevel.Error, String.format("getDriverList: error - %s", t.getMessage()));

            listener.onFetchDriverListFinishedFailed(t);
        }

        private void handleGetPlansSummaryFailure(IFetchPlansSummaryListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getPlansSummary: error - %s", t.getMessage()));

            listener.onFetchPlansSummaryFinishedFailed(t);
        }

        /**
         * The listener gets either onRegisterMobileSuccess or onRegisterMobileFailed, never both.
         * The failure carries no detail.
         */
        private void handleRegisterMobileResponse(IRegisterMobileListener listener, Response apiResponse) throws Exception {
            if (apiResponse.isSuccessful()) {
                listener.onRegisterMobileSuccess();
            } else {
                ResponseBody errorBody = apiResponse.errorBody();
                // No error body means nothing is logged, but the listener is still told of the
                // failure.
                if (errorBody != null) {
                    // If readString throws, the exception propagates and onRegisterMobileFailed
                    // below is not reached.
                    logToServer("BackendManager", LogLevel.Error, String.format("registerMobile -> error: %s", errorBody.string()));
                }
                listener.onRegisterMobileFailed();
            }
        }

        /**
         * Shuttle list and pass list failures share one listener type and callback. Only the log
         * text tells them apart.
         */
        private void handleGetShuttleListFailure(IFetchShortParsonsResponseListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getShuttleList: error - %s", t.getMessage()));

            listener.onFetchShortParsonsResponseFinishedFailed(t);
        }

        private void handleGetPassListByCustomerFailure(IFetchShortParsonsResponseListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getPassListByCustomer: error - %s", t.getMessage()));

            listener.onFetchShortParsonsResponseFinishedFailed(t);
        }

        private void handleGetFilterDataForMasterCustomerFailure(IFetchComplexResponseListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getFilterDataForMasterCustomer: error - %s", t.getMessage()));

            listener.onFetchComplexResponseFinishedFailed(t);
        }

        /**
         * The response is cast to Object[] without a check. A non-array value throws
         * ClassCastException here, and null is passed on as null.
         */
        private static void handleGetFilterDataForMasterCustomerSuccess(IFetchComplexResponseListener listener, Object invokeResponse) throws Exception {
            listener.onFetchComplexResponseFinished((Object[])invokeResponse);
        }

        /**
         * Success and failure both end in onFetchRidesFinished. The listener never receives a
         * separate failure callback and only ever gets a list.
         */
        private void handleGetRidesResponse(IFetchRidesListener listener, Response apiResponse) throws Exception {
            if (apiResponse.isSuccessful()) {
                List ridesList = (List) apiResponse.body();
                // A null or empty body becomes a new empty list. Callers can iterate without a
                // null check, but they cannot tell "no rides" from "no body".
                if (ridesList == null || ridesList.isEmpty()) {
                    listener.onFetchRidesFinished(new ArrayList<>());
                } else {
                    // A non-empty body is handed on as the same list object, not a copy.
                    listener.onFetchRidesFinished(ridesList);
                }
            } else {
                // On an unsuccessful response the server error text is logged only when an error
                // body exists. Otherwise the failure leaves no log entry.
                ResponseBody errorBody = apiResponse.errorBody();
                if (errorBody != null) {
                    logToServer("BackendManager", LogLevel.Error, String.format("getRides -> error: %s", errorBody.string()));
                }
                // An unsuccessful response is reported exactly like an empty successful one.
                listener.onFetchRidesFinished(new ArrayList<>());
            }
        }

        private void handleGetShiftsFailure(IFetchShiftsListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getShifts: error - %s", t.getMessage()));

            listener.onFetchShiftsFinishedFailed(t);
        }

        private void handleGetReservationInformationFailure(IFetchReservationInformationListener listener, Throwable t) throws Exception {
            // The listener receives the original Throwable unchanged, so callers can inspect its
            // type.
            logToServer("BackendManager", LogLevel.Error, String.format("getMunicipalityReservationList: error - %s", t.getMessage()));

            listener.onFetchReservationInformationFinishedFailed(t);
        }

        private void handleGetSectionsListFailure(IFetchSectionsListListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getSectionsList: error - %s", t.getMessage()));

            listener.onFetchSectionsListFinishedFailed(t);
        }

        private void handleGetFilterDataFailure(IFetchFilterDataListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getFilterData: error - %s", t.getMessage()));

            listener.onFetchFilterDataFinishedFailed(t);
        }

        private void handleGetReportsFirstUnavailableWeekFailure(IFetchReportsFirstUnavailableWeekListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getReportsFirstUnavailableWeek: error - %s", t.getMessage()));

            listener.onFetchReportsFirstUnavailableWeekFinishedFailed(t);
        }

        private void handleGetReservationUserInformationFailure(IFetchReservationUserInformationListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getReservationUserInformation: error - %s", t.getMessage()));

            listener.onFetchReservationUserInformationFinishedFailed(t);
        }

        private void handleGetReservationListArmyFailure(IFetchReservationListArmyListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getReservationListArmy: error - %s", t.getMessage()));

            listener.onFetchReservationListArmyFinishedFailed(t);
        }

        private void handleGetReservationListFailure(IFetchReservationListListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getReservationList: error - %s", t.getMessage()));

            listener.onFetchReservationListFinishedFailed(t);
        }

        private void handleGetReservationByIdFailure(IFetchReservationByIdListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getReservationById: error - %s", t.getMessage()));

            listener.onFetchReservationByIdFinishedFailed(t);
        }

        /**
         * The Throwable named e here is the same one forwarded to the listener below, unwrapped.
         */
        private void handleGetRideDetailError(IFetchRideDetailListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getRideDetail: error - %s", e.getMessage()));

            listener.onFetchRideDetailFinishedFailed(e);
        }

        private void handleGetRideSupervisorsFailure(IFetchRideSupervisorsListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getRideSupervisors: error - %s", t.getMessage()));

            listener.onFetchRideSupervisorsFinishedFailed(t);
        }

        /**
         * Same unchecked cast to Object[] as the master-customer filter data success handler.
         */
        private static void handleGetRideAdditionalInfoSuccess(IFetchComplexResponseListener listener, Object invokeResponse) throws Exception {
            listener.onFetchComplexResponseFinished((Object[])invokeResponse);
        }

        /**
         * Unlike the other failure handlers, this one notifies the listener without writing a
         * server log entry.
         */
        private static void onGetRideAdditionalInfoError(IFetchComplexResponseListener listener, Throwable t) throws Exception {
            listener.onFetchComplexResponseFinishedFailed(t);
        }

        private void handleGetInitialDataAboutAddressFailure(IFetchInitialDataAboutAddressListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getInitialDataAboutAddress: error - %s", t.getMessage()));

            listener.onFetchInitialDataAboutAddressFinishedFailed(t);
        }

        private void handleGetDepartmentListFailure(IFetchDepartmentListListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getDepartmentList: error - %s", t.getMessage()));

            listener.onFetchDepartmentListFinishedFailed(t);
        }

        private void handleGetTempCommentsFailure(IFetchTempCommentsListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getTempComments: error - %s", t.getMessage()));

            listener.onFetchTempCommentsFinishedFailed(t);
        }

        private void handleGetRideListArmyFailure(IFetchRideListArmyListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getRideListArmy: error - %s", t.getMessage()));

            listener.onFetchRideListArmyFinishedFailed(t);
        }

        private void handleGetReservationArmyFailure(IFetchReservationArmyListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getReservationArmy: error - %s", t.getMessage()));

            listener.onFetchReservationArmyFinishedFailed(t);
        }

        /**
         * Both municipality and general reservation list failures end in
         * onFetchReservationListFinishedFailed. The listener cannot tell which request failed.
         */
        private void handleGetMunicipalityReservationListFailure(IFetchReservationListListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getMunicipalityReservationList: error - %s", t.getMessage()));

            listener.onFetchReservationListFinishedFailed(t);
        }

        private void handleGetReservationTemplatesFailure(IFetchReservationTemplatesListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getReservationTemplates: error - %s", t.getMessage()));

            listener.onFetchReservationTemplatesFinishedFailed(t);
        }

        private void handleGetInitialDataAboutMunicipalityFailure(IFetchInitialDataAboutMunicipalityListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getInitialDataAboutMunicipality: error - %s", t.getMessage()));

            listener.onFetchInitialDataAboutMunicipalityFinishedFailed(t);
        }

        private void handleGetJoinRideListFailure(IFetchJoinRideListListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getJoinRideList: error - %s", t.getMessage()));

            listener.onFetchJoinRideListFinishedFailed(t);
        }

        private void handleGetRoutesAuditFailure(IFetchRoutesAuditListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getRoutesAudit: error - %s", t.getMessage()));

            listener.onFetchRoutesAuditFinishedFailed(t);
        }

        private void handleJoinRideError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // The format string and its single argument are passed separately, so formatting
            // happens inside the callee. Along with them go this manager, the tag, the level, the
            // listener and the original Throwable.
            RequestErrorReporter.report("joinRide: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        /**
         * Removing a supervisor reports failure through the generic create/change listener, not a
         * removal-specific one.
         */
        private void handleRemoveSupervisorFailure(ICreateChangeListener listener, Throwable t) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("removeSupervisor: error - %s", t.getMessage()));

            listener.onCreateChangeFinishedFailed(t);
        }

        private void handleGetMonitoredPathError(Throwable t) throws Exception {
            // Only an HttpException is logged here. Any other Throwable returns without a log
            // entry, and this method has no listener to notify.
            if (t instanceof HttpException) {
                try {
                    HttpException e = (HttpException)t;
                    // Either null, a missing response or a missing error body, throws
                    // NullPointerException on purpose. That jumps to the catch below, which falls
                    // back to the exception message.
                    ResponseBody errorBody = Objects.requireNonNull(e.response()).errorBody();
                    Objects.requireNonNull(errorBody);
                    // Reading the error body can throw IOException. That case is caught below
                    // together with the null case, so it still gets one log line.
                    String errString = errorBody.string();
                    logToServer("BackendManager", LogLevel.Error, String.format("getMonitoredPath: error - %s", errString));
                } catch (NullPointerException | IOException e) {
                    logToServer("BackendManager", LogLevel.Error, String.format("getMonitoredPath: error - %s", t.getMessage()));
                }
            }
        }

        private void handleGetCoordinatesError(Throwable t) throws Exception {
            // Same rule as getMonitoredPath: only an HttpException produces a log entry.
            // Other throwables pass silently.
            if (t instanceof HttpException) {
                try {
                    HttpException e = (HttpException)t;
                    // Null response or null error body turns into a NullPointerException that the
                    // catch below handles.
                    ResponseBody errorBody = Objects.requireNonNull(e.response()).errorBody();
                    Objects.requireNonNull(errorBody);
                    String errString = errorBody.string();
                    logToServer("BackendManager", LogLevel.Error, String.format("getCoordinates: error - %s", errString));
                } catch (NullPointerException | IOException e) {
                    // Fallback when the error body is unreadable or absent. It logs the exception
                    // message instead of the server's text.
                    logToServer("BackendManager", LogLevel.Error, String.format("getCoordinates: error - %s", t.getMessage()));
                }
            }
        }

        private void handleRemoveTemplateError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // Same delegation as joinRide, differing only in the operation name in the format
            // string.
            RequestErrorReporter.report("removeTemplate: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        private void handleRemoveFavoriteRouteError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // Same delegation as joinRide, for removeFavoriteRoute.
            RequestErrorReporter.report("removeFavoriteRoute: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        /**
         * Same log-then-notify order as the other failure handlers. The log tag names
         * initialBusinessReservation.
         */
        private void handleInitialBusinessReservationFailure(IFetchInitialBusinessReservationListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("initialBusinessReservation: error - %s", e.getMessage()));

            listener.onFetchInitialBusinessReservationFinishedFailed(e);
        }

        private void handleRemoveShuttleCompanyFailure(IRemoveShuttleCompanyListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("removeShuttleCompany: error - %s", e.getMessage()));

            listener.onRemoveShuttleCompanyFinishedFailed(e);
        }

        private void handleGetBranchesFailure(IFetchBranchesListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getBranches: error - %s", e.getMessage()));

            listener.onFetchBranchesFinishedFailed(e);
        }

        private void handleGetHugimStationsFailure(IFetchHugimStationsListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getHugimStations: error - %s", e.getMessage()));

            listener.onFetchHugimStationsFinishedFailed(e);
        }

        private void handleGetBusinessReservationStationsFailure(IFetchBusinessReservationStationsListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getBusinessReservationStations: error - %s", e.getMessage()));

            listener.onFetchBusinessReservationStationsFinishedFailed(e);
        }

        private void handleGetHugimActivitiesFailure(IFetchHugimActivitiesListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getHugimActivities: error - %s", e.getMessage()));

            listener.onFetchHugimActivitiesFinishedFailed(e);
        }

        private void handleGetHugimAvailableDateFailure(IFetchHugimAvailableDateListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getHugimAvailableDate: error - %s", e.getMessage()));

            listener.onFetchHugimAvailableDateFinishedFailed(e);
        }

        private void handleGetSectionFailure(IFetchEventSectionListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getSection: error - %s", e.getMessage()));

            listener.onFetchEventSectionFinishedFailed(e);
        }

        private void handleGetAvailableDatesForShiftFailure(IFetchAvailableDatesForShiftListener listener, Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getAvailableDatesForShift: error - %s", e.getMessage()));

            listener.onFetchAvailableDatesForShiftFinishedFailed(e);
        }

        /**
         * The response is serialized to JSON twice, once for the server log and once for the
         * analytics event. Both must succeed before the listener sees the tasks.
         */
        private void handleGetMonitoringTasksSuccess(IMonitoringTaskListener listener, MonitoringTaskResponse response) throws Exception {
            // This uses the overload without a LogLevel, unlike the error paths, which pass
            // LogLevel.Error.
            logToServer("BackendManager", String.format("getMonitoringTasks -> monitoring: %s", ConnectionUtils.objectToJson(response)));

            Bundle bundle = new Bundle();
            // The analytics event carries the full JSON of the response under the key
            // "monitoring_task_response".
            bundle.putString("monitoring_task_response", ConnectionUtils.objectToJson(response));
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.MONITORING_TASKS_RESPONSE, bundle);

            // Only the task list is handed on. The rest of the response goes only to the log and
            // analytics.
            listener.onGetMonitoringTasksSuccess(response.getTasks());
        }

        /**
         * The error path only logs, with the message and the full stack trace. No listener is
         * notified of the failure.
         */
        private void handleGetMonitoringTasksError(Throwable e) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("getMonitoringTasks -> error name: %s, error: %s", e.getMessage(), ConnectionUtils.getStackTraceOfError(e)));
        }

        /**
         * The outcome of a server log write is only written to the local logcat. It must not call
         * logToServer, or a failed upload would trigger another upload.
         */
        private static void handleLogToServerSuccess(String tag, WriteLogResponse response) throws Exception {
            Log.d(tag, "Write log to server success");
        }

        /**
         * The failure is swallowed after the local log line. Neither the Throwable nor its message
         * is recorded.
         */
        private static void handleLogToServerFailure(String tag, Throwable e) throws Exception {
            Log.d(tag, "Write log to server failed");
        }

        private void handleRemoveFavoriteStationArmyError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // Same delegation as joinRide, for removeFavoriteStationArmy.
            RequestErrorReporter.report("removeFavoriteStationArmy: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        private void handleRemoveFavoriteStationMunicipalityError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // Same delegation as joinRide, for removeFavoriteStationMunicipality.
            RequestErrorReporter.report("removeFavoriteStationMunicipality: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        private void handleJoinRideByQrError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // Same delegation as joinRide, for joinRideByQr.
            RequestErrorReporter.report("joinRideByQr: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        /**
         * Every request method follows one pattern. The call is subscribed on Schedulers.io(), the
         * result is observed on the injected scheduler, and the Disposable is added to the shared
         * CompositeDisposable. Failure handlers log to the server first and then notify the listener.
         */
        /**
         * The error is logged before the listener is called, so the log entry exists even if the
         * listener throws.
         */
        private void startRideTimeTrackingFailed(IEventRideTrackingListener onRideDetailsListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("startRideTimeTracking: error - %s", throwable.getMessage()));
            onRideDetailsListener.onEventRideTrackingFinishedFailed(throwable);
        }

        private void resetPushTokenRequest(String mPushToken, final IResetPushTokenListener onPushTokenListener) {
            // The push token is always paired with this device's id, so the backend resets the
            // token for this device only.
            String deviceId = Utils.getDeviceId(context);
            ResetPushTokenRequest resetPushTokenRequest = new ResetPushTokenRequest(deviceId, mPushToken);
            // The call runs on the IO scheduler, and the success callback is delivered on the
            // injected scheduler. Only a success is passed to the listener here.
            final Disposable disposable =
                    shiftApiService
                            .resetPushToken(resetPushTokenRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(scheduler)
                            .subscribe(() -> onPushTokenListener.onResetPushTokenFinished(null));

            compositeDisposable.add(disposable);
        }


        private void sendBatteryLevelResult(ISendBatteryLevelListener listener, BatteryLevelResponse batteryLevelResponse) throws Exception {
            // A delivered response whose isSuccess() is false ends in the same
            // onBatteryLevelSentFailed() call as a transport error. The listener cannot tell the
            // two apart; only the server log wording differs.
            if (batteryLevelResponse.isSuccess()) {
                listener.onBatteryLevelSentSuccess();
            } else {
                logToServer("BackendManager", LogLevel.Error, String.format("sendBatteryLevel: failed %s", batteryLevelResponse.getErrorMessage()));
                listener.onBatteryLevelSentFailed();
            }
        }

        private void sendBatteryLevelFailed(ISendBatteryLevelListener listener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("sendBatteryLevel: %s", throwable.getMessage()));
            listener.onBatteryLevelSentFailed();
        }

        private void sendGpsStateResult(ISendGpsStateListener listener, GpsStateResponse gpsStateResponse) throws Exception {
            // A delivered response whose isSuccess() is false ends in the same
            // onGpsStateSentFailed() call as a transport error. Only the server log distinguishes
            // them.
            if (gpsStateResponse.isSuccess()) {
                listener.onGpsStateSentSuccess();
            } else {
                logToServer("BackendManager", LogLevel.Error, String.format("sendGpsState: failed %s", gpsStateResponse.getErrorMessage()));
                listener.onGpsStateSentFailed();
            }
        }

        private void sendGpsStateFailed(ISendGpsStateListener listener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("sendGpsState: error %s", throwable.getMessage()));
            listener.onGpsStateSentFailed();
        }


        /**
         * The response is not inspected. Any emitted item counts as a success, and only the
         * coordinate fields are logged.
         */
        private void sendMonitoringCoordinateSuccess(MonitoringCoordinate coordinate, Response<?> response) throws Exception {
            //track event success points
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.MONITORING_SAVE_COORDINATES_SUCCESS);

            // The source type must be non-null, or getValue() throws before anything is logged.
            // The analytics event above has already been tracked by then, so the success is still
            // counted.
            logToServer("BackendManager", String.format("sendMonitoringCoordinate -> rideId: %s memberId: %s sourceType: %s lat: %s lng: %s locatedAt: %s",
                    coordinate.getRideId(),
                    coordinate.getMemberId(),
                    coordinate.getSourceType().getValue(),
                    coordinate.getLatitude(),
                    coordinate.getLongitude(),
                    coordinate.getLocatedAt()
            ));
        }

        /**
         * The throws clause lets this be passed as an RxJava Consumer. If it throws, RxJava routes
         * the exception to its global error handler.
         */
        private void sendMonitoringCoordinateFailed(Throwable throwable) throws Exception {
            //track event failed with error name as parameter
            Bundle info = new Bundle();
            // The key is the name this error is reported under in analytics. A Throwable with no
            // message stores a null value under it.
            info.putString("save_coordinates_error", throwable.getMessage());
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.MONITORING_SAVE_COORDINATES_FAILED, info);

            logToServer("BackendManager", LogLevel.Error, String.format("sendMonitoringCoordinate -> error name: %s, error: %s", throwable.getMessage(), ConnectionUtils.getStackTraceOfError(throwable)));
        }

        // Only unsuccessful responses that carry an error body are logged
        private void sendUserLanguageResult(Response<?> response) throws Exception {
            // Successful responses are ignored entirely; nothing is returned to any caller.
            if (response.isSuccessful()) {
                return;
            }
            // ResponseBody.string() reads the whole error body and closes it, so the body cannot
            // be read again after this call. Reading it can also throw an IOException, which
            // leaves this method without logging anything.
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                logToServer("BackendManager", LogLevel.Error, String.format("sendUserLanguage -> error: %s", errorBody.string()));
            }
        }

        /**
         * The response is not inspected, so any emitted item is logged as a success.
         */
        private void stopMonitoringSuccess(Response<?> response) throws Exception {
            logToServer("BackendManager", "stopMonitoring -> success");
        }

        /**
         * The message and the full stack trace are logged together, because the message alone may
         * be null.
         */
        private void stopMonitoringFailed(Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("stopMonitoring -> error name: %s, error: %s", throwable.getMessage(), ConnectionUtils.getStackTraceOfError(throwable)));
        }

        /**
         * The error is logged before the listener is told, so the log survives a throwing
         * listener.
         */
        private void searchAddressFailed(ISearchAddressListener onSearchAddressListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("searchAddress: error - %s", throwable.getMessage()));
            onSearchAddressListener.onSearchAddressFinishedFailed(throwable);
        }

        /**
         * The failure path goes through setSupervisorFailed, so errors here are logged under the
         * setSupervisor label.
         */
        private void removeSupervisorRequest(RequestCreateChange requestRemoveSupervisor, final ICreateChangeListener onCreateChangeListener) {

            final Disposable disposable = this.shiftApiService.removeSupervisor(
                    requestRemoveSupervisor
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(onCreateChangeListener::onCreateChangeFinished,
                            throwable -> setSupervisorFailed(onCreateChangeListener, throwable));

            compositeDisposable.add(disposable);
        }

        /**
         * Results go to onSuccess and onFailure of the shuttle-company listener, not to the
         * create-change listener callbacks.
         */
        private void removeShuttleCompanyRequest(RequestCreateChange shuttleChange, final IRemoveShuttleCompanyListener onCreateChangeListener) {

            final Disposable disposable = this.shiftApiService.removeShuttleCompany(
                    shuttleChange
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(onCreateChangeListener::onRemoveShuttleCompanyFinished,
                            throwable -> removeShuttleCompanyFailed(onCreateChangeListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void setSupervisorFailed(ICreateChangeListener onCreateChangeListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("setSupervisor: error - %s", throwable.getMessage()));
            onCreateChangeListener.onCreateChangeFinishedFailed(throwable);
        }

        private void removeShuttleCompanyFailed(IRemoveShuttleCompanyListener onCreateChangeListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("setSupervisor: error - %s", throwable.getMessage()));
            onCreateChangeListener.onRemoveShuttleCompanyFinishedFailed(throwable);
        }


        /**
         * The id is passed to the service as is; a null Integer is not checked here.
         */
        private void removeFavoriteRouteRequest(Integer shuttleRideTemplateMId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.removeFavoriteRoute(
                    shuttleRideTemplateMId
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> removeFavoriteRouteFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void removeFavoriteRouteFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteRoute: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }


        private void saveFavouriteAddressFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavouriteAddress: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }


        /**
         * The id is passed to the service as is; a null Integer is not checked here.
         */
        private void saveFavoriteRouteRequest(Integer shuttleRideTemplateMId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.saveFavoriteRoute(
                    shuttleRideTemplateMId
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> saveFavoriteRouteFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void saveFavoriteRouteFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteRoute: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        /**
         * The branch id object is sent unchanged, and the listener gets success or failure on the
         * injected scheduler.
         */
        private void saveFavoriteBranchRequest(BranchId branchId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.saveFavoriteBranch(
                    branchId
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> saveFavoriteBranchFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }


        private void saveFavoriteBranchFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteBranch: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }


        /**
         * The shift id object is sent unchanged, and the listener gets success or failure on the
         * injected scheduler.
         */
        private void saveFavoriteShiftRequest(ShiftId shiftId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.saveFavoriteShift(
                    shiftId
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> saveFavoriteShiftFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void saveFavoriteShiftFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteShift: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        private void saveFavoriteStationMunicipalityFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteStationMunicipality: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        /**
         * The station id is sent as an Integer; a null value is not checked here.
         */
        private void removeFavoriteStationArmyRequest(Integer stationArmyMId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.removeFavoriteStationArmy(stationArmyMId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> removeFavoriteStationArmyFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void removeFavoriteStationArmyFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("removeFavoriteStationArmy: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        private void saveFavoriteStationArmyFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteStationArmy: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        /**
         * The station id is sent as an Integer; a null value is not checked here.
         */
        private void removeFavoriteStationMunicipalityRequest(Integer stationMunicipalityMId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.removeFavoriteStationMunicipality(stationMunicipalityMId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> removeFavoriteStationMunicipalityFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void removeFavoriteStationMunicipalityFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("removeFavoriteStationMunicipality: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        private void saveFavoriteStationFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteStation: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        /**
         * Uses a primitive int, so unlike the Integer-based requests the id can never be null
         * here.
         */
        private void removeTemplateRequest(int templateId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.removeTemplate(templateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> removeTemplateFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void removeTemplateFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("removeTemplate: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        private void saveTemplateFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveTemplate: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        private void saveHugimReservationFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveHugimReservation: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        private void saveHealthStatementFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveHealthStatement: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }

        /**
         * Only failure reaches the listener. A successful save gives it no callback, so callers
         * must not wait for one.
         */
        private void saveAccompanyStartTimeRequest(final long requestId, final IFetchResponseThrowableListener fetchResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.saveAccompanyStartTime(
                    requestId
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(aVoid -> {
                                // success needs no handling here
                            },
                            throwable -> saveAccompanyStartTimeFailed(fetchResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void saveAccompanyStartTimeFailed(IFetchResponseThrowableListener fetchResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveAccompanyStartTime: error - %s", throwable.getMessage()));
            fetchResponseWithThrowableListener.onFetchResponseThrowable(throwable);
        }


        /**
         * The end-time request object is sent unchanged, and the listener gets success or failure
         * on the injected scheduler.
         */
        private void saveAccompanyEndTimeRequest(final SaveAccEndTimeRequest saveAccEndTimeRequest, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.saveAccompanyEndTime(
                    saveAccEndTimeRequest
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> saveAccompanyEndTimeFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void saveAccompanyEndTimeFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveAccompanyEndTime: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }


        /**
         * The error is logged first and then passed unchanged to the section listener.
         */
        private void updateSectionFailed(IFetchEventSectionListener onEventSectionListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("updateSection: error - %s", throwable.getMessage()));
            onEventSectionListener.onFetchEventSectionFinishedFailed(throwable);
        }

        /**
         * The listener's onSuccess receives the service result directly; validation outcome
         * handling is left to the listener.
         */
        private void routeChangeValidationRequest(RequestValidateCar requestValidateCar, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.routeChangeValidation(
                    requestValidateCar
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onFetchVoidResponseWithThrowableFinished,
                            throwable -> routeChangeValidationFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void routeChangeValidationFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("routeChangeValidation: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFetchVoidResponseWithThrowableFinishedFailed(throwable);
        }


        /**
         * Only failure reaches the listener. A successful reset produces no callback.
         */
        private void resetRideTimeTrackingRequest(RideTimeTracking eventRideTimeTracking, final IEventRideTrackingListener listener) {
            final Disposable disposable = shiftApiService.resetRideTimeTracking(
                    eventRideTimeTracking
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(aVoid -> {
                                // success needs no handling here
                            },
                            throwable -> resetRideTimeTrackingFailed(listener, throwable));

            compositeDisposable.add(disposable);
        }

        private void resetRideTimeTrackingFailed(IEventRideTrackingListener listener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("resetRideTimeTracking: error - %s", throwable.getMessage()));
            listener.onEventRideTrackingFinishedFailed(throwable);
        }

        /**
         * Builds the registration payload from device and app state, then sends it in the
         * background. The response is passed unchanged to the listener on the injected scheduler.
         */
        private void registerMobileRequest(IRegisterMobileListener registerMobileListener) {

            String token = ShiftFirebaseMessagingService.getToken_2(context);
            String app_Version = AppContext.getInstance().getVersionName(context);
            String device_Model = Utils.getDeviceModel();
            // The request carries the push token, the app version name, the OS release string, the
            // Android platform value and the device model, in this order as the constructor takes
            // them.
            RegisterMobileRequest registerMobileRequest = new RegisterMobileRequest(token, app_Version, Build.VERSION.RELEASE, Platform.Android.getValue(), device_Model);

            // The subscription goes into the shared container, so disposing that container cancels
            // registration and drops the response before it reaches the listener.
            compositeDisposable.add(shiftApiService.registerMobile(registerMobileRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(registerMobileResponse -> handleRegisterMobileResponse(registerMobileListener, registerMobileResponse)));
        }

        /**
         * Backend facade. Each public call logs its name to the server and checks the token. If the
         * token has expired, it refreshes it first and sends the request from the refresh callback;
         * otherwise it sends the request at once. The private *Request methods each build one service
         * call, route success and failure to the matching on* handler, and add their observer to
         * compositeDisposable.
         */
        private void setSupervisorRequest(final RequestCreateChange requestCreateChange,
                                          final ICreateChangeListener listener){
            // The callbacks below receive the listener passed by the caller; this class keeps no
            // listener state between calls.
            Observable response = shiftApiService.setSupervisor(requestCreateChange).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> onRequestCreateChangeSuccess(t, listener),
                    t -> setSupervisorFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            // The observer is added after it is handed to the response, as in every other request
            // method here.
            compositeDisposable.add(observer);
        }

        private void saveFavouriteAddressRequest(Address addressToSave, final IFetchVoidResponseWithThrowableListener listener){
            Observable response = shiftApiService.saveFavouriteAddress(addressToSave).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> onSaveFavouriteAddressSuccess(listener, t),
                    t -> saveFavouriteAddressFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void searchAddressRequest(String shiftSearchAddressId, ISearchAddressListener listener){
            Observable response = shiftApiService.searchAddress(shiftSearchAddressId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            // The listener comes first and the result second here, the reverse of the failure
            // handler's order.
            LambdaObserver observer = new LambdaObserver<>( t -> onSearchAddressSuccess(listener,t),
                    t -> searchAddressFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }


        private void sendMonitoringCoordinateRequest(MonitoringCoordinate monitoringCoordinate){
            Observable response = shiftApiService.saveCoordinates(monitoringCoordinate).subscribeOn(Schedulers.io()).observeOn(scheduler);
            // The success handler gets the coordinate that was sent, not the response body, and no
            // caller listener is involved.
            LambdaObserver observer = new LambdaObserver<>( t -> sendMonitoringCoordinateSuccess(monitoringCoordinate, (Response<?>) t),
                    this::sendMonitoringCoordinateFailed,
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void stopMonitoringRequest(long monitoringId){
            // The id is wrapped in a StopMonitoringRequest. As with coordinates, the outcome goes
            // only to this class's own handlers.
            Observable response = shiftApiService.stopMonitoring(new StopMonitoringRequest(monitoringId)).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>(this::stopMonitoringSuccess,
                    this::stopMonitoringFailed,
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void startRideTimeTrackingRequest(RideTimeTracking rideTimeTracking, IEventRideTrackingListener listener){
            Observable response = shiftApiService.startRideTimeTracking(rideTimeTracking).subscribeOn(Schedulers.io()).observeOn(scheduler);
            // Success is ignored on purpose: the listener hears from this request only when it
            // fails.
            LambdaObserver observer = new LambdaObserver<>( t -> { },
                    t -> startRideTimeTrackingFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * Device id and battery percentage are read when the request is built, so the value sent
         * is a snapshot taken at call time.
         */
        private void sendBatteryLevelRequest(ISendBatteryLevelListener listener){
            final String deviceId = Utils.getDeviceId(context);
            final int batteryLevelPercentage = CommonUtils.getBatteryPercentage(context);
            Observable response = shiftApiService.saveBatteryLevel(new BatteryLevelRequest(deviceId, batteryLevelPercentage))
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> sendBatteryLevelResult(listener, (BatteryLevelResponse) t),
                    t -> sendBatteryLevelFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void sendGpsStateRequest(ISendGpsStateListener listener){
            final String deviceId = Utils.getDeviceId(context);
            // The service is looked up through the context instance, but LOCATION_SERVICE is a
            // static constant of Context.
            LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Reported as enabled only when both the GPS and network providers are on. For
            // example, GPS on with network off sends false.
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER ) && networkEnabled;
            Observable response = shiftApiService.saveGpsState(new GpsStateRequest(deviceId, gpsEnabled)).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> sendGpsStateResult(listener, (GpsStateResponse) t),
                    t -> sendGpsStateFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }


        private void saveHealthStatementRequest(IFetchVoidResponseWithThrowableListener listener){
            Observable response = shiftApiService.saveHealthStatement().subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> onHealthStatementSaved(listener, t),
                    t -> saveHealthStatementFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void updateSectionRequest(final Section section, final IFetchEventSectionListener listener){
            Observable response = shiftApiService.updateSection(section).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> onSectionUpdatedSuccess(listener, t),
                    t -> updateSectionFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void saveHugimReservationRequest(final SaveHugimReservation saveHugimReservation,
                                                 final IFetchVoidResponseWithThrowableListener listener){
            Observable response = shiftApiService.saveHugimReservation(saveHugimReservation).subscribeOn(Schedulers.io()).observeOn(scheduler);
            // Unlike the other handlers, this failure handler takes only the throwable and
            // listener, with no leading null argument.
            LambdaObserver observer = new LambdaObserver<>( t -> onSuccessHugimReservationSaved(listener, t),
                    t -> saveHugimReservationFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void saveTemplateRequest(final NewTemplate saveTemplate,
                                                 final IFetchVoidResponseWithThrowableListener listener){
            Observable response = shiftApiService.saveTemplate(saveTemplate).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> onSuccessTemplateSaved(listener, t),
                    t -> saveTemplateFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void saveFavoriteStationRequest(final StationId saveStationId, final IFetchVoidResponseWithThrowableListener listener){
            Observable response = shiftApiService.saveFavoriteStation(saveStationId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> onSuccessSaveFavoriteStation(listener, t),
                    t -> saveFavoriteStationFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void saveFavoriteStationMunicipalityRequest(final StationId saveStationId, final IFetchVoidResponseWithThrowableListener listener){
            // Same shape as saveFavoriteStationRequest, but it goes to the municipality endpoint
            // with its own handlers.
            Observable response = shiftApiService.saveFavoriteStationMunicipality(saveStationId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> onSuccessSaveFavoriteStationMunicipality(listener, t),
                    t -> saveFavoriteStationMunicipalityFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        private void saveFavoriteStationArmyRequest(final StationId saveStationId, final IFetchVoidResponseWithThrowableListener listener){
            // Same shape as saveFavoriteStationRequest, but it goes to the army endpoint with its
            // own handlers.
            Observable response = shiftApiService.saveFavoriteStationArmy(saveStationId).subscribeOn(Schedulers.io()).observeOn(scheduler);
            LambdaObserver observer = new LambdaObserver<>( t -> onSuccessSaveFavoriteStationArmy(listener, t),
                    t -> saveFavoriteStationArmyFailed(listener, t),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
            response.subscribe(observer);
            compositeDisposable.add(observer);
        }

        /**
         * No caller listener is involved; only sendUserLanguageResult is wired, and the chain's
         * result goes straight into compositeDisposable.
         */
        private void sendUserLanguageRequest(String language){
            compositeDisposable.add(shiftApiService.sendUserLanguage(language)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe( t -> sendUserLanguageResult(t)
                    )
            );
        }

        // Success handlers of the requests above: each hands the service result to the caller's listener.
        private void onRequestCreateChangeSuccess(Object response, ICreateChangeListener listener) throws Exception {
            listener.onCreateChangeFinished((CreateChangeResponse) response);
        }

        private void onSaveFavouriteAddressSuccess(IFetchVoidResponseWithThrowableListener listener, Object response) throws Exception {
            listener.onFetchVoidResponseWithThrowableFinished((Response<Void>) response);
        }

        private void onSearchAddressSuccess(ISearchAddressListener listener, Object addresses) throws Exception {
            listener.onSearchAddressFinished((List<SearchAddress>) addresses);
        }

        private void onHealthStatementSaved(IFetchVoidResponseWithThrowableListener listener, Object response) throws Exception {
            listener.onFetchVoidResponseWithThrowableFinished((Response<Void>) response);
        }

        private void onSectionUpdatedSuccess(IFetchEventSectionListener listener, Object section) throws Exception {
            listener.onFetchEventSectionFinished((Section) section);
        }

        private void onSuccessHugimReservationSaved(IFetchVoidResponseWithThrowableListener listener, Object response) throws Exception {
            listener.onFetchVoidResponseWithThrowableFinished((Response<Void>) response);
        }

        private void onSuccessTemplateSaved(IFetchVoidResponseWithThrowableListener listener, Object response) throws Exception {
            listener.onFetchVoidResponseWithThrowableFinished((Response<Void>) response);
        }

        private void onSuccessSaveFavoriteStation(IFetchVoidResponseWithThrowableListener listener, Object response) throws Exception {
            listener.onFetchVoidResponseWithThrowableFinished((Response<Void>) response);
        }

        private void onSuccessSaveFavoriteStationMunicipality(IFetchVoidResponseWithThrowableListener listener, Object response) throws Exception {
            listener.onFetchVoidResponseWithThrowableFinished((Response<Void>) response);
        }

        private void onSuccessSaveFavoriteStationArmy(IFetchVoidResponseWithThrowableListener listener, Object response) throws Exception {
            listener.onFetchVoidResponseWithThrowableFinished((Response<Void>) response);
        }

        /**
         * Adds a section. When the token has expired, the request is sent only after a successful
         * refresh.
         */
        @Override
        public void addSection(final Section section, final IFetchEventSectionListener listener) {
            // Logged before the token check, so the call is recorded even when the refresh later
            // fails.
            logToServer("BackendManager", LogLevel.Information, "addSection");
            // When this is false, the request goes out at once with the current token, and no
            // refresh is tried.
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // A failed refresh is reported through the manager only. The
                                // caller's listener is not handed on, and the section is not sent.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                // Sent through a static helper given BackendManager.this, because
                                // inside the anonymous listener plain "this" is the listener.
                                BackendManager.invokeAddSectionRequest(
                                        BackendManager.this,
                                        section,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                // The error code is ignored. Both failure overloads must stay in
                                // step, since the refresh may report through either one.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                addSectionRequest(
                        section,
                        listener
                );
            }
        }

        /**
         * Approves a change after the same token check. The refresh path goes through
         * invokeApproveChangeRequest, the direct path through approveChangeRequest.
         */
        @Override
        public void approveChange(final ApprovalParams approvalParams, final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "approveChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // The request is dropped on refresh failure, and the listener gets
                                // no callback from this code.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                BackendManager.invokeApproveChangeRequest(
                                        BackendManager.this,
                                        approvalParams,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                // The error code is discarded, so this behaves exactly like the
                                // overload without it.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                approveChangeRequest(
                        approvalParams,
                        listener
                );
            }
        }

        /**
         * Assigns a supervisor through the token check. Both paths must carry the same
         * requestCreateChange and listener.
         */
        @Override
        public void assignSupervisor(final RequestCreateChange requestCreateChange, final ICreateChangeListener listener) {
            logToServer("BackendManager", LogLevel.Information, "assignSupervisor");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // The request is dropped and nothing is sent after a failed
                                // refresh.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                BackendManager.invokeAssignSupervisorRequest(
                                        BackendManager.this,
                                        requestCreateChange,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                assignSupervisorRequest(
                        requestCreateChange,
                        listener
                );
            }
        }

        /**
         * Sends the accompanying-removal change request; a refresh runs first when the token has
         * expired.
         */
        @Override
        public void changeAccRemoveCreateChange(final RequestCreateChange baseCreateChangeRequest, final ICreateChangeListener listener) {
            logToServer("BackendManager", LogLevel.Information, "changeAccRemoveCreateChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // Both refresh failure callbacks below make the same dispatch; the
                                // listener is not notified here.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                BackendManager.invokeChangeAccRemoveCreateChangeRequest(
                                        BackendManager.this,
                                        baseCreateChangeRequest,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                changeAccRemoveCreateChangeRequest(
                        baseCreateChangeRequest,
                        listener
                );
            }
        }

        /**
         * Sends the accompanying-required change request after the token check.
         */
        @Override
        public void changeAccRequiredCreateChange(final RequestCreateChange baseCreateChangeRequest, final ICreateChangeListener listener){
            logToServer("BackendManager", LogLevel.Information, "changeAccRequiredCreateChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // A failed refresh drops this request; only the manager is
                                // informed.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                BackendManager.invokeChangeAccRequiredCreateChangeRequest(
                                        BackendManager.this,
                                        baseCreateChangeRequest,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                changeAccRequiredCreateChangeRequest(
                        baseCreateChangeRequest,
                        listener
                );
            }
        }

        /**
         * Sends the accompany change request after the token check.
         */
        @Override
        public void changeAccompanyCreateChange(final RequestCreateChange accompanyCreateChangeRequest, final ICreateChangeListener listener){
            logToServer("BackendManager", LogLevel.Information, "changeAccompanyCreateChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // A failed refresh drops this request; only the manager is
                                // informed.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                BackendManager.invokeChangeAccompanyCreateChangeRequest(
                                        BackendManager.this,
                                        accompanyCreateChangeRequest,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                changeAccompanyCreateChangeRequest(
                        accompanyCreateChangeRequest,
                        listener
                );
            }
        }

        /**
         * Sends the ride-cancel change request after the token check.
         */
        @Override
        public void changeCancelRideCreateChange(final RequestCreateChange baseCreateChangeRequest, final ICreateChangeListener listener){
            logToServer("BackendManager", LogLevel.Information, "changeCancelRideCreateChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // A failed refresh drops this request; only the manager is
                                // informed.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                BackendManager.invokeChangeCancelRideCreateChangeRequest(
                                        BackendManager.this,
                                        baseCreateChangeRequest,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                changeCancelRideCreateChangeRequest(
                        baseCreateChangeRequest,
                        listener
                );
            }
        }

        /**
         * Sends the passenger-add change request after the token check.
         */
        @Override
        public void changePassengerAddCreateChange(final RequestCreateChange passengerCreateChangeRequest, final ICreateChangeListener listener){
            logToServer("BackendManager", LogLevel.Information, "changePassengerAddCreateChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // A failed refresh drops this request; only the manager is
                                // informed.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                BackendManager.invokeChangePassengerAddCreateChangeRequest(
                                        BackendManager.this,
                                        passengerCreateChangeRequest,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                changePassengerAddCreateChangeRequest(
                        passengerCreateChangeRequest,
                        listener
                );
            }
        }

        /**
         * Sends the passenger-remove change request after the token check.
         */
        @Override
        public void changePassengerRemoveCreateChange(final RequestCreateChange passengerCreateChangeRequest, final ICreateChangeListener listener){
            logToServer("BackendManager", LogLevel.Information, "changePassengerRemoveCreateChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenFailed() {
                                // A failed refresh drops this request; only the manager is
                                // informed.
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenSuccess() {
                                BackendManager.invokeChangePassengerRemoveCreateChangeRequest(
                                        BackendManager.this,
                                        passengerCreateChangeRequest,
                                        listener
                                );
                            }

                            @Override
                            public void onFetchTokenFailed(int errorCode) {
                                BackendManager.callFetchTokenFailed(BackendManager.this);
                            }
                        }
                );
            } else {
                changePassengerRemoveCreateChangeRequest(
                        passengerCreateChangeRequest,
                        listener
                );
            }
        }

        // Each backend call logs itself, refreshes the token first if it has expired,
        // and then runs the request.
        /**
         * A class declared inside an interface is implicitly public and static, so it needs no
         * enclosing IBackendManager instance. Every call below follows the same order: log, check the
         * token, then run the request at once or only after a refresh succeeds.
         */
        @Override
        public void checkInPassenger(CheckInRequest checkInRequest, ICheckInPassengerListener listener) {
            // Logging happens before the expiry check, so the call is recorded even when the
            // refresh fails and the request never runs. The text is a literal copy of the method
            // name and will not follow a rename.
            logToServer("BackendManager", LogLevel.Information, "checkInPassenger");
            // Expiry is checked separately on every call. Several calls made while the token is
            // expired each ask IdentityService for their own refresh.
            if (isTokenExpired()) {
                // The request is deferred into the callback so it is sent only after the refresh
                // succeeds. checkInRequest and listener are captured by the anonymous class, so
                // they must stay effectively final.
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        // Inside the anonymous listener, plain this would be the
                        // IFetchTokenListener, so BackendManager.this is needed to hand over the
                        // manager. The caller's listener is not passed on, so it gets no callback
                        // when the refresh fails.
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // This runs only after a successful refresh. Expiry is not checked again
                        // and nothing is retried.
                        checkInPassengerRequest(checkInRequest, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        // The error code is ignored, and both failure overloads end the same way.
                        // Changing one without the other would make the outcome depend on which
                        // overload IdentityService calls.
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                // With an unexpired token, the request starts within this call, with no refresh
                // round trip first.
                checkInPassengerRequest(checkInRequest, listener);
            }
        }

        /**
         * Deletes by int section id through deleteSectionRequest, using the same token flow as
         * checkInPassenger. On a failed refresh, the listener is not called.
         */
        @Override
        public void deleteSection(int sectionId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteSection");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteSectionRequest(sectionId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                deleteSectionRequest(sectionId, listener);
            }
        }

        /**
         * Sends the PersonAccompany through createAccompanyRequest once the token is valid. A
         * failed refresh goes only to callFetchTokenFailed.
         */
        @Override
        public void createAccompany(PersonAccompany personAccompany, ICreateAccompanyListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createAccompany");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createAccompanyRequest(personAccompany, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                createAccompanyRequest(personAccompany, listener);
            }
        }

        /**
         * Sends the PersonDriver through createDriverRequest once the token is valid. A failed
         * refresh goes only to callFetchTokenFailed.
         */
        @Override
        public void createDriver(PersonDriver personDriver, ICreateDriverListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createDriver");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createDriverRequest(personDriver, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                createDriverRequest(personDriver, listener);
            }
        }

        /**
         * Takes the same RequestCreateChange type as changeShuttleCompany and differs only in the
         * request method and listener type.
         */
        @Override
        public void changeTimeCreateChange(RequestCreateChange timeCreateChange, IChangeTimeCreateChangeListener listener) {
            logToServer("BackendManager", LogLevel.Information, "changeTimeCreateChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        changeTimeCreateChangeRequest(timeCreateChange, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                changeTimeCreateChangeRequest(timeCreateChange, listener);
            }
        }

        /**
         * Takes the same RequestCreateChange type as changeTimeCreateChange and differs only in
         * the request method and listener type.
         */
        @Override
        public void changeShuttleCompany(RequestCreateChange shuttleCreateChange, IChangeShuttleCompanyListener listener) {
            logToServer("BackendManager", LogLevel.Information, "changeShuttleCompany");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        changeShuttleCompanyRequest(shuttleCreateChange, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                changeShuttleCompanyRequest(shuttleCreateChange, listener);
            }
        }

        /**
         * Shares the ReservationArmy type and listener type with editReservationArmy. Only the
         * request method it defers to differs.
         */
        @Override
        public void createReservationArmy(ReservationArmy createReservation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createReservationArmy");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createReservationArmyRequest(createReservation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                createReservationArmyRequest(createReservation, listener);
            }
        }

        /**
         * Shares the ReservationArmy type and listener type with createReservationArmy. Only the
         * request method it defers to differs.
         */
        @Override
        public void editReservationArmy(ReservationArmy editReservation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "editReservationArmy");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        editReservationArmyRequest(editReservation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                editReservationArmyRequest(editReservation, listener);
            }
        }

        /**
         * The String id is passed on as given, with no null or empty check here.
         */
        @Override
        public void deleteReservationArmy(String id, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteReservationArmy");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteReservationArmyRequest(id, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                deleteReservationArmyRequest(id, listener);
            }
        }

        /**
         * Sends the CreateReservation through createReservationRequest once the token is valid.
         * The void listener hears nothing if the refresh fails.
         */
        @Override
        public void createReservation(CreateReservation createReservation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createReservation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createReservationRequest(createReservation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                createReservationRequest(createReservation, listener);
            }
        }

        /**
         * Sends the ReservationInformation through editReservationRequest once the token is valid.
         * A failed refresh goes only to callFetchTokenFailed.
         */
        @Override
        public void editReservation(ReservationInformation reservationInformation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "editReservation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        editReservationRequest(reservationInformation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                editReservationRequest(reservationInformation, listener);
            }
        }

        /**
         * Sends the EditHugimReservation through editHugimReservationRequest once the token is
         * valid. A failed refresh goes only to callFetchTokenFailed.
         */
        @Override
        public void editHugimReservation(EditHugimReservation hugimReservation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "editHugimReservation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        editHugimReservationRequest(hugimReservation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                editHugimReservationRequest(hugimReservation, listener);
            }
        }

        /**
         * Shares the ValidateTimeRequest type and IFetchTimeOverlappingListener with the
         * municipality variant. Only the request method it defers to differs.
         */
        @Override
        public void createReservationValidateTime(ValidateTimeRequest validateTimeRequest, IFetchTimeOverlappingListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createReservationValidateTime");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createReservationValidateTimeRequest(validateTimeRequest, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                createReservationValidateTimeRequest(validateTimeRequest, listener);
            }
        }

        /**
         * Same argument and listener types as createReservationValidateTime. Only the request
         * method it defers to differs.
         */
        @Override
        public void createMunicipalityReservationValidateTime(ValidateTimeRequest validateTimeRequest,
                                                             IFetchTimeOverlappingListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createMunicipalityReservationValidateTime");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createMunicipalityReservationValidateTimeRequest(validateTimeRequest, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                createMunicipalityReservationValidateTimeRequest(validateTimeRequest, listener);
            }
        }

        /**
         * The String id is passed on as given, with no null or empty check here.
         */
        @Override
        public void deleteReservation(String id, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteReservation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteReservationRequest(id, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                deleteReservationRequest(id, listener);
            }
        }

        /**
         * The String id is passed on as given, with no null or empty check here. Only the request
         * method differs from deleteReservation.
         */
        @Override
        public void deleteReservationMunicipality(String id, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteReservationMunicipality");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteReservationMunicipalityRequest(id, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                deleteReservationMunicipalityRequest(id, listener);
            }
        }

        /**
         * Deletes by int branch id through deleteFavoriteBranchRequest. A failed refresh goes only
         * to callFetchTokenFailed.
         */
        @Override
        public void deleteFavoriteBranch(int branchId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteFavoriteBranch");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteFavoriteBranchRequest(branchId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                deleteFavoriteBranchRequest(branchId, listener);
            }
        }

        /**
         * Deletes by int address id through deleteFavouriteAddressRequest. A failed refresh goes
         * only to callFetchTokenFailed.
         */
        @Override
        public void deleteFavouriteAddress(int addressId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteFavouriteAddress");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteFavouriteAddressRequest(addressId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                deleteFavouriteAddressRequest(addressId, listener);
            }
        }

        /**
         * stationId is a boxed Integer and is handed on unchanged. A null reaches
         * deleteFavoriteShiftRequest without being unboxed here.
         */
        @Override
        public void deleteFavoriteShift(Integer stationId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteFavoriteShift");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteFavoriteShiftRequest(stationId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                deleteFavoriteShiftRequest(stationId, listener);
            }
        }

        /**
         * stationId is a boxed Integer and is handed on unchanged. A null reaches
         * deleteFavoriteStationRequest without being unboxed here.
         */
        @Override
        public void deleteFavoriteStation(Integer stationId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteFavoriteStation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteFavoriteStationRequest(stationId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else {
                deleteFavoriteStationRequest(stationId, listener);
            }
        }

        /**
         * Every public method here has one shape. It logs the call to the server. If the access token
         * has expired, it refreshes the token with the refresh-token grant and sends the request only
         * from the success callback. Otherwise it sends the request at once. A request is never sent
         * while the token is known to be expired. After a refresh, the request may run after the
         * calling method has returned.
         */
        @Override
        public void endRideTimeTracking(RideTimeTracking ride, IEventRideTrackingListener listener) {
            // Logged before the expiry check, so every call is recorded, even when the refresh
            // fails and no request is sent.
            logToServer("BackendManager", LogLevel.Information, "endRideTimeTracking");
            if (isTokenExpired()) {
                // The anonymous listener captures ride and listener and passes them on unchanged
                // once the refresh succeeds.
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        // The success path goes through the static access method with this
                        // instance. It must stay equivalent to the direct call in the else branch,
                        // or a call behaves differently depending on whether the token had
                        // expired.
                        IBackendManager.BackendManager.callEndRideTimeTrackingResponse(IBackendManager.BackendManager.this, ride, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        // On a failed refresh the request's own listener gets no callback. The
                        // failure is reported only through dispatchFetchTokenFailed with this
                        // instance, so a caller waiting on its listener will not hear back.
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        // The status code is dropped. Both failure overloads behave the same, so
                        // no status-specific handling reaches the caller.
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                // The token is still valid at the time of the check, so the request goes out from
                // the calling thread with no refresh.
                endRideTimeTrackingResponse(ride, listener);
            }
        }

        /**
         * Takes no arguments beyond the listener; the refresh and failure handling are the same as
         * in endRideTimeTracking.
         */
        @Override
        public void fetchAccompanyPolicies(IFetchAccompanyPoliciesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchAccompanyPolicies");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callFetchAccompanyPoliciesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                fetchAccompanyPoliciesRequest(listener);
            }
        }

        /**
         * The listener is the only state captured across the refresh. On token failure it is never
         * called.
         */
        @Override
        public void fetchChildPassengers(IFetchChildPassengersListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchChildPassengers");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callFetchChildPassengersRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                fetchChildPassengersRequest(listener);
            }
        }

        /**
         * Same token-guarded pattern; the passenger policy request is sent only with a token that
         * was not expired at check time or was just refreshed.
         */
        @Override
        public void fetchPassengerPolicies(IFetchPassengerPoliciesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchPassengerPolicies");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callFetchPassengerPoliciesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                fetchPassengerPoliciesRequest(listener);
            }
        }

        /**
         * Roles are fetched under the same guard. A refresh failure leaves the listener silent and
         * goes only to dispatchFetchTokenFailed.
         */
        @Override
        public void fetchRoles(IFetchRolesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchRoles");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callFetchRolesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                fetchRolesRequest(listener);
            }
        }

        /**
         * Unlike the other methods, this one can finish without contacting the server and picks
         * between two requests by customer type.
         */
        @Override
        public void fetchSupervisorPolicies(IFetchSupervisorPoliciesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchSupervisorPolicies");
            
            // The customer type is read once, before any token refresh. The refresh callback below
            // reuses this captured value, so a change to the stored user info during the refresh
            // does not change which request is sent.
            final CustomerType customerType = AppContext.getInstance()
                    .getUserInfo(context).getCustomer().getCustomerType();
            
            // Only these four customer types have policies fetched here. A null customer type
            // matches none of the comparisons and is treated as unsupported.
            final boolean isSupported =
                    customerType == CustomerType.Business
                    || customerType == CustomerType.Police
                    || customerType == CustomerType.IEC
                    || customerType == CustomerType.Army;
            
            // Unsupported types end at once: the listener gets its finished callback before this
            // method returns, with no token refresh and no request. Callers must accept that
            // callback as the whole result for these types.
            if (!isSupported) {
                // Logged separately so the server log shows that this call ended without a
                // request.
                logToServer("BackendManager", LogLevel.Information, "fetchSupervisorPolicies - unsupported");
                
                listener.onFetchSupervisorPoliciesFinished();
                
                return;
            }

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                // Army customers get commander policies; Business, Police and IEC
                                // get supervisor policies. Keep this split identical to the one in
                                // the non-expired branch so both paths send the same request for a
                                // given type.
                                if(customerType == CustomerType.Army) {
                                    IBackendManager.BackendManager.callFetchCommanderPoliciesRequest(IBackendManager.BackendManager.this, listener);
                                } else {
                                    IBackendManager.BackendManager.callFetchSupervisorPoliciesRequest(IBackendManager.BackendManager.this, listener);
                                }
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenFailed(int statusCode) {
                                IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                            }
                        }
                );
            } else {
                // Same split as in the refresh callback above; change both together.
                if(customerType == CustomerType.Army) {
                    fetchCommanderPoliciesRequest(listener);
                } else {
                    fetchSupervisorPoliciesRequest(listener);
                }
            }
        }

        /**
         * contact, identity and roleType are forwarded exactly as given on both paths, with no
         * checks here. Empty or null values reach the request unchanged.
         */
        @Override
        public void findMember(String contact, String identity, RoleType roleType, IFetchFindMemberListener listener) {
            logToServer("BackendManager", LogLevel.Information, "findMember");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        // Argument order must match findMemberRequest: contact, identity,
                        // roleType, listener.
                        IBackendManager.BackendManager.callFindMemberRequest(IBackendManager.BackendManager.this, contact, identity, roleType, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                findMemberRequest(contact, identity, roleType, listener);
            }
        }

        /**
         * Same as findMember, but also sends customerId. The argument order on both paths is
         * contact, identity, roleType, customerId, listener.
         */
        @Override
        public void findMemberWithCustomerId(String contact, String identity, RoleType roleType, long customerId, IFetchFindMemberListener listener) {
            logToServer("BackendManager", LogLevel.Information, "findMemberWithCustomerId");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        // customerId is a captured long and is passed as is; no range or zero
                        // check happens here.
                        IBackendManager.BackendManager.callFindMemberWithCustomerIdRequest(IBackendManager.BackendManager.this, contact, identity, roleType, customerId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                findMemberWithCustomerIdRequest(contact, identity, roleType, customerId, listener);
            }
        }

        /**
         * Forwards contact and identity with no role type; the handling is otherwise the same as
         * in findMember.
         */
        @Override
        public void findPerson(String contact, String identity, IFetchFindPersonListener listener) {
            logToServer("BackendManager", LogLevel.Information, "findPerson");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callFindPersonRequest(IBackendManager.BackendManager.this, contact, identity, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                findPersonRequest(contact, identity, listener);
            }
        }

        /**
         * Takes only the listener. The refresh callback and the direct path both end in the same
         * request.
         */
        @Override
        public void getAccList(IFetchShortParsonsResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getAccList");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callGetAccListRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getAccListRequest(listener);
            }
        }

        /**
         * Same token-guarded pattern for activity centers.
         */
        @Override
        public void getActivityCenters(IFetchActivityCentersListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getActivityCenters");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callGetActivityCentersRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getActivityCentersRequest(listener);
            }
        }

        /**
         * Fetches all branches. getBranches below uses a separate request and listener type.
         */
        @Override
        public void getAllBranches(IFetchAllBranchesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getAllBranches");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callGetAllBranchesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getAllBranchesRequest(listener);
            }
        }

        /**
         * The request object is captured and handed to both paths. Changes made to it by the
         * caller before a delayed refresh completes will show up in what is sent.
         */
        @Override
        public void getArmyReservationDates(GetArmyReservationAvailableDatesRequest request, IFetchArmyReservationDatesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getArmyReservationDates");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.callGetArmyReservationDatesRequest(IBackendManager.BackendManager.this, request, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getArmyReservationDatesRequest(request, listener);
            }
        }

        /**
         * Takes no arguments beyond the listener; the handling is the same as in the other
         * methods.
         */
        @Override
        public void getArmyReservationInitialData(IFetchArmyReservationInitialDataListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getArmyReservationInitialData");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.invokeGetArmyReservationInitialDataRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getArmyReservationInitialDataRequest(listener);
            }
        }

        /**
         * date is passed as the given string, not parsed or checked here. direction and branchId
         * are forwarded as plain ints with no range check.
         */
        @Override
        public void getArmyReservationTimes(String date, int direction, int branchId, IFetchArmyReservationTimesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getArmyReservationTimes");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        // Argument order must match getArmyReservationTimesRequest: date,
                        // direction, branchId, listener.
                        IBackendManager.BackendManager.invokeGetArmyReservationTimesRequest(IBackendManager.BackendManager.this, date, direction, branchId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getArmyReservationTimesRequest(date, direction, branchId, listener);
            }
        }

        /**
         * rideId is forwarded unchanged; zero or negative values are not rejected here.
         */
        @Override
        public void getAssignedPassengers(int rideId, IFetchAssignedPassengersListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getAssignedPassengers");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.invokeGetAssignedPassengersRequest(IBackendManager.BackendManager.this, rideId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getAssignedPassengersRequest(rideId, listener);
            }
        }

        /**
         * The request object is captured as in getArmyReservationDates, so it is read when the
         * request runs, not when this method is called.
         */
        @Override
        public void getAvailableDatesForShift(GetReservationAvailableDatesRequest request, IFetchAvailableDatesForShiftListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getAvailableDatesForShift");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.invokeGetAvailableDatesForShiftRequest(IBackendManager.BackendManager.this, request, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getAvailableDatesForShiftRequest(request, listener);
            }
        }

        /**
         * Fetches branches through its own request, separate from getAllBranches above.
         */
        @Override
        public void getBranches(IFetchBranchesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getBranches");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.invokeGetBranchesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getBranchesRequest(listener);
            }
        }

        /**
         * Same token-guarded pattern for business reservation stations.
         */
        @Override
        public void getBusinessReservationStations(IFetchBusinessReservationStationsListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getBusinessReservationStations");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.invokeGetBusinessReservationStationsRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getBusinessReservationStationsRequest(listener);
            }
        }

        /**
         * id is a long and is forwarded unchanged on both paths; nothing here checks it.
         */
        @Override
        public void getCarList(long id, IFetchCarListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getCarList");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.invokeGetCarListRequest(IBackendManager.BackendManager.this, id, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.callFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getCarListRequest(id, listener);
            }
        }

        /**
         * Member types declared inside an interface are implicitly public and static, so BackendManager
         * can be created without any outer instance.
         */
        /**
         * Every request method here follows one shape: log the call, then either send the request at
         * once or first refresh the token and send it from the success callback. A new method should
         * copy that shape so it never sends with an expired token.
         */
        @Override
        public void getCoordinates(long rideId, int[] personId, IFetchCoordinatesListener listener) {
            // The log call runs before the token check, so each call is logged exactly once,
            // whichever branch follows and whether or not the refresh succeeds.
            logToServer("BackendManager", LogLevel.Information, "getCoordinates");
            // When the token has expired, the request is not sent from this method at all; it is
            // sent later, from onFetchTokenSuccess, and only if the refresh succeeds.
            if(isTokenExpired()){
                // Each call that finds the token expired asks IdentityService for its own refresh.
                // Nothing in this class waits for, or shares, a refresh started by another call.
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        // Inside the anonymous listener, plain "this" is the IFetchTokenListener,
                        // so BackendManager.this is needed to pass the manager. The caller's
                        // listener is not passed on this path.
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // rideId, personId and listener are captured by the anonymous class, so
                        // Java requires them to stay effectively final. Do not reassign them in
                        // this method. personId is an array reference, so the deferred request
                        // reads the array contents as they are when the refresh finishes, not when
                        // getCoordinates was called.
                        invokeGetCoordinatesRequest(BackendManager.this, rideId, personId, listener);
                    }

                    // Both failure overloads must be implemented. Both end in the same dispatch,
                    // and errorCode is not forwarded, so callers cannot tell the two failures
                    // apart.
                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                // The direct branch calls getCoordinatesRequest, while the refresh branch calls
                // invokeGetCoordinatesRequest. A change to what is sent must be checked in both.
                getCoordinatesRequest(rideId, personId, listener);
            }
        }

        @Override
        public void getDepartmentList(IFetchDepartmentListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getDepartmentList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetDepartmentListRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getDepartmentListRequest(listener);
            }
        }

        @Override
        public void getDriverList(long shuttleCompanyId, IFetchDriverListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getDriverList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetDriverListRequest(BackendManager.this, shuttleCompanyId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getDriverListRequest(shuttleCompanyId, listener);
            }
        }

        @Override
        public void getFilterData(String types, IFetchFilterDataListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getFilterData");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetFilterDataRequest(BackendManager.this, types, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getFilterDataRequest(types, listener);
            }
        }

        @Override
        public void getFilterDataForMasterCustomer(String customerIds, IFetchComplexResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getFilterDataForMasterCustomer");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetFilterDataForMasterCustomerRequest(BackendManager.this, customerIds, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getFilterDataForMasterCustomerRequest(customerIds, listener);
            }
        }

        @Override
        public void getHugimActivities(Integer directionId, IFetchHugimActivitiesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getHugimActivities");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // If directionId were unboxed here instead of passed through, a null value
                        // would throw inside the token callback rather than in the caller.
                        invokeGetHugimActivitiesRequest(BackendManager.this, directionId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getHugimActivitiesRequest(directionId, listener);
            }

        }

        @Override
        public void getHugimAvailableDate(GetReservationAvailableDatesRequest availableDates, IFetchHugimAvailableDateListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getHugimAvailableDate");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetHugimAvailableDateRequest(BackendManager.this, availableDates, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getHugimAvailableDateRequest(availableDates, listener);
            }

        }

        @Override
        public void getHugimStations( IFetchHugimStationsListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getHugimStations");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetHugimStationsRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getHugimStationsRequest( listener);
            }
        }

        @Override
        public void getInitialDataAboutAddress(IFetchInitialDataAboutAddressListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getInitialDataAboutAddress");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetInitialDataAboutAddressRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getInitialDataAboutAddressRequest( listener);
            }

        }

    
        @Override
        public void getInitialDataAboutMunicipality(IFetchInitialDataAboutMunicipalityListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getInitialDataAboutMunicipality");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetInitialDataAboutMunicipalityRequest(BackendManager.this,  listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getInitialDataAboutMunicipalityRequest( listener);
            }
        }

        @Override
        public void getJoinRideList(JoinListRequest joinListRequest, IFetchJoinRideListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getJoinRideList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetJoinRideListRequest(BackendManager.this, joinListRequest, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getJoinRideListRequest(joinListRequest, listener);
            }
        }

        @Override
        public void getMonitoredPath(long rideId, IFetchCoordinatesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getMonitoredPath");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetMonitoredPathRequest(BackendManager.this, rideId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getMonitoredPathRequest(rideId, listener);
            }
        }

        @Override
        public void getMonitoringTasks(IMonitoringTaskListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getMonitoringTasks");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetMonitoringTasksRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getMonitoringTasksRequest(listener);
            }
        }

        @Override
        public void getMunicipalityReservationList(IFetchReservationListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getMunicipalityReservationList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetMunicipalityReservationListRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getMunicipalityReservationListRequest(listener);
            }
        }

        @Override
        public void getPassListByCustomer(IFetchShortParsonsResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getPassListByCustomer");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // The manager is passed explicitly because this runs inside the anonymous
                        // token listener.
                        callGetPassListByCustomerRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getPassListByCustomerRequest( listener);
            }
        }


        @Override
        public void getPlansSummary(Report report, IFetchPlansSummaryListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getPlansSummary");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        callGetPlansSummaryRequest( BackendManager.this,report,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getPlansSummaryRequest(report,listener);
            }
        }

    
        @Override
        public void getReportsFirstUnavailableWeek(IFetchReportsFirstUnavailableWeekListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReportsFirstUnavailableWeek");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        callGetReportsFirstUnavailableWeekRequest( BackendManager.this,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReportsFirstUnavailableWeekRequest(listener);
            }
        }

        @Override
        public void getReservationArmy( String id,IFetchReservationArmyListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReservationArmy");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        callGetReservationArmyRequest( BackendManager.this,id,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReservationArmyRequest( id,listener);
            }
        }

        @Override
        public void getReservationById( String id,IFetchReservationByIdListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReservationById");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        callGetReservationByIdRequest( BackendManager.this,id,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReservationByIdRequest( id,listener);
            }
        }

        @Override
        public void getReservationInformation( String id,IFetchReservationInformationListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReservationInformation");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        callGetReservationInformationRequest( BackendManager.this,id,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReservationInformationRequest( id,listener);
            }
        }

        @Override
        public void getReservationList( IFetchReservationListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReservationList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // Runs only after a successful refresh. When the refresh fails, this
                        // listener receives no callback from this method.
                        callGetReservationListRequest(BackendManager.this,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReservationListRequest( listener);
            }
        }

        /**
         * BackendManager is declared inside the interface, so it is implicitly public and static. Callers
         * refer to it as IBackendManager.BackendManager.
         */
        /**
         * Every public fetch here works the same way. It logs its name at Information level. If the
         * token has expired, it asks IdentityService for a new one with the refresh-token grant and
         * sends the request only from the success callback; otherwise it sends at once. If the refresh
         * fails, the request is dropped.
         */
        @Override
        public void getRideSupervisors(int routeId,  final String activeDate, final IFetchRideSupervisorsListener listener) {

            // The call is logged before the token check, so it is recorded even when the refresh
            // fails and no request is sent.
            logToServer("BackendManager", LogLevel.Information ,"getRideSupervisors");
            if (isTokenExpired()) {
                final  int id = routeId;
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        callGetRideSupervisorsRequest(BackendManager.this,id, activeDate, listener);
                                    }

                                    // Both failure overloads only call dispatchFetchTokenFailed
                                    // with this manager. The caller's listener is not passed on,
                                    // so it gets no callback from this method after a failed
                                    // refresh. The errorCode of the second overload is not used,
                                    // and the other methods below follow the same rule.
                                    @Override
                                    public void onFetchTokenFailed() {
                                        callFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        callFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                getRideSupervisorsRequest(routeId, activeDate, listener);
        }


        @Override
        public void getRideDetail(long rideId, final IFetchRideDetailListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getRideDetail");
            if (isTokenExpired()) {
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        callGetRideDetailRequest(BackendManager.this, rideId, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        callFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        callFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                getRideDetailRequest(rideId, listener);
        }


        @Override
        public void getTempComments(long routeId, final Date date, final IFetchTempCommentsListener listener) {

            logToServer("BackendManager", LogLevel.Information ,"getTempComments");
            // The date is formatted once, before the token check, so the direct and refreshed
            // paths send the same string. A change to the caller's Date during a pending refresh
            // is not seen.
            final String dateString = DateTimeUtils.convertDateToFormat(date, Common.DateFormatKinds.ShortDateAudit);
            final long id = routeId;

            if (isTokenExpired()) {
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        callGetTempCommentsRequest(BackendManager.this,id, dateString, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        callFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        callFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                getTempCommentsRequest(routeId, dateString, listener);
        }

        @Override
        public void getRoutesAudit(ArrayList<Long> routesIds, final Date date, final IFetchRoutesAuditListener listener) {

            logToServer("BackendManager", LogLevel.Information ,"getRoutesAudit");
            // The Date is formatted before the token check, so both paths send the value it held
            // at call time. A later change to the caller's Date while a refresh is pending does
            // not affect the request.
            final String dateString = DateTimeUtils.convertDateToFormat(date, Common.DateFormatKinds.ShortDateAudit);
            // This is the same list object, not a copy. If the caller changes routesIds before the
            // refresh completes, the refreshed request sends the changed contents.
            final ArrayList<Long> listOfRoutesIds = routesIds;

            if (isTokenExpired()) {
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        callGetRoutesAuditRequest(BackendManager.this,listOfRoutesIds, dateString, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        callFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        callFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                getRoutesAuditRequest(routesIds,dateString, listener);
        }

        @Override
        public void logToServer(String tag, String message) {
            // This overload logs at Debug level. The fetch methods log their own names at
            // Information level through the three-argument form.
            logToServer(tag, LogLevel.Debug, message);
        }

        @Override
        public void getShuttleList(IFetchShortParsonsResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getShuttleList");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetShuttleListRequest(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getShuttleListRequest(listener);
        }


        @Override
        public void joinRide(final JoinRideRequest request, final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"joinRide");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callJoinRideRequest(BackendManager.this, request, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                joinRideRequest(request, listener);
        }


        @Override
        public void joinRideByQr(final JoinRideRequest request, final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "joinRideByQr");
            if (isTokenExpired()) {
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        callJoinRideByQrRequest(BackendManager.this, request, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        callFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        callFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                joinRideByQrRequest(request, listener);
        }

        /**
         * routes is captured by reference in the callback. Changing that list before the refresh
         * completes changes what dispatchGetRidesRequest sends.
         */
        @Override
        public void getRides(final String rideDate, final String searchTerm, final List<Integer> routes, final IFetchRidesListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getRides");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetRidesRequest(BackendManager.this, rideDate, searchTerm, routes, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getRidesRequest(rideDate, searchTerm, routes, listener);
        }

        @Override
        public void getRideAdditionalInfo(final String activeDate, List<Integer> routeIds, final List<Integer> rideIds, List<Integer> customerIds, final IFetchComplexResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getRideAdditionalInfo");
            if(isTokenExpired()){
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        // On this path the request is built directly, not through
                                        // a dispatch helper as in the other methods. Role and
                                        // customer checks therefore read their data at the time
                                        // the token arrives.
                                        getRideAdditionalInfoRequest(activeDate, routeIds,rideIds, customerIds, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        callFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        callFetchTokenFailed(BackendManager.this);
                                    }
                                });
            }else
                getRideAdditionalInfoRequest(activeDate, routeIds, rideIds, customerIds, listener);
        }

        /**
         * This method does no token expiry check itself, so calling it directly skips the refresh.
         * It reads the active role from SPManager and the user info from AppContext when it runs.
         * On the refresh path that is when the new token arrives, not when getRideAdditionalInfo
         * was called.
         */
        public void getRideAdditionalInfoRequest(final String activeDate, List<Integer> routeIds, final List<Integer> rideIds, List<Integer> customerIds,final IFetchComplexResponseListener listener)
        {
            // The number of entries depends on configuration, role and customer data. Ride changes
            // and ride activities are always added, and further requests are added below. For
            // example, take a passenger whose person role is not in the supervisor list below and
            // who has a non-empty customer list. That gives four entries: ride changes, ride
            // activities, check-in state and passenger policy.
            final ArrayList<Observable<?>> observables = new ArrayList<>();
            final Observable<?> rideChangesObservable = getRideChangesRequest(activeDate, routeIds);
            final Observable<?> rideActivitiesObservable = getRideActivitiesRequest(activeDate, routeIds);

            observables.add(rideChangesObservable);
            observables.add(rideActivitiesObservable);

            // Occupancy is requested only when the string form of Configuration.ShiftPOC equals
            // "ShiftIEC" and the active role is not passenger. Because the test compares
            // toString() against a literal, changing that string turns the request off.
            if (Configuration.ShiftPOC.toString().equals("ShiftIEC") && SPManager.getInstance(context).getActiveRoleId() != RoleType.Passenger.getValue()) {
                final Observable<?> occupanciesObservable = getVehicleOccupancyRequest(rideIds);
                observables.add(occupanciesObservable);
            }

            // Passengers always get the check-in state request for rideIds. The passenger policy
            // is requested only when customerIds holds at least one id.
            if (SPManager.getInstance(context).getActiveRoleId() == RoleType.Passenger.getValue()) {
                final Observable<?> checkInStateObservable = getPassengerCheckInRequest(rideIds);
                observables.add(checkInStateObservable);

                if (customerIds.size() != 0) {
                    final Observable<?> passengerPolicyObservable = fetchPassengerCustomerPolicyRequest(customerIds);
                    observables.add(passengerPolicyObservable);
                }

            }

            // customerIds is read here for every role, outside any null check, so a null list
            // throws NullPointerException. An empty list skips every policy request, including the
            // supervisor and commander ones.
            if(customerIds.size() != 0)
            {
                // This role comes from the logged-in person in AppContext, not from the SPManager
                // active role id used above. Both sources affect which requests are added. Only
                // these seven role types can add a supervisor or commander policy request.
                if(AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.BusinessRideSupervisor || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.ArmyRideCommander || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.Bouncer || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.TravelDirector || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.TravelDirector2 || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.BusinessTransportationManager || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.ArmyTransportationManager){
                    CustomerType ct = AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerType();
                    // Customer types other than these four add no policy request, even for the
                    // roles listed above. Army customers get the commander policy; Business,
                    // Police and IEC get the supervisor policy.
                    if(ct == CustomerType.Business  || ct  == CustomerType.Police || ct  == CustomerType.IEC || ct == CustomerType.Army) {
                        if(ct == CustomerType.Army) {
                            final Observable<?> commanderPolicyObservable = fetchCommanderCustomerPolicyRequest(customerIds);
                            observables.add(commanderPolicyObservable);
                        }else
                        {
                            final Observable<?> supervisorPolicyObservable = fetchSupervisorCustomerPolicyRequest(customerIds);
                            observables.add(supervisorPolicyObservable);
                        }
                    }
                }
            }


            // Combine all requests into one response for the listener
            Observable zipped = Observable.zip(observables, new MultiCallbackHandler(6));
            zipped.subscribe(new LambdaObserver<>(new ChangeAccRemoveSuccessConsumer(14, listener), new ComplexResponseDispatcher(listener, 0), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        }

        /**
         * The boxed direction values are passed on unchanged on both paths, and nothing here
         * unboxes them. A null therefore reaches getShiftsRequest or dispatchGetShifts as is.
         */
        @Override
        public void getShifts(Integer directionForward, Integer directionReverse, int branchId, final IFetchShiftsListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getShifts");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetShiftsRequest(BackendManager.this, directionForward, directionReverse, branchId, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getShiftsRequest(directionForward, directionReverse, branchId, listener);
        }

        @Override
        public void getSectionsList(String startDate, IFetchSectionsListListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getSectionsList");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetSectionsListRequest(BackendManager.this, startDate, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getSectionsListRequest(startDate, listener);
        }

        @Override
        public void getSection(int sectionId, IFetchEventSectionListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getSection");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetSectionRequest(BackendManager.this, sectionId, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getSectionRequest(sectionId, listener);
        }

        @Override
        public void getReservationUserInformation(IFetchReservationUserInformationListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getReservationUserInformation");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetReservationUserInformationRequest(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getReservationUserInformationRequest(listener);
        }


        @Override
        public void getReservationListArmy(IFetchReservationListArmyListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getReservationListArmy");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetReservationListArmyRequest(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getReservationListArmyRequest(listener);
        }

                @Override
        public void getReservationTemplates(IFetchReservationTemplatesListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getReservationTemplates");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetReservationTemplatesRequest(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getReservationTemplatesRequest(listener);
        }


        @Override
        public void initialBusinessReservation(IFetchInitialBusinessReservationListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"initialBusinessReservation");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callInitialBusinessReservationRequest(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                initialBusinessReservationRequest(listener);
        }

        @Override
        public void getRideListArmy(RequestSearchRideListArmy requestSearchRideListArmy, IFetchRideListArmyListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getRideListArmy");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                callGetRideListArmyRequest(BackendManager.this, requestSearchRideListArmy, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                callFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              callFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getRideListArmyRequest(requestSearchRideListArmy, listener);
        }

        /**
         * BackendManager is declared inside its own interface. Such a nested class is implicitly public
         * and static, so it holds no enclosing instance and is created as new
         * IBackendManager.BackendManager().
         */
        // Each backend call is logged; when the access token has expired it is refreshed first and the
        // request is sent from the refresh callback, or a token failure is dispatched if the refresh fails.
        @Override
        public void registerMobile(final IRegisterMobileListener listener) {
            // The log entry is written before the expiry check, so each call is logged exactly
            // once whether or not the refresh later succeeds. The message is the method name, so
            // keep it matching if the method is renamed.
            logToServer("BackendManager", LogLevel.Information, "registerMobile");
            if (isTokenExpired()) {
                // Each call made while the token is expired starts its own refresh. Nothing here
                // shares a refresh already in progress or waits for one. The listener is an
                // anonymous class, which is why every parameter it reads is declared final.
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        // Inside the anonymous listener, plain this is the IFetchTokenListener, so
                        // BackendManager.this is passed to reach the manager. The caller's
                        // listener is not handed to the failure path, so this code never calls it
                        // back when the refresh fails.
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        // The int code is dropped, and both failure overloads end the same way. A
                        // change to one should be made in the other, and in every method below.
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // After a refresh the request goes through a dispatch helper that is given
                        // this manager. Without a refresh, registerMobileRequest is called
                        // directly. Both routes have to stay in step when the request changes.
                        callRegisterMobileRequest(BackendManager.this, listener);
                    }
                });
            }
            else {
                // Only reached while the token is still valid. No token call is made on this path.
                registerMobileRequest(listener);
            }

        }

        @Override
        public void removeFavoriteRoute(final Integer routeId,
                                        final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "removeFavoriteRoute");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // The routeId and listener given to this call are the ones used after the
                        // refresh. They are captured when removeFavoriteRoute runs.
                        callRemoveFavoriteRouteRequest(BackendManager.this, routeId, listener);
                    }
                });
            }
            else {
                removeFavoriteRouteRequest(routeId, listener);
            }
        }

        @Override
        public void removeFavoriteStationArmy(final Integer stationId,
                                              final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "removeFavoriteStationArmy");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        callRemoveFavoriteStationArmyRequest(BackendManager.this, stationId, listener);
                    }
                });
            }
            else {
                removeFavoriteStationArmyRequest(stationId, listener);
            }
        }

        @Override
        public void removeFavoriteStationMunicipality(final Integer stationId,
                                                      final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "removeFavoriteStationMunicipality");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        callRemoveFavoriteStationMunicipalityRequest(BackendManager.this, stationId, listener);
                    }
                });
            }
            else {
                removeFavoriteStationMunicipalityRequest(stationId, listener);
            }
        }

        @Override
        public void removeShuttleCompany(final RequestCreateChange shuttleCreateChange,
                                         final IRemoveShuttleCompanyListener listener) {
            logToServer("BackendManager", LogLevel.Information, "removeShuttleCompany");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // shuttleCreateChange is captured by reference. The refreshed path sends
                        // whatever that object holds when the dispatch helper runs.
                        callRemoveShuttleCompanyRequest(BackendManager.this, shuttleCreateChange, listener);
                    }
                });
            }
            else {
                removeShuttleCompanyRequest(shuttleCreateChange, listener);
            }
        }

        @Override
        public void removeSupervisor(final RequestCreateChange supervisor,
                                     final ICreateChangeListener listener) {
            logToServer("BackendManager", LogLevel.Information, "removeSupervisor");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // supervisor is captured by reference, so the refreshed path sees the
                        // object as it is when the dispatch helper runs.
                        callRemoveSupervisorRequest(BackendManager.this, supervisor, listener);
                    }
                });
            }
            else {
                removeSupervisorRequest(supervisor, listener);
            }
        }

        @Override
        public void removeTemplate(final int templateId,
                                   final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "removeTemplate");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // templateId is captured as a value, so the refreshed request uses the
                        // number passed to this call.
                        callRemoveTemplateRequest(BackendManager.this, templateId, listener);
                    }
                });
            }
            else {
                removeTemplateRequest(templateId, listener);
            }
        }

        @Override
        public void resetPushToken(final String token, final IResetPushTokenListener listener) {
            logToServer("BackendManager", LogLevel.Information, "resetPushToken");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // The push token string is captured when resetPushToken is called and
                        // reaches the dispatch helper unchanged.
                        callResetPushTokenRequest(BackendManager.this, token, listener);
                    }
                });
            }
            else {
                resetPushTokenRequest(token, listener);
            }
        }

        @Override
        public void resetRideTimeTracking(final RideTimeTracking rideTimeTracking,
                                          final IEventRideTrackingListener listener) {
            logToServer("BackendManager", LogLevel.Information, "resetRideTimeTracking");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // rideTimeTracking is captured by reference, so the refreshed path sees
                        // the object as it is when the dispatch helper runs.
                        invokeResetRideTimeTrackingRequest(BackendManager.this, rideTimeTracking, listener);
                    }
                });
            }
            else {
                resetRideTimeTrackingRequest(rideTimeTracking, listener);
            }
        }

        @Override
        public void routeChangeValidation(final RequestValidateCar requestValidateCar,
                                          final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "routeChangeValidation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // requestValidateCar is captured by reference, so the refreshed path sees
                        // the object as it is when the dispatch helper runs.
                        invokeRouteChangeValidationRequest(BackendManager.this, requestValidateCar, listener);
                    }
                });
            }
            else {
                routeChangeValidationRequest(requestValidateCar, listener);
            }
        }

        @Override
        public void saveAccompanyEndTime(final SaveAccEndTimeRequest saveAccEndTimeRequest,
                                         final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveAccompanyEndTime");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // saveAccEndTimeRequest is captured by reference, so the refreshed path
                        // sees the object as it is when the dispatch helper runs.
                        invokeSaveAccompanyEndTimeRequest(BackendManager.this, saveAccEndTimeRequest, listener);
                    }
                });
            }
            else {
                saveAccompanyEndTimeRequest(saveAccEndTimeRequest, listener);
            }
        }

        @Override
        public void saveAccompanyStartTime(final long rideDetailsId,
                                           final IFetchResponseThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveAccompanyStartTime");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // rideDetailsId is captured as a value when saveAccompanyStartTime is
                        // called, so the refreshed request sends that same number.
                        invokeSaveAccompanyStartTimeRequest(BackendManager.this, rideDetailsId, listener);
                    }
                });
            }
            else {
                saveAccompanyStartTimeRequest(rideDetailsId, listener);
            }
        }

        @Override
        public void saveFavoriteBranch(final BranchId branchId,
                                       final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveFavoriteBranch");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // branchId is captured by reference, like the other id objects, so the
                        // refreshed path sees its state at dispatch time.
                        invokeSaveFavoriteBranchRequest(BackendManager.this, branchId, listener);
                    }
                });
            }
            else {
                saveFavoriteBranchRequest(branchId, listener);
            }
        }

        @Override
        public void saveFavoriteRoute(final Integer routeId,
                                      final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveFavoriteRoute");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSaveFavoriteRouteRequest(BackendManager.this, routeId, listener);
                    }
                });
            }
            else {
                saveFavoriteRouteRequest(routeId, listener);
            }
        }

        @Override
        public void saveFavoriteShift(final ShiftId shiftId,
                                      final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveFavoriteShift");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // shiftId is captured by reference and used as it is at dispatch time.
                        invokeSaveFavoriteShiftRequest(BackendManager.this, shiftId, listener);
                    }
                });
            }
            else {
                saveFavoriteShiftRequest(shiftId, listener);
            }
        }

        @Override
        public void saveFavoriteStation(final StationId stationId,
                                        final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveFavoriteStation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // stationId is captured by reference and used as it is at dispatch time.
                        invokeSaveFavoriteStationRequest(BackendManager.this, stationId, listener);
                    }
                });
            }
            else {
                saveFavoriteStationRequest(stationId, listener);
            }
        }

        @Override
        public void saveFavoriteStationArmy(final StationId stationId,
                                            final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveFavoriteStationArmy");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSaveFavoriteStationArmyRequest(BackendManager.this, stationId, listener);
                    }
                });
            }
            else {
                saveFavoriteStationArmyRequest(stationId, listener);
            }
        }

        @Override
        public void saveFavoriteStationMunicipality(
                final StationId stationId,
                final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveFavoriteStationMunicipality");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSaveFavoriteStationMunicipalityRequest(BackendManager.this, stationId, listener);
                    }
                });
            }
            else {
                saveFavoriteStationMunicipalityRequest(stationId, listener);
            }
        }

        @Override
        public void saveFavouriteAddress(final Address address,
                                         final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveFavouriteAddress");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // address is captured by reference, so the refreshed path sees the object
                        // as it is when the dispatch helper runs.
                        invokeSaveFavouriteAddressRequest(BackendManager.this, address, listener);
                    }
                });
            }
            else {
                saveFavouriteAddressRequest(address, listener);
            }
        }

        @Override
        public void saveHealthStatement(final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveHealthStatement");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // The dispatch helper gets just the manager and the listener, matching
                        // saveHealthStatementRequest, which takes only the listener.
                        invokeSaveHealthStatementRequest(BackendManager.this, listener);
                    }
                });
            }
            else {
                saveHealthStatementRequest(listener);
            }
        }

        /**
         * Every public call here follows one pattern. It sends the call name through logToServer,
         * refreshes the token if it has expired, and only then sends the request.
         */
        @Override
        public void saveHugimReservation(SaveHugimReservation hugimReservation, IFetchVoidResponseWithThrowableListener listener) {
            // This log entry is written before the token check, so it goes out even when the
            // refresh below fails and the request is never sent.
            logToServer("BackendManager", LogLevel.Information, "saveHugimReservation");

            // The request is sent at most once: either here, or inside onFetchTokenSuccess after a
            // refresh. It is never sent in both places.
            if (isTokenExpired()) {
                // The refresh runs asynchronously, so the caller returns before the request is
                // sent. The request is sent through a static bridge because this anonymous
                // listener passes in the manager as BackendManager.this.
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSaveHugimReservationRequest(BackendManager.this, hugimReservation, listener);
                    }

                    // Both failure overloads end in dispatchFetchTokenFailed, which receives only
                    // the manager. This listener is not handed on, so it gets no callback on this
                    // path.
                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                saveHugimReservationRequest(hugimReservation, listener);
        }

        @Override
        public void saveTemplate(NewTemplate template, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "saveTemplate");

            // Same refresh-then-send order as saveHugimReservation. The template is captured by
            // the anonymous listener and sent unchanged after the refresh.
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSaveTemplateRequest(BackendManager.this, template, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                saveTemplateRequest(template, listener);
        }

        @Override
        public void searchAddress(String searchText, ISearchAddressListener listener) {
            logToServer("BackendManager", LogLevel.Information, "searchAddress");

            // searchText is captured as it was at call time. Only the token is refreshed before it
            // is sent.
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSearchAddressRequest(BackendManager.this, searchText, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                searchAddressRequest(searchText, listener);
        }

        @Override
        public void sendBatteryLevel(ISendBatteryLevelListener listener) {
            logToServer("BackendManager", LogLevel.Information, "sendBatteryLevel");

            // The battery level is not a parameter here. The request methods reached from both
            // branches supply it.
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSendBatteryLevelRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                sendBatteryLevelRequest(listener);
        }

        @Override
        public void sendGpsState(ISendGpsStateListener listener) {
            logToServer("BackendManager", LogLevel.Information, "sendGpsState");

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSendGpsStateRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                sendGpsStateRequest(listener);
        }

        /**
         * There is no listener, so the caller gets no result. If the refresh fails, the coordinate
         * is not sent.
         */
        @Override
        public void sendMonitoringCoordinate(MonitoringCoordinate monitoringCoordinate) {
            logToServer("BackendManager", LogLevel.Information, "sendMonitoringCoordinate");

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSendMonitoringCoordinateRequest(BackendManager.this, monitoringCoordinate);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                sendMonitoringCoordinateRequest(monitoringCoordinate);
        }

        /**
         * Like sendMonitoringCoordinate, this reports nothing back to the caller. A failed refresh
         * silently skips sending the language.
         */
        @Override
        public void sendUserLanguage(String languageToSend) {
            logToServer("BackendManager", LogLevel.Information, "sendUserLanguage");

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSendUserLanguageRequest(BackendManager.this, languageToSend);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                sendUserLanguageRequest(languageToSend);
        }

        /**
         * The request object is a RequestCreateChange, and the result goes to an
         * ICreateChangeListener.
         */
        @Override
        public void setSupervisor(RequestCreateChange supervisor, ICreateChangeListener listener) {
            logToServer("BackendManager", LogLevel.Information, "setSupervisor");

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeSetSupervisorRequest(BackendManager.this, supervisor, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                setSupervisorRequest(supervisor, listener);
        }

        @Override
        public void startRideTimeTracking(RideTimeTracking rideTimeTracking, IEventRideTrackingListener listener) {
            logToServer("BackendManager", LogLevel.Information, "startRideTimeTracking");

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        invokeStartRideTimeTrackingRequest(BackendManager.this, rideTimeTracking, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                startRideTimeTrackingRequest(rideTimeTracking, listener);
        }

        /**
         * The refresh success path goes through dispatchStopMonitoringRequest, not an invoke
         * bridge. The rideId is still passed unchanged.
         */
        @Override
        public void stopMonitoring(long rideId) {
            logToServer("BackendManager", LogLevel.Information, "stopMonitoring");

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        callStopMonitoringRequest(BackendManager.this, rideId);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                stopMonitoringRequest(rideId);
        }

        /**
         * The refresh success path uses dispatchUpdateSectionRequest, and the non-expired path
         * uses updateSectionRequest.
         */
        @Override
        public void updateSection(Section section, IFetchEventSectionListener listener) {
            logToServer("BackendManager", LogLevel.Information, "updateSection");

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        callUpdateSectionRequest(BackendManager.this, section, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        callFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        callFetchTokenFailed(BackendManager.this);
                    }
                });
            } else
                updateSectionRequest(section, listener);
        }

        /**
         * This writes to logcat and also posts the message to the server through writeLog. It
         * never checks isTokenExpired, unlike the other calls.
         */
        @Override
        public void logToServer(String tag, LogLevel level, String log) {
            // A null or empty log returns before anything is written, both locally and to the
            // server.
            if (TextUtils.isEmpty(log))
                return;

            // The level is converted to its value and looked up again. If getByValue finds no
            // match, requireNonNull throws before anything is logged.
            switch (Objects.requireNonNull(LogLevel.getByValue(level.getValue()))) {
                case Trace:
                    Log.v(tag, log);
                    break;
                case Information:
                    Log.i(tag, log);
                    break;
                case Warning:
                    Log.w(tag, log);
                    break;
                case Error:
                    Log.e(tag, log);
                    break;
                // Any level not listed above is written at debug level.
                default:
                    Log.d(tag, log);
                    break;
            }

            // The server message joins version name, user mobile, tag and log with single spaces,
            // leaving out empty parts. For example, version "2.1", no mobile, tag "BackendManager"
            // and log "saveTemplate" give "2.1 BackendManager saveTemplate".
            String msg = AppContext.getInstance().getVersionName(context);
            if (msg.isEmpty())
                msg = "";
            // The mobile comes from SPManager, using the context held by this manager.
            String mobile = SPManager.getInstance(context).getUserMobile();
            if (!mobile.isEmpty()) {
                if (msg.isEmpty())
                    msg = mobile;
                else
                    msg = String.format("%s %s", msg, mobile);
            }
            // tag is dereferenced here. Callers in this class always pass "BackendManager".
            if (!tag.isEmpty()) {
                if (msg.isEmpty())
                    msg = tag;
                else
                    msg = String.format("%s %s", msg, tag);
            }
            if (!log.isEmpty()) {
                if (msg.isEmpty())
                    msg = log;
                else
                    msg = String.format("%s %s", msg, log);
            }

            // The request carries the original level, not the level written to logcat.
            final WriteLogRequest request = new WriteLogRequest(level, msg);

            // The call runs on the chained scheduler settings, and this manager's scheduler is the
            // last one applied.
            final Observable logCall = shiftApiService.writeLog(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler);
            // Both dispatchers receive the tag, so success and failure callbacks can be tied back
            // to the caller.
            final LambdaObserver observer = new LambdaObserver<>(new callbacks.ResultCallbackDispatcher(13, tag), new CallbackDispatcher(12, tag), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            logCall.subscribe(observer);
            // The observer is added to compositeDisposable right after subscribing, so it is
            // released together with the manager's other calls.
            compositeDisposable.add(observer);
        }

        // Static bridges to the request methods and the request callbacks.
        public static void handleEndRideTimeTrackingResponse(Response response) {
            // Any Throwable, checked or not, is passed on through rethrowUnchecked, so these bridges
            // need no throws clause.
            try {
                onEndRideTimeTrackingResult(response);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        /**
         * Error bridges take the manager explicitly because they are static and the handler they
         * call is an instance method.
         */
        public static void handleGetArmyReservationInitialDataError(BackendManager manager, IFetchArmyReservationInitialDataListener listener,
                Throwable e) {
            try {
                manager.handleGetArmyReservationInitialDataError(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void handleDeleteReservationMunicipalityError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.handleDeleteReservationMunicipalityError(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        /**
         * Invoke bridges call the request method directly, without try/catch. Anything it throws
         * reaches the caller as is.
         */
        public static void invokeGetArmyReservationInitialDataRequest(BackendManager manager, IFetchArmyReservationInitialDataListener listener) {
            manager.getArmyReservationInitialDataRequest(listener);
        }

        public static void invokeResetRideTimeTrackingRequest(BackendManager manager, RideTimeTracking tracking,
                IEventRideTrackingListener listener) {
            manager.resetRideTimeTrackingRequest(tracking, listener);
        }

        public static void handleSaveTemplateError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.saveTemplateFailed(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void handleSaveFavouriteAddressError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.saveFavouriteAddressFailed(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void handleSearchAddressError(BackendManager manager, ISearchAddressListener listener, Throwable e) {
            try {
                manager.searchAddressFailed(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        /**
         * offset and count go to getArmyReservationTimesRequest unchanged. No range check happens
         * here.
         */
        public static void invokeGetArmyReservationTimesRequest(BackendManager manager, String value, int offset, int count,
                IFetchArmyReservationTimesListener listener) {
            manager.getArmyReservationTimesRequest(value, offset, count, listener);
        }

        public static void invokeRouteChangeValidationRequest(BackendManager manager, RequestValidateCar car,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.routeChangeValidationRequest(car, listener);
        }

        public static void handleFetchCommanderPoliciesError(BackendManager manager, IFetchSupervisorPoliciesListener listener,
                Throwable e) {
            try {
                manager.handleFetchCommanderPoliciesError(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void handleGetHugimAvailableDateError(BackendManager manager, IFetchHugimAvailableDateListener listener,
                Throwable e) {
            try {
                manager.handleGetHugimAvailableDateFailure(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void handleJoinRideByQrError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.handleJoinRideByQrError(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        /**
         * rideId is an int here but a long in invokeSaveAccompanyStartTimeRequest. The two bridges
         * are not interchangeable.
         */
        public static void invokeGetAssignedPassengersRequest(BackendManager manager, int rideId, IFetchAssignedPassengersListener listener) {
            manager.getAssignedPassengersRequest(rideId, listener);
        }

        public static void invokeSaveAccompanyEndTimeRequest(BackendManager manager, SaveAccEndTimeRequest request,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveAccompanyEndTimeRequest(request, listener);
        }

        public static void handleSaveFavoriteStationArmyError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.saveFavoriteStationArmyFailed(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void handleRouteChangeValidationError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.routeChangeValidationFailed(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void handleDeleteSectionError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.handleDeleteSectionError(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void invokeGetAvailableDatesForShiftRequest(BackendManager manager, GetReservationAvailableDatesRequest request,
                IFetchAvailableDatesForShiftListener listener) {
            manager.getAvailableDatesForShiftRequest(request, listener);
        }

        public static void invokeSaveAccompanyStartTimeRequest(BackendManager manager, long rideId, IFetchResponseThrowableListener listener) {
            manager.saveAccompanyStartTimeRequest(rideId, listener);
        }

        public static void handleRemoveFavoriteStationArmyError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.handleRemoveFavoriteStationArmyError(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        /**
         * The handler is static, so unlike the other error bridges this one needs no manager.
         */
        public static void handleGetRideAdditionalInfoError(IFetchComplexResponseListener listener, Throwable e) {
            try {
                onGetRideAdditionalInfoError(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void handleResetRideTimeTrackingError(BackendManager manager, IEventRideTrackingListener listener, Throwable e) {
            try {
                manager.resetRideTimeTrackingFailed(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        public static void invokeGetBranchesRequest(BackendManager manager, IFetchBranchesListener listener) {
            manager.getBranchesRequest(listener);
        }

        public static void invokeSaveFavoriteBranchRequest(BackendManager manager, BranchId id,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveFavoriteBranchRequest(id, listener);
        }

        public static void handleCreateReservationArmyError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.handleCreateReservationArmyError(listener, e);
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        // Static entry points that either call an instance request method or forward a response or an error
        // to its handler; checked exceptions from the handlers are rethrown unchecked.
        /**
         * Each static method takes the BackendManager as its first argument instead of using this. The
         * invoke methods only start a request. The on...Result and on...Error methods hand a finished
         * response or a failure to the matching handle method, and every one of them has the same
         * catch-and-rethrow shape.
         */
        public static void onSaveFavoriteStationMunicipalityError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            // Everything the handler throws is caught here and routed through rethrow, checked or
            // unchecked, Errors included, so callers need no throws clause. A null manager also
            // fails inside this try, so its NullPointerException takes the same path.
            try {
                manager.saveFavoriteStationMunicipalityFailed(listener, throwable);
            } catch (Throwable error) {
                // The throw keyword makes this catch block end abruptly as far as the compiler
                // sees, whatever rethrow does inside. No statement after the try can run on this
                // path.
                throw rethrowUnchecked(error);
            }
        }

        public static void onRemoveShuttleCompanyError(IBackendManager.BackendManager manager,
                IRemoveShuttleCompanyListener listener, Throwable throwable) {
            try {
                manager.handleRemoveShuttleCompanyFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * The invoke methods have no try block. Anything the request method throws reaches the
         * caller unchanged, including a NullPointerException from a null manager, which the on
         * methods would route through rethrow instead.
         */
        public static void invokeGetBusinessReservationStationsRequest(IBackendManager.BackendManager manager,
                IFetchBusinessReservationStationsListener listener) {
            manager.getBusinessReservationStationsRequest(listener);
        }

        /**
         * The id is a boxed Integer and is forwarded as is, null included. The car list, driver
         * list and monitored path requests take a primitive long, so they can never receive null.
         */
        public static void invokeSaveFavoriteRouteRequest(IBackendManager.BackendManager manager, Integer id,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveFavoriteRouteRequest(id, listener);
        }

        public static void onRemoveTemplateError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleRemoveTemplateError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onCreateAccompanyError(IBackendManager.BackendManager manager,
                ICreateAccompanyListener listener, Throwable throwable) {
            try {
                manager.handleCreateAccompanyError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * No manager is taken here. handleStartRideTimeTrackingResponse is called unqualified from
         * a static method, so it is static and cannot read any manager's fields. The failure path,
         * onStartRideTimeTrackingError, does go through a manager and an
         * IEventRideTrackingListener, so success and failure reach different places.
         */
        public static void onStartRideTimeTrackingResult(Response response) {
            try {
                handleStartRideTimeTrackingResponse(response);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeGetCarListRequest(IBackendManager.BackendManager manager, long id,
                IFetchCarListListener listener) {
            manager.getCarListRequest(id, listener);
        }

        public static void invokeSaveFavoriteShiftRequest(IBackendManager.BackendManager manager, ShiftId id,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveFavoriteShiftRequest(id, listener);
        }

        /**
         * The raw Response is passed on untouched; any checking of its content is left to the
         * handler.
         */
        public static void onRegisterMobileResult(IBackendManager.BackendManager manager,
                IRegisterMobileListener listener, Response response) {
            try {
                manager.handleRegisterMobileResponse(listener, response);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * The commander response is delivered to an IFetchSupervisorPoliciesListener, the same
         * listener type onFetchSupervisorPoliciesError takes. One listener object can therefore
         * receive both this result and that error.
         */
        public static void onFetchCommanderPoliciesResult(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener, Response response) {
            try {
                manager.handleFetchCommanderPoliciesResponse(listener, response);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onChangePassengerRemoveCreateChangeError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable throwable) {
            try {
                manager.handleChangePassengerRemoveCreateChangeError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeGetCoordinatesRequest(IBackendManager.BackendManager manager, long id, int[] ids,
                IFetchCoordinatesListener listener) {
            manager.getCoordinatesRequest(id, ids, listener);
        }

        public static void invokeSaveFavoriteStationArmyRequest(IBackendManager.BackendManager manager, StationId id,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveFavoriteStationArmyRequest(id, listener);
        }

        public static void onGetHugimStationsError(IBackendManager.BackendManager manager,
                IFetchHugimStationsListener listener, Throwable throwable) {
            try {
                manager.handleGetHugimStationsFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onEditReservationArmyError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleEditReservationArmyError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeAddSectionRequest(IBackendManager.BackendManager manager, Section section,
                IFetchEventSectionListener listener) {
            manager.addSectionRequest(section, listener);
        }

        public static void invokeGetDepartmentListRequest(IBackendManager.BackendManager manager,
                IFetchDepartmentListListener listener) {
            manager.getDepartmentListRequest(listener);
        }

        public static void invokeSaveFavoriteStationMunicipalityRequest(IBackendManager.BackendManager manager,
                StationId id, IFetchVoidResponseWithThrowableListener listener) {
            manager.saveFavoriteStationMunicipalityRequest(id, listener);
        }

        /**
         * Unlike the other result methods, this one receives an already typed BatteryLevelResponse
         * rather than an Response.
         */
        public static void onSendBatteryLevelResult(IBackendManager.BackendManager manager,
                ISendBatteryLevelListener listener, BatteryLevelResponse response) {
            try {
                manager.sendBatteryLevelResult(listener, response);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * Like the ride tracking result, this takes no manager and no listener. The message and
         * the response are the handler's only inputs, and no caller is called back through this
         * path.
         */
        public static void onLogToServerResult(String message, WriteLogResponse response) {
            try {
                handleLogToServerSuccess(message, response);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeApproveChangeRequest(IBackendManager.BackendManager manager,
                ApprovalParams params, IFetchVoidResponseWithThrowableListener listener) {
            manager.approveChangeRequest(params, listener);
        }

        public static void invokeGetDriverListRequest(IBackendManager.BackendManager manager, long id,
                IFetchDriverListListener listener) {
            manager.getDriverListRequest(id, listener);
        }

        public static void invokeSaveFavoriteStationRequest(IBackendManager.BackendManager manager, StationId id,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveFavoriteStationRequest(id, listener);
        }

        public static void onAddSectionError(IBackendManager.BackendManager manager,
                IFetchEventSectionListener listener, Throwable throwable) {
            try {
                manager.handleAddSectionFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onDeleteFavoriteShiftError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleDeleteFavoriteShiftError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * Several change requests here all take a RequestCreateChange and an
         * ICreateChangeListener: assign, set and remove supervisor, and the passenger and
         * accompany changes. Because their argument types are identical, calling the wrong one
         * still compiles.
         */
        public static void invokeAssignSupervisorRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, ICreateChangeListener listener) {
            manager.assignSupervisorRequest(change, listener);
        }

        public static void invokeGetFilterDataForMasterCustomerRequest(IBackendManager.BackendManager manager,
                String value, IFetchComplexResponseListener listener) {
            manager.getFilterDataForMasterCustomerRequest(value, listener);
        }

        public static void invokeSaveFavouriteAddressRequest(IBackendManager.BackendManager manager, Address address,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveFavouriteAddressRequest(address, listener);
        }

        public static void onFetchSupervisorPoliciesError(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener, Throwable throwable) {
            try {
                manager.handleFetchSupervisorPoliciesError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onFindMemberError(IBackendManager.BackendManager manager,
                IFetchFindMemberListener listener, Throwable throwable) {
            try {
                manager.handleFindMemberError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeChangeAccRemoveCreateChangeRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, ICreateChangeListener listener) {
            manager.changeAccRemoveCreateChangeRequest(change, listener);
        }

        public static void invokeGetFilterDataRequest(IBackendManager.BackendManager manager, String value,
                IFetchFilterDataListener listener) {
            manager.getFilterDataRequest(value, listener);
        }

        public static void invokeSaveHealthStatementRequest(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveHealthStatementRequest(listener);
        }

        public static void onGetShiftsError(IBackendManager.BackendManager manager,
                IFetchShiftsListener listener, Throwable throwable) {
            try {
                manager.handleGetShiftsFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * No listener is passed. The failure reaches only the manager's handler, and no listener
         * is notified through this method.
         */
        public static void onStopMonitoringError(IBackendManager.BackendManager manager, Throwable throwable) {
            try {
                manager.stopMonitoringFailed(throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeChangeAccRequiredCreateChangeRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, ICreateChangeListener listener) {
            manager.changeAccRequiredCreateChangeRequest(change, listener);
        }

        public static void invokeGetHugimActivitiesRequest(IBackendManager.BackendManager manager, Integer id,
                IFetchHugimActivitiesListener listener) {
            manager.getHugimActivitiesRequest(id, listener);
        }

        public static void invokeSaveHugimReservationRequest(IBackendManager.BackendManager manager,
                SaveHugimReservation reservation, IFetchVoidResponseWithThrowableListener listener) {
            manager.saveHugimReservationRequest(reservation, listener);
        }

        public static void onGetFilterDataError(IBackendManager.BackendManager manager,
                IFetchFilterDataListener listener, Throwable throwable) {
            try {
                manager.handleGetFilterDataFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onSaveHealthStatementError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.saveHealthStatementFailed(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeChangeAccompanyCreateChangeRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, ICreateChangeListener listener) {
            manager.changeAccompanyCreateChangeRequest(change, listener);
        }

        public static void invokeGetHugimAvailableDateRequest(IBackendManager.BackendManager manager,
                GetReservationAvailableDatesRequest request, IFetchHugimAvailableDateListener listener) {
            manager.getHugimAvailableDateRequest(request, listener);
        }

        public static void invokeSaveTemplateRequest(IBackendManager.BackendManager manager, NewTemplate template,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.saveTemplateRequest(template, listener);
        }

        public static void onGetActivityCentersError(IBackendManager.BackendManager manager,
                IFetchActivityCentersListener listener, Throwable throwable) {
            try {
                manager.handleGetActivityCentersError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onGetReservationTemplatesError(IBackendManager.BackendManager manager,
                IFetchReservationTemplatesListener listener, Throwable throwable) {
            try {
                manager.handleGetReservationTemplatesFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeChangeCancelRideCreateChangeRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, ICreateChangeListener listener) {
            manager.changeCancelRideCreateChangeRequest(change, listener);
        }

        public static void invokeGetHugimStationsRequest(IBackendManager.BackendManager manager,
                IFetchHugimStationsListener listener) {
            manager.getHugimStationsRequest(listener);
        }

        public static void invokeSearchAddressRequest(IBackendManager.BackendManager manager, String query,
                ISearchAddressListener listener) {
            manager.searchAddressRequest(query, listener);
        }

        public static void onCreateReservationValidateTimeError(IBackendManager.BackendManager manager,
                IFetchTimeOverlappingListener listener, Throwable throwable) {
            try {
                manager.handleCreateReservationValidateTimeError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onChangeAccompanyCreateChangeError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable throwable) {
            try {
                manager.handleChangeAccompanyCreateChangeError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeChangePassengerAddCreateChangeRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, ICreateChangeListener listener) {
            manager.changePassengerAddCreateChangeRequest(change, listener);
        }

        public static void invokeGetInitialDataAboutAddressRequest(IBackendManager.BackendManager manager,
                IFetchInitialDataAboutAddressListener listener) {
            manager.getInitialDataAboutAddressRequest(listener);
        }

        public static void invokeSendBatteryLevelRequest(IBackendManager.BackendManager manager,
                ISendBatteryLevelListener listener) {
            manager.sendBatteryLevelRequest(listener);
        }

        /**
         * This error goes to the listener, while the matching result method is static and takes
         * none.
         */
        public static void onStartRideTimeTrackingError(IBackendManager.BackendManager manager,
                IEventRideTrackingListener listener, Throwable throwable) {
            try {
                manager.startRideTimeTrackingFailed(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onFindMemberWithCustomerIdError(IBackendManager.BackendManager manager,
                IFetchFindMemberListener listener, Throwable throwable) {
            try {
                manager.handleFindMemberWithCustomerIdError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeChangePassengerRemoveCreateChangeRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, ICreateChangeListener listener) {
            manager.changePassengerRemoveCreateChangeRequest(change, listener);
        }

        public static void invokeGetInitialDataAboutMunicipalityRequest(IBackendManager.BackendManager manager,
                IFetchInitialDataAboutMunicipalityListener listener) {
            manager.getInitialDataAboutMunicipalityRequest(listener);
        }

        public static void invokeSendGpsStateRequest(IBackendManager.BackendManager manager,
                ISendGpsStateListener listener) {
            manager.sendGpsStateRequest(listener);
        }

        public static void onRemoveFavoriteRouteError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleRemoveFavoriteRouteError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * Another static handler with no manager. o is typed Object, so nothing at compile time
         * limits what kind of response reaches the handler.
         */
        public static void onGetRideAdditionalInfoResult(IFetchComplexResponseListener listener, Object o) {
            try {
                handleGetRideAdditionalInfoSuccess(listener, o);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * This change request and the time change request each take their own listener type
         * instead of the shared ICreateChangeListener. Their callbacks are not interchangeable
         * with the other change requests.
         */
        public static void invokeChangeShuttleCompanyRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, IChangeShuttleCompanyListener listener) {
            manager.changeShuttleCompanyRequest(change, listener);
        }

        public static void invokeGetJoinRideListRequest(IBackendManager.BackendManager manager,
                JoinListRequest request, IFetchJoinRideListListener listener) {
            manager.getJoinRideListRequest(request, listener);
        }

        /**
         * No listener is passed, so this path gives the caller neither a result nor a failure
         * callback. Only an exception thrown while the request is being started reaches the
         * caller.
         */
        public static void invokeSendMonitoringCoordinateRequest(IBackendManager.BackendManager manager,
                MonitoringCoordinate coordinate) {
            manager.sendMonitoringCoordinateRequest(coordinate);
        }

        public static void onCreateReservationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleCreateReservationError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onFindPersonError(IBackendManager.BackendManager manager,
                IFetchFindPersonListener listener, Throwable throwable) {
            try {
                manager.handleFindPersonError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeChangeTimeCreateChangeRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, IChangeTimeCreateChangeListener listener) {
            manager.changeTimeCreateChangeRequest(change, listener);
        }

        public static void invokeGetMonitoredPathRequest(IBackendManager.BackendManager manager, long id,
                IFetchCoordinatesListener listener) {
            manager.getMonitoredPathRequest(id, listener);
        }

        /**
         * The language string is forwarded with no listener, so as with the monitoring coordinate,
         * no outcome comes back through this method.
         */
        public static void invokeSendUserLanguageRequest(IBackendManager.BackendManager manager, String language) {
            manager.sendUserLanguageRequest(language);
        }

        public static void onRemoveSupervisorError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable throwable) {
            try {
                manager.handleRemoveSupervisorFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onApproveChangeError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleApproveChangeFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeCheckInPassengerRequest(IBackendManager.BackendManager manager,
                CheckInRequest request, ICheckInPassengerListener listener) {
            manager.checkInPassengerRequest(request, listener);
        }

        public static void invokeGetMonitoringTasksRequest(IBackendManager.BackendManager manager,
                IMonitoringTaskListener listener) {
            manager.getMonitoringTasksRequest(listener);
        }

        public static void invokeSetSupervisorRequest(IBackendManager.BackendManager manager,
                RequestCreateChange change, ICreateChangeListener listener) {
            manager.setSupervisorRequest(change, listener);
        }

        public static void onGetReportsFirstUnavailableWeekError(IBackendManager.BackendManager manager,
                IFetchReportsFirstUnavailableWeekListener listener, Throwable throwable) {
            try {
                manager.handleGetReportsFirstUnavailableWeekFailure(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void onCreateDriverError(IBackendManager.BackendManager manager,
                ICreateDriverListener listener, Throwable throwable) {
            try {
                manager.handleCreateDriverError(listener, throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        public static void invokeCreateAccompanyRequest(IBackendManager.BackendManager manager,
                PersonAccompany accompany, ICreateAccompanyListener listener) {
            manager.createAccompanyRequest(accompany, listener);
        }

        public static void invokeGetMunicipalityReservationListRequest(IBackendManager.BackendManager manager,
                IFetchReservationListListener listener) {
            manager.getMunicipalityReservationListRequest(listener);
        }

        public static void invokeStartRideTimeTrackingRequest(IBackendManager.BackendManager manager,
                RideTimeTracking tracking, IEventRideTrackingListener listener) {
            manager.startRideTimeTrackingRequest(tracking, listener);
        }

        /**
         * As with onStopMonitoringError, there is no listener. The failure is handled by the
         * manager alone.
         */
        public static void onGetMonitoringTasksError(IBackendManager.BackendManager manager, Throwable throwable) {
            try {
                manager.handleGetMonitoringTasksError(throwable);
            } catch (Throwable error) {
                throw rethrowUnchecked(error);
            }
        }

        /**
         * The nested BackendManager is implicitly public and static because it is declared inside an
         * interface.
         */
        /**
         * Each bridge is static and receives its target manager explicitly. Because of this, calls made
         * on behalf of different managers never go through shared instance state of this class.
         */
    // Static bridges to the request methods and their callbacks; anything thrown is rethrown unchecked.

    public static void dispatchChangeAccRequiredCreateChangeFailed(IBackendManager.BackendManager manager,
            ICreateChangeListener listener, Throwable e) {
      // Catching Throwable also takes in Errors and the NullPointerException raised when manager
      // is null. Every failure of the handler therefore leaves through rethrow, never directly.
      try {
        manager.handleChangeAccRequiredCreateChangeError(listener, e);
      } catch (Throwable throwable) {
        // The throw in front of rethrow tells the compiler this catch always ends the method,
        // which is why the Object-returning bridges need no return after their catch. If rethrow
        // ever returned instead of throwing, the value it returned would be thrown here.
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callCreateDriverRequest(IBackendManager.BackendManager manager, PersonDriver driver,
            ICreateDriverListener listener) {
      // Request bridges have no try block, so whatever the request method throws reaches the
      // caller unchanged. This method declares no throws clause, so createDriverRequest can throw
      // only unchecked exceptions; the same holds for every call bridge.
      manager.createDriverRequest(driver, listener);
    }

    public static void callGetPassListByCustomerRequest(IBackendManager.BackendManager manager,
            IFetchShortParsonsResponseListener listener) {
      manager.getPassListByCustomerRequest(listener);
    }

    public static void callStopMonitoringRequest(IBackendManager.BackendManager manager, long id) {
      // No listener is passed, so nothing in this bridge reports success or failure back to the
      // caller.
      manager.stopMonitoringRequest(id);
    }

    public static void dispatchGetShuttleListFailed(IBackendManager.BackendManager manager,
            IFetchShortParsonsResponseListener listener, Throwable e) {
      try {
        manager.handleGetShuttleListFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchSendBatteryLevelFailed(IBackendManager.BackendManager manager,
            ISendBatteryLevelListener listener, Throwable e) {
      try {
        manager.sendBatteryLevelFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callCreateMunicipalityReservationValidateTimeRequest(IBackendManager.BackendManager manager,
            ValidateTimeRequest request, IFetchTimeOverlappingListener listener) {
      // The municipality time check has its own request method, separate from the general time
      // check below, even though both take the same request and listener types.
      manager.createMunicipalityReservationValidateTimeRequest(request, listener);
    }

    public static void callGetPlansSummaryRequest(IBackendManager.BackendManager manager, Report report,
            IFetchPlansSummaryListener listener) {
      manager.getPlansSummaryRequest(report, listener);
    }

    public static void callUpdateSectionRequest(IBackendManager.BackendManager manager, Section section,
            IFetchEventSectionListener listener) {
      manager.updateSectionRequest(section, listener);
    }

    public static void dispatchGetArmyReservationDatesFailed(IBackendManager.BackendManager manager,
            IFetchArmyReservationDatesListener listener, Throwable e) {
      try {
        manager.handleGetArmyReservationDatesError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetReservationArmyFailed(IBackendManager.BackendManager manager,
            IFetchReservationArmyListener listener, Throwable e) {
      try {
        manager.handleGetReservationArmyFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callCreateReservationArmyRequest(IBackendManager.BackendManager manager, ReservationArmy army,
            IFetchVoidResponseWithThrowableListener listener) {
      manager.createReservationArmyRequest(army, listener);
    }

    public static void callGetReportsFirstUnavailableWeekRequest(IBackendManager.BackendManager manager,
            IFetchReportsFirstUnavailableWeekListener listener) {
      manager.getReportsFirstUnavailableWeekRequest(listener);
    }

    public static void dispatchSaveFavoriteRouteFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      // Many operations share IFetchVoidResponseWithThrowableListener, so the listener type does
      // not identify the operation. Only the bridge name selects which failure handler runs.
      try {
        manager.saveFavoriteRouteFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchUpdateSectionFailed(IBackendManager.BackendManager manager,
            IFetchEventSectionListener listener, Throwable e) {
      try {
        manager.updateSectionFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callCreateReservationRequest(IBackendManager.BackendManager manager,
            CreateReservation reservation, IFetchVoidResponseWithThrowableListener listener) {
      manager.createReservationRequest(reservation, listener);
    }

    public static void callGetReservationArmyRequest(IBackendManager.BackendManager manager, String id,
            IFetchReservationArmyListener listener) {
      // Army, reservation and municipality reservations are addressed by String ids. Section,
      // branch and address deletes use int ids instead.
      manager.getReservationArmyRequest(id, listener);
    }

    public static void dispatchGetBusinessReservationStationsFailed(IBackendManager.BackendManager manager,
            IFetchBusinessReservationStationsListener listener, Throwable e) {
      try {
        manager.handleGetBusinessReservationStationsFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetRidesResponse(IBackendManager.BackendManager manager, IFetchRidesListener listener,
            Response response) {
      try {
        // The raw Response is forwarded as is, and any interpretation of it happens in
        // onGetRidesResponse.
        manager.handleGetRidesResponse(listener, response);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callCreateReservationValidateTimeRequest(IBackendManager.BackendManager manager,
            ValidateTimeRequest request, IFetchTimeOverlappingListener listener) {
      // This uses the same ValidateTimeRequest type as the municipality variant but calls a
      // different request method.
      manager.createReservationValidateTimeRequest(request, listener);
    }

    public static void callGetReservationByIdRequest(IBackendManager.BackendManager manager, String id,
            IFetchReservationByIdListener listener) {
      manager.getReservationByIdRequest(id, listener);
    }

    public static void dispatchGetSectionFailed(IBackendManager.BackendManager manager,
            IFetchEventSectionListener listener, Throwable e) {
      try {
        manager.handleGetSectionFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchChangeCancelRideCreateChangeFailed(IBackendManager.BackendManager manager,
            ICreateChangeListener listener, Throwable e) {
      try {
        // ICreateChangeListener is shared by the cancel-ride, accompany and supervisor failures.
        // Pick the bridge by operation, not by listener type.
        manager.handleChangeCancelRideCreateChangeError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchCheckInPassengerFailed(IBackendManager.BackendManager manager,
            ICheckInPassengerListener listener, Throwable e) {
      try {
        manager.handleCheckInPassengerError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callDeleteFavoriteBranchRequest(IBackendManager.BackendManager manager, int id,
            IFetchVoidResponseWithThrowableListener listener) {
      // A primitive int id cannot be null; any int value, including zero or negative, is passed
      // through unchecked.
      manager.deleteFavoriteBranchRequest(id, listener);
    }

    public static void callGetReservationInformationRequest(IBackendManager.BackendManager manager, String id,
            IFetchReservationInformationListener listener) {
      manager.getReservationInformationRequest(id, listener);
    }

    public static void dispatchDeleteReservationFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      try {
        manager.handleDeleteReservationError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetFilterDataForMasterCustomerFailed(IBackendManager.BackendManager manager,
            IFetchComplexResponseListener listener, Throwable e) {
      try {
        manager.handleGetFilterDataForMasterCustomerFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    /**
     * Unlike its Failed counterpart, this bridge has no manager parameter.
     */
    public static void dispatchGetFilterDataForMasterCustomerResult(IFetchComplexResponseListener listener,
            Object result) {
      try {
        // There is no manager argument, so onGetFilterDataForMasterCustomerResult resolves to a
        // static method. The result reaches it as a plain Object.
        handleGetFilterDataForMasterCustomerSuccess(listener, result);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callDeleteFavoriteShiftRequest(IBackendManager.BackendManager manager, Integer id,
            IFetchVoidResponseWithThrowableListener listener) {
      // The id is a boxed Integer, unlike the int ids of the branch and address deletes, so null
      // can be passed in. What that does depends on deleteFavoriteShiftRequest.
      manager.deleteFavoriteShiftRequest(id, listener);
    }

    public static void callGetReservationListArmyRequest(IBackendManager.BackendManager manager,
            IFetchReservationListArmyListener listener) {
      manager.getReservationListArmyRequest(listener);
    }

    public static void dispatchGetPassListByCustomerFailed(IBackendManager.BackendManager manager,
            IFetchShortParsonsResponseListener listener, Throwable e) {
      try {
        manager.handleGetPassListByCustomerFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetReservationByIdFailed(IBackendManager.BackendManager manager,
            IFetchReservationByIdListener listener, Throwable e) {
      try {
        manager.handleGetReservationByIdFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchChangeAccRemoveCreateChangeFailed(IBackendManager.BackendManager manager,
            ICreateChangeListener listener, Throwable e) {
      try {
        manager.handleChangeAccRemoveCreateChangeError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callDeleteFavoriteStationRequest(IBackendManager.BackendManager manager, Integer id,
            IFetchVoidResponseWithThrowableListener listener) {
      // The id is boxed here as well, so null is not rejected at this level.
      manager.deleteFavoriteStationRequest(id, listener);
    }

    public static void callGetReservationListRequest(IBackendManager.BackendManager manager,
            IFetchReservationListListener listener) {
      manager.getReservationListRequest(listener);
    }

    public static void dispatchSaveFavoriteShiftFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      try {
        manager.saveFavoriteShiftFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchLogToServerFailed(String message, Throwable e) {
      try {
        // This is static and needs no manager; only the message and the throwable are passed on.
        handleLogToServerFailure(message, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetReservationListArmyFailed(IBackendManager.BackendManager manager,
            IFetchReservationListArmyListener listener, Throwable e) {
      try {
        manager.handleGetReservationListArmyFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callDeleteFavouriteAddressRequest(IBackendManager.BackendManager manager, int id,
            IFetchVoidResponseWithThrowableListener listener) {
      manager.deleteFavouriteAddressRequest(id, listener);
    }

    public static void callGetReservationTemplatesRequest(IBackendManager.BackendManager manager,
            IFetchReservationTemplatesListener listener) {
      manager.getReservationTemplatesRequest(listener);
    }

    public static void dispatchSendMonitoringCoordinateResponse(IBackendManager.BackendManager manager,
            MonitoringCoordinate coordinate, Response response) {
      try {
        // This takes the coordinate that was sent instead of a listener; the handler receives both
        // the coordinate and the response.
        manager.sendMonitoringCoordinateSuccess(coordinate, response);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchChangeTimeCreateChangeFailed(IBackendManager.BackendManager manager,
            IChangeTimeCreateChangeListener listener, Throwable e) {
      try {
        manager.handleChangeTimeCreateChangeError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetMunicipalityReservationListFailed(IBackendManager.BackendManager manager,
            IFetchReservationListListener listener, Throwable e) {
      try {
        manager.handleGetMunicipalityReservationListFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callDeleteReservationArmyRequest(IBackendManager.BackendManager manager, String id,
            IFetchVoidResponseWithThrowableListener listener) {
      // The army delete has its own request method; it is not routed through
      // deleteReservationRequest.
      manager.deleteReservationArmyRequest(id, listener);
    }

    public static void callGetReservationUserInformationRequest(IBackendManager.BackendManager manager,
            IFetchReservationUserInformationListener listener) {
      manager.getReservationUserInformationRequest(listener);
    }

    public static void dispatchGetBranchesFailed(IBackendManager.BackendManager manager,
            IFetchBranchesListener listener, Throwable e) {
      try {
        manager.handleGetBranchesFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetRideSupervisorsFailed(IBackendManager.BackendManager manager,
            IFetchRideSupervisorsListener listener, Throwable e) {
      try {
        manager.handleGetRideSupervisorsFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchRemoveFavoriteStationMunicipalityFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      try {
        manager.handleRemoveFavoriteStationMunicipalityError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callDeleteReservationMunicipalityRequest(IBackendManager.BackendManager manager, String id,
            IFetchVoidResponseWithThrowableListener listener) {
      // Municipality deletes are likewise separate from the general reservation delete.
      manager.deleteReservationMunicipalityRequest(id, listener);
    }

    public static void callGetRideDetailRequest(IBackendManager.BackendManager manager, long rideId,
            IFetchRideDetailListener listener) {
      // rideId is a long and is forwarded without range checks.
      manager.getRideDetailRequest(rideId, listener);
    }

    public static void dispatchSendGpsStateFailed(IBackendManager.BackendManager manager,
            ISendGpsStateListener listener, Throwable e) {
      try {
        manager.sendGpsStateFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchAssignSupervisorFailed(IBackendManager.BackendManager manager,
            ICreateChangeListener listener, Throwable e) {
      try {
        // This uses the same listener type as the change-creation failures but routes to a
        // separate handler.
        manager.handleAssignSupervisorFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchSendGpsStateSucceeded(IBackendManager.BackendManager manager,
            ISendGpsStateListener listener, GpsStateResponse response) {
      try {
        // A success handler goes through the same wrapper as a failure handler, so an exception
        // thrown while handling a good response is rethrown just like one from a failure path.
        manager.sendGpsStateResult(listener, response);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callDeleteReservationRequest(IBackendManager.BackendManager manager, String id,
            IFetchVoidResponseWithThrowableListener listener) {
      manager.deleteReservationRequest(id, listener);
    }

    public static void callGetRideListArmyRequest(IBackendManager.BackendManager manager,
            RequestSearchRideListArmy request, IFetchRideListArmyListener listener) {
      manager.getRideListArmyRequest(request, listener);
    }

    public static void dispatchGetInitialDataAboutMunicipalityFailed(IBackendManager.BackendManager manager,
            IFetchInitialDataAboutMunicipalityListener listener, Throwable e) {
      try {
        manager.handleGetInitialDataAboutMunicipalityFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetTempCommentsFailed(IBackendManager.BackendManager manager,
            IFetchTempCommentsListener listener, Throwable e) {
      try {
        manager.handleGetTempCommentsFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchDeleteFavoriteBranchFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      try {
        manager.handleDeleteFavoriteBranchError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callDeleteSectionRequest(IBackendManager.BackendManager manager, int id,
            IFetchVoidResponseWithThrowableListener listener) {
      manager.deleteSectionRequest(id, listener);
    }

    public static void callGetRideSupervisorsRequest(IBackendManager.BackendManager manager, int id, String value,
            IFetchRideSupervisorsListener listener) {
      // The id and value keep their order, and neither is validated here.
      manager.getRideSupervisorsRequest(id, value, listener);
    }

    public static void dispatchSaveAccompanyStartTimeFailed(IBackendManager.BackendManager manager,
            IFetchResponseThrowableListener listener, Throwable e) {
      try {
        manager.saveAccompanyStartTimeFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetHugimActivitiesFailed(IBackendManager.BackendManager manager,
            IFetchHugimActivitiesListener listener, Throwable e) {
      try {
        manager.handleGetHugimActivitiesFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetReservationInformationFailed(IBackendManager.BackendManager manager,
            IFetchReservationInformationListener listener, Throwable e) {
      try {
        manager.handleGetReservationInformationFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callEditHugimReservationRequest(IBackendManager.BackendManager manager,
            EditHugimReservation reservation, IFetchVoidResponseWithThrowableListener listener) {
      manager.editHugimReservationRequest(reservation, listener);
    }

    public static void callGetRidesRequest(IBackendManager.BackendManager manager, String firstValue,
            String secondValue, List list, IFetchRidesListener listener) {
      // firstValue and secondValue go through in the same positions, so swapping them at the call
      // site is not caught here. The list is a raw type, so its element type is not checked at
      // compile time.
      manager.getRidesRequest(firstValue, secondValue, list, listener);
    }

    public static void dispatchGetAvailableDatesForShiftFailed(IBackendManager.BackendManager manager,
            IFetchAvailableDatesForShiftListener listener, Throwable e) {
      try {
        manager.handleGetAvailableDatesForShiftFailure(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchSaveFavoriteStationFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      try {
        manager.saveFavoriteStationFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static Object dispatchCombineRideAdditionalInfoResults(Object[] results) {
      try {
        // There is no manager here, so combineRideAdditionalInfoResults must be static. The array
        // is handed over as is, so its length and element order are whatever the caller built.
        return combineRideAdditionalInfo(results);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callEditReservationArmyRequest(IBackendManager.BackendManager manager, ReservationArmy army,
            IFetchVoidResponseWithThrowableListener listener) {
      manager.editReservationArmyRequest(army, listener);
    }

    public static void callGetRoutesAuditRequest(IBackendManager.BackendManager manager, ArrayList list, String value,
            IFetchRoutesAuditListener listener) {
      // The ArrayList is raw and goes through without element type checks. The list comes first
      // and the string second, which is the opposite of the rides bridge.
      manager.getRoutesAuditRequest(list, value, listener);
    }

    public static void dispatchChangeShuttleCompanyFailed(IBackendManager.BackendManager manager,
            IChangeShuttleCompanyListener listener, Throwable e) {
      try {
        manager.handleChangeShuttleCompanyError(listener, e);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void dispatchGetMonitoringTasksSucceeded(IBackendManager.BackendManager manager,
            IMonitoringTaskListener listener, MonitoringTaskResponse response) {
      try {
        // This success path also reaches the caller only through rethrow.
        manager.handleGetMonitoringTasksSuccess(listener, response);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static Object dispatchCombineFilterDataForMasterCustomerResults(Object[] results) {
      try {
        // This is static like the ride combiner. Its Object result is returned directly, with no
        // cast at this level.
        return combineFilterDataForMasterCustomer(results);
      } catch (Throwable throwable) {
        throw rethrowUnchecked(throwable);
      }
    }

    public static void callEditReservationRequest(IBackendManager.BackendManager manager,
            ReservationInformation information, IFetchVoidResponseWithThrowableListener listener) {
      manager.editReservationRequest(information, listener);
    }

    public static void callGetSectionRequest(IBackendManager.BackendManager manager, int id,
            IFetchEventSectionListener listener) {
      manager.getSectionRequest(id, listener);
    }

        /**
         * The manager class is nested inside this interface, so every bridge is reached as
         * IBackendManager.BackendManager plus the method name.
         */
        /**
         * BackendManager implements its own enclosing interface. The bridges are static and take the
         * manager as an explicit argument instead of using this, so callback code can refer to them
         * without holding an instance reference of its own.
         */
        // Static bridges through which the request callbacks reach the manager's handlers.

        public static void dispatchSetSupervisorError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable e) {
            // Every dispatch bridge follows this shape: call the handler, catch any Throwable and
            // rethrow it unchanged. The bridge then declares no exceptions, even if the handler it
            // calls declares checked ones, so it can be invoked from callback code that may not
            // throw them. A null manager fails here with NullPointerException, which goes through
            // the same catch and leaves as that same exception.
            try {
                manager.setSupervisorFailed(listener, e);
            } catch (Throwable thrown) {
                // rethrowUnchecked never returns. The throw keyword here only tells the compiler
                // that this path ends, so the bridge needs no return or later statements. The
                // exception leaving the bridge keeps its own type and stack trace, so an upstream
                // catch for a specific type, checked or not, still matches it.
                throw rethrowUnchecked(thrown);
            }
        }

        /**
         * Some error handlers take no listener, so such an error reaches only the manager and no
         * caller-supplied listener is involved.
         */
        public static void dispatchGetCoordinatesError(IBackendManager.BackendManager manager, Throwable e) {
            try {
                manager.handleGetCoordinatesError(e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetDriverListError(IBackendManager.BackendManager manager,
                IFetchDriverListListener listener, Throwable e) {
            try {
                manager.handleGetDriverListFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        /**
         * The call bridges forward without a try/catch. Whatever the target throws leaves as is,
         * and since none of these bridges declares a checked exception, only unchecked ones can
         * pass through this way.
         */
        public static void callEndRideTimeTrackingResponse(IBackendManager.BackendManager manager,
                RideTimeTracking tracking, IEventRideTrackingListener listener) {
            manager.endRideTimeTrackingResponse(tracking, listener);
        }

        public static void callGetSectionsListRequest(IBackendManager.BackendManager manager, String text,
                IFetchSectionsListListener listener) {
            manager.getSectionsListRequest(text, listener);
        }

        private static void onEndRideTimeTrackingResult(Response response) throws Exception {}

        private static Object combineFilterDataForMasterCustomer(Object[] results) throws Exception {
            return results;
        }

        private static Object combineRideAdditionalInfo(Object[] results) throws Exception {
            return results;
        }

        private static void onResetRideTimeTrackingResult(Response response) throws Exception {}

        private static void onSaveAccompanyStartTimeResult(Response response) throws Exception {}

        private static void handleStartRideTimeTrackingResponse(Response response) throws Exception {}

        /**
         * This bridge and the one for the accompany start time take no manager because the
         * handlers they call are static. They can be invoked before or without any BackendManager
         * instance.
         */
        public static void dispatchResetRideTimeTrackingResult(Response response) {
            try {
                onResetRideTimeTrackingResult(response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchSendUserLanguageResult(IBackendManager.BackendManager manager,
                Response response) {
            try {
                manager.sendUserLanguageResult(response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetRideListArmyError(IBackendManager.BackendManager manager,
                IFetchRideListArmyListener listener, Throwable e) {
            try {
                manager.handleGetRideListArmyFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchAccompanyPoliciesRequest(IBackendManager.BackendManager manager,
                IFetchAccompanyPoliciesListener listener) {
            manager.fetchAccompanyPoliciesRequest(listener);
        }

        /**
         * firstId and secondId are boxed and may arrive as null. value is a primitive and always
         * carries a number. All three are forwarded untouched.
         */
        public static void callGetShiftsRequest(IBackendManager.BackendManager manager, Integer firstId,
                Integer secondId, int value, IFetchShiftsListener listener) {
            manager.getShiftsRequest(firstId, secondId, value, listener);
        }

        public static void dispatchFetchRolesResult(IBackendManager.BackendManager manager,
                IFetchRolesListener listener, Response response) {
            try {
                manager.handleFetchRolesResponse(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetArmyReservationTimesError(IBackendManager.BackendManager manager,
                IFetchArmyReservationTimesListener listener, Throwable e) {
            try {
                manager.handleGetArmyReservationTimesError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchFetchAccompanyPoliciesResult(IBackendManager.BackendManager manager,
                IFetchAccompanyPoliciesListener listener, Response response) {
            try {
                manager.handleFetchAccompanyPoliciesResponse(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchChildPassengersRequest(IBackendManager.BackendManager manager,
                IFetchChildPassengersListener listener) {
            manager.fetchChildPassengersRequest(listener);
        }

        public static void callGetShuttleListRequest(IBackendManager.BackendManager manager,
                IFetchShortParsonsResponseListener listener) {
            manager.getShuttleListRequest(listener);
        }

        public static void dispatchSaveAccompanyStartTimeResult(Response response) {
            try {
                onSaveAccompanyStartTimeResult(response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetDepartmentListError(IBackendManager.BackendManager manager,
                IFetchDepartmentListListener listener, Throwable e) {
            try {
                manager.handleGetDepartmentListFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static boolean callIsChildPassengerIncluded(IBackendManager.BackendManager manager,
                ChildCustomer customer) {
            return manager.isLoggedInUserCustomer(customer);
        }

        public static void callFetchCommanderPoliciesRequest(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener) {
            manager.fetchCommanderPoliciesRequest(listener);
        }

        /**
         * customerId is a primitive long, so it cannot be null. searchValue is passed through as
         * given, including null or empty.
         */
        public static void callGetTempCommentsRequest(IBackendManager.BackendManager manager, long customerId,
                String searchValue, IFetchTempCommentsListener listener) {
            manager.getTempCommentsRequest(customerId, searchValue, listener);
        }

        public static void dispatchGetSectionsListError(IBackendManager.BackendManager manager,
                IFetchSectionsListListener listener, Throwable e) {
            try {
                manager.handleGetSectionsListFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchEditHugimReservationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.handleEditHugimReservationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchInitialBusinessReservationError(IBackendManager.BackendManager manager,
                IFetchInitialBusinessReservationListener listener, Throwable e) {
            try {
                manager.handleInitialBusinessReservationFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchPassengerPoliciesRequest(IBackendManager.BackendManager manager,
                IFetchPassengerPoliciesListener listener) {
            manager.fetchPassengerPoliciesRequest(listener);
        }

        public static void callInitialBusinessReservationRequest(IBackendManager.BackendManager manager,
                IFetchInitialBusinessReservationListener listener) {
            manager.initialBusinessReservationRequest(listener);
        }

        public static void dispatchGetCarListError(IBackendManager.BackendManager manager,
                IFetchCarListListener listener, Throwable e) {
            try {
                manager.handleGetCarListFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchDeleteFavoriteStationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.handleDeleteFavoriteStationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetMonitoredPathError(IBackendManager.BackendManager manager, Throwable e) {
            try {
                manager.handleGetMonitoredPathError(e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchRolesRequest(IBackendManager.BackendManager manager,
                IFetchRolesListener listener) {
            manager.fetchRolesRequest(listener);
        }

        public static void callJoinRideByQrRequest(IBackendManager.BackendManager manager, JoinRideRequest request,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.joinRideByQrRequest(request, listener);
        }

        public static void dispatchGetReservationListError(IBackendManager.BackendManager manager,
                IFetchReservationListListener listener, Throwable e) {
            try {
                manager.handleGetReservationListFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchSaveAccompanyEndTimeError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.saveAccompanyEndTimeFailed(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchEndRideTimeTrackingError(IBackendManager.BackendManager manager,
                IEventRideTrackingListener listener, Throwable e) {
            try {
                manager.handleEndRideTimeTrackingError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchSupervisorPoliciesRequest(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener) {
            manager.fetchSupervisorPoliciesRequest(listener);
        }

        public static void callJoinRideRequest(IBackendManager.BackendManager manager, JoinRideRequest request,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.joinRideRequest(request, listener);
        }

        public static void dispatchSaveFavoriteBranchError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.saveFavoriteBranchFailed(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchSendMonitoringCoordinateError(IBackendManager.BackendManager manager,
                Throwable e) {
            try {
                manager.sendMonitoringCoordinateFailed(e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetRideDetailError(IBackendManager.BackendManager manager,
                IFetchRideDetailListener listener, Throwable e) {
            try {
                manager.handleGetRideDetailError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchTokenFailed(IBackendManager.BackendManager manager) {
            manager.fetchTokenFailed();
        }

        public static void callRegisterMobileRequest(IBackendManager.BackendManager manager,
                IRegisterMobileListener listener) {
            manager.registerMobileRequest(listener);
        }

        public static void dispatchFetchSupervisorPoliciesResult(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener, Response response) {
            try {
                manager.handleFetchSupervisorPoliciesResponse(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        /**
         * This bridge and callIsChildOfCustomer take no manager because the helpers they forward
         * to are static members reachable from this class. The comparison result is returned
         * exactly as the helper gives it.
         */
        public static int callCompareRoleCustomers(Customer customer, Customer otherCustomer) {
            return compareCustomersByName(customer, otherCustomer);
        }

        public static void dispatchJoinRideError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.handleJoinRideError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFindMemberRequest(IBackendManager.BackendManager manager, String phone, String code,
                RoleType roleType, IFetchFindMemberListener listener) {
            manager.findMemberRequest(phone, code, roleType, listener);
        }

        public static void callRemoveFavoriteRouteRequest(IBackendManager.BackendManager manager, Integer routeId,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.removeFavoriteRouteRequest(routeId, listener);
        }

        public static void dispatchFetchChildPassengersResult(IBackendManager.BackendManager manager,
                IFetchChildPassengersListener listener, Response response) {
            try {
                manager.handleFetchChildPassengersResponse(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetInitialDataAboutAddressError(IBackendManager.BackendManager manager,
                IFetchInitialDataAboutAddressListener listener, Throwable e) {
            try {
                manager.handleGetInitialDataAboutAddressFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetReservationUserInformationError(IBackendManager.BackendManager manager,
                IFetchReservationUserInformationListener listener, Throwable e) {
            try {
                manager.handleGetReservationUserInformationFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFindMemberWithCustomerIdRequest(IBackendManager.BackendManager manager, String phone,
                String code, RoleType roleType, long customerId, IFetchFindMemberListener listener) {
            manager.findMemberWithCustomerIdRequest(phone, code, roleType, customerId, listener);
        }

        public static void callRemoveFavoriteStationArmyRequest(IBackendManager.BackendManager manager,
                Integer stationId, IFetchVoidResponseWithThrowableListener listener) {
            manager.removeFavoriteStationArmyRequest(stationId, listener);
        }

        public static void dispatchEditReservationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.handleEditReservationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchDeleteFavouriteAddressError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.handleDeleteFavouriteAddressError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static boolean callIsChildOfCustomer(ChildCustomer child, Customer customer) {
            return matchesCustomer(child, customer);
        }

        public static void callFindPersonRequest(IBackendManager.BackendManager manager, String phone, String code,
                IFetchFindPersonListener listener) {
            manager.findPersonRequest(phone, code, listener);
        }

        public static void callRemoveFavoriteStationMunicipalityRequest(IBackendManager.BackendManager manager,
                Integer stationId, IFetchVoidResponseWithThrowableListener listener) {
            manager.removeFavoriteStationMunicipalityRequest(stationId, listener);
        }

        public static void dispatchSaveHugimReservationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.saveHugimReservationFailed(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchStopMonitoringResult(IBackendManager.BackendManager manager,
                Response response) {
            try {
                manager.stopMonitoringSuccess(response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchDeleteReservationArmyError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.handleDeleteReservationArmyError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callGetAccListRequest(IBackendManager.BackendManager manager,
                IFetchShortParsonsResponseListener listener) {
            manager.getAccListRequest(listener);
        }

        public static void callRemoveShuttleCompanyRequest(IBackendManager.BackendManager manager,
                RequestCreateChange request, IRemoveShuttleCompanyListener listener) {
            manager.removeShuttleCompanyRequest(request, listener);
        }

        public static void dispatchGetAccListError(IBackendManager.BackendManager manager,
                IFetchShortParsonsResponseListener listener, Throwable e) {
            try {
                manager.handleGetAccListError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchChangePassengerAddCreateChangeError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable e) {
            try {
                manager.handleChangePassengerAddCreateChangeError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetPlansSummaryError(IBackendManager.BackendManager manager,
                IFetchPlansSummaryListener listener, Throwable e) {
            try {
                manager.handleGetPlansSummaryFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callGetActivityCentersRequest(IBackendManager.BackendManager manager,
                IFetchActivityCentersListener listener) {
            manager.getActivityCentersRequest(listener);
        }

        public static void callRemoveSupervisorRequest(IBackendManager.BackendManager manager,
                RequestCreateChange request, ICreateChangeListener listener) {
            manager.removeSupervisorRequest(request, listener);
        }

        public static void dispatchGetJoinRideListError(IBackendManager.BackendManager manager,
                IFetchJoinRideListListener listener, Throwable e) {
            try {
                manager.handleGetJoinRideListFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchCreateMunicipalityReservationValidateTimeError(
                IBackendManager.BackendManager manager, IFetchTimeOverlappingListener listener, Throwable e) {
            try {
                manager.handleCreateMunicipalityReservationValidateTimeError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetAssignedPassengersError(IBackendManager.BackendManager manager,
                IFetchAssignedPassengersListener listener, Throwable e) {
            try {
                manager.handleGetAssignedPassengersError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callGetAllBranchesRequest(IBackendManager.BackendManager manager,
                IFetchAllBranchesListener listener) {
            manager.getAllBranchesRequest(listener);
        }

        public static void callRemoveTemplateRequest(IBackendManager.BackendManager manager, int templateId,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.removeTemplateRequest(templateId, listener);
        }

        public static void dispatchGetAllBranchesError(IBackendManager.BackendManager manager,
                IFetchAllBranchesListener listener, Throwable e) {
            try {
                manager.handleGetAllBranchesError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchFetchPassengerPoliciesResult(IBackendManager.BackendManager manager,
                IFetchPassengerPoliciesListener listener, Response response) {
            try {
                manager.handleFetchPassengerPoliciesResponse(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetRoutesAuditError(IBackendManager.BackendManager manager,
                IFetchRoutesAuditListener listener, Throwable e) {
            try {
                manager.handleGetRoutesAuditFailure(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callGetArmyReservationDatesRequest(IBackendManager.BackendManager manager,
                GetArmyReservationAvailableDatesRequest request, IFetchArmyReservationDatesListener listener) {
            manager.getArmyReservationDatesRequest(request, listener);
        }

        public static void callResetPushTokenRequest(IBackendManager.BackendManager manager, String pushToken,
                IResetPushTokenListener listener) {
            manager.resetPushTokenRequest(pushToken, listener);
        }

        // Error bridges of operations whose requests this manager does not hold (comments, ride
        // and reservation cancelling, guests, rides, drivers, assignments). They report like the
        // other void-response handlers: log to the server, then notify the listener.
        public static void handleCreateCommentError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("createComment: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        public static void handleDeleteCommentError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("deleteComment: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        public static void handleCancelRideError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("cancelRide: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        public static void handleCancelReservationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("cancelReservation: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        public static void handleSaveRideError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("saveRide: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        public static void handleSaveGuestError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("saveGuest: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        public static void handleDeleteGuestError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("deleteGuest: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        public static void handleSaveDriverError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("saveDriver: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        public static void handleChangeAssignmentError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            RequestErrorReporter.report("changeAssignment: error - %s", new Object[]{e.getMessage()}, manager, "BackendManager", LogLevel.Error, listener, e);
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // The cast to T is unchecked and erased at runtime, so it can never fail. At each call
            // site T is inferred as RuntimeException, so callers need not declare or catch the
            // checked types that may pass through here. The object that is thrown is the same
            // instance that was passed in, not a wrapper.
            throw (T) thrown;
        }
    }

}
