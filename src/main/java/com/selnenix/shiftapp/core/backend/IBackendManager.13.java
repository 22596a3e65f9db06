package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchResponseThrowableListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IResetPushTokenListener;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestValidateCar;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.request.ride_details.SaveAccEndTimeRequest;
import com.selnenix.shiftapp.model.response.reservation.BranchId;
import com.selnenix.shiftapp.model.response.reservation.hugim.ShiftId;
import com.selnenix.shiftapp.model.response.reservation.hugim.StationId;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.listener.IRegisterMobileListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;

/**
 * BackendManager is declared inside its own interface. Such a nested class is implicitly public
 * and static, so it holds no enclosing instance and is created as new
 * IBackendManager.BackendManager().
 */
public interface IBackendManager {

    // Each backend call is logged; when the access token has expired it is refreshed first and the
    // request is sent from the refresh callback, or a token failure is dispatched if the refresh fails.
    class BackendManager implements IBackendManager {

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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        // The int code is dropped, and both failure overloads end the same way. A
                        // change to one should be made in the other, and in every method below.
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // After a refresh the request goes through a dispatch helper that is given
                        // this manager. Without a refresh, registerMobileRequest is called
                        // directly. Both routes have to stay in step when the request changes.
                        dispatchRegisterMobile(BackendManager.this, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // The routeId and listener given to this call are the ones used after the
                        // refresh. They are captured when removeFavoriteRoute runs.
                        dispatchRemoveFavoriteRoute(BackendManager.this, routeId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchRemoveFavoriteStationArmy(BackendManager.this, stationId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchRemoveFavoriteStationMunicipality(BackendManager.this, stationId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // shuttleCreateChange is captured by reference. The refreshed path sends
                        // whatever that object holds when the dispatch helper runs.
                        dispatchRemoveShuttleCompany(BackendManager.this, shuttleCreateChange, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // supervisor is captured by reference, so the refreshed path sees the
                        // object as it is when the dispatch helper runs.
                        dispatchRemoveSupervisor(BackendManager.this, supervisor, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // templateId is captured as a value, so the refreshed request uses the
                        // number passed to this call.
                        dispatchRemoveTemplate(BackendManager.this, templateId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // The push token string is captured when resetPushToken is called and
                        // reaches the dispatch helper unchanged.
                        dispatchResetPushToken(BackendManager.this, token, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // rideTimeTracking is captured by reference, so the refreshed path sees
                        // the object as it is when the dispatch helper runs.
                        dispatchResetRideTimeTracking(BackendManager.this, rideTimeTracking, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // requestValidateCar is captured by reference, so the refreshed path sees
                        // the object as it is when the dispatch helper runs.
                        dispatchRouteChangeValidation(BackendManager.this, requestValidateCar, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // saveAccEndTimeRequest is captured by reference, so the refreshed path
                        // sees the object as it is when the dispatch helper runs.
                        dispatchSaveAccompanyEndTime(BackendManager.this, saveAccEndTimeRequest, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // rideDetailsId is captured as a value when saveAccompanyStartTime is
                        // called, so the refreshed request sends that same number.
                        dispatchSaveAccompanyStartTime(BackendManager.this, rideDetailsId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // branchId is captured by reference, like the other id objects, so the
                        // refreshed path sees its state at dispatch time.
                        dispatchSaveFavoriteBranch(BackendManager.this, branchId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchSaveFavoriteRoute(BackendManager.this, routeId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // shiftId is captured by reference and used as it is at dispatch time.
                        dispatchSaveFavoriteShift(BackendManager.this, shiftId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // stationId is captured by reference and used as it is at dispatch time.
                        dispatchSaveFavoriteStation(BackendManager.this, stationId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchSaveFavoriteStationArmy(BackendManager.this, stationId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchSaveFavoriteStationMunicipality(BackendManager.this, stationId, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // address is captured by reference, so the refreshed path sees the object
                        // as it is when the dispatch helper runs.
                        dispatchSaveFavouriteAddress(BackendManager.this, address, listener);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int code) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // The dispatch helper gets just the manager and the listener, matching
                        // saveHealthStatementRequest, which takes only the listener.
                        dispatchSaveHealthStatement(BackendManager.this, listener);
                    }
                });
            }
            else {
                saveHealthStatementRequest(listener);
            }
        }
    }
}
