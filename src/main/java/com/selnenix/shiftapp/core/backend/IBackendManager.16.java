package com.selnenix.shiftapp.core.backend;
import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IChangeTimeCreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationDatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchAvailableDatesForShiftListener;
import com.selnenix.shiftapp.core.listeners.IFetchBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBusinessReservationStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimActivitiesListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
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
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ValidateTimeRequest;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;
import com.selnenix.shiftapp.modules.monitoring.model.GpsStateResponse;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringTaskResponse;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.modules.rides.listener.IFetchRidesListener;
import java.util.ArrayList;
import java.util.List;
import network.ApiResponse;

/**
 * The nested BackendManager is implicitly public and static because it is declared inside an
 * interface.
 */
public interface IBackendManager {

  /**
   * Each bridge is static and receives its target manager explicitly. Because of this, calls made
   * on behalf of different managers never go through shared instance state of this class.
   */
  class BackendManager implements IBackendManager {

    // Static bridges to the request methods and their callbacks; anything thrown is rethrown unchecked.

    public static void dispatchChangeAccRequiredCreateChangeFailed(IBackendManager.BackendManager manager,
            ICreateChangeListener listener, Throwable e) {
      // Catching Throwable also takes in Errors and the NullPointerException raised when manager
      // is null. Every failure of the handler therefore leaves through rethrow, never directly.
      try {
        manager.onChangeAccRequiredCreateChangeFailed(listener, e);
      } catch (Throwable throwable) {
        // The throw in front of rethrow tells the compiler this catch always ends the method,
        // which is why the Object-returning bridges need no return after their catch. If rethrow
        // ever returned instead of throwing, the value it returned would be thrown here.
        throw rethrow(throwable);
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
        manager.onGetShuttleListFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchSendBatteryLevelFailed(IBackendManager.BackendManager manager,
            ISendBatteryLevelListener listener, Throwable e) {
      try {
        manager.onSendBatteryLevelFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onGetArmyReservationDatesFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetReservationArmyFailed(IBackendManager.BackendManager manager,
            IFetchReservationArmyListener listener, Throwable e) {
      try {
        manager.onGetReservationArmyFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onSaveFavoriteRouteFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchUpdateSectionFailed(IBackendManager.BackendManager manager,
            IFetchEventSectionListener listener, Throwable e) {
      try {
        manager.onUpdateSectionFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onGetBusinessReservationStationsFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetRidesResponse(IBackendManager.BackendManager manager, IFetchRidesListener listener,
            ApiResponse response) {
      try {
        // The raw ApiResponse is forwarded as is, and any interpretation of it happens in
        // onGetRidesResponse.
        manager.onGetRidesResponse(listener, response);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onGetSectionFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchChangeCancelRideCreateChangeFailed(IBackendManager.BackendManager manager,
            ICreateChangeListener listener, Throwable e) {
      try {
        // ICreateChangeListener is shared by the cancel-ride, accompany and supervisor failures.
        // Pick the bridge by operation, not by listener type.
        manager.onChangeCancelRideCreateChangeFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchCheckInPassengerFailed(IBackendManager.BackendManager manager,
            ICheckInPassengerListener listener, Throwable e) {
      try {
        manager.onCheckInPassengerFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onDeleteReservationFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetFilterDataForMasterCustomerFailed(IBackendManager.BackendManager manager,
            IFetchComplexResponseListener listener, Throwable e) {
      try {
        manager.onGetFilterDataForMasterCustomerFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        onGetFilterDataForMasterCustomerResult(listener, result);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onGetPassListByCustomerFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetReservationByIdFailed(IBackendManager.BackendManager manager,
            IFetchReservationByIdListener listener, Throwable e) {
      try {
        manager.onGetReservationByIdFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchChangeAccRemoveCreateChangeFailed(IBackendManager.BackendManager manager,
            ICreateChangeListener listener, Throwable e) {
      try {
        manager.onChangeAccRemoveCreateChangeFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onSaveFavoriteShiftFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchLogToServerFailed(String message, Throwable e) {
      try {
        // This is static and needs no manager; only the message and the throwable are passed on.
        onLogToServerFailed(message, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetReservationListArmyFailed(IBackendManager.BackendManager manager,
            IFetchReservationListArmyListener listener, Throwable e) {
      try {
        manager.onGetReservationListArmyFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
            MonitoringCoordinate coordinate, ApiResponse response) {
      try {
        // This takes the coordinate that was sent instead of a listener; the handler receives both
        // the coordinate and the response.
        manager.onSendMonitoringCoordinateResponse(coordinate, response);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchChangeTimeCreateChangeFailed(IBackendManager.BackendManager manager,
            IChangeTimeCreateChangeListener listener, Throwable e) {
      try {
        manager.onChangeTimeCreateChangeFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetMunicipalityReservationListFailed(IBackendManager.BackendManager manager,
            IFetchReservationListListener listener, Throwable e) {
      try {
        manager.onGetMunicipalityReservationListFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onGetBranchesFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetRideSupervisorsFailed(IBackendManager.BackendManager manager,
            IFetchRideSupervisorsListener listener, Throwable e) {
      try {
        manager.onGetRideSupervisorsFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchRemoveFavoriteStationMunicipalityFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      try {
        manager.onRemoveFavoriteStationMunicipalityFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onSendGpsStateFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchAssignSupervisorFailed(IBackendManager.BackendManager manager,
            ICreateChangeListener listener, Throwable e) {
      try {
        // This uses the same listener type as the change-creation failures but routes to a
        // separate handler.
        manager.onAssignSupervisorFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchSendGpsStateSucceeded(IBackendManager.BackendManager manager,
            ISendGpsStateListener listener, GpsStateResponse response) {
      try {
        // A success handler goes through the same wrapper as a failure handler, so an exception
        // thrown while handling a good response is rethrown just like one from a failure path.
        manager.onSendGpsStateSucceeded(listener, response);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onGetInitialDataAboutMunicipalityFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetTempCommentsFailed(IBackendManager.BackendManager manager,
            IFetchTempCommentsListener listener, Throwable e) {
      try {
        manager.onGetTempCommentsFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchDeleteFavoriteBranchFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      try {
        manager.onDeleteFavoriteBranchFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onSaveAccompanyStartTimeFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetHugimActivitiesFailed(IBackendManager.BackendManager manager,
            IFetchHugimActivitiesListener listener, Throwable e) {
      try {
        manager.onGetHugimActivitiesFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetReservationInformationFailed(IBackendManager.BackendManager manager,
            IFetchReservationInformationListener listener, Throwable e) {
      try {
        manager.onGetReservationInformationFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onGetAvailableDatesForShiftFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchSaveFavoriteStationFailed(IBackendManager.BackendManager manager,
            IFetchVoidResponseWithThrowableListener listener, Throwable e) {
      try {
        manager.onSaveFavoriteStationFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static Object dispatchCombineRideAdditionalInfoResults(Object[] results) {
      try {
        // There is no manager here, so combineRideAdditionalInfoResults must be static. The array
        // is handed over as is, so its length and element order are whatever the caller built.
        return combineRideAdditionalInfoResults(results);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
        manager.onChangeShuttleCompanyFailed(listener, e);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static void dispatchGetMonitoringTasksSucceeded(IBackendManager.BackendManager manager,
            IMonitoringTaskListener listener, MonitoringTaskResponse response) {
      try {
        // This success path also reaches the caller only through rethrow.
        manager.onGetMonitoringTasksSucceeded(listener, response);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    public static Object dispatchCombineFilterDataForMasterCustomerResults(Object[] results) {
      try {
        // This is static like the ride combiner. Its Object result is returned directly, with no
        // cast at this level.
        return combineFilterDataForMasterCustomerResults(results);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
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
  }
}
