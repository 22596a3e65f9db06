/*
 * Shows a static maintenance layout with no buttons and ignores the back key, so nothing in this
 * class closes the screen once it is shown.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.presenter.MaintenancePresenter;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class MaintenanceActivity extends BaseActivity<MaintenancePresenter> {

    @Override
    public String analyticsScreenName() {
        return "Maintenance page";
    }

    /**
     * The empty body drops back presses, keeping the user on this screen.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * An existing instance is reused rather than stacked, and the activities above it are cleared.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, MaintenanceActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_fragment);
    }
}
