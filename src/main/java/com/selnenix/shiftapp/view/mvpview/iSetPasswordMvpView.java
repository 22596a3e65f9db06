package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.modules.login.model.TokenResponse;

public interface iSetPasswordMvpView extends iMvpView {

    //successfully reached here (got token response).
    void loginSuccess(TokenResponse tokenResponse, String email, String pass);

    //getting user info updated.
    void onUserInfoReceived();

    /**
     * Takes an error code rather than a message, unlike showError in iMvpView.
     */
    void showErrorMessage(int errorcode);

    //the new user password updated successfully.
    void userPasswordUpdated();
}
