/*
 * Shows the terms-of-use page. onCreate sets up an edge-to-edge window with a transparent status
 * bar, attaches a BackwardClickRouter to the back button, and calls setTermsOfUseTxt. That method
 * loads one bundled HTML asset into the WebView, chosen by configuration and, in one case, by the
 * active role. invokeFinishOnClick lets an outside listener finish the activity.
 */
package com.selnenix.shiftapp.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.presenter.TermsOfUsePresenter;

import listeners.BackwardClickRouter;

public class TermsOfUseActivity extends BaseActivity<TermsOfUsePresenter> {

    private WebView webView;

    private void finishActivity(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);
        // Clearing the translucent flag and drawing bar backgrounds lets the transparent status
        // color take effect; the layout extends under the status bar, and LIGHT_STATUS_BAR asks
        // for dark status icons.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        webView = findViewById(R.id.su_termsOfUseWebView);
        webView.setHorizontalScrollBarEnabled(false);
        findViewById(R.id.bt_back).setOnClickListener(new BackwardClickRouter(25, this));

        setTermsOfUseTxt();
    }

    private void setTermsOfUseTxt() {
        // The branches are tried in order and the first match wins. Each compares a Configuration
        // constant's string form with "ShiftIEC", and the generic terms page loads when none
        // match.
        if(Configuration.Mashcal.toString().equals("ShiftIEC")) {
            RoleType activeRoleType = SPManager.getInstance(this).getActiveRoleType();
            // The six listed role types get privacy_tm.html, and any other role, including null,
            // gets privacy_ppa.html.
            if (activeRoleType == RoleType.TravelDirector
                    || activeRoleType == RoleType.TravelDirector2
                    || activeRoleType == RoleType.BusinessTransportationManager
                    || activeRoleType == RoleType.Driver
                    || activeRoleType == RoleType.Accompany
                    || activeRoleType == RoleType.Bouncer) {
                webView.loadUrl("file:///android_asset/privacy_tm.html");
            } else {
                webView.loadUrl("file:///android_asset/privacy_ppa.html");
            }
        } else if("ShiftIEC".equals(Configuration.Army.toString())) {
            webView.loadUrl("file:///android_asset/terms_idf.html");
        } else if("ShiftIEC".equals(Configuration.ShiftNY.toString())) {
            webView.loadUrl("file:///android_asset/terms_shiftny.html");
        } else {
            webView.loadUrl("file:///android_asset/terms_shift.html");
        }
    }

    @Override
    public String analyticsScreenName() {
        return "Terms of use page";
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, TermsOfUseActivity.class);
    }

    // Entry point used by the back button click listener
    public static void invokeFinishOnClick(TermsOfUseActivity instance, View arg1) {
        // The clicked view is passed along, but finishActivity ignores it and just finishes.
        instance.finishActivity(arg1);
    }
}
