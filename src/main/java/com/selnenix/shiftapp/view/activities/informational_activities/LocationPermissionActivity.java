/*
 * Explains why location access is needed and lets the user request it or decline. Allow hands the
 * permission string and enum from the launching Intent to GpsUtils. A granted result closes the
 * screen and starts a location check; a denied one passes the stored deny message to GpsUtils and
 * closes. No Thanks forwards the same three extras to GpsUtils together with the retry mode of
 * PermissionsTurnOnActivity. onResume closes the screen once the permission is already granted.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.presenter.LocationPermissionPresenter;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class LocationPermissionActivity extends BaseActivity<LocationPermissionPresenter> {

    /**
     * Key for the message later handed to GpsUtils when the request is denied or declined.
     */
    private static final String MESSAGE_DENY = "MESSAGE_DENY";

    @Override
    public void onBackPressed() {
        return;
    }

    private void onNoThanksClick(View view){
        openPageTurnOnGPS();
    }

    /**
     * The extras read here are the ones newIntent stores under "PERMISSION_TYPE" and
     * "PERMISSION_NAME"; the cast assumes a Common.PermissionsNames was put there.
     */
    private void onAllowClick(View view){
        GpsUtils.getInstance().requestPermissionLocation(this,  getIntent().getStringExtra("PERMISSION_TYPE"), (Common.PermissionsNames)getIntent().getSerializableExtra("PERMISSION_NAME"));
    }


    public static Intent newIntent(Context packageContext, String permission, Common.PermissionsNames permissionsEnum, String message) {
        Intent i = new Intent(packageContext, LocationPermissionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("PERMISSION_NAME", permissionsEnum);
        i.putExtra("PERMISSION_TYPE", permission);
        i.putExtra(MESSAGE_DENY, message);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_informational_location_permission);

        TextView messageActivity = findViewById(R.id.tv_message_location_permission);
        messageActivity.setText(getString(R.string.message_request_permission_location, getString(R.string.app_name)));

        TextView allowButton =  findViewById(R.id.bt_allow_location_permission);
        allowButton.setOnClickListener(v -> onAllowClick(v));

        TextView noThanksButton =  findViewById(R.id.bt_no_thanks_location_permission);
        noThanksButton.setOnClickListener(v -> onNoThanksClick(v));

    }

    @Override
    public String analyticsScreenName() {
        return "No connection page";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either location request code is accepted, so foreground and background requests share
        // this handling.
        if (requestCode == Common.PermissionsNames.MY_PERMISSIONS_LOCATION.getValue() || requestCode == Common.PermissionsNames.MY_PERMISSIONS_BACKGROUND_LOCATION.getValue()) {
            // Only the first result is checked. An empty array, as when the request is
            // interrupted, falls to the denied branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.finish();
                // finish() is called first but only takes effect later, so this activity can still
                // be passed as both arguments of the check.
                GpsUtils.getInstance().startCheckLocation(this, this, null);
            } else {
                GpsUtils.getInstance().checkDenyPermission(this,  getIntent().getStringExtra("PERMISSION_TYPE"), (Common.PermissionsNames) getIntent().getSerializableExtra("PERMISSION_NAME"), getIntent().getStringExtra(MESSAGE_DENY));
                this.finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to this screen after the permission was granted elsewhere, such as in
        // system settings.
        if(GpsUtils.getInstance().isPermissionGranted(this)){
            this.finish();
        }
    }


    private void openPageTurnOnGPS(){
        // Declining does not finish this activity; only the permission result or onResume does.
        GpsUtils.getInstance().showPageTurnOnPermissions(this, PermissionsTurnOnActivity.OnClickTurnOnButtonTypes.RequestPermissionOneMoreTime,  getIntent().getStringExtra("PERMISSION_TYPE"), (Common.PermissionsNames) getIntent().getSerializableExtra("PERMISSION_NAME"), getIntent().getStringExtra(MESSAGE_DENY));
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onFirstButtonClick(LocationPermissionActivity activity, View view) {
        activity.onAllowClick(view);
    }

    public static void onSecondButtonClick(LocationPermissionActivity activity, View view) {
        activity.onNoThanksClick(view);
    }
}
