package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IChangeTimeCreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_person.PersonAccompany;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.request.ride_details.CheckInRequest;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ValidateTimeRequest;
import com.selnenix.shiftapp.model.services.iShiftApiService;
import com.selnenix.shiftapp.modules.login.listener.IFetchAccompanyPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchChildPassengersListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchPassengerPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchRolesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.login.model.SupervisorPolicy;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import java.util.List;

public interface IBackendManager {

    /**
     * Each private method wraps exactly one shiftApiService call and passes its request object or
     * id through as given. The listener type decides which callbacks a caller can receive.
     */
    public static class BackendManager implements IBackendManager {

        private final iShiftApiService shiftApiService;
        /**
         * Shared by every request chain in this class.
         */
        private final ed.i_2 scheduler;
        // Every observer is also added here, so pending requests can be disposed together.
        private final fd.a_2 compositeDisposable;

        /**
         * Every observer-based request below follows this template. It builds the chain on the
         * service call and attaches an observer that forwards success to onSuccess and any
         * throwable, unchanged, to onDispatchFailure. It then registers that observer with
         * compositeDisposable. A new request should keep all three steps, or its failures will go
         * unreported or it will be left out of the shared disposal.
         */
        private void changeAccRequiredCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            ed.f response = shiftApiService.changeAccRequiredCreateChange(requestCreateChange)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void changeAccompanyCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            ed.f response = shiftApiService.changeAccompanyCreateChange(requestCreateChange)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void changeCancelRideCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            ed.f response = shiftApiService.changeCancelRideCreateChange(requestCreateChange)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void changePassengerAddCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            ed.f response = shiftApiService.changePassengerAddCreateChange(requestCreateChange)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void changePassengerRemoveCreateChangeRequest(RequestCreateChange requestCreateChange, ICreateChangeListener listener) {
            ed.f response = shiftApiService.changePassengerRemoveCreateChange(requestCreateChange)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Takes the same RequestCreateChange as the create-change requests above, but reports to
         * IChangeShuttleCompanyListener instead of ICreateChangeListener.
         */
        private void changeShuttleCompanyRequest(RequestCreateChange requestCreateChange, IChangeShuttleCompanyListener listener) {
            ed.f response = shiftApiService.changeShuttleCompany(requestCreateChange)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Also takes a RequestCreateChange, but reports to its own IChangeTimeCreateChangeListener
         * rather than ICreateChangeListener.
         */
        private void changeTimeCreateChangeRequest(RequestCreateChange requestCreateChange, IChangeTimeCreateChangeListener listener) {
            ed.f response = shiftApiService.changeTimeCreateChange(requestCreateChange)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void checkInPassengerRequest(CheckInRequest checkInRequest, ICheckInPassengerListener listener) {
            ed.f response = shiftApiService.checkInPassenger(checkInRequest)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void createAccompanyRequest(PersonAccompany personAccompany, ICreateAccompanyListener listener) {
            ed.f response = shiftApiService.createAccompany(personAccompany)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void createDriverRequest(PersonDriver personDriver, ICreateDriverListener listener) {
            ed.f response = shiftApiService.createDriver(personDriver)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Differs from createReservationValidateTimeRequest only in the service endpoint. Both
         * take a ValidateTimeRequest and report to IFetchTimeOverlappingListener.
         */
        private void createMunicipalityReservationValidateTimeRequest(ValidateTimeRequest request, IFetchTimeOverlappingListener listener) {
            ed.f response = shiftApiService.createMunicipalityReservationValidateTime(request)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void createReservationArmyRequest(ReservationArmy reservation, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.createReservationArmy(reservation)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void createReservationRequest(CreateReservation createReservation, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.createReservation(createReservation)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void createReservationValidateTimeRequest(ValidateTimeRequest request, IFetchTimeOverlappingListener listener) {
            ed.f response = shiftApiService.createReservationValidateTime(request)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void deleteFavoriteBranchRequest(int id, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.deleteFavoriteBranch(id)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * The id is a boxed Integer here and in deleteFavoriteStationRequest. Branch, address and
         * section deletes take a primitive int, and the reservation deletes take a String.
         */
        private void deleteFavoriteShiftRequest(Integer id, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.deleteFavoriteShift(id)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void deleteFavoriteStationRequest(Integer id, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.deleteFavoriteStation(id)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void deleteFavouriteAddressRequest(int id, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.deleteFavouriteAddress(id)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void deleteReservationArmyRequest(String id, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.deleteReservationArmy(id)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void deleteReservationMunicipalityRequest(String id, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.deleteReservationMunicipality(id)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void deleteReservationRequest(String id, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.deleteReservation(id)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void deleteSectionRequest(int id, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.deleteSection(id)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void editHugimReservationRequest(EditHugimReservation editHugimReservation, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.editHugimReservation(editHugimReservation)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void editReservationArmyRequest(ReservationArmy reservation, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.editReservationArmy(reservation)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void editReservationRequest(ReservationInformation reservationInformation, IFetchVoidResponseWithThrowableListener listener) {
            ed.f response = shiftApiService.editReservation(reservationInformation)
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(listener::onSuccess,
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        private void endRideTimeTrackingResponse(RideTimeTracking backendHandle, IEventRideTrackingListener listener) {
            ed.f response = shiftApiService.endRideTimeTracking(backendHandle)
                    .b(ud.a_2.b)
                    .e(scheduler);
            // The success result is discarded and the listener hears only of failure, through
            // onEndRideTimeTrackingFailure, which gets no throwable. Callers cannot learn the
            // cause of an error from this method.
            ld.e_2 observer = new ld.e_2<>(result -> {
            }, throwable -> listener.onEndRideTimeTrackingFailure(), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Only a success callback is handed over, so the listener gets onSuccess and nothing else.
         * A failed request never reaches it, unlike the methods that build an observer with a
         * failure lambda.
         */
        private void fetchAccompanyPoliciesRequest(IFetchAccompanyPoliciesListener listener) {
            compositeDisposable.b(shiftApiService.fetchAccompanyPolicies().b(ud.a_2.b).e(scheduler)
                    .c(policies -> listener.onSuccess(policies)));
        }

        /**
         * As in fetchAccompanyPoliciesRequest, only onSuccess is wired to the listener and there
         * is no failure path to it.
         */
        private void fetchChildPassengersRequest(IFetchChildPassengersListener listener) {
            compositeDisposable.b(shiftApiService.fetchChildPassengers().b(ud.a_2.b)
                    .e(scheduler)
                    .c(childPassengers -> listener.onSuccess(childPassengers)));
        }

        /**
         * The chain is returned without being subscribed, so nothing is added to
         * compositeDisposable here. Whoever subscribes to the result must keep track of it. The
         * result type is the same supervisor policy list that fetchSupervisorCustomerPolicyRequest
         * returns.
         */
        private ed.f<List<SupervisorPolicy>> fetchCommanderCustomerPolicyRequest(List<Integer> ids) {
            return shiftApiService.fetchCommanderCustomerPolicy(ids)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

        /**
         * Unlike the listener-based policy fetches that pass only a success callback, commander
         * and supervisor policies go through a full observer. Their listener therefore also gets
         * onDispatchFailure.
         */
        private void fetchCommanderPoliciesRequest(IFetchSupervisorPoliciesListener listener) {
            ed.f response = shiftApiService.fetchCommanderPolicies()
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(policies -> listener.onSuccess(policies),
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

        /**
         * Like fetchCommanderCustomerPolicyRequest, the chain is handed back unsubscribed and is
         * not tracked in compositeDisposable.
         */
        private ed.f<List<PassengerPolicy>> fetchPassengerCustomerPolicyRequest(List<Integer> customerIds) {
            return shiftApiService.fetchPassengerCustomerPolicy(customerIds)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

        private void fetchPassengerPoliciesRequest(IFetchPassengerPoliciesListener listener) {
            // Same shape as fetchAccompanyPoliciesRequest: the listener hears only of success.
            compositeDisposable.b(shiftApiService.fetchPassengerPolicies().b(ud.a_2.b)
                    .e(scheduler)
                    .c(policies -> listener.onSuccess(policies)));
        }

        /**
         * Same shape as fetchAccompanyPoliciesRequest: roles reach the listener only on success,
         * and a failure is never reported to it.
         */
        private void fetchRolesRequest(IFetchRolesListener listener) {
            compositeDisposable.b(shiftApiService.fetchRoles()
                    .b(ud.a_2.b)
                    .e(scheduler)
                    .c(roles -> listener.onSuccess(roles)));
        }

        /**
         * Handed back unsubscribed and untracked, the same as the other customer policy lookups.
         */
        private ed.f<List<SupervisorPolicy>> fetchSupervisorCustomerPolicyRequest(List<Integer> customerIds) {
            return shiftApiService.fetchSupervisorCustomerPolicy(customerIds)
                    .b(ud.a_2.b)
                    .e(scheduler);
        }

        /**
         * Mirrors fetchCommanderPoliciesRequest, with failures passed to onDispatchFailure.
         */
        private void fetchSupervisorPoliciesRequest(IFetchSupervisorPoliciesListener listener) {
            ed.f response = shiftApiService.fetchSupervisorPolicies()
                    .b(ud.a_2.b)
                    .e(scheduler);
            ld.e_2 observer = new ld.e_2<>(policies -> listener.onSuccess(policies),
                    throwable -> listener.onDispatchFailure(throwable), jd.a_2.b);
            response.a(observer);
            compositeDisposable.b(observer);
        }

    }
}
