/*
 * Handles the settings screen's account actions through the identity service singleton: logging
 * out, switching the customer role and switching to a child passenger. Each action shows the
 * progress indicator first, then hides it in the callback and reports to the view, but only while
 * a view is still attached. Both successful switches also ask the view to refresh the displayed
 * name, since the active identity has changed. Failures of both switch kinds lead to the same
 * failChangeCustomerRole call.
 */
package com.selnenix.shiftapp.presenter;

import com.selnenix.shiftapp.modules.login.listener.ISwitchChildListener;
import com.selnenix.shiftapp.modules.login.listener.ISwitchRoleListener;
import com.selnenix.shiftapp.modules.login.model.ChildPassenger;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.view.mvpview.iSettingsMvpView;

public class SettingsPresenter implements iPresenter<iSettingsMvpView> {

    private iSettingsMvpView view;

    @Override
    public void attachView(iSettingsMvpView iMvpView) {
        view = iMvpView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void logout() {
        if (view != null) view.setProgressVisibility(true);

        // The callback does not report success or failure, so finishLogout runs the same way in
        // every case.
        IdentityService.getInstance().logout(() -> finishLogout());
    }

    /**
     * Runs after the identity service finishes logging out, possibly after the view has been
     * detached.
     */
    private void finishLogout() {
        if (view != null) {
            view.setProgressVisibility(false);
            view.onLogoutFinished();
        }
    }

    public void switchCustomerRole(int role, int member_id) {
        if (view != null) view.setProgressVisibility(true);

        IdentityService.getInstance().switchRole(role, member_id, new ISwitchRoleListener() {
            @Override
            public void onSwitchRoleSuccess() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.successChangeCustomerRole();
                    // Unlike the unit selection screen, settings also refreshes the displayed name
                    // after a role switch.
                    view.updateName();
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

    /**
     * Only the child's member id is passed to switchChild; the child must be non-null or
     * getMemberId throws before any progress is shown.
     */
    public void switchToParentRole(ChildPassenger child) {
        if (view != null) view.setProgressVisibility(true);

        IdentityService.getInstance().switchChild(child.getMemberId(), new ISwitchChildListener() {
            @Override
            public void onSwitchChildSuccess() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // A child switch reports through the same role-change callbacks as
                    // switchCustomerRole, so the view cannot tell the two apart.
                    view.successChangeCustomerRole();
                    view.updateName();
                }
            }

            @Override
            public void onSwitchChildFailed() {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.failChangeCustomerRole();
                }
            }
        });
    }
}
