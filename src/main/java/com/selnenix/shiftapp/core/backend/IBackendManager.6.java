package com.selnenix.shiftapp.core.backend;

import utils.EditTextUtils;
import android.os.Bundle;
import android.util.Log;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchAvailableDatesForShiftListener;
import com.selnenix.shiftapp.core.listeners.IFetchBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBusinessReservationStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchCarListListener;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchDepartmentListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDriverListListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchFilterDataListener;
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
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideSupervisorsListener;
import com.selnenix.shiftapp.core.listeners.IFetchRoutesAuditListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.response.WriteLogResponse;
import com.selnenix.shiftapp.modules.login.listener.IRegisterMobileListener;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringTaskResponse;
import com.selnenix.shiftapp.modules.rides.listener.IFetchRidesListener;
import network.ApiResponse;
import network.HttpErrorException;
import http.ErrorBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public interface IBackendManager {

    // Response and failure handlers: errors are reported to the server, then the listener is notified.
    class BackendManager implements IBackendManager {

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
        private void handleRegisterMobileResponse(IRegisterMobileListener listener, ApiResponse apiResponse) throws Exception {
            if (apiResponse.isSuccessful()) {
                listener.onRegisterMobileSuccess();
            } else {
                ErrorBody errorBody = apiResponse.errorBody;
                // No error body means nothing is logged, but the listener is still told of the
                // failure.
                if (errorBody != null) {
                    // If readString throws, the exception propagates and onRegisterMobileFailed
                    // below is not reached.
                    logToServer("BackendManager", LogLevel.Error, String.format("registerMobile -> error: %s", errorBody.readString()));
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
        private void handleGetRidesResponse(IFetchRidesListener listener, ApiResponse apiResponse) throws Exception {
            if (apiResponse.isSuccessful()) {
                List ridesList = (List) apiResponse.body;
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
                ErrorBody errorBody = apiResponse.errorBody;
                if (errorBody != null) {
                    logToServer("BackendManager", LogLevel.Error, String.format("getRides -> error: %s", errorBody.readString()));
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
        private static void handleGetRideAdditionalInfoError(IFetchComplexResponseListener listener, Throwable t) throws Exception {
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
            EditTextUtils.logAndNotifyFailure("joinRide: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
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
            // Only an HttpErrorException is logged here. Any other Throwable returns without a log
            // entry, and this method has no listener to notify.
            if (t instanceof HttpErrorException) {
                try {
                    HttpErrorException e = (HttpErrorException)t;
                    // Either null, a missing response or a missing error body, throws
                    // NullPointerException on purpose. That jumps to the catch below, which falls
                    // back to the exception message.
                    ErrorBody errorBody = Objects.requireNonNull(e.response).errorBody;
                    Objects.requireNonNull(errorBody);
                    // Reading the error body can throw IOException. That case is caught below
                    // together with the null case, so it still gets one log line.
                    String errString = errorBody.readString();
                    logToServer("BackendManager", LogLevel.Error, String.format("getMonitoredPath: error - %s", errString));
                } catch (NullPointerException | IOException e) {
                    logToServer("BackendManager", LogLevel.Error, String.format("getMonitoredPath: error - %s", t.getMessage()));
                }
            }
        }

        private void handleGetCoordinatesError(Throwable t) throws Exception {
            // Same rule as getMonitoredPath: only an HttpErrorException produces a log entry.
            // Other throwables pass silently.
            if (t instanceof HttpErrorException) {
                try {
                    HttpErrorException e = (HttpErrorException)t;
                    // Null response or null error body turns into a NullPointerException that the
                    // catch below handles.
                    ErrorBody errorBody = Objects.requireNonNull(e.response).errorBody;
                    Objects.requireNonNull(errorBody);
                    String errString = errorBody.readString();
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
            EditTextUtils.logAndNotifyFailure("removeTemplate: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        private void handleRemoveFavoriteRouteError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // Same delegation as joinRide, for removeFavoriteRoute.
            EditTextUtils.logAndNotifyFailure("removeFavoriteRoute: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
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
            EditTextUtils.logAndNotifyFailure("removeFavoriteStationArmy: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        private void handleRemoveFavoriteStationMunicipalityError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // Same delegation as joinRide, for removeFavoriteStationMunicipality.
            EditTextUtils.logAndNotifyFailure("removeFavoriteStationMunicipality: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }

        private void handleJoinRideByQrError(IFetchVoidResponseWithThrowableListener listener, Throwable e) throws Exception {
            // Same delegation as joinRide, for joinRideByQr.
            EditTextUtils.logAndNotifyFailure("joinRideByQr: error - %s", new Object[]{e.getMessage()}, this, "BackendManager", LogLevel.Error, listener, e);
        }
    }
}
