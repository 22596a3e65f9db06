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

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One class serves many callback interfaces; target and argument are cast to whatever each use
 * expects. Only accept reads kind; every other method ignores it and casts directly, so a
 * mismatched pairing throws ClassCastException when called.
 */
public final class CallbackDispatcher implements hd.b_2, hd.c_2, ViewHolderProvider, ILogoutFinishExecutor, IMarkPassengerListener, q3.f {

    public final int kind;

    public final Object target;
    public final Object argument;

    public CallbackDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object argument) {
        var localArgument = argument;

        // kind decides the casts below. Kinds 1, 2 and any value past 12 have no case and fall to
        // default, which treats the input as a supervisor-policies response.
        switch (kind) {
            case 0:
                var thisObject = (HubConnection) target;
                var invocationId = (String) this.argument;

                // Reports the failure as a completion with error text and no result, which
                // CompletionMessage accepts.
                var completionMessage = new CompletionMessage(null, invocationId, localArgument.toString());
                thisObject.b(completionMessage);

                return;
            // Kinds 3-8, 11 and 12 pass a Throwable to the matching error handler, with the
            // listener held in argument.
            case 3:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var listener = (IFetchAllBranchesListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.handleFetchAllBranchesError(backendManager, listener, throwable);

                    return;
                }
            case 4:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var listener = (IFetchActivityCentersListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.handleFetchActivityCentersError(backendManager, listener, throwable);

                    return;
                }
            case 5:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var createChangeListener = (ICreateChangeListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.handleCreateChangeError(backendManager, createChangeListener, throwable);

                    return;
                }
            case 6:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var fetchInitialBusinessReservationListener = (IFetchInitialBusinessReservationListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.handleFetchInitialBusinessReservationError(backendManager, fetchInitialBusinessReservationListener, throwable);

                    return;
                }
            case 7:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var changeTimeCreateChangeListener = (IChangeTimeCreateChangeListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.handleChangeTimeCreateChangeError(backendManager, changeTimeCreateChangeListener, throwable);

                    return;
                }
            case 8:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var fetchShortParsonsResponseListener = (IFetchShortParsonsResponseListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.handleFetchShortParsonsResponseError(backendManager, fetchShortParsonsResponseListener, throwable);

                    return;
                }
            // Kinds 9, 10 and default receive a gg.z_2 response instead of a Throwable.
            case 9:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var registerMobileListener = (IRegisterMobileListener) this.argument;
                    var apiResponse = (gg.z_2) localArgument;
                    IBackendManager.BackendManager.handleRegisterMobileResponse(backendManager, registerMobileListener, apiResponse);

                    return;
                }
            case 10:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var fetchPassengerPoliciesListener = (IFetchPassengerPoliciesListener) this.argument;
                    var apiResponse = (gg.z_2) localArgument;
                    IBackendManager.BackendManager.handleFetchPassengerPoliciesResponse(backendManager, fetchPassengerPoliciesListener, apiResponse);

                    return;
                }
            case 11:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var findMemberListener = (IFetchFindMemberListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.handleFetchFindMemberError(backendManager, findMemberListener, throwable);

                    return;
                }
            case 12:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var listener = (ICheckInPassengerListener) this.argument;
                    var throwable = (Throwable) localArgument;
                    IBackendManager.BackendManager.handleCheckInPassengerError(backendManager, listener, throwable);

                    return;
                }
            default:
                {
                    var backendManager = (IBackendManager.BackendManager) target;
                    var supervisorPoliciesListener = (IFetchSupervisorPoliciesListener) this.argument;
                    var apiResponse = (gg.z_2) localArgument;
                    IBackendManager.BackendManager.handleFetchSupervisorPoliciesResponse(backendManager, supervisorPoliciesListener, apiResponse);

                    return;
                }
        }
    }

    @Override
    public final Object apply_2(Object httpResponse) {
        var targetobj = (RequestSender) target;
        var authHeader = (String) this.argument;
        var argument = (HttpResponse) httpResponse;

        var httpStatusCode = argument.a;
        // Only status 200 counts as success; any other code, including other 2xx codes, fails.
        if (httpStatusCode == HttpURLConnection.HTTP_OK) {
            targetobj.g = true;
            // A new cached pool is created for each successful response, so the job runs off the
            // calling thread.
            ExecutorService websocketExecutor = Executors.newCachedThreadPool();
            websocketExecutor.execute(new n8.j(2, targetobj, authHeader));
            return md.d_2.r;
        } else {
            // Logs the code, clears g and returns a failed result instead of throwing.
            targetobj.n.h(httpStatusCode, "Unexpected response code {}.");
            targetobj.g = false;
            Exception failedToConnectError = new Exception("Failed to connect.");
            return new md.e_2(failedToConnectError);
        }
    }

    @Override
    public final void a(n3.h_2 dateHolder) {
        SearchRideActivity.onCalendarDateSelected((SearchRideActivity) this.target,
                (iOnViewClickListener) this.argument,
                dateHolder);
    }

    @Override
    public final void onExecute() {
        IdentityService.handleLogoutSuccess((IdentityService) this.target,
                (ILogoutListener) this.argument);
    }

    @Override
    public final void onMarkPassengerSuccess() {
        RidePassengerViewHolder.setPassengerPicked((Passenger) this.target,
                (TwoValuesSelectionULIB.SelectionState) this.argument);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        return ItemRide.createCommentViewHolder((ItemRide) this.target,
                (LayoutInflater) this.argument,
                parent,
                viewType);
    }
}
