package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.modules.login.model.ChildCustomer;
import retrofit2.Response;
import io.reactivex.rxjava3.functions.Consumer;
import com.google.common.base.Predicate;

/**
 * apply checks a ChildCustomer against the equestrian role; accept forwards a Response to the
 * stop-monitoring success handler. Both share one manager.
 */
public final class ManagerChildCustomerHandler implements Consumer, Predicate {

    public final IBackendManager.BackendManager manager;

    public ManagerChildCustomerHandler(IBackendManager.BackendManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean apply(Object val) {
        return IBackendManager.BackendManager.callIsChildPassengerIncluded(manager, (ChildCustomer) val);
    }

    @Override
    public void accept(Object val) {
        Response response = (Response) val;
        IBackendManager.BackendManager.dispatchStopMonitoringResult(manager, response);
    }
}
