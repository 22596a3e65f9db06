/*
 * Adapts one stored pair of objects to five callback interfaces: an RxJava Consumer, a view-holder
 * provider, a logout finisher, a mark-passenger listener and an editor action listener that takes
 * a DateHolder. The constructor fixes kind, target and argument. accept switches on kind to pick
 * which static BackendManager method receives target, the stored listener and the value the
 * Consumer is given. The other four methods ignore kind and cast target and argument to their own
 * types. An instance therefore works only for the methods whose casts match what it was built
 * with; any mismatch surfaces as a ClassCastException when that method runs.
 */
package signalr;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.TwoValuesSelectionULIB;
import com.selnenix.shiftapp.adapter.ItemRide;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IChangeTimeCreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICheckInPassengerListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchActivityCentersListener;
import com.selnenix.shiftapp.core.listeners.IFetchAllBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialBusinessReservationListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IMarkPassengerListener;
import com.selnenix.shiftapp.model.response.ride_details.Passenger;
import com.selnenix.shiftapp.modules.login.listener.IFetchPassengerPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.ILogoutFinishExecutor;
import com.selnenix.shiftapp.modules.login.listener.ILogoutListener;
import com.selnenix.shiftapp.modules.login.listener.IRegisterMobileListener;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RidePassengerViewHolder;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideActivity;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;

import retrofit2.Response;

import io.reactivex.rxjava3.functions.Consumer;

import app.dispatch.LactoseEditorActionListener;

import listeners.DateHolder;


public final class CallbackDispatcher implements Consumer, ViewHolderProvider, ILogoutFinishExecutor, IMarkPassengerListener, LactoseEditorActionListener {

    /**
     * Read only by accept; the other interface methods behave the same whatever its value.
     */
    public final int kind;

    /**
     * Each method casts this to its own receiver type: BackendManager in accept, and
     * SearchRideActivity, IdentityService, Passenger or ItemRide elsewhere.
     */
    public final Object target;
    /**
     * The second stored object: the listener that accept forwards, or the extra value the other
     * methods pass alongside target.
     */
    public final Object argument;

