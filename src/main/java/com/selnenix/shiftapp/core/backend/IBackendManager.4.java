package com.selnenix.shiftapp.core.backend;
import android.content.Context;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialBusinessReservationListener;
import com.selnenix.shiftapp.core.listeners.IFetchPlansSummaryListener;
import com.selnenix.shiftapp.core.listeners.IFetchReportsFirstUnavailableWeekListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationByIdListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationTemplatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationUserInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideSupervisorsListener;
import com.selnenix.shiftapp.core.listeners.IFetchRoutesAuditListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.request.join_ride.JoinRideRequest;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.rides.listener.IFetchRidesListener;
import com.selnenix.shiftapp.modules.rides.model.RideActivities;
import com.selnenix.shiftapp.modules.rides.model.RideCheckInState;
import com.selnenix.shiftapp.modules.rides.model.RideUpdates;
import com.selnenix.shiftapp.modules.rides.model.VehicleOccupancy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the BackendManager implementation as a nested class, so callers reach it through the
 * interface type.
 */
public interface IBackendManager {

    /**
     * Every request below follows one pattern. The service call is chained through ud.a_2.b and
     * then this manager's scheduler. On failure it logs to the server under the "BackendManager"
     * tag, and only then notifies the listener. The observer is registered with
     * compositeDisposable. The exception is getRidesRequest, which has its own flow.
     */
    class BackendManager implements IBackendManager {

        /**
         * Used for the token check, for reading user info and for the filter preferences in
         * getRidesRequest.
         */
        private final Context context;
        private final iShiftApiService shiftApiService;
        private final ed.i_2 scheduler;

        /**
         * Each request method registers its observer here. The methods that return an ed.f
         * register nothing here.
         */
        private final fd.a_2 compositeDisposable;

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
            listener.onVoidResponseFailed(error);
        }

