/*
 * Lets the user choose either "all day" or a specific hour and minute, and returns the choice as
 * an activity result. onCreate sets hour and min from the Date passed through newIntent, or from
 * the current time, and checks the matching radio button; the time picker listener keeps both
 * fields up to date. Save sets RESULT_SET_DATA with a Date that is null for "all day", while Back
 * sets RESULT_CANCELLED; callers read the Date with getDateFromResultIntent.
 */
package com.selnenix.shiftapp.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.shiftuilib.custom_view_lib.TimePickerULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.presenter.EmptyPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;

public class PickTimeAllDayActivity extends BaseActivity<EmptyPresenter> {
    /**
     * The same key carries both the input Date and the result Date.
     */
    public static final String PREVIOUSLY_SELECTED_TIME = "PREVIOUSLY_SELECTED_TIME";
    public static final String TITLE = "TITLE";
    public static final int RESULT_CANCELLED = 12;
    public static final int RESULT_SET_DATA = 13;
    /**
     * HomeActivity.onActivityResult matches on this request code.
     */
    public static final int REQUEST_CODE = 1234;

    private TimePickerULIB timePicker;//this is the view.
    private int hour;//set in onCreate from the previous selection or the current hour.
    private int min;//set in onCreate from the previous selection or the current minute.
    private RadioButton rbTime;

    public static Date getDateFromResultIntent(Intent data) {
        // Returns null when "all day" was chosen.
        return (Date) data.getSerializableExtra(PREVIOUSLY_SELECTED_TIME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_time_all_day);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        //hide the main large header
        ConstraintLayout clHeader = findViewById(R.id.l_header);
        ConstraintLayout clMainHeader = findViewById(R.id.l_main_header);
        smallHeader(clMainHeader, clHeader);
        //back button
        findViewById(R.id.bt_back_pick_time).setOnClickListener(this::onBackClick);

        //save button
        findViewById(R.id.button_pick_time).setOnClickListener(this::confirmPickedTime);


        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(TITLE));

        RadioButton rbAllDay = findViewById(R.id.rb_all_day_pick_time);
        rbTime = findViewById(R.id.rb_time_pick_time);

        //unpacking the requested intent.
        Date date = (Date) getIntent().getSerializableExtra(PREVIOUSLY_SELECTED_TIME);
        //check if there is previously selected date, if didn't send the date now.
        if (date != null) {
            hour = DateTimeUtils.getHourFromDate(date);
            min = DateTimeUtils.getMinFromDate(date);
            rbTime.setChecked(true);
        } else {
            date = new Date();
            hour = DateTimeUtils.getHourFromDate(date);
            min = DateTimeUtils.getMinFromDate(date);
            rbAllDay.setChecked(true);
        }

        //initiate the time picker view with initial time by setting the hour and minute.
        timePicker = findViewById(R.id.time_picker_pick_time);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(min);
        // The 24-hour view yields hours 0–23, which matches the Calendar.HOUR_OF_DAY used in
        // setResultTime.
        timePicker.setIs24HourView(true);

        //setting the assigning the current selected time, will be assigned every time the time is changed.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            hour = hourOfDay;
            min = minute;
        });

        // The picker is shown at start only when the time radio is checked; later changes come
        // from the listener below.
        if (rbTime.isChecked()) {
            timePicker.setVisibility(View.VISIBLE);
        }

        // The listener is on rbTime alone: when rbTime becomes unchecked the picker is GONE, and
        // when it is checked the picker is VISIBLE.
        rbTime.setOnCheckedChangeListener(this::setTimePickerVisible);
    }

    private void confirmPickedTime(View view) {
        setResultTime();
        finish();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public String analyticsScreenName() {
        return "PickTimeAllDayActivity";
    }

    @Override
    public void onBackPressed() {
        // The cancelled result is set before super finishes, so the caller receives it.
        setResultCancelled();
        super.onBackPressed();
    }

    private void setTimePickerVisible(CompoundButton compoundButton, boolean isChecked) {
        timePicker.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public static Intent newIntent(Context context, @Nullable Date previouslySelectedDate, String title){

        Intent intent = new Intent(context, PickTimeAllDayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setResultTime reuses this builder, so the result carries the date and title under the
        // same keys as the request.
        intent.putExtra(PREVIOUSLY_SELECTED_TIME, previouslySelectedDate);
        intent.putExtra(TITLE, title);

        return intent;

    }

    private void setResultCancelled() {
        setResult(RESULT_CANCELLED);
    }

    private void setResultTime() {
        Date date = null;
        // The date stays null for "all day". Otherwise today's date is kept and only the hour and
        // minute are replaced, so hour 9 and min 30 give today at 09:30 with the current seconds.
        if (rbTime.isChecked()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            date = calendar.getTime();
        }

        // The title is echoed back from the incoming intent.
        setResult(RESULT_SET_DATA, PickTimeAllDayActivity.newIntent(this, date, getIntent().getStringExtra(TITLE)));
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void confirmPickedTime(PickTimeAllDayActivity activity, View view) {
        activity.confirmPickedTime(view);
    }

    public static void handleClick(PickTimeAllDayActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void setTimePickerVisible(PickTimeAllDayActivity activity, CompoundButton compoundButton, boolean isChecked) {
        // Forwards the radio state to the private visibility handler.
        activity.setTimePickerVisible(compoundButton, isChecked);
    }
}
