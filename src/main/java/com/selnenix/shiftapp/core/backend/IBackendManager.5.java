package com.selnenix.shiftapp.core.backend;
import android.content.Context;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IChangeTimeCreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IEventRideTrackingListener;
import com.selnenix.shiftapp.core.listeners.IFetchActivityCentersListener;
import com.selnenix.shiftapp.core.listeners.IFetchAllBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationDatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationInitialDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationTimesListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTimeOverlappingListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.modules.login.listener.IFetchAccompanyPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchChildPassengersListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchPassengerPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchRolesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.model.AccompanyPolicy;
import com.selnenix.shiftapp.modules.login.model.ChildCustomer;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.login.model.Role;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.login.model.SupervisorPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.calendar.CallbackDispatcher;
import http.ErrorBody;
import keyboard.KeyboardUtils2;
import network.ApiResponse;
import reporting.RequestErrorReporter;

/**
 * The implementation is nested inside the interface it implements.
 */
public interface IBackendManager {

	/**
	 * Turns backend responses and failures into AppContext updates and listener callbacks. The
	 * context supplies string resources and the logged-in user.
	 */
	class BackendManager implements IBackendManager {

		private final Context context;

		/**
		 * Two entries match on customer id alone. Names and roles are not compared.
		 */
		private static boolean matchesCustomer(ChildCustomer child, Customer customer) {
			return customer.getCustomerId() == child.getCustomerId();
		}

		// True when the child entry belongs to the currently logged-in customer
		private boolean isLoggedInUserCustomer(ChildCustomer child) {
			return (child.getCustomerId() == ((AppContext.getInstance().getUserInfo(context)).getCustomer()).getCustomerId());
		}

		/**
		 * Every path ends in the same no-argument onFetchChildsFinished callback, including a null
		 * body and an error response, so the listener cannot tell success from failure. An
		 * exception thrown on the way escapes through throws Exception and the callback is never
		 * reached.
		 */
		private void handleFetchChildPassengersResponse(IFetchChildPassengersListener listener, ApiResponse response) throws Exception {
			if (response.isSuccessful()) {
				// Unchecked cast. A body that is not a List fails here with ClassCastException,
				// while a List of some other element type fails only when the loop reads an
				// element.
				List<ChildCustomer> childs = (List<ChildCustomer>) response.body;
				if (childs == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchChildPassengers: error - no customers response");
					listener.onFetchChildsFinished();
					return;
				}

				// Every customer with children gets the parent role, added as a new customer if not known yet
				for (ChildCustomer child : childs) {
					// Read again on every pass, so each lookup runs against the list as it stands
					// after the previous pass's updateCustomers call.
					List<Customer> customers = AppContext.getInstance().getCustomers();

					Customer customerMatch = (Customer) KeyboardUtils2
							.findFirst(customers, new CallbackDispatcher(19, child))
							.orNull();

					if (customerMatch != null) {
						// The Parent role is appended without checking for one already present, so
						// a customer matched twice, in one response or across calls, holds it
						// twice.
						customerMatch.getRoles()
								.add(new Role(RoleType.Parent.getValue(), context.getString(R.string.parent_role)));
						// Stores the list again after the role was added in place on one of its
						// elements.
						AppContext.getInstance().updateCustomers(customers);
					} else {
						ArrayList<Role> roles = new ArrayList<>();
						roles.add(new Role(RoleType.Parent.getValue(), context.getString(R.string.parent_role)));
						// A customer known only as a parent gets the Parent role alone, with the
						// child entry's id, name and children carried over.
						Customer customer = new Customer(
								child.getCustomerId(),
								child.getName(),
								roles,
								child.getChildrens()
						);

						customers.add(customer);

						AppContext.getInstance().updateCustomers(customers);
					}
				}

				// This lookup runs only after every entry has been merged into the customers. When
				// no entry matches, the stored children are left unchanged.
				ChildCustomer loggedInUserChildInfo = (ChildCustomer) KeyboardUtils2
						.findFirst(childs, new ManagerChildCustomerHandler(this))
						.orNull();

				if (loggedInUserChildInfo != null)
					AppContext.getInstance().updateChildrens(loggedInUserChildInfo.getChildrens());

				listener.onFetchChildsFinished();
			} else {
				// The error body is logged only when present. The listener is notified either way.
				ErrorBody error = response.errorBody;
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchChildPassengers -> error: %s", error.string()));

				listener.onFetchChildsFinished();
			}
		}

