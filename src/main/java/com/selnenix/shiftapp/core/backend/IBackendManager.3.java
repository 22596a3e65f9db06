package com.selnenix.shiftapp.core.backend;

import android.annotation.SuppressLint;
import android.content.Context;
import callback.CallbackDispatcher;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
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
import com.selnenix.shiftapp.core.listeners.IFetchFilterDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimActivitiesListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimAvailableDateListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutAddressListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.army.GetArmyReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.join_ride.JoinListRequest;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;
import com.selnenix.shiftapp.utils.Utils;
import combine.ListZipper;
import delivery.SoloCallbackDispatcher;
import app.callbacks.BackendCallbackDispatcher;
import dispatch.FailureDispatcher;
import app.calendar.ListenerDispatcher;
import app.callbacks.ResultCallbackDispatcher;
import forward.ResponseCallbackDispatcher;
import forward.ResponseDispatcher;
import listeners.CallbackDispatcher2;
import relay.DisposableDispatcher;
import report.ListenerErrorDispatcher;
import java.util.ArrayList;
import java.util.List;

public interface IBackendManager {

    /**
     * Declared inside its own interface, so it is implicitly public and static. One instance holds
     * the context, API service, scheduler and subscription container that every request method
     * below shares.
     */
    class BackendManager implements IBackendManager {

        /**
         * Used both to read the device id for monitoring tasks and to start the login screen when
         * fetching the token fails.
         */
        private final Context context;

        private final iShiftApiService shiftApiService;

        /**
         * Applied through .e in every request, so all responses in this class go through this one
         * scheduler.
         */
        private final ed.i_2 scheduler;

        /**
         * Each request method except getFilterDataForMasterCustomerRequest adds its subscription
         * here after subscribing.
         */
        private final fd.a_2 compositeDisposable;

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
            ed.f observable = shiftApiService.findMember(mobile, idNumber, roleType.getValue())
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ListenerDispatcher(8, listener),
                    new DispatchListener(1, this, listener),
                    jd.a_2.b
            );
            // Subscribing comes first; the subscription is only added to compositeDisposable on
            // the next step.
            observable.a(disposable);

