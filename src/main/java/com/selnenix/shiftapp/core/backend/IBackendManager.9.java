package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IChangeTimeCreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_person.PersonAccompany;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.request.ride_details.CheckInRequest;
import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ValidateTimeRequest;
import com.selnenix.shiftapp.modules.login.listener.IFetchTokenListener;
import com.selnenix.shiftapp.modules.login.model.AuthGrantType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;

// Each backend call logs itself, refreshes the token first if it has expired,
// and then runs the request.
public interface IBackendManager {

    /**
     * A class declared inside an interface is implicitly public and static, so it needs no
     * enclosing IBackendManager instance. Every call below follows the same order: log, check the
     * token, then run the request at once or only after a refresh succeeds.
     */
    class BackendManager implements IBackendManager {

        @Override
        public void checkInPassenger(CheckInRequest checkInRequest, ICheckInPassengerListener listener) {
            // Logging happens before the expiry check, so the call is recorded even when the
            // refresh fails and the request never runs. The text is a literal copy of the method
            // name and will not follow a rename.
            logToServer("BackendManager", LogLevel.Information, "checkInPassenger");
            // Expiry is checked separately on every call. Several calls made while the token is
            // expired each ask IdentityService for their own refresh.
            if (isTokenExpired()) {
                // The request is deferred into the callback so it is sent only after the refresh
                // succeeds. checkInRequest and listener are captured by the anonymous class, so
                // they must stay effectively final.
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        // Inside the anonymous listener, plain this would be the
                        // IFetchTokenListener, so BackendManager.this is needed to hand over the
                        // manager. The caller's listener is not passed on, so it gets no callback
                        // when the refresh fails.
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        // This runs only after a successful refresh. Expiry is not checked again
                        // and nothing is retried.
                        checkInPassengerRequest(checkInRequest, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        // The error code is ignored, and both failure overloads end the same way.
                        // Changing one without the other would make the outcome depend on which
                        // overload IdentityService calls.
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                // With an unexpired token, the request starts within this call, with no refresh
                // round trip first.
                checkInPassengerRequest(checkInRequest, listener);
            }
        }

        /**
         * Deletes by int section id through deleteSectionRequest, using the same token flow as
         * checkInPassenger. On a failed refresh, the listener is not called.
         */
        @Override
        public void deleteSection(int sectionId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteSection");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteSectionRequest(sectionId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                deleteSectionRequest(sectionId, listener);
            }
        }

        /**
         * Sends the PersonAccompany through createAccompanyRequest once the token is valid. A
         * failed refresh goes only to handleTokenRefreshFailure.
         */
        @Override
        public void createAccompany(PersonAccompany personAccompany, ICreateAccompanyListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createAccompany");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createAccompanyRequest(personAccompany, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                createAccompanyRequest(personAccompany, listener);
            }
        }