		/**
		 * Case-insensitive, so "adam" sorts before "Bob". A null name on either side throws
		 * NullPointerException.
		 */
		private static int compareCustomersByName(Customer c1, Customer c2) {
			return c1.getName().compareToIgnoreCase(c2.getName());
		}

		/**
		 * Unlike the child-passenger handler, this stores the response list itself as the
		 * customers instead of merging into the current list. All paths end in
		 * onFetchRolesFinished.
		 */
		private void handleFetchRolesResponse(IFetchRolesListener listener, ApiResponse response) throws Exception {
			if (response.isSuccessful()) {
				List<Customer> customers = (List<Customer>) response.body;
				if (customers == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchRoles: error - no customers response");
					listener.onFetchRolesFinished();
					return;
				}

				// Sorts the response list in place and then stores that same list object, so the
				// stored customers keep this order.
				Collections.sort(customers, new SortingComparator(0));
				AppContext.getInstance().updateCustomers(customers);

				listener.onFetchRolesFinished();
			} else {
				ErrorBody error = response.errorBody;
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchRoles -> error: %s", error.string()));


				listener.onFetchRolesFinished();
			}
		}

		/**
		 * Logs first, then hands the same Throwable to the failure callback. String.format prints
		 * a null message as "null". The handlers below that call logToServer directly follow this
		 * pattern.
		 */
		private void handleCreateDriverError(ICreateDriverListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("createDriver: error - %s", err.getMessage()));
			listener.onCreateDriverFinishedFailed(err);
		}