            compositeDisposable.b(disposable);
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
            ed.f observable = shiftApiService.findMemberWithCustomerId(mobile, idNumber, roleType.getValue(), customerId)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new SoloCallbackDispatcher(15, listener),
                    new DisposableDispatcher(11, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void findPersonRequest(String phoneNumber,
                                       String idNumber,
                                       IFetchFindPersonListener listener) {
            ed.f observable = shiftApiService.findPerson(phoneNumber, idNumber)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ResponseDispatcher(14, listener),
                    new ListenerErrorDispatcher(8, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getAccListRequest(IFetchShortParsonsResponseListener listener) {
            ed.f observable = shiftApiService.getAccList()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher2(8, listener),
                    new ResultCallbackDispatcher(6, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getActivityCentersRequest(IFetchActivityCentersListener listener) {
            ed.f observable = shiftApiService.getActivityCenters()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new SoloCallbackDispatcher(8, listener),
                    new DisposableDispatcher(4, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getArmyReservationDatesRequest(GetArmyReservationAvailableDatesRequest request,
                                                    IFetchArmyReservationDatesListener listener) {

            ed.f observable = shiftApiService.getArmyReservationDates(request)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ResponseDispatcher(13, listener),
                    new ListenerErrorDispatcher(7, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getArmyReservationInitialDataRequest(IFetchArmyReservationInitialDataListener listener) {
            ed.f observable = shiftApiService.getArmyReservationInitialData()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher(13, listener),
                    new BackendCallbackDispatcher(11, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getArmyReservationTimesRequest(String date,
                                                    int serviceId,
                                                    int stationId,
                                                    IFetchArmyReservationTimesListener listener) {
            ed.f observable = shiftApiService.getArmyReservationTimes(date, serviceId, stationId)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ListenerDispatcher(16, listener),
                    new DispatchListener(10, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }


        private void getAssignedPassengersRequest(int passengerId, IFetchAssignedPassengersListener listener) {
            ed.f observable = shiftApiService.getAssignedPassengers(passengerId)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher2(10, listener),
                    new ResultCallbackDispatcher(7, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getAvailableDatesForShiftRequest(GetReservationAvailableDatesRequest request,
                                                      IFetchAvailableDatesForShiftListener listener) {
            ed.f observable = shiftApiService.getAvailableDatesForShift(request)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ResponseCallbackDispatcher(14, listener),
                    new FailureDispatcher(6, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        /**
         * Returns the stream with the same .b and .e steps as the request methods but neither
         * subscribes nor registers it; nothing here starts the call, so whoever subscribes owns
         * the subscription.
         */
        private ed.f<List<FilterDataValue>> getBranchesForMasterCustomer(String masterCustomerId) {
            return shiftApiService.getBranchesForMasterCustomer(masterCustomerId)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

        private void getBranchesRequest(IFetchBranchesListener listener) {
            ed.f observable = shiftApiService.getBranches()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ResponseDispatcher(11, listener),
                    new ListenerErrorDispatcher(5, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getBusinessReservationStationsRequest(IFetchBusinessReservationStationsListener listener) {
            ed.f observable = shiftApiService.getBusinessReservationStations()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ListenerDispatcher(7, listener),
                    new DispatchListener(0, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getAllBranchesRequest(IFetchAllBranchesListener listener) {
            ed.f observable = shiftApiService.getAllBranches()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new SoloCallbackDispatcher(7, listener),
                    new DisposableDispatcher(3, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getCarListRequest(long rideId, IFetchCarListListener listener) {
            ed.f observable = shiftApiService.getCarList(rideId)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher2(17, listener),
                    new ResultCallbackDispatcher(14, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        /**
         * stationIds is handed to the service as is, with no null check or copy in this method.
         */
        private void getCoordinatesRequest(long rideId, int[] stationIds, IFetchCoordinatesListener listener) {
            ed.f observable = shiftApiService.getCoordinates(rideId, stationIds)
                    .b(ud.a_2.b)
                    .e(scheduler);

            // The listener is given only to the success dispatcher; ManagerThrowableOnlyDispatcher
            // is built from the manager alone, so this subscription does not pass errors on to the
            // listener.
            ld.e_2 disposable = new ld.e_2<>(
                    new ResponseDispatcher(12, listener),
                    new ManagerThrowableOnlyDispatcher(this, 0),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getDepartmentListRequest(IFetchDepartmentListListener listener) {
            ed.f observable = shiftApiService.getDepartmentList()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher(15, listener),
                    new BackendCallbackDispatcher(14, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getDriverListRequest(long rideId, IFetchDriverListListener listener) {
            ed.f observable = shiftApiService.getDriverList(rideId)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher(14, listener),
                    new BackendCallbackDispatcher(12, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        // Zips the tags and branches requests into one response; the subscription is not tracked.
        @SuppressLint("CheckResult")
        private void getFilterDataForMasterCustomerRequest(String masterCustomerId, IFetchComplexResponseListener listener) {
            // Both calls use the same masterCustomerId, so the combined response always describes
            // a single master customer.
            List<ed.f<List<FilterDataValue>>> singles = new ArrayList<>();
            // Tags are added before branches, and the list goes to od.g_2 in this order together
            // with ListZipper(4), so reordering these two adds changes the order of the inputs
            // being combined.
            singles.add(getTagsForMasterCustomer(masterCustomerId));
            singles.add(getBranchesForMasterCustomer(masterCustomerId));
            ed.f zipped = new od.g_2<>(singles, new ListZipper(4), ed.d_2.a);
            // The returned value is dropped, which is why CheckResult is suppressed above; unlike
            // the other request methods, this subscription is never added to compositeDisposable.
            zipped.a(new ld.e_2<>(
                    new ComplexResponseDispatcher(listener, 1),
                    new BackendCallbackDispatcher(13, this, listener),
                    jd.a_2.b
            ));
        }

        private void getFilterDataRequest(String roleType, IFetchFilterDataListener listener) {
            ed.f observable = shiftApiService.getFilterData(roleType)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher2(20, listener),
                    new ResultCallbackDispatcher(17, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        /**
         * stationId is boxed, and a null value is forwarded to getHugimActivities without a check
         * here.
         */
        private void getHugimActivitiesRequest(Integer stationId, IFetchHugimActivitiesListener listener) {
            ed.f observable = shiftApiService.getHugimActivities(stationId)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher2(22, listener),
                    new ResultCallbackDispatcher(19, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getHugimAvailableDateRequest(GetReservationAvailableDatesRequest request, IFetchHugimAvailableDateListener listener) {

            ed.f observable = shiftApiService.getHugimAvailableDate(request)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ResponseCallbackDispatcher(11, listener),
                    new FailureDispatcher(3, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getHugimStationsRequest(IFetchHugimStationsListener listener) {
            ed.f observable = shiftApiService.getHugimStations()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ResponseCallbackDispatcher(18, listener),
                    new FailureDispatcher(12, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getInitialDataAboutAddressRequest(IFetchInitialDataAboutAddressListener listener) {
            ed.f observable = shiftApiService.getInitialDataAboutAddress()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher2(15, listener),
                    new ResultCallbackDispatcher(12, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getInitialDataAboutMunicipalityRequest(IFetchInitialDataAboutMunicipalityListener listener) {
            ed.f observable = shiftApiService.getInitialDataAboutMunicipality()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ListenerDispatcher(11, listener),
                    new DispatchListener(5, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getJoinRideListRequest(JoinListRequest request, IFetchJoinRideListListener listener) {
            ed.f observable = shiftApiService.getJoinRideList(request)
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher(9, listener),
                    new BackendCallbackDispatcher(8, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getMonitoredPathRequest(long rideId, IFetchCoordinatesListener listener) {
            ed.f observable = shiftApiService.getMonitoredPath(rideId)
                    .b(ud.a_2.b)
                    .e(scheduler);

            // The listener is given only to the success dispatcher; failures go to
            // BackendErrorConsumer with the manager alone.
            ld.e_2 disposable = new ld.e_2<>(
                    new CallbackDispatcher2(9, listener),
                    new BackendErrorConsumer(this, 0),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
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
            ed.f observable = shiftApiService.getMonitoringTasks(Utils.getDeviceId(context))
                    .b(ud.a_2.b)
                    .e(scheduler);

            // Here DispatchListener is the success handler. The listener is not handed to the
            // error side, because BackendErrorConsumer gets only the manager, so this subscription
            // does not report a failed fetch to the listener.
            ld.e_2 disposable = new ld.e_2<>(
                    new DispatchListener(11, this, listener),
                    new BackendErrorConsumer(this, 1),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
        }

        private void getMunicipalityReservationListRequest(IFetchReservationListListener listener) {
            ed.f observable = shiftApiService.getMunicipalityReservationList()
                    .b(ud.a_2.b)
                    .e(scheduler);

            ld.e_2 disposable = new ld.e_2<>(
                    new ResponseDispatcher(15, listener),
                    new ListenerErrorDispatcher(11, this, listener),
                    jd.a_2.b
            );
            observable.a(disposable);

            compositeDisposable.b(disposable);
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
    }
}
