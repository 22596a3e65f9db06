package com.selnenix.shiftapp.core.backend;

import android.content.Context;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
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
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.army.GetArmyReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.modules.login.listener.IFetchAccompanyPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchChildPassengersListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchPassengerPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchRolesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;

public interface IBackendManager {
    /**
     * Every public method here has one shape. It logs the call to the server. If the access token
     * has expired, it refreshes the token with the refresh-token grant and sends the request only
     * from the success callback. Otherwise it sends the request at once. A request is never sent
     * while the token is known to be expired. After a refresh, the request may run after the
     * calling method has returned.
     */
    class BackendManager implements IBackendManager {
        /**
         * Used to read the current user info for the customer type check in
         * fetchSupervisorPolicies.
         */
        private final Context context;

        @Override
        public void endRideTimeTracking(RideTimeTracking ride, IEventRideTrackingListener listener) {
            // Logged before the expiry check, so every call is recorded, even when the refresh
            // fails and no request is sent.
            logToServer("BackendManager", LogLevel.Information, "endRideTimeTracking");
            if (isTokenExpired()) {
                // The anonymous listener captures ride and listener and passes them on unchanged
                // once the refresh succeeds.
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        // The success path goes through the static access method with this
                        // instance. It must stay equivalent to the direct call in the else branch,
                        // or a call behaves differently depending on whether the token had
                        // expired.
                        IBackendManager.BackendManager.accessEndRideTimeTrackingResponse(IBackendManager.BackendManager.this, ride, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        // On a failed refresh the request's own listener gets no callback. The
                        // failure is reported only through dispatchFetchTokenFailed with this
                        // instance, so a caller waiting on its listener will not hear back.
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        // The status code is dropped. Both failure overloads behave the same, so
                        // no status-specific handling reaches the caller.
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                // The token is still valid at the time of the check, so the request goes out from
                // the calling thread with no refresh.
                endRideTimeTrackingResponse(ride, listener);
            }
        }

        /**
         * Takes no arguments beyond the listener; the refresh and failure handling are the same as
         * in endRideTimeTracking.
         */
        @Override
        public void fetchAccompanyPolicies(IFetchAccompanyPoliciesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchAccompanyPolicies");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessFetchAccompanyPoliciesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                fetchAccompanyPoliciesRequest(listener);
            }
        }

        /**
         * The listener is the only state captured across the refresh. On token failure it is never
         * called.
         */
        @Override
        public void fetchChildPassengers(IFetchChildPassengersListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchChildPassengers");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessFetchChildPassengersRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                fetchChildPassengersRequest(listener);
            }
        }