		private void handleCheckInPassengerError(ICheckInPassengerListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("checkInPassenger: error - %s", err.getMessage()));
			listener.onCheckInPassengerFinishedFailed(err);
		}

		private void handleEndRideTimeTrackingError(IEventRideTrackingListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("endRideTimeTracking: error - %s", err.getMessage()));
			listener.onEventRideTrackingFinishedFailed(err);
		}

		private void handleGetAssignedPassengersError(IFetchAssignedPassengersListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getAssignedPassengers: error - %s", err.getMessage()));
			listener.onFetchAssignedPassengersFinishedFailed(err);
		}

		private void handleGetAllBranchesError(IFetchAllBranchesListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getAllBranches: error - %s", err.getMessage()));
			listener.onFetchAllBranchesFinishedFailed(err);
		}

		/**
		 * Same shape as the other policy handlers, but this store call also takes the context. A
		 * null body stores nothing and still reports finished.
		 */
		private void handleFetchPassengerPoliciesResponse(IFetchPassengerPoliciesListener listener, ApiResponse response) throws Exception {
			if (response.isSuccessful()) {
				PassengerPolicy policies = (PassengerPolicy) response.body;
				if (policies == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchPassengerPolicies: error - no passenger policies response");

					listener.onFetchPassengerPoliciesFinished();
					return;
				}
				AppContext.getInstance().update(context, policies);
				listener.onFetchPassengerPoliciesFinished();
			} else {
				ErrorBody error = response.errorBody;
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchPassengerPolicies -> error: %s", error.string()));

				listener.onFetchPassengerPoliciesFinished();
			}
		}

		/**
		 * Supervisor and commander responses both go to AppContext.update(SupervisorPolicy) and
		 * both end in onFetchSupervisorPoliciesFinished, so one listener type serves both
		 * requests.
		 */
		private void handleFetchSupervisorPoliciesResponse(IFetchSupervisorPoliciesListener listener, ApiResponse response) throws Exception {
			if (response.isSuccessful()) {
				SupervisorPolicy policies = (SupervisorPolicy) response.body;
				if (policies == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchSupervisorPolicies: error - no accompany policies response");

					listener.onFetchSupervisorPoliciesFinished();
					return;
				}
				AppContext.getInstance().update(policies);
				listener.onFetchSupervisorPoliciesFinished();
			} else {
				ErrorBody error = response.errorBody;
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchSupervisorPolicies -> error: %s", error.string()));

				listener.onFetchSupervisorPoliciesFinished();
			}
		}

		/**
		 * A policy failure ends in the plain finished callback. The Throwable is only logged and
		 * is not passed to the listener.
		 */
		private void handleFetchSupervisorPoliciesError(IFetchSupervisorPoliciesListener listener, Throwable error) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("fetchSupervisorPolicies -> error: %s", error.getMessage()));

			listener.onFetchSupervisorPoliciesFinished();
		}

		private void handleFetchCommanderPoliciesResponse(IFetchSupervisorPoliciesListener listener, ApiResponse response) throws Exception {
			if (response.isSuccessful()) {
				SupervisorPolicy policies = (SupervisorPolicy) response.body;
				if (policies == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchCommanderPolicies: error - no accompany policies response");
					listener.onFetchSupervisorPoliciesFinished();
					return;
				}
				AppContext.getInstance().update(policies);
				listener.onFetchSupervisorPoliciesFinished();
			} else {
				ErrorBody error = response.errorBody;
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchCommanderPolicies -> error: %s", error.string()));


				listener.onFetchSupervisorPoliciesFinished();
			}
		}

		/**
		 * As with supervisor policies, the Throwable is logged only and the listener gets the
		 * plain finished callback.
		 */
		private void handleFetchCommanderPoliciesError(IFetchSupervisorPoliciesListener listener, Throwable error) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("fetchCommanderPolicies -> error: %s", error.getMessage()));

			listener.onFetchSupervisorPoliciesFinished();
		}

		/**
		 * All paths end in onFetchAccompanyPoliciesFinished. Only a non-null body is stored.
		 */
		private void handleFetchAccompanyPoliciesResponse(IFetchAccompanyPoliciesListener listener, ApiResponse response) throws Exception {
			if (response.isSuccessful()) {
				AccompanyPolicy policies = (AccompanyPolicy) response.body;
				if (policies == null) {
					logToServer("BackendManager", LogLevel.Error, "fetchAccompanyPolicies: error - no accompany policies response");
					listener.onFetchAccompanyPoliciesFinished();
					return;
				}
				AppContext.getInstance().update(policies);
				listener.onFetchAccompanyPoliciesFinished();
			} else {
				ErrorBody error = response.errorBody;
				if (error != null)
					logToServer("BackendManager", LogLevel.Error, String.format("fetchAccompanyPolicies -> error: %s", error.string()));


				listener.onFetchAccompanyPoliciesFinished();
			}
		}

		private void handleGetArmyReservationInitialDataError(IFetchArmyReservationInitialDataListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getArmyReservationInitialData: error - %s", err.getMessage()));
			listener.onFetchArmyReservationInitialDataFinishedFailed(err);
		}

		private void handleGetArmyReservationDatesError(IFetchArmyReservationDatesListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getArmyReservationDates: error - %s", err.getMessage()));
			listener.onFetchArmyReservationDatesFinishedFailed(err);
		}

		private void handleGetArmyReservationTimesError(IFetchArmyReservationTimesListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getArmyReservationTimes: error - %s", err.getMessage()));
			listener.onFetchArmyReservationTimesFinishedFailed(err);
		}

		/**
		 * Reported through RequestErrorReporter instead of logToServer. The template and its
		 * arguments go in unformatted, together with this manager, the listener and the original
		 * Throwable. The other handlers taking IFetchVoidResponseWithThrowableListener do the
		 * same.
		 */
		private void handleEditHugimReservationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("editHugimReservation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleCreateReservationArmyError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("createReservationArmy: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleEditReservationArmyError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("editReservationArmy: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleGetActivityCentersError(IFetchActivityCentersListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getActivityCenters: error - %s", err.getMessage()));
			listener.onFetchActivityCentersFinishedFailed(err);
		}

		private void handleDeleteFavoriteStationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteFavoriteStation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteFavoriteShiftError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteFavoriteShift: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteFavoriteBranchError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteFavoriteBranch: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleFindPersonError(IFetchFindPersonListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("findPerson: error - %s", err.getMessage()));
			listener.onFetchFindPersonFinishedFailed(err);
		}

		private void handleFindMemberError(IFetchFindMemberListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("findMember: error - %s", err.getMessage()));
			listener.onFetchFindMemberFinishedFailed(err);
		}

		private void handleFindMemberWithCustomerIdError(IFetchFindMemberListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("findMemberWithCustomerId: error - %s", err.getMessage()));
			listener.onFetchFindMemberFinishedFailed(err);
		}

		private void handleGetAccListError(IFetchShortParsonsResponseListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("getAccList: error - %s", err.getMessage()));
			listener.onFetchShortParsonsResponseFinishedFailed(err);
		}

		private void handleCreateAccompanyError(ICreateAccompanyListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("createAccompany: error - %s", err.getMessage()));
			listener.onCreateAccompanyFinishedFailed(err);
		}

		/**
		 * Both validate-time handlers use the same onFetchTimeOverlappingFinishedFailed callback,
		 * so the callback alone does not say which request failed.
		 */
		private void handleCreateMunicipalityReservationValidateTimeError(IFetchTimeOverlappingListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("createMunicipalityReservationValidateTime: error - %s", err.getMessage()));
			listener.onFetchTimeOverlappingFinishedFailed(err);
		}

		private void handleCreateReservationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("createReservation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleCreateReservationValidateTimeError(IFetchTimeOverlappingListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("createReservationValidateTime: error - %s", err.getMessage()));
			listener.onFetchTimeOverlappingFinishedFailed(err);
		}

		private void handleDeleteReservationMunicipalityError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteReservationMunicipality: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteReservationArmyError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteReservationArmy: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteReservationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteReservation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteSectionError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteSection: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleEditReservationError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("editReservation: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		private void handleDeleteFavouriteAddressError(IFetchVoidResponseWithThrowableListener listener, Throwable err) throws Exception {
			LogLevel level = LogLevel.Error;
			RequestErrorReporter.report("deleteFavouriteAddress: error - %s", new Object[]{err.getMessage()}, this, "BackendManager", level, listener, err);
		}

		/**
		 * The change handlers share ICreateChangeListener and its single failure callback. Only
		 * the logged message differs between them.
		 */
		private void handleChangeAccompanyCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeAccompanyCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangePassengerAddCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changePassengerAddCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangePassengerRemoveCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changePassengerRemoveCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangeAccRequiredCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeAccRemoveCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangeAccRemoveCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeAccRemoveCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangeCancelRideCreateChangeError(ICreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeCancelRideCreateChange: error - %s", err.getMessage()));
			listener.onCreateChangeFinishedFailed(err);
		}

		private void handleChangeTimeCreateChangeError(IChangeTimeCreateChangeListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeTimeCreateChange: error - %s", err.getMessage()));
			listener.onChangeTimeCreateChangeFinishedFailed(err);
		}

		private void handleChangeShuttleCompanyError(IChangeShuttleCompanyListener listener, Throwable err) throws Exception {
			logToServer("BackendManager", LogLevel.Error, String.format("changeShuttleCompany: error - %s", err.getMessage()));
			listener.onChangeShuttleCompanyFinishedFailed(err);
		}
	}
}
