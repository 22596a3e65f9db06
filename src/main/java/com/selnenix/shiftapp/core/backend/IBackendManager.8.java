package com.selnenix.shiftapp.core.backend;

import android.content.Context;
import android.location.LocationManager;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.hugim_reservation.NewTemplate;
import com.selnenix.shiftapp.model.request.hugim_reservation.SaveHugimReservation;
import com.selnenix.shiftapp.model.request.ride_details.ApprovalParams;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.response.reservation.hugim.StationId;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelRequest;
import com.selnenix.shiftapp.modules.monitoring.model.GpsStateRequest;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import com.selnenix.shiftapp.modules.monitoring.model.StopMonitoringRequest;
import com.selnenix.shiftapp.utils.CommonUtils;
import com.selnenix.shiftapp.utils.Utils;

public interface IBackendManager {

    /**
     * Backend facade. Each public call logs its name to the server and checks the token. If the
     * token has expired, it refreshes it first and sends the request from the refresh callback;
     * otherwise it sends the request at once. The private *Request methods each build one service
     * call, route success and failure to the matching on* handler, and add their observer to
     * compositeDisposable.
     */
    class BackendManager implements IBackendManager {
        private final ed.i_2 scheduler;
        private final Context context;
        private final iShiftApiService shiftApiService;
        /**
         * Holds the observer of every request built in this class; new request methods should add
         * theirs the same way.
         */
        private final fd.a_2 compositeDisposable;

        private void setSupervisorRequest(final RequestCreateChange requestCreateChange,
                                          final ICreateChangeListener listener){
            // The callbacks below receive the listener passed by the caller; this class keeps no
            // listener state between calls.
            ed.f response = shiftApiService.setSupervisor(requestCreateChange).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onRequestCreateChangeSuccess(t, listener),
                    t -> onRequestCreateChangeFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            // The observer is added after it is handed to the response, as in every other request
            // method here.
            compositeDisposable.b(observer);
        }