        /**
         * Same token-guarded pattern; the passenger policy request is sent only with a token that
         * was not expired at check time or was just refreshed.
         */
        @Override
        public void fetchPassengerPolicies(IFetchPassengerPoliciesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchPassengerPolicies");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessFetchPassengerPoliciesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                fetchPassengerPoliciesRequest(listener);
            }
        }

        /**
         * Roles are fetched under the same guard. A refresh failure leaves the listener silent and
         * goes only to dispatchFetchTokenFailed.
         */
        @Override
        public void fetchRoles(IFetchRolesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchRoles");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessFetchRolesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                fetchRolesRequest(listener);
            }
        }

        /**
         * Unlike the other methods, this one can finish without contacting the server and picks
         * between two requests by customer type.
         */
        @Override
        public void fetchSupervisorPolicies(IFetchSupervisorPoliciesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "fetchSupervisorPolicies");
            
            // The customer type is read once, before any token refresh. The refresh callback below
            // reuses this captured value, so a change to the stored user info during the refresh
            // does not change which request is sent.
            final CustomerType customerType = AppContext.getInstance()
                    .getUserInfo(context).getCustomer().getCustomerType();
            
            // Only these four customer types have policies fetched here. A null customer type
            // matches none of the comparisons and is treated as unsupported.
            final boolean isSupported =
                    customerType == CustomerType.Business
                    || customerType == CustomerType.Police
                    || customerType == CustomerType.IEC
                    || customerType == CustomerType.Army;
            
            // Unsupported types end at once: the listener gets its finished callback before this
            // method returns, with no token refresh and no request. Callers must accept that
            // callback as the whole result for these types.
            if (!isSupported) {
                // Logged separately so the server log shows that this call ended without a
                // request.
                logToServer("BackendManager", LogLevel.Information, "fetchSupervisorPolicies - unsupported");
                
                listener.onFetchSupervisorPoliciesFinished();
                
                return;
            }

            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(
                        AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                // Army customers get commander policies; Business, Police and IEC
                                // get supervisor policies. Keep this split identical to the one in
                                // the non-expired branch so both paths send the same request for a
                                // given type.
                                if(customerType == CustomerType.Army) {
                                    IBackendManager.BackendManager.accessFetchCommanderPoliciesRequest(IBackendManager.BackendManager.this, listener);
                                } else {
                                    IBackendManager.BackendManager.accessFetchSupervisorPoliciesRequest(IBackendManager.BackendManager.this, listener);
                                }
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                            }

                            @Override
                            public void onFetchTokenFailed(int statusCode) {
                                IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                            }
                        }
                );
            } else {
                // Same split as in the refresh callback above; change both together.
                if(customerType == CustomerType.Army) {
                    fetchCommanderPoliciesRequest(listener);
                } else {
                    fetchSupervisorPoliciesRequest(listener);
                }
            }
        }

        /**
         * contact, identity and roleType are forwarded exactly as given on both paths, with no
         * checks here. Empty or null values reach the request unchanged.
         */
        @Override
        public void findMember(String contact, String identity, RoleType roleType, IFetchFindMemberListener listener) {
            logToServer("BackendManager", LogLevel.Information, "findMember");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        // Argument order must match findMemberRequest: contact, identity,
                        // roleType, listener.
                        IBackendManager.BackendManager.accessFindMemberRequest(IBackendManager.BackendManager.this, contact, identity, roleType, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                findMemberRequest(contact, identity, roleType, listener);
            }
        }

        /**
         * Same as findMember, but also sends customerId. The argument order on both paths is
         * contact, identity, roleType, customerId, listener.
         */
        @Override
        public void findMemberWithCustomerId(String contact, String identity, RoleType roleType, long customerId, IFetchFindMemberListener listener) {
            logToServer("BackendManager", LogLevel.Information, "findMemberWithCustomerId");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        // customerId is a captured long and is passed as is; no range or zero
                        // check happens here.
                        IBackendManager.BackendManager.accessFindMemberWithCustomerIdRequest(IBackendManager.BackendManager.this, contact, identity, roleType, customerId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                findMemberWithCustomerIdRequest(contact, identity, roleType, customerId, listener);
            }
        }

        /**
         * Forwards contact and identity with no role type; the handling is otherwise the same as
         * in findMember.
         */
        @Override
        public void findPerson(String contact, String identity, IFetchFindPersonListener listener) {
            logToServer("BackendManager", LogLevel.Information, "findPerson");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessFindPersonRequest(IBackendManager.BackendManager.this, contact, identity, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                findPersonRequest(contact, identity, listener);
            }
        }

        /**
         * Takes only the listener. The refresh callback and the direct path both end in the same
         * request.
         */
        @Override
        public void getAccList(IFetchShortParsonsResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getAccList");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetAccListRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getAccListRequest(listener);
            }
        }

        /**
         * Same token-guarded pattern for activity centers.
         */
        @Override
        public void getActivityCenters(IFetchActivityCentersListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getActivityCenters");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetActivityCentersRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getActivityCentersRequest(listener);
            }
        }

        /**
         * Fetches all branches. getBranches below uses a separate request and listener type.
         */
        @Override
        public void getAllBranches(IFetchAllBranchesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getAllBranches");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetAllBranchesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getAllBranchesRequest(listener);
            }
        }

        /**
         * The request object is captured and handed to both paths. Changes made to it by the
         * caller before a delayed refresh completes will show up in what is sent.
         */
        @Override
        public void getArmyReservationDates(GetArmyReservationAvailableDatesRequest request, IFetchArmyReservationDatesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getArmyReservationDates");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetArmyReservationDatesRequest(IBackendManager.BackendManager.this, request, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getArmyReservationDatesRequest(request, listener);
            }
        }

        /**
         * Takes no arguments beyond the listener; the handling is the same as in the other
         * methods.
         */
        @Override
        public void getArmyReservationInitialData(IFetchArmyReservationInitialDataListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getArmyReservationInitialData");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetArmyReservationInitialDataRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getArmyReservationInitialDataRequest(listener);
            }
        }

        /**
         * date is passed as the given string, not parsed or checked here. direction and branchId
         * are forwarded as plain ints with no range check.
         */
        @Override
        public void getArmyReservationTimes(String date, int direction, int branchId, IFetchArmyReservationTimesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getArmyReservationTimes");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        // Argument order must match getArmyReservationTimesRequest: date,
                        // direction, branchId, listener.
                        IBackendManager.BackendManager.accessGetArmyReservationTimesRequest(IBackendManager.BackendManager.this, date, direction, branchId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getArmyReservationTimesRequest(date, direction, branchId, listener);
            }
        }

        /**
         * rideId is forwarded unchanged; zero or negative values are not rejected here.
         */
        @Override
        public void getAssignedPassengers(int rideId, IFetchAssignedPassengersListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getAssignedPassengers");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetAssignedPassengersRequest(IBackendManager.BackendManager.this, rideId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getAssignedPassengersRequest(rideId, listener);
            }
        }

        /**
         * The request object is captured as in getArmyReservationDates, so it is read when the
         * request runs, not when this method is called.
         */
        @Override
        public void getAvailableDatesForShift(GetReservationAvailableDatesRequest request, IFetchAvailableDatesForShiftListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getAvailableDatesForShift");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetAvailableDatesForShiftRequest(IBackendManager.BackendManager.this, request, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getAvailableDatesForShiftRequest(request, listener);
            }
        }

        /**
         * Fetches branches through its own request, separate from getAllBranches above.
         */
        @Override
        public void getBranches(IFetchBranchesListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getBranches");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetBranchesRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getBranchesRequest(listener);
            }
        }

        /**
         * Same token-guarded pattern for business reservation stations.
         */
        @Override
        public void getBusinessReservationStations(IFetchBusinessReservationStationsListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getBusinessReservationStations");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetBusinessReservationStationsRequest(IBackendManager.BackendManager.this, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getBusinessReservationStationsRequest(listener);
            }
        }

        /**
         * id is a long and is forwarded unchanged on both paths; nothing here checks it.
         */
        @Override
        public void getCarList(long id, IFetchCarListListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getCarList");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {
                    @Override
                    public void onFetchTokenSuccess() {
                        IBackendManager.BackendManager.accessGetCarListRequest(IBackendManager.BackendManager.this, id, listener);
                    }

                    @Override
                    public void onFetchTokenFailed() {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenFailed(int statusCode) {
                        IBackendManager.BackendManager.dispatchFetchTokenFailed(IBackendManager.BackendManager.this);
                    }
                });
            } else {
                getCarListRequest(id, listener);
            }
        }
    }
}
