/*
 * Switches the active customer role through the shared identity service and tells the attached
 * view how it went. The progress indicator is shown while the switch runs and is hidden in either
 * outcome.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.modules.login.listener.ISwitchRoleListener;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.view.mvpview.iSelectUnitMvpView;

public class SelectUnitPresenter implements iPresenter<iSelectUnitMvpView> {

    private iSelectUnitMvpView view;

    @Override
    public void attachView(iSelectUnitMvpView iMvpView) {
        view = iMvpView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * The role and member id go unchanged to IdentityService.switchRole; this presenter does not
     * validate them.
     */
    public void switchCustomer(int role, int member_id) {
        if (view != null) view.setProgressVisibility(true);

        IdentityService.getInstance().switchRole(role, member_id, new ISwitchRoleListener() {
            @Override
            public void onSwitchRoleSuccess() {
                // The view may have been detached while the switch was in progress, so it is
                // checked again; a late result is dropped, and the indicator is not cleared for a
                // later view.
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.successChangeCustomerRole();
                }
            }

            @Override
            public void onSwitchRoleFailed() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.failChangeCustomerRole();
                }
            }
        });
    }
}
