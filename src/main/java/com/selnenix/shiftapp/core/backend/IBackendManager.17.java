package com.selnenix.shiftapp.core.backend;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchActivityCentersListener;
import com.selnenix.shiftapp.core.listeners.IFetchAllBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationDatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationTimesListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchCarListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDepartmentListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDriverListListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialBusinessReservationListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutAddressListener;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.core.listeners.IFetchPlansSummaryListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationUserInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchRoutesAuditListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IResetPushTokenListener;
import com.selnenix.shiftapp.model.request.army.GetArmyReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.join_ride.JoinRideRequest;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.modules.login.listener.IFetchAccompanyPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchChildPassengersListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchPassengerPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchRolesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IRegisterMobileListener;
import com.selnenix.shiftapp.modules.login.model.ChildCustomer;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import network.ApiResponse;

/**
 * The manager class is nested inside this interface, so every bridge is reached as
 * IBackendManager.BackendManager plus the method name.
 */
public interface IBackendManager {

    /**
     * BackendManager implements its own enclosing interface. The bridges are static and take the
     * manager as an explicit argument instead of using this, so callback code can refer to them
     * without holding an instance reference of its own.
     */
    class BackendManager implements IBackendManager {

        // Static bridges through which the request callbacks reach the manager's handlers.

        public static void dispatchSetSupervisorError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable e) {
            // Every dispatch bridge follows this shape: call the handler, catch any Throwable and
            // rethrow it unchanged. The bridge then declares no exceptions, even if the handler it
            // calls declares checked ones, so it can be invoked from callback code that may not
            // throw them. A null manager fails here with NullPointerException, which goes through
            // the same catch and leaves as that same exception.
            try {
                manager.onSetSupervisorError(listener, e);
            } catch (Throwable thrown) {
                // rethrowUnchecked never returns. The throw keyword here only tells the compiler
                // that this path ends, so the bridge needs no return or later statements. The
                // exception leaving the bridge keeps its own type and stack trace, so an upstream
                // catch for a specific type, checked or not, still matches it.
                throw rethrowUnchecked(thrown);
            }
        }

