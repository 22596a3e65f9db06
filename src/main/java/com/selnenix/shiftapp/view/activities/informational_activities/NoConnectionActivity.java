/*
 * Tells the user there is no connection, using the shared two-button layout. Both the agree and
 * cancel buttons only close the screen, and the back key is ignored, so the user must tap one of
 * them to leave.
 */
package com.selnenix.shiftapp.view.activities.informational_activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.presenter.NoConnectionPresenter;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class NoConnectionActivity extends BaseActivity<NoConnectionPresenter> {

    /**
     * Back presses are swallowed, so the notice stays until a button is pressed.
     */
    @Override
    public void onBackPressed() {
      return;
    }
    private void closeActivity(){
        finish();
    }

    /**
     * Agree and cancel behave the same; each only finishes the activity.
     */
    private void onAgreeClick(View view){
        closeActivity();
    }

    private void onCancelClick(View view){
        closeActivity();
    }


    /**
     * An already running instance is brought to the front with the activities above it cleared, so
     * launching it again does not stack a second copy.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, NoConnectionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title, both messages and both button labels are all set here on the shared layout.
        setContentView(R.layout.activity_informational_two_buttons);

        TextView titleActivity = findViewById(R.id.tv_title_informational);
        titleActivity.setText(getString(R.string.connection));

        TextView messageActivity = findViewById(R.id.tv_center_informational);
        messageActivity.setText(getString(R.string.no_connection));

        TextView messageBelowActivity = findViewById(R.id.tv_below_informational);
        messageBelowActivity.setText(getString(R.string.no_connection_try_again));


        TextView positiveButton =  findViewById(R.id.bn_positive_informational);
        positiveButton.setText(getString(R.string.agree));
        positiveButton.setOnClickListener(v -> onAgreeClick(v));

        TextView negativeButton =  findViewById(R.id.bn_negative_informational);
        negativeButton.setText(getString(R.string.cancel));
        negativeButton.setOnClickListener(v -> onCancelClick(v));

    }

    @Override
    public String analyticsScreenName() {
        return "No connection page";
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onAgreeClick(NoConnectionActivity activity, View view) {
        activity.onAgreeClick(view);
    }

    public static void onCancelClick(NoConnectionActivity activity, View view) {
        activity.onCancelClick(view);
    }
}
