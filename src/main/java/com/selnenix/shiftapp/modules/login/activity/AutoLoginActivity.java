/*
 * Splash screen that decides, at start-up and again on each resume, whether the user can be signed
 * in silently. A refresh token stored in SPManager hands the work to the presenter's autologin.
 * The presenter's result comes back through onAutoLoginSuccess, which opens the post-login page,
 * or onAutoLoginFailed, which switches to login mode, as does a missing token. In each case the
 * activity finishes itself, and back presses are ignored while it shows.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.mvpview.iAutoLoginMvpView;
import com.selnenix.shiftapp.modules.login.presenter.AutoLoginPresenter;
import com.selnenix.shiftapp.view.activities.AfterLoginActivityCreator;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import parcel.LoginModeRunnable;

public class AutoLoginActivity extends BaseActivity<AutoLoginPresenter> implements iAutoLoginMvpView {

    /**
     * setFlags replaces any flags, then NEW_TASK is added so the intent can be started from a
     * non-activity context; CLEAR_TOP closes activities stacked above an existing instance.
     */
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, AutoLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("ShiftIEC".equals(Configuration.Army.toString())) {
            setContentView(R.layout.activity_splash_army);
        } else {
            setContentView(R.layout.activity_splash);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        doAutologin();
    }

    private void doAutologin() {
        SPManager spManager = SPManager.getInstance(this);
        String refreshToken = spManager.getRefreshToken();
        // Both null and an empty string count as no saved session and go straight to login mode
        // without calling the presenter.
        if (refreshToken != null && !refreshToken.isEmpty()) {
            presenter.autologin();
        } else {
            switchToLoginMode();
        }
    }

    @Override
    public void onAutoLoginSuccess() {
        nextPage();
    }

    private void nextPage() {
        AfterLoginActivityCreator afterLoginActivityCreator = AfterLoginActivityCreator.getInstance();
        afterLoginActivityCreator.openNextPageAfterLogin(this);
        // Finishing keeps this splash off the back stack behind the next page.
        finish();
    }

    @Override
    public void onAutoLoginFailed() {
        switchToLoginMode();
    }

    private void switchToLoginMode() {
        runOnUiThread(new LoginModeRunnable(3,this));

        finish();
    }

    public static void switchToLoginModeOnUi(AutoLoginActivity activity) {
        activity.openLoginActivity();
    }

    private void openLoginActivity() {
        startActivity(LoginActivity.newIntent(this));
    }

    @Override
    public String analyticsScreenName() {
        return "Auto Login";
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }
}
