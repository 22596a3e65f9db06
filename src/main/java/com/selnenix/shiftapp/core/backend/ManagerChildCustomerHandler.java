package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.modules.login.model.ChildCustomer;
import gg.z_2;
import hd.b_2;
import v7.c_2;

/**
 * apply checks a ChildCustomer against the equestrian role; accept forwards a z_2 to the
 * stop-monitoring success handler. Both share one manager.
 */
public final class ManagerChildCustomerHandler implements b_2, c_2 {

    public final IBackendManager.BackendManager manager;

    public ManagerChildCustomerHandler(IBackendManager.BackendManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean apply(Object val) {
        return IBackendManager.BackendManager.matchesEquestrianRole(manager, (ChildCustomer) val);
    }

    @Override
    public void accept(Object val) {
        z_2 response = (z_2) val;
        IBackendManager.BackendManager.handleStopMonitoringSuccess(manager, response);
    }
}