        private void getReservationListRequest(IFetchReservationListListener listener) {
            // The list comes from the source only, and no filter or user argument is sent with it.
            ed.f source = shiftApiService.getReservationList().b(ud.a_2.b).e(scheduler);
            // The log message text names the endpoint, so each failure can be traced to its
            // request in server logs.
            ld.e_2 observer = new ld.e_2<>(listener::onFetchReservationListFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationList: error - %s", throwable.getMessage()));
                listener.onFetchReservationListFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getReservationTemplatesRequest(IFetchReservationTemplatesListener listener) {
            ed.f source = shiftApiService.getReservationTemplates().b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchReservationTemplatesFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationTemplates: error - %s", throwable.getMessage()));
                listener.onFetchReservationTemplatesFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * driverId and vehicleId are boxed and may be null. They go to getShifts unchanged, while
         * routeId is always a plain int.
         */
        private void getShiftsRequest(Integer driverId,
                                      Integer vehicleId,
                                      int routeId,
                                      IFetchShiftsListener listener) {
            ed.f source = shiftApiService.getShifts(driverId, vehicleId, routeId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchShiftListFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getShifts: error - %s", throwable.getMessage()));
                listener.onFetchShiftListFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getRoutesAuditRequest(ArrayList<Long> ridesId,
                                           String date,
                                           IFetchRoutesAuditListener listener) {
            // The service takes the date first and the ride ids second, the reverse of this
            // method's parameter order.
            ed.f source = shiftApiService.getRoutesAudit(date, ridesId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchRoutesAuditFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRoutesAudit: error - %s", throwable.getMessage()));
                listener.onFetchRoutesAuditFinishedFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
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
                    .b(shiftApiService.getRides(customerTypeEnum.getName(), requestParams)
                            .b(ud.a_2.b)
                            .e(scheduler)
                            .c(rides -> listener.onFetchRidesFinished(rides)));
        }

        private void getRideDetailRequest(long rideId,
                                          IFetchRideDetailListener listener) {
            ed.f source = shiftApiService.getRideDetail(rideId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchRideDetailFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRideDetail: error - %s", throwable.getMessage()));
                listener.onFetchRideDetailFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getRideListArmyRequest(RequestSearchRideListArmy army,
                                            IFetchRideListArmyListener listener) {
            // The log tag reads "getRidesListArmy", not the method name, when searching server
            // logs.
            ed.f source = shiftApiService.getRideListArmy(army).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchRideListArmyFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRidesListArmy: error - %s", throwable.getMessage()));
                listener.onFetchRideListArmyFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void joinRideRequest(JoinRideRequest request,
                                     IFetchVoidResponseWithThrowableListener listener) {
            // Shares the void-response listener type with joinRideByQrRequest and approve-change
            // failures. A listener reused across them cannot tell which call ended.
            ed.f source = shiftApiService.joinRide(request).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onVoidResponseFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("joinRide: error - %s", throwable.getMessage()));
                listener.onVoidResponseFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void joinRideByQrRequest(JoinRideRequest request,
                                         IFetchVoidResponseWithThrowableListener listener) {
            // Same request body type as joinRideRequest, but it goes to the QR endpoint. Its
            // failures are logged under "joinRideByQr".
            ed.f source = shiftApiService.joinRideByQr(request).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onVoidResponseFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("joinRideByQr: error - %s", throwable.getMessage()));
                listener.onVoidResponseFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getSectionsListRequest(String vehicleType,
                                            IFetchSectionsListListener listener) {
            ed.f source = shiftApiService.getSectionsList(vehicleType).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchSectionsListFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getSectionsList: error - %s", throwable.getMessage()));
                listener.onFetchSectionsListFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getTempCommentsRequest(long rideId,
                                            String commentType,
                                            IFetchTempCommentsListener listener) {
            ed.f source = shiftApiService.getTempComments(rideId, commentType).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchTempCommentsFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getTempComments: error - %s", throwable.getMessage()));
                listener.onFetchTempCommentsFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getRideSupervisorsRequest(int rideId,
                                               String supervisorName,
                                               IFetchRideSupervisorsListener listener) {
            ed.f source = shiftApiService.getRideSupervisors(rideId, supervisorName).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchRideSupervisorsFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getRideSupervisors: error - %s", throwable.getMessage()));
                listener.onFetchRideSupervisorsFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Reports through the same short-persons callbacks as getShuttleListRequest. Use separate
         * listener instances to tell the two results apart.
         */
        private void getPassListByCustomerRequest(IFetchShortParsonsResponseListener listener) {
            ed.f source = shiftApiService.getPassListByCustomer().b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onShortParsonsResponseFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getPassListByCustomer: error - %s", throwable.getMessage()));
                listener.onShortParsonsResponseFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Shares onShortParsonsResponseFinished and onShortParsonsResponseFailed with
         * getPassListByCustomerRequest.
         */
        private void getShuttleListRequest(IFetchShortParsonsResponseListener listener) {
            ed.f source = shiftApiService.getShuttleList().b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onShortParsonsResponseFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getShuttleList: error - %s", throwable.getMessage()));
                listener.onShortParsonsResponseFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getPlansSummaryRequest(Report report, IFetchPlansSummaryListener listener) {
            ed.f source = shiftApiService.getPlansSummary(report).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchPlansSummaryFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getPlansSummary: error - %s", throwable.getMessage()));
                listener.onFetchPlansSummaryFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getReportsFirstUnavailableWeekRequest(IFetchReportsFirstUnavailableWeekListener listener) {
            ed.f source = shiftApiService.getReportsFirstUnavailableWeek().b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchReportsFirstUnavailableWeekFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReportsFirstUnavailableWeek: error - %s", throwable.getMessage()));
                listener.onFetchReportsFirstUnavailableWeekFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Success and failure both go through the event-section listener, the same failure
         * callback handleAddSectionFailure uses.
         */
        private void getSectionRequest(int sectionId, IFetchEventSectionListener listener) {
            ed.f source = shiftApiService.getSection(sectionId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchEventSectionFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getSection: error - %s", throwable.getMessage()));
                listener.onFetchEventSectionFinishedFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Calls getReservation, while getReservationByIdRequest calls getReservationById. The two
         * are separate endpoints with separate listener types.
         */
        private void getReservationInformationRequest(String reservationId, IFetchReservationInformationListener listener) {
            ed.f source = shiftApiService.getReservation(reservationId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchReservationInformationFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationInformation: error - %s", throwable.getMessage()));
                listener.onFetchReservationInformationFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getReservationByIdRequest(String reservationId, IFetchReservationByIdListener listener) {
            ed.f source = shiftApiService.getReservationById(reservationId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchReservationByIdFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationById: error - %s", throwable.getMessage()));
                listener.onFetchReservationByIdFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getReservationListArmyRequest(IFetchReservationListArmyListener listener) {
            ed.f source = shiftApiService.getReservationListArmy().b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchReservationListArmyFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationListArmy: error - %s", throwable.getMessage()));
                listener.onFetchReservationListArmyFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void getReservationArmyRequest(String reservationId, IFetchReservationArmyListener listener) {
            ed.f source = shiftApiService.getReservationArmy(reservationId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchReservationArmyFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationArmy: error - %s", throwable.getMessage()));
                listener.onFetchReservationArmyFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * The user information is fetched from the reservation user addresses endpoint. Failures
         * are logged under "getReservationUserInformation".
         */
        private void getReservationUserInformationRequest(IFetchReservationUserInformationListener listener) {
            ed.f source = shiftApiService.getReservationUserAddresses().b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchReservationUserInformationFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("getReservationUserInformation: error - %s", throwable.getMessage()));
                listener.onFetchReservationUserInformationFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        private void initialBusinessReservationRequest(IFetchInitialBusinessReservationListener listener) {
            ed.f source = shiftApiService.initialBusinessReservation().b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onFetchInitialBusinessReservationFinished, throwable -> {
                logToServer("BackendManager",
                        LogLevel.Error,
                        String.format("initialBusinessReservation: error - %s", throwable.getMessage()));
                listener.onFetchInitialBusinessReservationFailed(throwable);
            }, jd.a_2.b);
            source.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Returns the chain without subscribing and without adding anything to
         * compositeDisposable. Whoever subscribes holds the subscription and handles errors.
         */
        private ed.f<List<RideActivities>> getRideActivitiesRequest(String rideId, List<Integer> customerIds) {

            return shiftApiService.getRideActivities(rideId, customerIds)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

        /**
         * Same contract as getRideActivitiesRequest: the caller subscribes to the result and
         * handles any error.
         */
        private ed.f<List<VehicleOccupancy>> getVehicleOccupancyRequest(List<Integer> shiftIds) {

            return shiftApiService.getVehicleOccupancy(shiftIds)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

        /**
         * The caller subscribes. Nothing here logs a failure or registers the subscription.
         */
        private ed.f<List<RideCheckInState>> getPassengerCheckInRequest(List<Integer> passengerIds) {

            return shiftApiService.getPassengerCheckIn(passengerIds)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

        /**
         * Unlike the other helpers, the name has no Request suffix. It is still only a chain
         * returned for the caller to subscribe to.
         */
        private ed.f<List<FilterDataValue>> getTagsForMasterCustomer(String masterCustomerId) {

            return shiftApiService.getTagsForMasterCustomer(masterCustomerId)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

        /**
         * updateType is passed as given. Any empty-list meaning is up to the service, since it is
         * not checked here.
         */
        private ed.f<List<RideUpdates>> getRideChangesRequest(String rideId,
                                                              List<Integer> updateType) {

            return shiftApiService.getRideChanges(rideId, updateType)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

    }

}
