/*
 * Shows a reservation-success screen with a transparent, light status bar, then closes itself one
 * second after each resume. When it closes it returns result code 203 with a boolean extra copied
 * from its launch intent. newIntent builds the launch intent, and onCreate copies its flag into
 * finishActivity. onResume starts a Timer whose task sets the result and finishes the activity.
 * onPause cancels that timer, so leaving within the second stops the auto-close, and the next
 * resume schedules a fresh one-second countdown.
 */
package com.selnenix.shiftapp.modules.reservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.presenter.hugim.AddHugimReservationPresenter;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ReservationSuccessActivity extends BaseActivity<AddHugimReservationPresenter> {

    //region Members
    public static final String FINISH_ACTIVITY = "FINISH_ACTIVITY";
    private boolean finishActivity;
    private Timer timer;
    //endregion

    //region Life Cycle
    public static Intent newIntent(Context context, boolean finishActivity) {
        Intent intent = new Intent(context, ReservationSuccessActivity.class);
        // If an instance of this activity is already in the task, the activities above it are
        // cleared instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(FINISH_ACTIVITY, finishActivity);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //Status bar icons: black
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Colour int 0 is fully transparent, so the layout drawn under the bar by
        // LAYOUT_FULLSCREEN shows through it.
        getWindow().setStatusBarColor(0);

        setContentView(R.layout.activity_reservation_success);
        // Falls back to false when the launch intent carries no extra.
        finishActivity = getIntent().getBooleanExtra(FINISH_ACTIVITY, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(FINISH_ACTIVITY, getFinishActivity(ReservationSuccessActivity.this));
                // This task runs on the Timer's own thread. The result is set before finish so the
                // caller receives code 203 with the flag.
                setResult(203, intent);
                ReservationSuccessActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field makes the guard skip a second cancel if onPause runs again before
            // the next resume.
            timer = null;
        }
        super.onPause();
    }

    /**
     * Static reader of the flag, used by the timer task to copy it into the result intent.
     */
    public static boolean getFinishActivity(ReservationSuccessActivity reservationSuccessActivity) {
        return reservationSuccessActivity.finishActivity;
    }

    //endregion

    //region Abstract Overrides

    @Override
    public String analyticsScreenName() {
        return "Reservation success";
    }
    //endregion
}
