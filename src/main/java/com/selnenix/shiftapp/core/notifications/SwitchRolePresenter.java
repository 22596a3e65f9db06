/*
 * Switches the signed-in identity in response to a push message and reports the outcome to a
 * caller-supplied iResponse. switchCustomerRole picks the path: a positive child id goes through
 * IdentityService.switchChild, and any other id sends the customer id and role type through
 * switchRole. Both paths show the progress indicator on the shared view before the call, then hide
 * it in the listener and call success or fail.
 */
package com.selnenix.shiftapp.core.notifications;

import com.selnenix.shiftapp.modules.login.listener.ISwitchChildListener;
import com.selnenix.shiftapp.modules.login.listener.ISwitchRoleListener;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

public class SwitchRolePresenter {
    /**
     * May be null; every method checks it, and when it is null no progress change and no iResponse
     * callback happens, including inside the listeners.
     */
    public iMvpView baseActivity;

    public SwitchRolePresenter(iMvpView iMvpView) {
        baseActivity = iMvpView;
    }

    private void switchCustomerRoleRegular(int customerId, RoleType roleType, final iResponse response) {
        if (baseActivity != null)
            baseActivity.setProgressVisibility(true);
        // The role is sent as roleType.getValue(); a null roleType throws here, after the progress
        // indicator has already been shown.
        IdentityService.getInstance().switchRole(customerId, roleType.getValue(), new ISwitchRoleListener() {
            @Override
            public void onSwitchRoleSuccess() {
                if (baseActivity != null) {
                    baseActivity.setProgressVisibility(false);
                    response.success();
                }
            }

            @Override
            public void onSwitchRoleFailed() {
                if (baseActivity != null) {
                    baseActivity.setProgressVisibility(false);
                    response.fail();
                }
            }
        });
    }

    public void switchCustomerRole(Push push, iResponse response) {

        // Zero or a negative child id means no child: childId 0 falls through to the customer role
        // switch, while childId 7 calls switchToParentRole(7, response).
        if(push.getChildId() > 0){

            switchToParentRole(push.getChildId(), response);

        }else{

            switchCustomerRoleRegular(push.getCustomerId(), push.getRoleType(), response);

        }
    }

    public void switchToParentRole(int childId, final iResponse response) {
        if (baseActivity != null)
            baseActivity.setProgressVisibility(true);

        IdentityService.getInstance().switchChild(childId, new ISwitchChildListener() {
            @Override
            public void onSwitchChildSuccess() {
                if (baseActivity != null) {
                    baseActivity.setProgressVisibility(false);
                    response.success();
                }
            }

            @Override
            public void onSwitchChildFailed() {
                if (baseActivity != null) {
                    baseActivity.setProgressVisibility(false);
                    response.fail();
                }
            }
        });
    }

    public interface iResponse {
        void fail();

        void success();
    }
}
