package com.selnenix.shiftapp.core.backend;

import android.content.Context;
import callbacks.ChangeAccRemoveSuccessConsumer;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialBusinessReservationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListArmyListener;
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
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.request.join_ride.JoinRideRequest;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.rides.listener.IFetchRidesListener;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import listeners.MultiCallbackHandler;

/**
 * BackendManager is declared inside the interface, so it is implicitly public and static. Callers
 * refer to it as IBackendManager.BackendManager.
 */
public interface IBackendManager {

    /**
     * Every public fetch here works the same way. It logs its name at Information level. If the
     * token has expired, it asks IdentityService for a new one with the refresh-token grant and
     * sends the request only from the success callback; otherwise it sends at once. If the refresh
     * fails, the request is dropped.
     */
    class BackendManager implements IBackendManager
    {
        /**
         * The context is needed to reach SPManager and the AppContext user info when building ride
         * additional info requests. It is final, so it stays fixed for the life of the manager.
         */
        private final Context context;


        @Override
        public void getRideSupervisors(int routeId,  final String activeDate, final IFetchRideSupervisorsListener listener) {

            // The call is logged before the token check, so it is recorded even when the refresh
            // fails and no request is sent.
            logToServer("BackendManager", LogLevel.Information ,"getRideSupervisors");
            if (isTokenExpired()) {
                final  int id = routeId;
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        dispatchGetRideSupervisorsRequest(BackendManager.this,id, activeDate, listener);
                                    }

                                    // Both failure overloads only call dispatchFetchTokenFailed
                                    // with this manager. The caller's listener is not passed on,
                                    // so it gets no callback from this method after a failed
                                    // refresh. The errorCode of the second overload is not used,
                                    // and the other methods below follow the same rule.
                                    @Override
                                    public void onFetchTokenFailed() {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                getRideSupervisorsRequest(routeId, activeDate, listener);
        }


        @Override
        public void getRideDetail(long rideId, final IFetchRideDetailListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getRideDetail");
            if (isTokenExpired()) {
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        dispatchGetRideDetailRequest(BackendManager.this, rideId, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                getRideDetailRequest(rideId, listener);
        }


        @Override
        public void getTempComments(long routeId, final Date date, final IFetchTempCommentsListener listener) {

            logToServer("BackendManager", LogLevel.Information ,"getTempComments");
            // The date is formatted once, before the token check, so the direct and refreshed
            // paths send the same string. A change to the caller's Date during a pending refresh
            // is not seen.
            final String dateString = DateTimeUtils.convertDateToFormat(date, Common.DateFormatKinds.ShortDateAudit);
            final long id = routeId;

            if (isTokenExpired()) {
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        dispatchGetTempComments(BackendManager.this,id, dateString, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                getTempCommentsRequest(routeId, dateString, listener);
        }

        @Override
        public void getRoutesAudit(ArrayList<Long> routesIds, final Date date, final IFetchRoutesAuditListener listener) {

            logToServer("BackendManager", LogLevel.Information ,"getRoutesAudit");
            // The Date is formatted before the token check, so both paths send the value it held
            // at call time. A later change to the caller's Date while a refresh is pending does
            // not affect the request.
            final String dateString = DateTimeUtils.convertDateToFormat(date, Common.DateFormatKinds.ShortDateAudit);
            // This is the same list object, not a copy. If the caller changes routesIds before the
            // refresh completes, the refreshed request sends the changed contents.
            final ArrayList<Long> listOfRoutesIds = routesIds;

            if (isTokenExpired()) {
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        dispatchGetRoutesAuditRequest(BackendManager.this,listOfRoutesIds, dateString, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                getRoutesAuditRequest(routesIds,dateString, listener);
        }

        @Override
        public void logToServer(String tag, String message) {
            // This overload logs at Debug level. The fetch methods log their own names at
            // Information level through the three-argument form.
            logToServer(tag, LogLevel.Debug, message);
        }

        @Override
        public void getShuttleList(IFetchShortParsonsResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getShuttleList");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetShuttleList(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getShuttleListRequest(listener);
        }


        @Override
        public void joinRide(final JoinRideRequest request, final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"joinRide");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchJoinRide(BackendManager.this, request, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                joinRideRequest(request, listener);
        }


        @Override
        public void joinRideByQr(final JoinRideRequest request, final IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "joinRideByQr");
            if (isTokenExpired()) {
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        dispatchJoinRideByQr(BackendManager.this, request, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }
                                });
            } else
                joinRideByQrRequest(request, listener);
        }

        /**
         * routes is captured by reference in the callback. Changing that list before the refresh
         * completes changes what dispatchGetRidesRequest sends.
         */
        @Override
        public void getRides(final String rideDate, final String searchTerm, final List<Integer> routes, final IFetchRidesListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getRides");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetRidesRequest(BackendManager.this, rideDate, searchTerm, routes, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getRidesRequest(rideDate, searchTerm, routes, listener);
        }

        @Override
        public void getRideAdditionalInfo(final String activeDate, List<Integer> routeIds, final List<Integer> rideIds, List<Integer> customerIds, final IFetchComplexResponseListener listener) {
            logToServer("BackendManager", LogLevel.Information, "getRideAdditionalInfo");
            if(isTokenExpired()){
                IdentityService
                        .getInstance()
                        .fetchToken(AuthGrantType.REFRESH_TOKEN,
                                buildRefreshTokenOptions(),
                                new IFetchTokenListener() {
                                    @Override
                                    public void onFetchTokenSuccess() {
                                        // On this path the request is built directly, not through
                                        // a dispatch helper as in the other methods. Role and
                                        // customer checks therefore read their data at the time
                                        // the token arrives.
                                        getRideAdditionalInfoRequest(activeDate, routeIds,rideIds, customerIds, listener);
                                    }

                                    @Override
                                    public void onFetchTokenFailed() {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }

                                    @Override
                                    public void onFetchTokenFailed(int errorCode) {
                                        dispatchFetchTokenFailed(BackendManager.this);
                                    }
                                });
            }else
                getRideAdditionalInfoRequest(activeDate, routeIds, rideIds, customerIds, listener);
        }

        /**
         * This method does no token expiry check itself, so calling it directly skips the refresh.
         * It reads the active role from SPManager and the user info from AppContext when it runs.
         * On the refresh path that is when the new token arrives, not when getRideAdditionalInfo
         * was called.
         */
        public void getRideAdditionalInfoRequest(final String activeDate, List<Integer> routeIds, final List<Integer> rideIds, List<Integer> customerIds,final IFetchComplexResponseListener listener)
        {
            // The number of entries depends on configuration, role and customer data. Ride changes
            // and ride activities are always added, and further requests are added below. For
            // example, take a passenger whose person role is not in the supervisor list below and
            // who has a non-empty customer list. That gives four entries: ride changes, ride
            // activities, check-in state and passenger policy.
            final ArrayList<ed.f<?>> observables = new ArrayList<>();
            final ed.f<?> rideChangesObservable = getRideChangesRequest(activeDate, routeIds);
            final ed.f<?> rideActivitiesObservable = getRideActivitiesRequest(activeDate, routeIds);

            observables.add(rideChangesObservable);
            observables.add(rideActivitiesObservable);

            // Occupancy is requested only when the string form of Configuration.ShiftPOC equals
            // "ShiftIEC" and the active role is not passenger. Because the test compares
            // toString() against a literal, changing that string turns the request off.
            if (Configuration.ShiftPOC.toString().equals("ShiftIEC") && SPManager.getInstance(context).getActiveRoleId() != RoleType.Passenger.getValue()) {
                final ed.f<?> occupanciesObservable = getVehicleOccupancyRequest(rideIds);
                observables.add(occupanciesObservable);
            }

            // Passengers always get the check-in state request for rideIds. The passenger policy
            // is requested only when customerIds holds at least one id.
            if (SPManager.getInstance(context).getActiveRoleId() == RoleType.Passenger.getValue()) {
                final ed.f<?> checkInStateObservable = getPassengerCheckInRequest(rideIds);
                observables.add(checkInStateObservable);

                if (customerIds.size() != 0) {
                    final ed.f<?> passengerPolicyObservable = fetchPassengerCustomerPolicyRequest(customerIds);
                    observables.add(passengerPolicyObservable);
                }

            }

            // customerIds is read here for every role, outside any null check, so a null list
            // throws NullPointerException. An empty list skips every policy request, including the
            // supervisor and commander ones.
            if(customerIds.size() != 0)
            {
                // This role comes from the logged-in person in AppContext, not from the SPManager
                // active role id used above. Both sources affect which requests are added. Only
                // these seven role types can add a supervisor or commander policy request.
                if(AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.BusinessRideSupervisor || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.ArmyRideCommander || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.Bouncer || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.TravelDirector || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.TravelDirector2 || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.BusinessTransportationManager || AppContext.getInstance().getUserInfo(context).getPerson().getRoleType() == RoleType.ArmyTransportationManager){
                    CustomerType ct = AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerType();
                    // Customer types other than these four add no policy request, even for the
                    // roles listed above. Army customers get the commander policy; Business,
                    // Police and IEC get the supervisor policy.
                    if(ct == CustomerType.Business  || ct  == CustomerType.Police || ct  == CustomerType.IEC || ct == CustomerType.Army) {
                        if(ct == CustomerType.Army) {
                            final ed.f<?> commanderPolicyObservable = fetchCommanderCustomerPolicyRequest(customerIds);
                            observables.add(commanderPolicyObservable);
                        }else
                        {
                            final ed.f<?> supervisorPolicyObservable = fetchSupervisorCustomerPolicyRequest(customerIds);
                            observables.add(supervisorPolicyObservable);
                        }
                    }
                }
            }


            // Combine all requests into one response for the listener
            ed.f zipped = new od.g_2<>(observables, new MultiCallbackHandler(6), ed.d_2.a);
            zipped.a(new ld.e_2<>(new ChangeAccRemoveSuccessConsumer(14, listener), new ComplexResponseDispatcher(listener, 0), jd.a_2.b));
        }

        /**
         * The boxed direction values are passed on unchanged on both paths, and nothing here
         * unboxes them. A null therefore reaches getShiftsRequest or dispatchGetShifts as is.
         */
        @Override
        public void getShifts(Integer directionForward, Integer directionReverse, int branchId, final IFetchShiftsListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getShifts");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetShifts(BackendManager.this, directionForward, directionReverse, branchId, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getShiftsRequest(directionForward, directionReverse, branchId, listener);
        }

        @Override
        public void getSectionsList(String startDate, IFetchSectionsListListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getSectionsList");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetSectionsList(BackendManager.this, startDate, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getSectionsListRequest(startDate, listener);
        }

        @Override
        public void getSection(int sectionId, IFetchEventSectionListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getSection");
            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetSectionRequest(BackendManager.this, sectionId, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getSectionRequest(sectionId, listener);
        }

        @Override
        public void getReservationUserInformation(IFetchReservationUserInformationListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getReservationUserInformation");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetReservationUserInformationRequest(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getReservationUserInformationRequest(listener);
        }


        @Override
        public void getReservationListArmy(IFetchReservationListArmyListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getReservationListArmy");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetReservationListArmyRequest(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getReservationListArmyRequest(listener);
        }

                @Override
        public void getReservationTemplates(IFetchReservationTemplatesListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getReservationTemplates");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetReservationTemplatesRequest(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getReservationTemplatesRequest(listener);
        }


        @Override
        public void initialBusinessReservation(IFetchInitialBusinessReservationListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"initialBusinessReservation");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchInitialBusinessReservation(BackendManager.this, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                initialBusinessReservationRequest(listener);
        }

        @Override
        public void getRideListArmy(RequestSearchRideListArmy requestSearchRideListArmy, IFetchRideListArmyListener listener) {
            logToServer("BackendManager", LogLevel.Information ,"getRideListArmy");

            if (isTokenExpired()) {
                IdentityService
                    .getInstance()
                    .fetchToken(AuthGrantType.REFRESH_TOKEN,
                        buildRefreshTokenOptions(),
                        new IFetchTokenListener() {
                            @Override
                            public void onFetchTokenSuccess() {
                                dispatchGetRideListArmyRequest(BackendManager.this, requestSearchRideListArmy, listener);
                            }

                            @Override
                            public void onFetchTokenFailed() {
                                dispatchFetchTokenFailed(BackendManager.this);
                            }

                          @Override
                          public void onFetchTokenFailed(int errorCode) {
                              dispatchFetchTokenFailed(BackendManager.this);
                          }
                      });
            } else
                getRideListArmyRequest(requestSearchRideListArmy, listener);
        }
    }
}