        private void saveFavouriteAddressRequest(Address addressToSave, final IFetchVoidResponseWithThrowableListener listener){
            ed.f response = shiftApiService.saveFavouriteAddress(addressToSave).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onSaveFavouriteAddressSuccess(listener),
                    t -> onSaveFavouriteAddressFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void searchAddressRequest(String shiftSearchAddressId, ISearchAddressListener listener){
            ed.f response = shiftApiService.searchAddress(shiftSearchAddressId).b(ud.a_2.b).e(scheduler);
            // The listener comes first and the result second here, the reverse of the failure
            // handler's order.
            ld.e_2 observer = new ld.e_2<>( t -> onSearchAddressSuccess(listener,t),
                    t -> onSearchAddressFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }


        private void sendMonitoringCoordinateRequest(MonitoringCoordinate monitoringCoordinate){
            ed.f response = shiftApiService.saveCoordinates(monitoringCoordinate).b(ud.a_2.b).e(scheduler);
            // The success handler gets the coordinate that was sent, not the response body, and no
            // caller listener is involved.
            ld.e_2 observer = new ld.e_2<>( t -> onSendMonitoringCoordinateSuccess(monitoringCoordinate),
                    this::onSendMonitoringCoordinateFailed,
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void stopMonitoringRequest(long monitoringId){
            // The id is wrapped in a StopMonitoringRequest. As with coordinates, the outcome goes
            // only to this class's own handlers.
            ed.f response = shiftApiService.stopMonitoring(new StopMonitoringRequest(monitoringId)).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>(this::onStopMonitoringSuccess,
                    this::onStopMonitoringFailed,
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void startRideTimeTrackingRequest(RideTimeTracking rideTimeTracking, IEventRideTrackingListener listener){
            ed.f response = shiftApiService.startRideTimeTracking(rideTimeTracking).b(ud.a_2.b).e(scheduler);
            // Success is ignored on purpose: the listener hears from this request only when it
            // fails.
            ld.e_2 observer = new ld.e_2<>( t -> { },
                    t -> onRequestStartRideTrackingFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Device id and battery percentage are read when the request is built, so the value sent
         * is a snapshot taken at call time.
         */
        private void sendBatteryLevelRequest(ISendBatteryLevelListener listener){
            final String deviceId = Utils.getDeviceId(context);
            final int batteryLevelPercentage = CommonUtils.getBatteryPercentage(context);
            ed.f response = shiftApiService.saveBatteryLevel(new BatteryLevelRequest(deviceId, batteryLevelPercentage))
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onSaveBatteryLevelSuccess(listener),
                    t -> onSaveBatteryLevelFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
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
            ed.f response = shiftApiService.saveGpsState(new GpsStateRequest(deviceId, gpsEnabled)).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onSaveGpsStateSuccess(listener),
                    t -> onSaveGpsStateFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }


        private void saveHealthStatementRequest(IFetchVoidResponseWithThrowableListener listener){
            ed.f response = shiftApiService.saveHealthStatement().b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onHealthStatementSaved(listener),
                    t -> onHealthStatementSaveFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void updateSectionRequest(final Section section, final IFetchEventSectionListener listener){
            ed.f response = shiftApiService.updateSection(section).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onSectionUpdatedSuccess(listener),
                    t -> onSectionUpdatedFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void saveHugimReservationRequest(final SaveHugimReservation saveHugimReservation,
                                                 final IFetchVoidResponseWithThrowableListener listener){
            ed.f response = shiftApiService.saveHugimReservation(saveHugimReservation).b(ud.a_2.b).e(scheduler);
            // Unlike the other handlers, this failure handler takes only the throwable and
            // listener, with no leading null argument.
            ld.e_2 observer = new ld.e_2<>( t -> onSuccessHugimReservationSaved(listener),
                    t -> onHugimReservationSaveFailed(t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void saveTemplateRequest(final NewTemplate saveTemplate,
                                                 final IFetchVoidResponseWithThrowableListener listener){
            ed.f response = shiftApiService.saveTemplate(saveTemplate).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onSuccessTemplateSaved(listener),
                    t -> onTemplateSaveFailed(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void saveFavoriteStationRequest(final StationId saveStationId, final IFetchVoidResponseWithThrowableListener listener){
            ed.f response = shiftApiService.saveFavoriteStation(saveStationId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onSuccessSaveFavoriteStation(listener),
                    t -> onFailureSaveFavoriteStation(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void saveFavoriteStationMunicipalityRequest(final StationId saveStationId, final IFetchVoidResponseWithThrowableListener listener){
            // Same shape as saveFavoriteStationRequest, but it goes to the municipality endpoint
            // with its own handlers.
            ed.f response = shiftApiService.saveFavoriteStationMunicipality(saveStationId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onSuccessSaveFavoriteStationMunicipality(listener),
                    t -> onFailureSaveFavoriteStationMunicipality(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void saveFavoriteStationArmyRequest(final StationId saveStationId, final IFetchVoidResponseWithThrowableListener listener){
            // Same shape as saveFavoriteStationRequest, but it goes to the army endpoint with its
            // own handlers.
            ed.f response = shiftApiService.saveFavoriteStationArmy(saveStationId).b(ud.a_2.b).e(scheduler);
            ld.e_2 observer = new ld.e_2<>( t -> onSuccessSaveFavoriteStationArmy(listener),
                    t -> onFailureSaveFavoriteStationArmy(null, t, listener),
                    jd.a_2.b
            );
            response.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * No caller listener is involved; only onUserLanguageSaved is wired, and the chain's
         * result goes straight into compositeDisposable.
         */
        private void sendUserLanguageRequest(String language){
            compositeDisposable.b(shiftApiService.sendUserLanguage(language)
                    .b(ud.a_2.b)
                    .e(scheduler)
                    .c( t -> onUserLanguageSaved()
                    )
            );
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
                                BackendManager.dispatchFetchTokenFailed(BackendManager.this);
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
    }
}
