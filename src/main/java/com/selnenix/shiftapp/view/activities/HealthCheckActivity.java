/*
 * Lets the signed-in user submit a health statement: the screen shows today's date and the user's
 * name, and three checkboxes must all be ticked before the send button is enabled. A tap on send
 * asks the presenter to send the approval. Each checkbox change, the send tap and every resume log
 * an analytics event. showDialogSuccessError shows a non-cancelable message dialog whose OK button
 * closes the screen.
 */
package com.selnenix.shiftapp.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.databinding.ActivityCheckHealthBinding;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.presenter.HealthCheckPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.StringCustomUtils;
import com.selnenix.shiftapp.view.mvpview.iHealthCheckMvpView;

import java.util.TimeZone;

import dialogs.DialogTextFinder;
import hirondelle.date4j.DateTime;

public class HealthCheckActivity extends BaseActivity<HealthCheckPresenter> implements iHealthCheckMvpView {

    private Button btSend;

    private CheckBox cbFirst;
    private CheckBox cbSecond;
    private CheckBox cbThird;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityCheckHealthBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_check_health);

        // Today's date in the device's default time zone, formatted with the short-date pattern.
        String formattedDateToday = DateTimeUtils.convertDateTimeToFormat(DateTime.now(TimeZone.getDefault()), Common.DateFormatKinds.ShortDateDateTimeLongYear);
        binding.setFormattedDateToday(formattedDateToday);

         // First and last name of the stored user's person, joined by one space.
         String fullName = String.format("%s %s",
                 StringCustomUtils.getStringOrEmpty(AppContext.getInstance().getUserInfo(getContext()).getPerson().getFirstName()),
                 StringCustomUtils.getStringOrEmpty(AppContext.getInstance().getUserInfo(getContext()).getPerson().getLastName()));

        TitleDescriptionTextViewULIB tv_name_health_check = findViewById(R.id.tv_name_health_check);
        tv_name_health_check.setDescription(fullName);

        binding.ivBackHealthCheck.setOnClickListener(v -> onBackPressed());

        btSend = binding.buttonHealthCheck;
        // The send event is tracked right after the request is handed to the presenter, whether or
        // not sending later succeeds.
        btSend.setOnClickListener(v -> {
            presenter.sendApproveHealth();
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_SEND);
        });

        cbFirst = findViewById(R.id.cb_do_not_have_cough);
        // Fires on both checking and unchecking, so the event counts every toggle, not only ticks;
        // each change re-runs validate.
        cbFirst.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_OPTION_1);
            validate();
        });

        cbSecond = findViewById(R.id.cb_fever);
        cbSecond.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_OPTION_2);
            validate();
        });

        cbThird = findViewById(R.id.cb_contact_patient);
        cbThird.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_OPTION_3);
            validate();
        });
    }

    @Override
    public String analyticsScreenName() {
        return "Health Check";
    }

    /**
     * Enables sending only when all three boxes are ticked; e.g. ticked, ticked, unticked disables
     * it. It first runs on a checkbox change, so until then the button keeps the state the layout
     * gives it.
     */
    private void validate() {
        btSend.setEnabled(cbFirst.isChecked() && cbSecond.isChecked() && cbThird.isChecked());
    }

    /**
     * CLEAR_TOP brings an existing instance in the task forward and removes the activities above
     * it.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, HealthCheckActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, so returning to the screen from another app counts again.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_ACCESS);
    }

    @Override
    public void showDialogSuccessError(int idString) {
        // Posted to the UI thread so the method can be called from a background thread.
        runOnUiThread(() -> {
            Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
            dialog.setContentView(R.layout.base_dialog);

            TextView viewsText = (TextView) DialogTextFinder.setVisibilityAndFind(dialog, R.id.title_text_base_dialog, 8, R.id.subtitleText);
            viewsText.setText(getString(idString));
            // Not cancelable, so the OK button, which finishes the screen, is the only way out.
            dialog.setCancelable(false);

            TextView btFinish = dialog.findViewById(R.id.positive_button_single);
            btFinish.setText(getString(R.string.ok));
            // The two-button row is hidden and the single button shown instead.
            dialog.findViewById(R.id.lay_buttons_base_dialog).setVisibility(View.GONE);
            btFinish.setVisibility(View.VISIBLE);
            btFinish.setOnClickListener(v -> finish());
            dialog.show();
        });
    }

    /**
     * Static bridges from the lambda groups; each does what the matching lambda in this class does.
     */
    public static void handleCheckedChange(HealthCheckActivity activity, CompoundButton buttonView, boolean isChecked) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_OPTION_1);
        activity.validate();
    }

    public static void onOption2Checked(HealthCheckActivity activity, CompoundButton buttonView, boolean isChecked) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_OPTION_2);
        activity.validate();
    }

    public static void onOption3Checked(HealthCheckActivity activity, CompoundButton buttonView, boolean isChecked) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_OPTION_3);
        activity.validate();
    }

    /**
     * Same steps as the send button's lambda, reaching the presenter through the given instance.
     */
    public static void handleClick(HealthCheckActivity activity, View view) {
        activity.presenter.sendApproveHealth();
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.HEALTH_STATEMENT_SEND);
    }

    public static void onBackClick(HealthCheckActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Closes the screen without setting a result, as the dialog's OK button does.
     */
    public static void onDialogOkClick(HealthCheckActivity activity, View view) {
        activity.finish();
    }
}
