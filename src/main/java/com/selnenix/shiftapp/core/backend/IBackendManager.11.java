package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchCoordinatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchDepartmentListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDriverListListener;
import com.selnenix.shiftapp.core.listeners.IFetchFilterDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimActivitiesListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimAvailableDateListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutAddressListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.core.listeners.IFetchPlansSummaryListener;
import com.selnenix.shiftapp.core.listeners.IFetchReportsFirstUnavailableWeekListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationByIdListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.join_ride.JoinListRequest;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;

/**
 * Member types declared inside an interface are implicitly public and static, so BackendManager
 * can be created without any outer instance.
 */
public interface IBackendManager {

    /**
     * Every request method here follows one shape: log the call, then either send the request at
     * once or first refresh the token and send it from the success callback. A new method should
     * copy that shape so it never sends with an expired token.
     */
    class BackendManager implements IBackendManager {

        @Override
        public void getCoordinates(long rideId, int[] personId, IFetchCoordinatesListener listener) {
            // The log call runs before the token check, so each call is logged exactly once,
            // whichever branch follows and whether or not the refresh succeeds.
            logToServer("BackendManager", LogLevel.Information, "getCoordinates");
            // When the token has expired, the request is not sent from this method at all; it is
            // sent later, from onFetchTokenSuccess, and only if the refresh succeeds.
            if(isTokenExpired()){
                // Each call that finds the token expired asks IdentityService for its own refresh.
                // Nothing in this class waits for, or shares, a refresh started by another call.
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        // Inside the anonymous listener, plain "this" is the IFetchTokenListener,
                        // so BackendManager.this is needed to pass the manager. The caller's
                        // listener is not passed on this path.
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // rideId, personId and listener are captured by the anonymous class, so
                        // Java requires them to stay effectively final. Do not reassign them in
                        // this method. personId is an array reference, so the deferred request
                        // reads the array contents as they are when the refresh finishes, not when
                        // getCoordinates was called.
                        invokeGetCoordinatesRequest(BackendManager.this, rideId, personId, listener);
                    }

                    // Both failure overloads must be implemented. Both end in the same dispatch,
                    // and errorCode is not forwarded, so callers cannot tell the two failures
                    // apart.
                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                // The direct branch calls getCoordinatesRequest, while the refresh branch calls
                // invokeGetCoordinatesRequest. A change to what is sent must be checked in both.
                getCoordinatesRequest(rideId, personId, listener);
            }
        }

        @Override
        public void getDepartmentList(IFetchDepartmentListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getDepartmentList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetDepartmentListRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getDepartmentListRequest(listener);
            }
        }

        @Override
        public void getDriverList(long shuttleCompanyId, IFetchDriverListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getDriverList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetDriverListRequest(BackendManager.this, shuttleCompanyId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getDriverListRequest(shuttleCompanyId, listener);
            }
        }

        @Override
        public void getFilterData(String types, IFetchFilterDataListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getFilterData");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetFilterDataRequest(BackendManager.this, types, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getFilterDataRequest(types, listener);
            }
        }

        @Override
        public void getFilterDataForMasterCustomer(String customerIds, IFetchComplexResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getFilterDataForMasterCustomer");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetFilterDataForMasterCustomerRequest(BackendManager.this, customerIds, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getFilterDataForMasterCustomerRequest(customerIds, listener);
            }
        }

        @Override
        public void getHugimActivities(Integer directionId, IFetchHugimActivitiesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getHugimActivities");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // If directionId were unboxed here instead of passed through, a null value
                        // would throw inside the token callback rather than in the caller.
                        invokeGetHugimActivitiesRequest(BackendManager.this, directionId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getHugimActivitiesRequest(directionId, listener);
            }

        }

        @Override
        public void getHugimAvailableDate(GetReservationAvailableDatesRequest availableDates, IFetchHugimAvailableDateListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getHugimAvailableDate");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetHugimAvailableDateRequest(BackendManager.this, availableDates, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getHugimAvailableDateRequest(availableDates, listener);
            }

        }

        @Override
        public void getHugimStations( IFetchHugimStationsListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getHugimStations");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetHugimStationsRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getHugimStationsRequest( listener);
            }
        }

        @Override
        public void getInitialDataAboutAddress(IFetchInitialDataAboutAddressListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getInitialDataAboutAddress");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetInitialDataAboutAddressRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getInitialDataAboutAddressRequest( listener);
            }

        }

    
        @Override
        public void getInitialDataAboutMunicipality(IFetchInitialDataAboutMunicipalityListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getInitialDataAboutMunicipality");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetInitialDataAboutMunicipalityRequest(BackendManager.this,  listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getInitialDataAboutMunicipalityRequest( listener);
            }
        }

        @Override
        public void getJoinRideList(JoinListRequest joinListRequest, IFetchJoinRideListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getJoinRideList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetJoinRideListRequest(BackendManager.this, joinListRequest, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getJoinRideListRequest(joinListRequest, listener);
            }
        }

        @Override
        public void getMonitoredPath(long rideId, IFetchCoordinatesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getMonitoredPath");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetMonitoredPathRequest(BackendManager.this, rideId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getMonitoredPathRequest(rideId, listener);
            }
        }

        @Override
        public void getMonitoringTasks(IMonitoringTaskListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getMonitoringTasks");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetMonitoringTasksRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getMonitoringTasksRequest(listener);
            }
        }

        @Override
        public void getMunicipalityReservationList(IFetchReservationListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getMunicipalityReservationList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        invokeGetMunicipalityReservationListRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getMunicipalityReservationListRequest(listener);
            }
        }

        @Override
        public void getPassListByCustomer(IFetchShortParsonsResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getPassListByCustomer");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // The manager is passed explicitly because this runs inside the anonymous
                        // token listener.
                        dispatchGetPassListByCustomerRequest(BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getPassListByCustomerRequest( listener);
            }
        }


        @Override
        public void getPlansSummary(Report report, IFetchPlansSummaryListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getPlansSummary");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchGetPlansSummaryRequest( BackendManager.this,report,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getPlansSummaryRequest(report,listener);
            }
        }

    
        @Override
        public void getReportsFirstUnavailableWeek(IFetchReportsFirstUnavailableWeekListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReportsFirstUnavailableWeek");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchGetReportsFirstUnavailableWeekRequest( BackendManager.this,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReportsFirstUnavailableWeekRequest(listener);
            }
        }

        @Override
        public void getReservationArmy( String id,IFetchReservationArmyListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReservationArmy");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchGetReservationArmyRequest( BackendManager.this,id,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReservationArmyRequest( id,listener);
            }
        }

        @Override
        public void getReservationById( String id,IFetchReservationByIdListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReservationById");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchGetReservationByIdRequest( BackendManager.this,id,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReservationByIdRequest( id,listener);
            }
        }

        @Override
        public void getReservationInformation( String id,IFetchReservationInformationListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReservationInformation");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        dispatchGetReservationInformationRequest( BackendManager.this,id,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReservationInformationRequest( id,listener);
            }
        }

        @Override
        public void getReservationList( IFetchReservationListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getReservationList");
            if(isTokenExpired()){
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenFailed() {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // Runs only after a successful refresh. When the refresh fails, this
                        // listener receives no callback from this method.
                        dispatchGetReservationListRequest(BackendManager.this,listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int errorCode) {
                        dispatchFetchTokenFailed(BackendManager.this);
                    }
                });
            }else{
                getReservationListRequest( listener);
            }
        }
    }


}
