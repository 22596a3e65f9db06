/*
 * View callbacks telling the screen whether automatic sign-in succeeded or failed.
 */
package com.selnenix.shiftapp.modules.login.mvpview;

import com.selnenix.shiftapp.view.mvpview.iMvpView;

public interface iAutoLoginMvpView extends iMvpView {
    void onAutoLoginSuccess();
    void onAutoLoginFailed();
}