    /**
     * Stores all three without checks, so a wrong type shows up only later, in whichever method
     * casts it.
     */
    public CallbackDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object argument) {
        // The parameter shadows the field named argument, so the cases read the stored listener
        // through this.argument and the incoming value through localArgument.
        var localArgument = argument;

        // kind decides the casts below. Kinds 0, 1, 2 and any value past 12 have no case and fall to
        // default, which treats the input as a supervisor-policies response.
        switch (kind) {
            case 3:
                {
                    // Example: new CallbackDispatcher(3, manager, branchesListener).accept(error)
                    // calls dispatchGetAllBranchesError(manager, branchesListener, error); a
                    // Response passed here fails the Throwable cast instead.
                    var backendManager = (IBackendManager.BackendManager) target;
                    var listener = (IFetchAllBranchesListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.dispatchGetAllBranchesError(backendManager, listener, throwable);

                    // Each case returns straight after its call, so no case runs into the next
                    // one.
                    return;
                }
            case 4:
                {
                    // Same shape as kind 3; only the listener type and the static method change,
                    // and the input must again be a Throwable.
                    var backendManager = (IBackendManager.BackendManager) target;
                    var listener = (IFetchActivityCentersListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.onGetActivityCentersError(backendManager, listener, throwable);

                    return;
                }
            case 5:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var createChangeListener = (ICreateChangeListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.dispatchChangeAccRemoveCreateChangeFailed(backendManager, createChangeListener, throwable);

                    return;
                }
            case 6:
                {
                    // Kinds 3 to 8 all take a Throwable; the listener cast is what separates them,
                    // so the kind chosen at construction must match the listener stored.
                    var backendManager = (IBackendManager.BackendManager) target;
                    var fetchInitialBusinessReservationListener = (IFetchInitialBusinessReservationListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.dispatchInitialBusinessReservationError(backendManager, fetchInitialBusinessReservationListener, throwable);

                    return;
                }
            case 7:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var changeTimeCreateChangeListener = (IChangeTimeCreateChangeListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.dispatchChangeTimeCreateChangeFailed(backendManager, changeTimeCreateChangeListener, throwable);

                    return;
                }
            case 8:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var fetchShortParsonsResponseListener = (IFetchShortParsonsResponseListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.dispatchGetPassListByCustomerFailed(backendManager, fetchShortParsonsResponseListener, throwable);

                    return;
                }
            // Kinds 9, 10 and default receive a retrofit2 Response instead of a Throwable.
            case 9:
                {
                    // Example: new CallbackDispatcher(9, manager,
                    // registerListener).accept(response) hands that Response, unchanged, to
                    // onRegisterMobileResult together with the manager and listener.
                    var backendManager = (IBackendManager.BackendManager) target;
                    var registerMobileListener = (IRegisterMobileListener) this.argument;
                    var apiResponse = (Response) localArgument;
                    IBackendManager.BackendManager.onRegisterMobileResult(backendManager, registerMobileListener, apiResponse);

                    return;
                }
            case 10:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var fetchPassengerPoliciesListener = (IFetchPassengerPoliciesListener) this.argument;
                    var apiResponse = (Response) localArgument;
                    IBackendManager.BackendManager.dispatchFetchPassengerPoliciesResult(backendManager, fetchPassengerPoliciesListener, apiResponse);

                    return;
                }
            case 11:
                {
                    // Kind 11 returns to the Throwable input after the two Response kinds 9 and
                    // 10.
                    var backendManager = (IBackendManager.BackendManager) target;
                    var findMemberListener = (IFetchFindMemberListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.onFindMemberWithCustomerIdError(backendManager, findMemberListener, throwable);

                    return;
                }
            case 12:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var listener = (ICheckInPassengerListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.dispatchCheckInPassengerFailed(backendManager, listener, throwable);

                    return;
                }
            default:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var supervisorPoliciesListener = (IFetchSupervisorPoliciesListener) this.argument;
                    // A Throwable reaching this branch, as kinds 3 to 8 expect, would fail this
                    // cast before any listener is called.
                    var apiResponse = (Response) localArgument;
                    IBackendManager.BackendManager.dispatchFetchSupervisorPoliciesResult(backendManager, supervisorPoliciesListener, apiResponse);

                    return;
                }
        }
    }


    /**
     * Ignores kind: target must be the SearchRideActivity and argument the iOnViewClickListener,
     * both handed with the DateHolder to the activity's static onCalendarDateSelected.
     */
    @Override
    public final void dispatch(DateHolder dateHolder) {
        SearchRideActivity.onCalendarDateSelected((SearchRideActivity) this.target,
                (iOnViewClickListener) this.argument,
                dateHolder);
    }

    /**
     * Also ignores kind; target must be the IdentityService and argument the ILogoutListener that
     * handleLogoutSuccess receives.
     */
    @Override
    public final void onExecute() {
        ((IdentityService) this.target).handleLogoutSuccess(
                (ILogoutListener) this.argument);
    }

    /**
     * Here target is the Passenger and argument the SelectionState; both go to a static method on
     * RidePassengerViewHolder, so no holder instance is needed.
     */
    @Override
    public final void onMarkPassengerSuccess() {
        RidePassengerViewHolder.setPassengerPicked((Passenger) this.target,
                (TwoValuesSelectionULIB.SelectionState) this.argument);
    }

    /**
     * Returns whatever ItemRide.createCommentViewHolder builds, with target as the ItemRide and
     * argument as the LayoutInflater, plus RecyclerView's parent and viewType.
     */
    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        return ItemRide.createCommentViewHolder((ItemRide) this.target,
                (LayoutInflater) this.argument,
                parent,
                viewType);
    }
}