        /**
         * Some error handlers take no listener, so such an error reaches only the manager and no
         * caller-supplied listener is involved.
         */
        public static void dispatchGetCoordinatesError(IBackendManager.BackendManager manager, Throwable e) {
            try {
                manager.onGetCoordinatesError(e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetDriverListError(IBackendManager.BackendManager manager,
                IFetchDriverListListener listener, Throwable e) {
            try {
                manager.onGetDriverListError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        /**
         * The call bridges forward without a try/catch. Whatever the target throws leaves as is,
         * and since none of these bridges declares a checked exception, only unchecked ones can
         * pass through this way.
         */
        public static void callEndRideTimeTrackingResponse(IBackendManager.BackendManager manager,
                RideTimeTracking tracking, IEventRideTrackingListener listener) {
            manager.endRideTimeTrackingResponse(tracking, listener);
        }

        public static void callGetSectionsListRequest(IBackendManager.BackendManager manager, String text,
                IFetchSectionsListListener listener) {
            manager.getSectionsListRequest(text, listener);
        }

        private static void onEndRideTimeTrackingResult(ApiResponse response) throws Exception {}

        private static Object combineFilterDataForMasterCustomer(Object[] results) throws Exception {
            return results;
        }

        private static Object combineRideAdditionalInfo(Object[] results) throws Exception {
            return results;
        }

        private static void onResetRideTimeTrackingResult(ApiResponse response) throws Exception {}

        private static void onSaveAccompanyStartTimeResult(ApiResponse response) throws Exception {}

        private static void onStartRideTimeTrackingResult(ApiResponse response) throws Exception {}

        /**
         * This bridge and the one for the accompany start time take no manager because the
         * handlers they call are static. They can be invoked before or without any BackendManager
         * instance.
         */
        public static void dispatchResetRideTimeTrackingResult(ApiResponse response) {
            try {
                onResetRideTimeTrackingResult(response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchSendUserLanguageResult(IBackendManager.BackendManager manager,
                ApiResponse response) {
            try {
                manager.onSendUserLanguageResult(response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetRideListArmyError(IBackendManager.BackendManager manager,
                IFetchRideListArmyListener listener, Throwable e) {
            try {
                manager.onGetRideListArmyError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchAccompanyPoliciesRequest(IBackendManager.BackendManager manager,
                IFetchAccompanyPoliciesListener listener) {
            manager.fetchAccompanyPoliciesRequest(listener);
        }

        /**
         * firstId and secondId are boxed and may arrive as null. value is a primitive and always
         * carries a number. All three are forwarded untouched.
         */
        public static void callGetShiftsRequest(IBackendManager.BackendManager manager, Integer firstId,
                Integer secondId, int value, IFetchShiftsListener listener) {
            manager.getShiftsRequest(firstId, secondId, value, listener);
        }

        public static void dispatchFetchRolesResult(IBackendManager.BackendManager manager,
                IFetchRolesListener listener, ApiResponse response) {
            try {
                manager.onFetchRolesResult(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetArmyReservationTimesError(IBackendManager.BackendManager manager,
                IFetchArmyReservationTimesListener listener, Throwable e) {
            try {
                manager.onGetArmyReservationTimesError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchFetchAccompanyPoliciesResult(IBackendManager.BackendManager manager,
                IFetchAccompanyPoliciesListener listener, ApiResponse response) {
            try {
                manager.onFetchAccompanyPoliciesResult(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchChildPassengersRequest(IBackendManager.BackendManager manager,
                IFetchChildPassengersListener listener) {
            manager.fetchChildPassengersRequest(listener);
        }

        public static void callGetShuttleListRequest(IBackendManager.BackendManager manager,
                IFetchShortParsonsResponseListener listener) {
            manager.getShuttleListRequest(listener);
        }

        public static void dispatchSaveAccompanyStartTimeResult(ApiResponse response) {
            try {
                onSaveAccompanyStartTimeResult(response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetDepartmentListError(IBackendManager.BackendManager manager,
                IFetchDepartmentListListener listener, Throwable e) {
            try {
                manager.onGetDepartmentListError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static boolean callIsChildPassengerIncluded(IBackendManager.BackendManager manager,
                ChildCustomer customer) {
            return manager.isChildPassengerIncluded(customer);
        }

        public static void callFetchCommanderPoliciesRequest(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener) {
            manager.fetchCommanderPoliciesRequest(listener);
        }

        /**
         * customerId is a primitive long, so it cannot be null. searchValue is passed through as
         * given, including null or empty.
         */
        public static void callGetTempCommentsRequest(IBackendManager.BackendManager manager, long customerId,
                String searchValue, IFetchTempCommentsListener listener) {
            manager.getTempCommentsRequest(customerId, searchValue, listener);
        }

        public static void dispatchGetSectionsListError(IBackendManager.BackendManager manager,
                IFetchSectionsListListener listener, Throwable e) {
            try {
                manager.onGetSectionsListError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchEditHugimReservationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onEditHugimReservationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchInitialBusinessReservationError(IBackendManager.BackendManager manager,
                IFetchInitialBusinessReservationListener listener, Throwable e) {
            try {
                manager.onInitialBusinessReservationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchPassengerPoliciesRequest(IBackendManager.BackendManager manager,
                IFetchPassengerPoliciesListener listener) {
            manager.fetchPassengerPoliciesRequest(listener);
        }

        public static void callInitialBusinessReservationRequest(IBackendManager.BackendManager manager,
                IFetchInitialBusinessReservationListener listener) {
            manager.initialBusinessReservationRequest(listener);
        }

        public static void dispatchGetCarListError(IBackendManager.BackendManager manager,
                IFetchCarListListener listener, Throwable e) {
            try {
                manager.onGetCarListError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchDeleteFavoriteStationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onDeleteFavoriteStationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetMonitoredPathError(IBackendManager.BackendManager manager, Throwable e) {
            try {
                manager.onGetMonitoredPathError(e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchRolesRequest(IBackendManager.BackendManager manager,
                IFetchRolesListener listener) {
            manager.fetchRolesRequest(listener);
        }

        public static void callJoinRideByQrRequest(IBackendManager.BackendManager manager, JoinRideRequest request,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.joinRideByQrRequest(request, listener);
        }

        public static void dispatchGetReservationListError(IBackendManager.BackendManager manager,
                IFetchReservationListListener listener, Throwable e) {
            try {
                manager.onGetReservationListError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchSaveAccompanyEndTimeError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onSaveAccompanyEndTimeError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchEndRideTimeTrackingError(IBackendManager.BackendManager manager,
                IEventRideTrackingListener listener, Throwable e) {
            try {
                manager.onEndRideTimeTrackingError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchSupervisorPoliciesRequest(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener) {
            manager.fetchSupervisorPoliciesRequest(listener);
        }

        public static void callJoinRideRequest(IBackendManager.BackendManager manager, JoinRideRequest request,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.joinRideRequest(request, listener);
        }

        public static void dispatchSaveFavoriteBranchError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onSaveFavoriteBranchError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchSendMonitoringCoordinateError(IBackendManager.BackendManager manager,
                Throwable e) {
            try {
                manager.onSendMonitoringCoordinateError(e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetRideDetailError(IBackendManager.BackendManager manager,
                IFetchRideDetailListener listener, Throwable e) {
            try {
                manager.onGetRideDetailError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFetchTokenFailed(IBackendManager.BackendManager manager) {
            manager.fetchTokenFailed();
        }

        public static void callRegisterMobileRequest(IBackendManager.BackendManager manager,
                IRegisterMobileListener listener) {
            manager.registerMobileRequest(listener);
        }

        public static void dispatchFetchSupervisorPoliciesResult(IBackendManager.BackendManager manager,
                IFetchSupervisorPoliciesListener listener, ApiResponse response) {
            try {
                manager.onFetchSupervisorPoliciesResult(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        /**
         * This bridge and callIsChildOfCustomer take no manager because the helpers they forward
         * to are static members reachable from this class. The comparison result is returned
         * exactly as the helper gives it.
         */
        public static int callCompareRoleCustomers(Customer customer, Customer otherCustomer) {
            return compareRoleCustomers(customer, otherCustomer);
        }

        public static void dispatchJoinRideError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onJoinRideError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFindMemberRequest(IBackendManager.BackendManager manager, String phone, String code,
                RoleType roleType, IFetchFindMemberListener listener) {
            manager.findMemberRequest(phone, code, roleType, listener);
        }

        public static void callRemoveFavoriteRouteRequest(IBackendManager.BackendManager manager, Integer routeId,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.removeFavoriteRouteRequest(routeId, listener);
        }

        public static void dispatchFetchChildPassengersResult(IBackendManager.BackendManager manager,
                IFetchChildPassengersListener listener, ApiResponse response) {
            try {
                manager.onFetchChildPassengersResult(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetInitialDataAboutAddressError(IBackendManager.BackendManager manager,
                IFetchInitialDataAboutAddressListener listener, Throwable e) {
            try {
                manager.onGetInitialDataAboutAddressError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetReservationUserInformationError(IBackendManager.BackendManager manager,
                IFetchReservationUserInformationListener listener, Throwable e) {
            try {
                manager.onGetReservationUserInformationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callFindMemberWithCustomerIdRequest(IBackendManager.BackendManager manager, String phone,
                String code, RoleType roleType, long customerId, IFetchFindMemberListener listener) {
            manager.findMemberWithCustomerIdRequest(phone, code, roleType, customerId, listener);
        }

        public static void callRemoveFavoriteStationArmyRequest(IBackendManager.BackendManager manager,
                Integer stationId, IFetchVoidResponseWithThrowableListener listener) {
            manager.removeFavoriteStationArmyRequest(stationId, listener);
        }

        public static void dispatchEditReservationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onEditReservationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchDeleteFavouriteAddressError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onDeleteFavouriteAddressError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static boolean callIsChildOfCustomer(ChildCustomer child, Customer customer) {
            return isChildOfCustomer(child, customer);
        }

        public static void callFindPersonRequest(IBackendManager.BackendManager manager, String phone, String code,
                IFetchFindPersonListener listener) {
            manager.findPersonRequest(phone, code, listener);
        }

        public static void callRemoveFavoriteStationMunicipalityRequest(IBackendManager.BackendManager manager,
                Integer stationId, IFetchVoidResponseWithThrowableListener listener) {
            manager.removeFavoriteStationMunicipalityRequest(stationId, listener);
        }

        public static void dispatchSaveHugimReservationError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onSaveHugimReservationError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchStopMonitoringResult(IBackendManager.BackendManager manager,
                ApiResponse response) {
            try {
                manager.onStopMonitoringResult(response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchDeleteReservationArmyError(IBackendManager.BackendManager manager,
                IFetchVoidResponseWithThrowableListener listener, Throwable e) {
            try {
                manager.onDeleteReservationArmyError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callGetAccListRequest(IBackendManager.BackendManager manager,
                IFetchShortParsonsResponseListener listener) {
            manager.getAccListRequest(listener);
        }

        public static void callRemoveShuttleCompanyRequest(IBackendManager.BackendManager manager,
                RequestCreateChange request, IRemoveShuttleCompanyListener listener) {
            manager.removeShuttleCompanyRequest(request, listener);
        }

        public static void dispatchGetAccListError(IBackendManager.BackendManager manager,
                IFetchShortParsonsResponseListener listener, Throwable e) {
            try {
                manager.onGetAccListError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchChangePassengerAddCreateChangeError(IBackendManager.BackendManager manager,
                ICreateChangeListener listener, Throwable e) {
            try {
                manager.onChangePassengerAddCreateChangeError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetPlansSummaryError(IBackendManager.BackendManager manager,
                IFetchPlansSummaryListener listener, Throwable e) {
            try {
                manager.onGetPlansSummaryError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callGetActivityCentersRequest(IBackendManager.BackendManager manager,
                IFetchActivityCentersListener listener) {
            manager.getActivityCentersRequest(listener);
        }

        public static void callRemoveSupervisorRequest(IBackendManager.BackendManager manager,
                RequestCreateChange request, ICreateChangeListener listener) {
            manager.removeSupervisorRequest(request, listener);
        }

        public static void dispatchGetJoinRideListError(IBackendManager.BackendManager manager,
                IFetchJoinRideListListener listener, Throwable e) {
            try {
                manager.onGetJoinRideListError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchCreateMunicipalityReservationValidateTimeError(
                IBackendManager.BackendManager manager, IFetchTimeOverlappingListener listener, Throwable e) {
            try {
                manager.onCreateMunicipalityReservationValidateTimeError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetAssignedPassengersError(IBackendManager.BackendManager manager,
                IFetchAssignedPassengersListener listener, Throwable e) {
            try {
                manager.onGetAssignedPassengersError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callGetAllBranchesRequest(IBackendManager.BackendManager manager,
                IFetchAllBranchesListener listener) {
            manager.getAllBranchesRequest(listener);
        }

        public static void callRemoveTemplateRequest(IBackendManager.BackendManager manager, int templateId,
                IFetchVoidResponseWithThrowableListener listener) {
            manager.removeTemplateRequest(templateId, listener);
        }

        public static void dispatchGetAllBranchesError(IBackendManager.BackendManager manager,
                IFetchAllBranchesListener listener, Throwable e) {
            try {
                manager.onGetAllBranchesError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchFetchPassengerPoliciesResult(IBackendManager.BackendManager manager,
                IFetchPassengerPoliciesListener listener, ApiResponse response) {
            try {
                manager.onFetchPassengerPoliciesResult(listener, response);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void dispatchGetRoutesAuditError(IBackendManager.BackendManager manager,
                IFetchRoutesAuditListener listener, Throwable e) {
            try {
                manager.onGetRoutesAuditError(listener, e);
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        public static void callGetArmyReservationDatesRequest(IBackendManager.BackendManager manager,
                GetArmyReservationAvailableDatesRequest request, IFetchArmyReservationDatesListener listener) {
            manager.getArmyReservationDatesRequest(request, listener);
        }

        public static void callResetPushTokenRequest(IBackendManager.BackendManager manager, String pushToken,
                IResetPushTokenListener listener) {
            manager.resetPushTokenRequest(pushToken, listener);
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // The cast to T is unchecked and erased at runtime, so it can never fail. At each call
            // site T is inferred as RuntimeException, so callers need not declare or catch the
            // checked types that may pass through here. The object that is thrown is the same
            // instance that was passed in, not a wrapper.
            throw (T) thrown;
        }
    }
}
