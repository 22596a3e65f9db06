/*
 * Shows the confirmation screen after a ride is joined, drawn edge to edge under a transparent
 * status bar. onCreate inflates the layout, picks a purple or orange illustration and wires two
 * buttons. Each button's lambda goes through a static forwarder to a private handler, which logs
 * an analytics event and then starts either the home screen or ride search.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.view.activities.HomeActivity;

public class JoinRideSuccessActivity extends AppCompatActivity {

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_ride_success);

        // Draw the content behind a transparent status bar with dark status bar icons
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // setStatusBarColor only takes effect with this flag set and the translucent flag cleared
        // above, so both steps must come before the transparent color is applied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        var iv_image = (ImageView) findViewById(R.id.iv_image);

        // Purple artwork is chosen when the string form of any listed Configuration constant
        // equals "ShiftIEC"; otherwise the orange one is used.
        if ("ShiftIEC".equals(Configuration.Shift.toString())
                || "ShiftIEC".equals(Configuration.ShiftNY.toString())
                || "ShiftIEC".equals(Configuration.ShiftPOC.toString())
                || "ShiftIEC".equals(Configuration.ShiftBLUE.toString())
                || "ShiftIEC".equals(Configuration.ShiftIEC.toString())) {

            iv_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_join_to_ride_successfull_purple));
        } else {
            iv_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_join_to_ride_successfull_orange));
        }

        ((Button) findViewById(R.id.button_finish))
                .setOnClickListener(v -> onFinishClicked(this, v));

        ((Button) findViewById(R.id.button_new_search_ride))
                .setOnClickListener(v -> onNewSearchClicked(this, v));

    }

    /**
     * Static entry point used by the button listener; it forwards to the instance handler, so the
     * activity argument must be non-null.
     */
    public static void onNewSearchClicked(JoinRideSuccessActivity joinRideSuccessActivity, View v) {
        joinRideSuccessActivity.newSearchClicked(v);
    }

    /**
     * Logs the new-search event before launching the search screen; this activity does not call
     * finish() here.
     */
    private void newSearchClicked(View v) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.JOIN_SUCCESS_NEW_SEARCH);
        startActivity(SearchRideActivity.newIntent(this));
    }

    public static void onFinishClicked(JoinRideSuccessActivity joinRideSuccessActivity, View v) {
        joinRideSuccessActivity.finishClicked(v);
    }

    public static void handleClick(JoinRideSuccessActivity joinRideSuccessActivity, View v) {
        joinRideSuccessActivity.finishClicked(v);
    }

    /**
     * Logs the finish event, then opens the home screen through its intent factory; finish() is
     * not called here.
     */
    private void finishClicked(View v) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.JOIN_SUCCESS_FINISH);
        startActivity(HomeActivity.newIntent(this));
    }


}
