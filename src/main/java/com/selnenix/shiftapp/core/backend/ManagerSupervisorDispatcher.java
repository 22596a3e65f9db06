package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import retrofit2.Response;
import io.reactivex.rxjava3.functions.Consumer;

public final class ManagerSupervisorDispatcher implements Consumer {

    public final IFetchSupervisorPoliciesListener listener;
    public final int callbackType;
    public final IBackendManager.BackendManager backendManager;

    public ManagerSupervisorDispatcher(IBackendManager.BackendManager manager, IFetchSupervisorPoliciesListener listener, int callbackType) {
        this.callbackType = callbackType;
        this.listener = listener;
        this.backendManager = manager;
    }

    @Override
    public void accept(Object val) {
        // Type 0 reads the value as a Response success and any other type as a Throwable, so each
        // instance must only receive values of the matching kind or the cast throws
        // ClassCastException.
        switch(callbackType) {
            case 0:
                IBackendManager.BackendManager.dispatchFetchSupervisorPoliciesResult(backendManager, listener, (Response) val);
                break;
            default:
                final Throwable throwable = (Throwable) val;
                IBackendManager.BackendManager.onFetchSupervisorPoliciesError(backendManager, listener, throwable);
                break;
        }
    }

}
