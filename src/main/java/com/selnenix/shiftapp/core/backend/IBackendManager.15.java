package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IChangeTimeCreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchActivityCentersListener;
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
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutAddressListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.core.listeners.IFetchReportsFirstUnavailableWeekListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationTemplatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_person.PersonAccompany;
import com.selnenix.shiftapp.model.request.hugim_reservation.NewTemplate;
import com.selnenix.shiftapp.model.request.hugim_reservation.SaveHugimReservation;
import com.selnenix.shiftapp.model.request.join_ride.JoinListRequest;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.ride_details.ApprovalParams;
import com.selnenix.shiftapp.model.request.ride_details.CheckInRequest;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.response.WriteLogResponse;
import com.selnenix.shiftapp.model.response.reservation.hugim.ShiftId;
import com.selnenix.shiftapp.model.response.reservation.hugim.StationId;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IRegisterMobileListener;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelResponse;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import network.ApiResponse;

// Static entry points that either call an instance request method or forward a response or an error
// to its handler; checked exceptions from the handlers are rethrown unchecked.
public interface IBackendManager {

    /**
     * Each static method takes the BackendManager as its first argument instead of using this. The
     * invoke methods only start a request. The on...Result and on...Error methods hand a finished
     * response or a failure to the matching handle method, and every one of them has the same
     * catch-and-rethrow shape.
     */
    class BackendManager implements IBackendManager {

        public static void onSaveFavoriteStationMunicipalityError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            // Everything the handler throws is caught here and routed through rethrow, checked or
            // unchecked, Errors included, so callers need no throws clause. A null manager also
            // fails inside this try, so its NullPointerException takes the same path.
            try {
                manager.handleSaveFavoriteStationMunicipalityError(listener, throwable);
            } catch (Throwable error) {
                // The throw keyword makes this catch block end abruptly as far as the compiler
                // sees, whatever rethrow does inside. No statement after the try can run on this
                // path.
                throw rethrow(error);
            }
        }

        public static void onRemoveShuttleCompanyError(IBackendManager.BackendManager manager,
                IRemoveShuttleCompanyListener listener, Throwable throwable) {
            try {
                manager.handleRemoveShuttleCompanyError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                throw rethrow(error);
            }
        }

        public static void onCreateAccompanyError(IBackendManager.BackendManager manager,
                ICreateAccompanyListener listener, Throwable throwable) {
            try {
                manager.handleCreateAccompanyError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        /**
         * No manager is taken here. handleStartRideTimeTrackingResponse is called unqualified from
         * a static method, so it is static and cannot read any manager's fields. The failure path,
         * onStartRideTimeTrackingError, does go through a manager and an
         * IEventRideTrackingListener, so success and failure reach different places.
         */
        public static void onStartRideTimeTrackingResult(ApiResponse response) {
            try {
                handleStartRideTimeTrackingResponse(response);
            } catch (Throwable error) {
                throw rethrow(error);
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
         * The raw ApiResponse is passed on untouched; any checking of its content is left to the
         * handler.
         */
        public static void onRegisterMobileResult(IBackendManager.BackendManager manager,
                IRegisterMobileListener listener, ApiResponse response) {
            try {
                manager.handleRegisterMobileResponse(listener, response);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        /**
         * The commander response is delivered to an IFetchSupervisorPoliciesListener, the same
         * listener type onFetchSupervisorPoliciesError takes. One listener object can therefore
         * receive both this result and that error.
         */
        public static void onFetchCommanderPoliciesResult(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener, ApiResponse response) {
            try {
                manager.handleFetchCommanderPoliciesResponse(listener, response);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        public static void onChangePassengerRemoveCreateChangeError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable throwable) {
            try {
                manager.handleChangePassengerRemoveCreateChangeError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                manager.handleGetHugimStationsError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        public static void onEditReservationArmyError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleEditReservationArmyError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
         * rather than an ApiResponse.
         */
        public static void onSendBatteryLevelResult(IBackendManager.BackendManager manager,
                ISendBatteryLevelListener listener, BatteryLevelResponse response) {
            try {
                manager.handleSendBatteryLevelResponse(listener, response);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        /**
         * Like the ride tracking result, this takes no manager and no listener. The message and
         * the response are the handler's only inputs, and no caller is called back through this
         * path.
         */
        public static void onLogToServerResult(String message, WriteLogResponse response) {
            try {
                handleLogToServerResponse(message, response);
            } catch (Throwable error) {
                throw rethrow(error);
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
                manager.handleAddSectionError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        public static void onDeleteFavoriteShiftError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleDeleteFavoriteShiftError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                throw rethrow(error);
            }
        }

        public static void onFindMemberError(IBackendManager.BackendManager manager,
                IFetchFindMemberListener listener, Throwable throwable) {
            try {
                manager.handleFindMemberError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                manager.handleGetShiftsError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        /**
         * No listener is passed. The failure reaches only the manager's handler, and no listener
         * is notified through this method.
         */
        public static void onStopMonitoringError(IBackendManager.BackendManager manager, Throwable throwable) {
            try {
                manager.handleStopMonitoringError(throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                manager.handleGetFilterDataError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        public static void onSaveHealthStatementError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleSaveHealthStatementError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                throw rethrow(error);
            }
        }

        public static void onGetReservationTemplatesError(IBackendManager.BackendManager manager,
                IFetchReservationTemplatesListener listener, Throwable throwable) {
            try {
                manager.handleGetReservationTemplatesError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                throw rethrow(error);
            }
        }

        public static void onChangeAccompanyCreateChangeError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable throwable) {
            try {
                manager.handleChangeAccompanyCreateChangeError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                manager.handleStartRideTimeTrackingError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        public static void onFindMemberWithCustomerIdError(IBackendManager.BackendManager manager,
                IFetchFindMemberListener listener, Throwable throwable) {
            try {
                manager.handleFindMemberWithCustomerIdError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                throw rethrow(error);
            }
        }

        /**
         * Another static handler with no manager. o is typed Object, so nothing at compile time
         * limits what kind of response reaches the handler.
         */
        public static void onGetRideAdditionalInfoResult(IFetchComplexResponseListener listener, Object o) {
            try {
                handleGetRideAdditionalInfoResponse(listener, o);
            } catch (Throwable error) {
                throw rethrow(error);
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
                throw rethrow(error);
            }
        }

        public static void onFindPersonError(IBackendManager.BackendManager manager,
                IFetchFindPersonListener listener, Throwable throwable) {
            try {
                manager.handleFindPersonError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                manager.handleRemoveSupervisorError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        public static void onApproveChangeError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable throwable) {
            try {
                manager.handleApproveChangeError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                manager.handleGetReportsFirstUnavailableWeekError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        public static void onCreateDriverError(IBackendManager.BackendManager manager,
                ICreateDriverListener listener, Throwable throwable) {
            try {
                manager.handleCreateDriverError(listener, throwable);
            } catch (Throwable error) {
                throw rethrow(error);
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
                throw rethrow(error);
            }
        }
    }
}