        /**
         * Sends the PersonDriver through createDriverRequest once the token is valid. A failed
         * refresh goes only to handleTokenRefreshFailure.
         */
        @Override
        public void createDriver(PersonDriver personDriver, ICreateDriverListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createDriver");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createDriverRequest(personDriver, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                createDriverRequest(personDriver, listener);
            }
        }

        /**
         * Takes the same RequestCreateChange type as changeShuttleCompany and differs only in the
         * request method and listener type.
         */
        @Override
        public void changeTimeCreateChange(RequestCreateChange timeCreateChange, IChangeTimeCreateChangeListener listener) {
            logToServer("BackendManager", LogLevel.Information, "changeTimeCreateChange");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        changeTimeCreateChangeRequest(timeCreateChange, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                changeTimeCreateChangeRequest(timeCreateChange, listener);
            }
        }

        /**
         * Takes the same RequestCreateChange type as changeTimeCreateChange and differs only in
         * the request method and listener type.
         */
        @Override
        public void changeShuttleCompany(RequestCreateChange shuttleCreateChange, IChangeShuttleCompanyListener listener) {
            logToServer("BackendManager", LogLevel.Information, "changeShuttleCompany");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        changeShuttleCompanyRequest(shuttleCreateChange, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                changeShuttleCompanyRequest(shuttleCreateChange, listener);
            }
        }

        /**
         * Shares the ReservationArmy type and listener type with editReservationArmy. Only the
         * request method it defers to differs.
         */
        @Override
        public void createReservationArmy(ReservationArmy createReservation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createReservationArmy");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createReservationArmyRequest(createReservation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                createReservationArmyRequest(createReservation, listener);
            }
        }

        /**
         * Shares the ReservationArmy type and listener type with createReservationArmy. Only the
         * request method it defers to differs.
         */
        @Override
        public void editReservationArmy(ReservationArmy editReservation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "editReservationArmy");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        editReservationArmyRequest(editReservation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                editReservationArmyRequest(editReservation, listener);
            }
        }

        /**
         * The String id is passed on as given, with no null or empty check here.
         */
        @Override
        public void deleteReservationArmy(String id, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteReservationArmy");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteReservationArmyRequest(id, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                deleteReservationArmyRequest(id, listener);
            }
        }

        /**
         * Sends the CreateReservation through createReservationRequest once the token is valid.
         * The void listener hears nothing if the refresh fails.
         */
        @Override
        public void createReservation(CreateReservation createReservation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createReservation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createReservationRequest(createReservation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                createReservationRequest(createReservation, listener);
            }
        }

        /**
         * Sends the ReservationInformation through editReservationRequest once the token is valid.
         * A failed refresh goes only to handleTokenRefreshFailure.
         */
        @Override
        public void editReservation(ReservationInformation reservationInformation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "editReservation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        editReservationRequest(reservationInformation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                editReservationRequest(reservationInformation, listener);
            }
        }

        /**
         * Sends the EditHugimReservation through editHugimReservationRequest once the token is
         * valid. A failed refresh goes only to handleTokenRefreshFailure.
         */
        @Override
        public void editHugimReservation(EditHugimReservation hugimReservation, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "editHugimReservation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        editHugimReservationRequest(hugimReservation, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                editHugimReservationRequest(hugimReservation, listener);
            }
        }

        /**
         * Shares the ValidateTimeRequest type and IFetchTimeOverlappingListener with the
         * municipality variant. Only the request method it defers to differs.
         */
        @Override
        public void createReservationValidateTime(ValidateTimeRequest validateTimeRequest, IFetchTimeOverlappingListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createReservationValidateTime");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createReservationValidateTimeRequest(validateTimeRequest, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                createReservationValidateTimeRequest(validateTimeRequest, listener);
            }
        }

        /**
         * Same argument and listener types as createReservationValidateTime. Only the request
         * method it defers to differs.
         */
        @Override
        public void createMunicipalityReservationValidateTime(ValidateTimeRequest validateTimeRequest,
                                                             IFetchTimeOverlappingListener listener) {
            logToServer("BackendManager", LogLevel.Information, "createMunicipalityReservationValidateTime");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        createMunicipalityReservationValidateTimeRequest(validateTimeRequest, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                createMunicipalityReservationValidateTimeRequest(validateTimeRequest, listener);
            }
        }

        /**
         * The String id is passed on as given, with no null or empty check here.
         */
        @Override
        public void deleteReservation(String id, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteReservation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteReservationRequest(id, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                deleteReservationRequest(id, listener);
            }
        }

        /**
         * The String id is passed on as given, with no null or empty check here. Only the request
         * method differs from deleteReservation.
         */
        @Override
        public void deleteReservationMunicipality(String id, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteReservationMunicipality");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteReservationMunicipalityRequest(id, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                deleteReservationMunicipalityRequest(id, listener);
            }
        }

        /**
         * Deletes by int branch id through deleteFavoriteBranchRequest. A failed refresh goes only
         * to handleTokenRefreshFailure.
         */
        @Override
        public void deleteFavoriteBranch(int branchId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteFavoriteBranch");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteFavoriteBranchRequest(branchId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                deleteFavoriteBranchRequest(branchId, listener);
            }
        }

        /**
         * Deletes by int address id through deleteFavouriteAddressRequest. A failed refresh goes
         * only to handleTokenRefreshFailure.
         */
        @Override
        public void deleteFavouriteAddress(int addressId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteFavouriteAddress");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteFavouriteAddressRequest(addressId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                deleteFavouriteAddressRequest(addressId, listener);
            }
        }

        /**
         * stationId is a boxed Integer and is handed on unchanged. A null reaches
         * deleteFavoriteShiftRequest without being unboxed here.
         */
        @Override
        public void deleteFavoriteShift(Integer stationId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteFavoriteShift");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteFavoriteShiftRequest(stationId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                deleteFavoriteShiftRequest(stationId, listener);
            }
        }

        /**
         * stationId is a boxed Integer and is handed on unchanged. A null reaches
         * deleteFavoriteStationRequest without being unboxed here.
         */
        @Override
        public void deleteFavoriteStation(Integer stationId, IFetchVoidResponseWithThrowableListener listener) {
            logToServer("BackendManager", LogLevel.Information, "deleteFavoriteStation");
            if (isTokenExpired()) {
                IdentityService.getInstance().fetchToken(AuthGrantType.REFRESH_TOKEN, buildRefreshTokenOptions(), new IFetchTokenListener() {

                    @Override
                    public void onFetchTokenFailed() {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }

                    @Override
                    public void onFetchTokenSuccess() {
                        deleteFavoriteStationRequest(stationId, listener);
                    }

                    @Override
                    public void onFetchTokenFailed(int error) {
                        BackendManager.handleTokenRefreshFailure(BackendManager.this);
                    }
                });
            } else {
                deleteFavoriteStationRequest(stationId, listener);
            }
        }
    }
}
