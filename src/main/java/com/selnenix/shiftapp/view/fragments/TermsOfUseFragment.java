/*
 * Shows the terms text by loading a bundled HTML asset into a WebView as soon as the view is
 * created. Which asset is chosen depends on which configuration value's string form equals
 * "ShiftIEC" and, for the first configuration, on the active role type. On each resume it also
 * calls the chat service's applyLauncher with false.
 */
package com.selnenix.shiftapp.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.chat.ChatService;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;

public class TermsOfUseFragment extends Fragment {
    private WebView webView;

    //functions
    private void setTermsOfUseTxt() {
        // The checks run in order and the first match wins; when none match, the general terms
        // asset loads.
        if (Configuration.Mashcal.toString().equals("ShiftIEC")) {
            RoleType roleType = SPManager.getInstance(getContext()).getActiveRoleType();

            // These six roles get one privacy asset; any other role, including none set, gets the
            // other one.
            if ((roleType == RoleType.Bouncer) || (roleType == RoleType.TravelDirector) || (roleType == RoleType.TravelDirector2) || (roleType == RoleType.BusinessTransportationManager)
                    || (roleType == RoleType.Driver) || (roleType == RoleType.Accompany)) {

                webView.loadUrl("file:///android_asset/privacy_tm.html");

            } else {
                webView.loadUrl("file:///android_asset/privacy_ppa.html");
            }

        } else if (Configuration.Army.toString().equals("ShiftIEC")) {
            webView.loadUrl("file:///android_asset/terms_idf.html");
        } else if (Configuration.ShiftNY.toString().equals("ShiftIEC")) {
            webView.loadUrl("file:///android_asset/terms_shiftny.html");
        } else {
            webView.loadUrl("file:///android_asset/terms_shift.html");
        }
    }

    //core
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_of_use, container, false);
        webView = view.findViewById(R.id.su_termsOfUseWebView);
        webView.setHorizontalScrollBarEnabled(false);
        // Runs only after webView is assigned, since it loads the asset into it.
        setTermsOfUseTxt();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatService.getInstance().applyLauncher(false);
    }

}
