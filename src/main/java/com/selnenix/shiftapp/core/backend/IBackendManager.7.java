package com.selnenix.shiftapp.core.backend;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchResponseThrowableListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IResetPushTokenListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.core.notifications.ShiftFirebaseMessagingService;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.enums.Platform;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.ResetPushTokenRequest;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestValidateCar;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.request.ride_details.SaveAccEndTimeRequest;
import com.selnenix.shiftapp.model.response.reservation.BranchId;
import com.selnenix.shiftapp.model.response.reservation.hugim.ShiftId;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.login.listener.IRegisterMobileListener;
import com.selnenix.shiftapp.modules.login.model.RegisterMobileRequest;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelResponse;
import com.selnenix.shiftapp.modules.monitoring.model.GpsStateResponse;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import com.selnenix.shiftapp.utils.Utils;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;

public interface IBackendManager {

    /**
     * Every request method follows one pattern. The call is subscribed on Schedulers.io(), the
     * result is observed on the injected scheduler, and the Disposable is added to the shared
     * CompositeDisposable. Failure handlers log to the server first and then notify the listener.
     */
    class BackendManager implements IBackendManager {

        /**
         * Used to read the device id and the app version name for requests.
         */
        private final Context context;
        /**
         * Owns every in-flight subscription. Clearing or disposing it cancels pending calls, and
         * their listeners are then never called.
         */
        private final CompositeDisposable compositeDisposable;
        private final iShiftApiService shiftApiService;
        /**
         * Scheduler on which listener callbacks are delivered. If it is the main thread, listeners
         * may touch UI directly.
         */
        private final Scheduler scheduler;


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
                            .subscribe(onPushTokenListener::onResetPushTokenFinishedSuccess);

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
                    .subscribe(onCreateChangeListener::onCreateChangeFinishedSuccess,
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
                    .subscribe(onCreateChangeListener::onSuccess,
                            throwable -> removeShuttleCompanyFailed(onCreateChangeListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void setSupervisorFailed(ICreateChangeListener onCreateChangeListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("setSupervisor: error - %s", throwable.getMessage()));
            onCreateChangeListener.onCreateChangeFinishedFailed(throwable);
        }

        private void removeShuttleCompanyFailed(IRemoveShuttleCompanyListener onCreateChangeListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("setSupervisor: error - %s", throwable.getMessage()));
            onCreateChangeListener.onFailure(throwable);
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
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> removeFavoriteRouteFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void removeFavoriteRouteFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteRoute: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }


        private void saveFavouriteAddressFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavouriteAddress: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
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
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> saveFavoriteRouteFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void saveFavoriteRouteFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteRoute: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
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
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> saveFavoriteBranchFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }


        private void saveFavoriteBranchFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteBranch: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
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
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> saveFavoriteShiftFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void saveFavoriteShiftFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteShift: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        private void saveFavoriteStationMunicipalityFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteStationMunicipality: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        /**
         * The station id is sent as an Integer; a null value is not checked here.
         */
        private void removeFavoriteStationArmyRequest(Integer stationArmyMId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.removeFavoriteStationArmy(stationArmyMId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> removeFavoriteStationArmyFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void removeFavoriteStationArmyFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("removeFavoriteStationArmy: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        private void saveFavoriteStationArmyFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteStationArmy: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        /**
         * The station id is sent as an Integer; a null value is not checked here.
         */
        private void removeFavoriteStationMunicipalityRequest(Integer stationMunicipalityMId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.removeFavoriteStationMunicipality(stationMunicipalityMId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> removeFavoriteStationMunicipalityFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void removeFavoriteStationMunicipalityFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("removeFavoriteStationMunicipality: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        private void saveFavoriteStationFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveFavoriteStation: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        /**
         * Uses a primitive int, so unlike the Integer-based requests the id can never be null
         * here.
         */
        private void removeTemplateRequest(int templateId, final IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener) {

            final Disposable disposable = this.shiftApiService.removeTemplate(templateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> removeTemplateFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void removeTemplateFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("removeTemplate: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        private void saveTemplateFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveTemplate: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        private void saveHugimReservationFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveHugimReservation: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
        }

        private void saveHealthStatementFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveHealthStatement: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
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
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> saveAccompanyEndTimeFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void saveAccompanyEndTimeFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("saveAccompanyEndTime: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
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
                    .subscribe(iFetchVoidResponseWithThrowableListener::onSuccess,
                            throwable -> routeChangeValidationFailed(iFetchVoidResponseWithThrowableListener, throwable));

            compositeDisposable.add(disposable);
        }

        private void routeChangeValidationFailed(IFetchVoidResponseWithThrowableListener iFetchVoidResponseWithThrowableListener, Throwable throwable) throws Exception {
            logToServer("BackendManager", LogLevel.Error, String.format("routeChangeValidation: error - %s", throwable.getMessage()));
            iFetchVoidResponseWithThrowableListener.onFailure(throwable);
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
                    .subscribe(registerMobileResponse -> registerMobileListener.onRegisterMobileSuccess(registerMobileResponse)));
        }

    }
}
