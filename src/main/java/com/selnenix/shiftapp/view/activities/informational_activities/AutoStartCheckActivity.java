/*
 * Shows a two-button permissions notice on the shared informational layout. Confirm closes the
 * screen and then calls the inherited checkAutoStart; cancel only closes it. The back key is
 * swallowed, so the two buttons are the screen's own ways out.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.presenter.AutoStartCheckPresenter;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class AutoStartCheckActivity extends BaseActivity<AutoStartCheckPresenter> {

    /**
     * Not calling super means the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    private void closeActivity(){
        finish();
    }

    /**
     * finish() only schedules the close, so checkAutoStart still runs on this activity afterwards.
     */
    private void onConfirmClick(View view){
        closeActivity();
        checkAutoStart();
    }

    private void onCancelClick(View view){
        closeActivity();
    }


    /**
     * With CLEAR_TOP and SINGLE_TOP together, an existing instance in the task is brought forward
     * and the activities above it are cleared, rather than a second copy being created.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, AutoStartCheckActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is shared with other informational screens, so the title, both texts and both
        // button labels are filled in here.
        setContentView(R.layout.activity_informational_two_buttons);
        TextView titleActivity = findViewById(R.id.tv_title_informational);
        titleActivity.setText(getString(R.string.permissions));

        TextView messageActivity = findViewById(R.id.tv_center_informational);
        messageActivity.setText(getString(R.string.for_the_app_to_work_properly));

        TextView messageBelowActivity = findViewById(R.id.tv_below_informational);
        messageBelowActivity.setText(getString(R.string.activity_in_background));


        TextView positiveButton =  findViewById(R.id.bn_positive_informational);
        positiveButton.setText(getString(R.string.confirm));
        positiveButton.setOnClickListener(v -> onConfirmClick(v));

        TextView negativeButton =  findViewById(R.id.bn_negative_informational);
        negativeButton.setText(getString(R.string.cancel));
        negativeButton.setOnClickListener(v -> onCancelClick(v));


    }

    @Override
    public String analyticsScreenName() {
        return "Auto start check page";
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onConfirmClick(AutoStartCheckActivity activity, View view) {
        activity.onConfirmClick(view);
    }

    public static void onCancelClick(AutoStartCheckActivity activity, View view) {
        activity.onCancelClick(view);
    }
}
