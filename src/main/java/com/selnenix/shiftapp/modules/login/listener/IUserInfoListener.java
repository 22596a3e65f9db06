/*
 * Delivers the fetched MobileUserInfo on success, or a failure notice with no payload.
 */
package com.selnenix.shiftapp.modules.login.listener;

import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;

public interface IUserInfoListener {
    void onUserInfoFetchSuccess(MobileUserInfo mobileUserInfo);

    void onUserInfoFetchFailed();
}
