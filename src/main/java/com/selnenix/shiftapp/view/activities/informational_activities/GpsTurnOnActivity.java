/*
 * Asks the user to turn on location by launching a PendingIntent passed in by the caller, and
 * ignores the back key. The PendingIntent travels as a Parcelable extra from newIntent to
 * onCreate, where the button's listener captures it. The outcome comes back through
 * onActivityResult, which on success notifies the GpsUtils singleton and closes the screen.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.presenter.GpsTurnOnPresenter;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class GpsTurnOnActivity extends BaseActivity<GpsTurnOnPresenter> {

    /**
     * Key shared by newIntent and onCreate for the PendingIntent extra.
     */
    private static final String EXCEPTION_CHANGE_LOCATION_SETTINGS = "EXCEPTION_CHANGE_LOCATION_SETTINGS";

    @Override
    public void onBackPressed() {
        return;
    }

    private void closeActivity(){
        finish();
    }

    /**
     * The request code sent here must match the one checked in onActivityResult, or the outcome is
     * ignored. A SendIntentException is only printed, which leaves the screen open so the user can
     * tap again.
     */
    private void onEnableLocationClick(PendingIntent exc, View view){
        try {
            startIntentSenderForResult(exc.getIntentSender(), Common.PermissionsNames.REQUEST_GPS_PROVIDER.getValue(), null, 0, 0, 0);
        } catch (IntentSender.SendIntentException sendEx) {
            sendEx.printStackTrace();
        }
    }



    public static Intent newIntent(Context packageContext, PendingIntent exceptionSolution) {
        Intent i = new Intent(packageContext, GpsTurnOnActivity.class);
        i.putExtra(EXCEPTION_CHANGE_LOCATION_SETTINGS, exceptionSolution);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_informational);

        PendingIntent exceptionSolution = getIntent().getParcelableExtra(EXCEPTION_CHANGE_LOCATION_SETTINGS);

        View button =  findViewById(R.id.bn_informational);
        // The listener closes over the PendingIntent read here, so every tap relaunches the same
        // one.
        button.setOnClickListener(showDialogChangeLocationSettings(exceptionSolution));

        TextView messageActivity = findViewById(R.id.tv_message_informational);
        messageActivity.setText(getString(R.string.message_location_request));

    }

    private View.OnClickListener showDialogChangeLocationSettings(PendingIntent exception){
        return view -> onEnableLocationClick(exception, view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other codes, and any result other than RESULT_OK such as the user
        // declining, leave the screen in place for another try.
        if (requestCode == Common.PermissionsNames.REQUEST_GPS_PROVIDER.getValue()){
            if (resultCode == RESULT_OK){
                GpsUtils.getInstance().onFinishCheckLocation();
                closeActivity();
            }
        }
    }

    @Override
    public String analyticsScreenName() {
        return "Gps turn on page";
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onEnableLocationClick(GpsTurnOnActivity activity, PendingIntent exc, View view) {
        activity.onEnableLocationClick(exc, view);
    }
}
