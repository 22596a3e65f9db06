/*
 * Shows a message and one button whose action depends on how the permission request has gone. The
 * button either asks for the location permission again through GpsUtils, or opens this app's
 * system settings page and closes. The starting mode comes from an int extra mapped back to
 * OnClickTurnOnButtonTypes, and onRequestPermissionsResult can switch it later by rebinding the
 * same button. A granted result, or finding the permission already granted in onResume, closes the
 * screen; a grant from the result also starts a location check.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.presenter.PermissionsTurnOnPresenter;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class PermissionsTurnOnActivity extends BaseActivity<PermissionsTurnOnPresenter> {

    /**
     * Extra key that holds the button mode as the enum's int value.
     */
    private static final String TURN_ON_GPS_CLICK = "TURN_ON_GPS_CLICK";
    private static final String MESSAGE = "MESSAGE";

    /**
     * Kept as a field so initButton can replace its listener after a permission result.
     */
    private TextView buttonConfirm;

    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Reuses the permission string and enum from the launching Intent, so every retry asks for the
     * same permission as the first attempt.
     */
    private void onRequestPermissionClick(View view){
        GpsUtils.getInstance().requestPermissionLocation((Activity) getContext(), getIntent().getStringExtra("PERMISSION_TYPE"), (Common.PermissionsNames)getIntent().getSerializableExtra("PERMISSION_NAME"));
    }

    private void closeActivity(){
        finish();
    }

    /**
     * Because the screen finishes right after opening settings, its own onResume check does not
     * run when the user comes back.
     */
    private void onSettingsClick(View view){
        navigateToSettings();
        closeActivity();
    }


    public static Intent newIntent(Context packageContext, OnClickTurnOnButtonTypes onClickTypes, String permission, Common.PermissionsNames permissionsEnum, String message) {
        Intent i = new Intent(packageContext, PermissionsTurnOnActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The enum is stored as its int value; onClickTypes must not be null, since getIntValue
        // reads its field.
        i.putExtra(TURN_ON_GPS_CLICK, OnClickTurnOnButtonTypes.getIntValue(onClickTypes));
        i.putExtra("PERMISSION_NAME", permissionsEnum);
        i.putExtra("PERMISSION_TYPE", permission);
        i.putExtra(MESSAGE, message);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_informational);

        // A missing extra defaults to 1, the NavigateSettingsPermissions value, and getByValue
        // also maps any unknown int there. For example, 0 gives RequestPermissionOneMoreTime,
        // while 1 or 7 give NavigateSettingsPermissions.
        OnClickTurnOnButtonTypes buttonTypes = OnClickTurnOnButtonTypes.getByValue(getIntent().getIntExtra(TURN_ON_GPS_CLICK, OnClickTurnOnButtonTypes.getIntValue(OnClickTurnOnButtonTypes.NavigateSettingsPermissions)));

        TextView messageActivity = findViewById(R.id.tv_message_informational);
        // The message is whatever the caller passed to newIntent, not a fixed string resource.
        messageActivity.setText(getIntent().getStringExtra(MESSAGE));

         buttonConfirm =  findViewById(R.id.bn_informational);
        initButton(buttonTypes);


    }

    /**
     * Each call replaces the button's listener; the button's text is not changed.
     */
    private void initButton( OnClickTurnOnButtonTypes buttonTypes){
        if (buttonTypes == OnClickTurnOnButtonTypes.RequestPermissionOneMoreTime){
            buttonConfirm.setOnClickListener(requestPermissionLocationOneMoreTimeListener());
        }else if (buttonTypes == OnClickTurnOnButtonTypes.NavigateSettingsPermissions){
            buttonConfirm.setOnClickListener(navigateSettingsListener());
        }
    }



    private View.OnClickListener requestPermissionLocationOneMoreTimeListener(){
        return view -> onRequestPermissionClick(view);
    }

    private View.OnClickListener navigateSettingsListener(){
       return view -> onSettingsClick(view);
    }

    @Override
    public String analyticsScreenName() {
        return "Permissions turn on page";
    }


    private void navigateToSettings(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        this.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a permission granted while this screen was in the background.
        if(GpsUtils.getInstance().isPermissionGranted(this)){
            this.finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Common.PermissionsNames.MY_PERMISSIONS_LOCATION.getValue() || requestCode == Common.PermissionsNames.MY_PERMISSIONS_BACKGROUND_LOCATION.getValue()) {
            // Only the first result is read; an empty array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                closeActivity();
                GpsUtils.getInstance().startCheckLocation(this, this, null);
            } else {
                // After a denial, true means the system can still show the request dialog, so the
                // button keeps asking. False, as when the user has chosen not to be asked again,
                // switches the button to the settings page.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, getIntent().getStringExtra("PERMISSION_TYPE"))){
                    initButton(OnClickTurnOnButtonTypes.RequestPermissionOneMoreTime);
                }else{
                    initButton(OnClickTurnOnButtonTypes.NavigateSettingsPermissions);
                }
            }
        }
    }

    public enum OnClickTurnOnButtonTypes {
        RequestPermissionOneMoreTime(0),
        NavigateSettingsPermissions(1);

        private final int value;

        OnClickTurnOnButtonTypes(int newValue){
            value = newValue;
        }

        public int getValue() { return value; }

        public static int getIntValue(OnClickTurnOnButtonTypes value){
            return value.value;
        }

        /**
         * Linear search over the two constants. Unmatched values fall back to
         * NavigateSettingsPermissions, so callers never get null back.
         */
        public static OnClickTurnOnButtonTypes getByValue(int v){
            for(OnClickTurnOnButtonTypes type:values()){
                if(type.getValue() == v){
                    return type;
                }
            }
            return OnClickTurnOnButtonTypes.NavigateSettingsPermissions;
        }

    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onRequestPermissionClick(PermissionsTurnOnActivity activity, View view) {
        activity.onRequestPermissionClick(view);
    }

    public static void onSettingsClick(PermissionsTurnOnActivity activity, View view) {
        activity.onSettingsClick(view);
    }
}
