package com.selnenix.shiftapp.core.backend;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import callbacks.ResultCallbackDispatcher;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationInitialDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationTimesListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchAvailableDatesForShiftListener;
import com.selnenix.shiftapp.core.listeners.IFetchBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimAvailableDateListener;
import com.selnenix.shiftapp.core.listeners.IFetchResponseThrowableListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.WriteLogRequest;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestValidateCar;
import com.selnenix.shiftapp.model.request.hugim_reservation.NewTemplate;
import com.selnenix.shiftapp.model.request.hugim_reservation.SaveHugimReservation;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.request.ride_details.SaveAccEndTimeRequest;
import com.selnenix.shiftapp.model.response.reservation.BranchId;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import app.dispatch.CallbackDispatcher;
import java.util.Objects;

public interface IBackendManager {
    /**
     * Every public call here follows one pattern. It sends the call name through logToServer,
     * refreshes the token if it has expired, and only then sends the request.
     */
    class BackendManager implements IBackendManager {
        private final Context context;

        private final iShiftApiService shiftApiService;
        private final fd.a_2 compositeDisposable;
        private final ed.i_2 scheduler;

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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchStopMonitoringRequest(BackendManager.this, rideId);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                        dispatchUpdateSectionRequest(BackendManager.this, section, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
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
                case Verbose:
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
            final ed.f logCall = shiftApiService.writeLog(request)
                    .b(ud.a_2.b)
                    .e(scheduler);
            // Both dispatchers receive the tag, so success and failure callbacks can be tied back
            // to the caller.
            final ld.e_2 observer = new ld.e_2<>(new ResultCallbackDispatcher(13, tag), new CallbackDispatcher(12, tag), jd.a_2.b);
            logCall.a(observer);
            // The observer is added to compositeDisposable right after subscribing, so it is
            // released together with the manager's other calls.
            compositeDisposable.b(observer);
        }

        // Static bridges to the request methods and the request callbacks.
        public static void handleEndRideTimeTrackingResponse(gg.z_2 response) {
            // Any Throwable, checked or not, is passed on through sneakyThrow, so these bridges
            // need no throws clause.
            try {
                onEndRideTimeTrackingResponse(response);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * Error bridges take the manager explicitly because they are static and the handler they
         * call is an instance method.
         */
        public static void handleGetArmyReservationInitialDataError(BackendManager manager, IFetchArmyReservationInitialDataListener listener,
                Throwable e) {
            try {
                manager.onGetArmyReservationInitialDataError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static void handleDeleteReservationMunicipalityError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.onDeleteReservationMunicipalityError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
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
                manager.onSaveTemplateError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static void handleSaveFavouriteAddressError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.onSaveFavouriteAddressError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static void handleSearchAddressError(BackendManager manager, ISearchAddressListener listener, Throwable e) {
            try {
                manager.onSearchAddressError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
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
                manager.onFetchCommanderPoliciesError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static void handleGetHugimAvailableDateError(BackendManager manager, IFetchHugimAvailableDateListener listener,
                Throwable e) {
            try {
                manager.onGetHugimAvailableDateError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static void handleJoinRideByQrError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.onJoinRideByQrError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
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
                manager.onSaveFavoriteStationArmyError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static void handleRouteChangeValidationError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.onRouteChangeValidationError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static void handleDeleteSectionError(BackendManager manager, IFetchVoidResponseWithThrowableListener listener,
                Throwable e) {
            try {
                manager.onDeleteSectionError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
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
                manager.onRemoveFavoriteStationArmyError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * The handler is static, so unlike the other error bridges this one needs no manager.
         */
        public static void handleGetRideAdditionalInfoError(IFetchComplexResponseListener listener, Throwable e) {
            try {
                onGetRideAdditionalInfoError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        public static void handleResetRideTimeTrackingError(BackendManager manager, IEventRideTrackingListener listener, Throwable e) {
            try {
                manager.onResetRideTimeTrackingError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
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
                manager.onCreateReservationArmyError(listener, e);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }
    }
}
