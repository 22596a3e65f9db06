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

    void saveFavoriteBranch(@jg.a_2 BranchId branchId, IFetchVoidResponseWithThrowableListener iFetchResponse);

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
     * wraps the listener's two callbacks in an observer. The observer is passed to request.a and
     * then to compositeDisposable.b. On failure it logs to the server under the method's name,
     * then calls onFailure.
     */
    class BackendManager implements IBackendManager {
        private static final String TAG = "BackendManager";
        private final Context context;
        private final iShiftApiService shiftApiService;
        private final ed.i_2 scheduler;
        private final fd.a_2 compositeDisposable;

        /**
         * The application object passed in is held for the whole life of this manager. It feeds
         * both the api service and the refresh-token read.
         */
        public BackendManager(ShiftApplication context) {
            this.context = context;
            shiftApiService = iShiftApiService.Factory.create(context);
            // The scheduler field is set once here and reused in every helper's .e call, so all
            // helpers share the same value.
            scheduler = ud.a_2.a;
            compositeDisposable = new fd.a_2();
        }

        private void addSectionRequest(Section section, IFetchEventSectionListener listener) {
            // On success the server result goes straight to listener.onResponse with no logging;
            // only failures are logged.
            ed.f request = shiftApiService.addSection(section).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onResponse, throwable -> {
                // The log call runs before onFailure, so it has already been made even if the
                // listener throws.
                logToServer(TAG, LogLevel.Error, "addSection -> failed: " + throwable.getMessage());
                listener.onFailure(throwable);
            }, jd.a_2.b);
            // Keep both the request.a call and the compositeDisposable.b call, in this order, when
            // adding another request of this shape.
            request.a(observer);
            compositeDisposable.b(observer);
        }

        private void approveChangeRequest(ApprovalParams params, IFetchVoidResponseWithThrowableListener listener) {
            // Same shape as addSectionRequest. The "approveChange" log prefix matches the service
            // method name, so server logs can be searched by it.
            ed.f request = shiftApiService.approveChange(params).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onResponse, throwable -> {
                // The throwable's message may be null, in which case the log line ends in "null".
                logToServer(TAG, LogLevel.Error, "approveChange -> failed: " + throwable.getMessage());
                listener.onFailure(throwable);
            }, jd.a_2.b);
            request.a(observer);
            compositeDisposable.b(observer);
        }

        private void assignSupervisorRequest(RequestCreateChange change, ICreateChangeListener listener) {
            // Same shape as addSectionRequest. Both success and failure go to the same
            // ICreateChangeListener the caller passed.
            ed.f request = shiftApiService.assignSupervisor(change).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onResponse, throwable -> {
                // The "assignSupervisor" prefix matches the service method, so failures can be
                // told apart in the server log.
                logToServer(TAG, LogLevel.Error, "assignSupervisor -> failed: " + throwable.getMessage());
                listener.onFailure(throwable);
            }, jd.a_2.b);
            request.a(observer);
            compositeDisposable.b(observer);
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
            ed.f request = shiftApiService.changeAccRemoveCreateChange(change).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onResponse, throwable -> {
                // The message is logged before the listener sees the failure, as in every other
                // helper in this class.
                logToServer(TAG, LogLevel.Error, "changeAccRemoveCreateChange -> failed: " + throwable.getMessage());
                listener.onFailure(throwable);
            }, jd.a_2.b);
            request.a(observer);
            compositeDisposable.b(observer);
        }
    }

}
