/*
 * Offers an optional update. The update button closes the screen and opens the Play Store page
 * through PlayServicesService; continue starts AutoLoginActivity and leaves this screen open
 * beneath it. The back key is ignored, so one of the two buttons has to be used.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.login.activity.AutoLoginActivity;
import com.selnenix.shiftapp.presenter.UpdateAvailablePresenter;
import com.selnenix.shiftapp.services.PlayServicesService;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class UpdateAvailableActivity extends BaseActivity<UpdateAvailablePresenter> {

    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * finish() only schedules the close, so openGooglePlayStore still runs with this activity as
     * the context.
     */
    private void onUpdateClick(View view){
        finish();
        PlayServicesService.openGooglePlayStore(this);
    }

    private void onContinueClick(View view){
        openLoginPage();
    }


    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, UpdateAvailableActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_avaliable);

        Button  updateButton =  findViewById(R.id.update_btn);
        updateButton.setOnClickListener(v -> onUpdateClick(v));

        Button  continueButton =  findViewById(R.id.continue_btn);
        continueButton.setOnClickListener(v -> onContinueClick(v));
    }

    /**
     * Unlike the update path, this does not call finish(), so the screen stays in the back stack
     * behind the login page.
     */
    private void openLoginPage(){
        startActivity(AutoLoginActivity.newIntent(this));
    }

    @Override
    public String analyticsScreenName() {
        return "Update available page";
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void handleClick(UpdateAvailableActivity activity, View view) {
        // Despite its name, handleClick forwards to the update handler.
        activity.onUpdateClick(view);
    }

    /**
     * Forwards to the continue handler, which opens the login page.
     */
    public static void onNeutralButtonClick(UpdateAvailableActivity activity, View view) {
        activity.onContinueClick(view);
    }
}
