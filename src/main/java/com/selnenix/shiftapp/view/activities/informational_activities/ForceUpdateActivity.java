/*
 * Shows a blocking update screen whose single button closes it and opens the app's Play Store page
 * through PlayServicesService. The back key is ignored, so that button is the only exit this class
 * offers.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.presenter.ForceUpdatePresenter;
import com.selnenix.shiftapp.services.PlayServicesService;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class ForceUpdateActivity extends BaseActivity<ForceUpdatePresenter> {

    /**
     * Without the super call the back key does nothing here, so the user cannot dismiss the update
     * prompt.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * finish() does not end the method, so the store is still opened with this activity as the
     * context.
     */
    private void onUpdateClick(View view){
        finish();
        PlayServicesService.openGooglePlayStore(this);
    }


    /**
     * An existing instance is reused rather than stacked, and the activities above it are cleared.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, ForceUpdateActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_fragment);

        TextView  updateButton =  findViewById(R.id.update_btn);
        updateButton.setOnClickListener(v -> onUpdateClick(v));
    }

    @Override
    public String analyticsScreenName() {
        return "Force update page";
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onUpdateClick(ForceUpdateActivity activity, View view) {
        activity.onUpdateClick(view);
    }
}
