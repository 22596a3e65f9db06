/*
 * Drives a six-field one-time-code screen. Watchers and key listeners move focus forward on entry
 * and back on delete, and the login button is enabled only when the joined code has six
 * characters. In demo mode a fixed code is prefilled and login skips the presenter. Otherwise the
 * SMS retriever and OTPBroadcastReceiver feed received codes into autofill, and presenter.login
 * answers through onLoginSuccess or onLoginFailed. Resending clears the fields and requests a new
 * code, and onResendOtpSuccess and onResume restart the countdown that disables resend. onDestroy
 * cancels that countdown and unregisters the receiver.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.databinding.ActivityValidationCodeBinding;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.listener.IReceiveOTPListener;
import com.selnenix.shiftapp.modules.login.mvpview.iValidationCodeMvpView;
import com.selnenix.shiftapp.modules.login.presenter.ValidationCodePresenter;
import com.selnenix.shiftapp.modules.login.receiver.OTPBroadcastReceiver;
import com.selnenix.shiftapp.utils.CallHelperUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.AfterLoginActivityCreator;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.activities.TermsOfUseActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/**
 * presenter, which this class uses but does not declare, comes from BaseActivity; the
 * iValidationCodeMvpView callbacks below are how it reports login and resend results back.
 */
public class ValidationCodeActivity extends BaseActivity<ValidationCodePresenter> implements iValidationCodeMvpView {

    /**
     * The running resend countdown; it is null until the first startResendTimer and replaced on
     * each restart, so only the latest timer can be cancelled through it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only when startSMSRetrieverClient runs, that is outside demo mode; onDestroy unregisters
     * it only when non-null.
     */
    private OTPBroadcastReceiver otpBroadcastReceiver;
    /**
     * Bound in onCreate before any listener is attached; every handler here reads the fields
     * through it.
     */
    private ActivityValidationCodeBinding binding;

    /**
     * Spreads a received code over the six fields, one character each, and ignores any other
     * length. Each setText fires that field's watcher, so for "123456" focus moves field by field,
     * the sixth field drops focus and hides the keyboard, and the login button ends up enabled.
     */
    private void autofill(String otp) {
        if (otp.length() == 6) {
            char[] chars = otp.toCharArray();
            binding.etDigit1.setText(String.valueOf(chars[0]));
            binding.etDigit2.setText(String.valueOf(chars[1]));
            binding.etDigit3.setText(String.valueOf(chars[2]));
            binding.etDigit4.setText(String.valueOf(chars[3]));
            binding.etDigit5.setText(String.valueOf(chars[4]));
            binding.etDigit6.setText(String.valueOf(chars[5]));
        }
    }

    /**
     * runOnUiThread runs the stop at once when already on the UI thread, and otherwise posts it
     * there.
     */
    private void cancelTimer() {
        runOnUiThread(this::stopCountDown);
    }

    /**
     * Each cleared field fires its watcher, so the login button is disabled again before the new
     * code arrives.
     */
    private void clearAllDigits() {
        binding.etDigit1.setText("");
        binding.etDigit2.setText("");
        binding.etDigit3.setText("");
        binding.etDigit4.setText("");
        binding.etDigit5.setText("");
        binding.etDigit6.setText("");
    }

    /**
     * Joins the six fields in order, and empty fields add nothing: with four filled the result has
     * length 4 and setLoginButtonEnabled keeps login off.
     */
    private String getValidationCode() {
        String code = "";
        code += binding.etDigit1.getText();
        code += binding.etDigit2.getText();
        code += binding.etDigit3.getText();
        code += binding.etDigit4.getText();
        code += binding.etDigit5.getText();
        code += binding.etDigit6.getText();
        return code;
    }

    /**
     * Wires each field with three listeners: a focus listener that swaps its background, a watcher
     * that advances focus once the field holds one character and rechecks the button, and a key
     * listener that moves focus back on delete.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initDigits() {

        binding.etDigit1.setOnFocusChangeListener(this::onDigit1FocusChanged);
        binding.etDigit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Advances only when the field now holds exactly one character; deleting back to
                // empty leaves focus where it is.
                if (s.length() == 1) {
                    binding.etDigit2.requestFocus();
                }
                // Runs on every change, including deletions, so removing any digit disables login
                // again.
                setLoginButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Delete in the first field has no previous field to go to, so its handler drops focus and
        // hides the keyboard instead.
        binding.etDigit1.setOnKeyListener(this::onDigit1KeyDown);

        binding.etDigit2.setOnFocusChangeListener(this::onDigit2FocusChanged);
        binding.etDigit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    binding.etDigit3.requestFocus();
                }
                setLoginButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        binding.etDigit2.setOnKeyListener(this::onDigit2KeyDown);

        binding.etDigit3.setOnFocusChangeListener(this::onDigit3FocusChanged);
        binding.etDigit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    binding.etDigit4.requestFocus();
                }
                setLoginButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Delete here sends focus to the second field. Returning false leaves the key unconsumed,
        // so normal key handling still runs.
        binding.etDigit3.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    binding.etDigit2.requestFocus();
                }
            }
            return false;
        });

        binding.etDigit4.setOnFocusChangeListener(this::onDigit4FocusChanged);
        binding.etDigit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    binding.etDigit5.requestFocus();
                }
                setLoginButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etDigit4.setOnKeyListener(this::onDigit4KeyDown);

        binding.etDigit5.setOnFocusChangeListener(this::onDigit5FocusChanged);
        binding.etDigit5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    binding.etDigit6.requestFocus();
                }
                setLoginButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etDigit5.setOnKeyListener(this::onDigit5KeyDown);

        binding.etDigit6.setOnFocusChangeListener(this::onDigit6FocusChanged);
        binding.etDigit6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last field has no successor, so a complete entry ends by dropping focus and
                // hiding the keyboard.
                if (s.length() == 1) {
                    binding.etDigit6.clearFocus();
                    hideSoftKeyboard();
                }
                setLoginButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Delete in the last field sends focus back to the fifth.
        binding.etDigit6.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    binding.etDigit5.requestFocus();
                }
            }
            return false;
        });
    }

    /**
     * The null check covers calls before any timer was started, such as onDestroy soon after
     * creation.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows the filled digit drawable while the field has focus and the empty one otherwise; the
     * other focus handlers do the same for their own fields.
     */
    private void onDigit1FocusChanged(View view, boolean hasfocus) {
        binding.etDigit1.setBackground(hasfocus ? getResources().getDrawable(R.drawable.ic_full_digital) : getResources().getDrawable(R.drawable.ic_empty_digital));
    }

    private boolean onDigit1KeyDown(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                binding.etDigit1.clearFocus();
                hideSoftKeyboard();
            }
        }
        return false;
    }

    private void onDigit2FocusChanged(View view, boolean hasfocus) {
        binding.etDigit2.setBackground(hasfocus ? getResources().getDrawable(R.drawable.ic_full_digital) : getResources().getDrawable(R.drawable.ic_empty_digital));
    }

    private boolean onDigit2KeyDown(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                binding.etDigit1.requestFocus();
            }
        }
        return false;
    }

    private void onDigit3FocusChanged(View view, boolean hasfocus) {
        binding.etDigit3.setBackground(hasfocus ? getResources().getDrawable(R.drawable.ic_full_digital) : getResources().getDrawable(R.drawable.ic_empty_digital));
    }

    private void onDigit4FocusChanged(View view, boolean hasfocus) {
        binding.etDigit4.setBackground(hasfocus ? getResources().getDrawable(R.drawable.ic_full_digital) : getResources().getDrawable(R.drawable.ic_empty_digital));
    }

    private boolean onDigit4KeyDown(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                binding.etDigit3.requestFocus();
            }
        }
        return false;
    }

    private void onDigit5FocusChanged(View view, boolean hasfocus) {
        binding.etDigit5.setBackground(hasfocus ? getResources().getDrawable(R.drawable.ic_full_digital) : getResources().getDrawable(R.drawable.ic_empty_digital));
    }

    private boolean onDigit5KeyDown(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                binding.etDigit4.requestFocus();
            }
        }
        return false;
    }

    private void onDigit6FocusChanged(View view, boolean hasfocus) {
        binding.etDigit6.setBackground(hasfocus ? getResources().getDrawable(R.drawable.ic_full_digital) : getResources().getDrawable(R.drawable.ic_empty_digital));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated first, since every following step reads views through
        // binding.
        binding = (ActivityValidationCodeBinding) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_validation_code);

        // These window settings let the layout draw under a transparent status bar with
        // light-status-bar icons, while the navigation bar takes the footer colour.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        binding.ivBack.setOnClickListener(this::onBackClicked);

        initDigits();

        // Input starts at the first field, and the following check disables login because all
        // fields are still empty.
        binding.etDigit1.requestFocus();

        setLoginButtonEnabled();

        binding.tvResetCode.setOnClickListener(v -> {
            onResendClicked(v);
        });

        binding.btLogin.setOnClickListener(v -> {
            onLoginClicked(v);
        });

        binding.tvPrivacyPolicyTermsOfUse.setOnClickListener(this::openTermsOfUse);

        // Demo mode fills a fixed code and never starts the SMS retriever, so no receiver is
        // registered.
        if (AppContext.getInstance().isDemoMode()) {
            autofill("123456");
        } else {
            startSMSRetrieverClient();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the timer from ticking into views of a destroyed screen; the receiver
        // exists only when the SMS retriever was started.
        stopCountDown();
        if (otpBroadcastReceiver != null) {
            unregisterReceiver(otpBroadcastReceiver);
        }
    }

    @Override
    public void onLoginFailed() {
        // Posting through runOnUiThread lets this callback be called from any thread.
        runOnUiThread(() -> {
            showErrorMessage();
        });
    }

    @Override
    public void onLoginSuccess() {
        // Demo mode also reaches this directly from onLoginClicked, without the presenter.
        nextPage();
    }

    @Override
    public void onResendOtpSuccess() {
        // A successful resend both opens the support dialog and restarts the resend countdown.
        showResendCodeMessage();
        startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the full countdown, so returning to the screen disables resend for
        // the whole expiry period again.
        startTimer();
    }

    void onBackClicked(View view) {
        finish();
    }

    /**
     * Hides any earlier error and clears the fields before asking the presenter to send a new code
     * to the mobile number stored by SPManager.
     */
    void onResendClicked(View view) {
        clearAllDigits();
        binding.tvErrorMessage.setVisibility(View.GONE);
        String userMobile = SPManager.getInstance(this).getUserMobile();
        presenter.requestOtp(userMobile);
    }

    private void onLoginClicked(View view) {
        hideSoftKeyboard();
        // Demo mode goes straight to the next page whatever the fields hold.
        if (AppContext.getInstance().isDemoMode()) {
            onLoginSuccess();
        } else {
            presenter.login(getValidationCode());
        }
    }

    private void openTermsOfUse(View view) {
        Intent intent = TermsOfUseActivity.newIntent(this);
        startActivity(intent);
    }

    private void showErrorMessage() {
        binding.tvErrorMessage.setVisibility(View.VISIBLE);
    }

    private void showErrorMessageDelayed() {
        binding.tvErrorMessage.setVisibility(View.VISIBLE);
    }

    void openWhatsappSupport(View view) {
        // Opens the URL from the string resource with ACTION_VIEW, leaving the choice of handling
        // app to the system.
        String url = getString(R.string.whatsapp_url_idf);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    private void callTrafficalSupport(View view) {
        // Dials number_supp_traffical_full through CallHelperUtils.
        CallHelperUtils.Call(getContext(), getString(R.string.number_supp_traffical_full));
    }

    private void callSupportNumber(View view) {
        CallHelperUtils.Call(getContext(), getString(R.string.number_supp_full));
    }

    /**
     * Static, so the OK button's lambda can close the dialog it captured.
     */
    public static void dismissDialog4(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void showSupportDialog() {

        // Not cancelable, so back presses and outside taps cannot close it; only the OK button
        // does.
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.otp_code_dialog);
        dialog.setCancelable(false);

        // The support contact depends on which Configuration constant's string equals "ShiftIEC".
        // Army or KitchenManager gives the WhatsApp text with ValidationCodeClickListener mode 1,
        // Mashcal gives the traffical number, and any other case gives the general support number.
        if ("ShiftIEC".equals(Configuration.Army.toString()) ||
                "ShiftIEC".equals(Configuration.KitchenManager.toString())) {
            ((TextView) dialog.findViewById(R.id.support_text)).setText(getString(R.string.whatsapp_number_support_idf));
            dialog.findViewById(R.id.support_text).setOnClickListener(new ValidationCodeClickListener(this, 1));
        } else if ("ShiftIEC".equals(Configuration.Mashcal.toString())) {
            ((TextView) dialog.findViewById(R.id.support_text)).setText(getString(R.string.number_supp_traffical));
            dialog.findViewById(R.id.support_text).setOnClickListener(this::callTrafficalSupport);
        } else {
            ((TextView) dialog.findViewById(R.id.support_text)).setText(getString(R.string.number_supp));
            dialog.findViewById(R.id.support_text).setOnClickListener(this::callSupportNumber);
        }

        dialog.findViewById(R.id.ok_button).setOnClickListener(v -> dismissDialog4(dialog, v));
        dialog.show();
    }

    private void startResendTimer() {

        // Resend stays disabled and grey while the countdown runs.
        binding.tvResetCode.setEnabled(false);
        binding.tvResetCode.setTextColor(getResources().getColor(R.color.gray_small_title_93));

        // Runs for getOtpExpiredIn() seconds and ticks every second; multiplying by the long 1000L
        // keeps the millisecond product in long arithmetic.
        countDownTimer = new CountDownTimer(AppContext.getInstance().getOtpExpiredIn() * 1000L, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds; for example 45,300 ms
                // left shows 45.
                binding.tvResetCode.setText(String.format("%s %s", getResources().getString(R.string.resend_available_in), millisUntilFinished / 1000));
            }

            // Re-enables resend and restores its label and blue colour once the countdown ends.
            public void onFinish() {
                cancelTimer();
                binding.tvResetCode.setEnabled(true);
                binding.tvResetCode.setText(getResources().getString(R.string.resend_code_big));
                binding.tvResetCode.setTextColor(getResources().getColor(R.color.blue_mvp));
            }

        }.start();
    }

    /**
     * setFlags replaces all flags with CLEAR_TOP before addFlags adds NEW_TASK; calling them in
     * the other order would drop NEW_TASK.
     */
    public static Intent newIntent(Context context) {
        Intent in = new Intent(context, ValidationCodeActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return in;
    }

    /**
     * Finishing after the next screen opens removes this screen from the back stack.
     */
    private void nextPage() {
        AfterLoginActivityCreator.getInstance().openNextPageAfterLogin(this);
        finish();
    }

    private void setLoginButtonEnabled() {
        // Enabled exactly when the joined code has six characters; with five fields filled the
        // length is 5 and the button stays disabled.
        binding.btLogin.setEnabled(getValidationCode().length() == 6);
    }

    private void showResendCodeMessage() {
        // runOnUiThread lets the presenter report resend success from any thread.
        runOnUiThread(() -> {
            showSupportDialog();
        });
    }

    private void startSMSRetrieverClient() {
        // Starts the SMS retriever so the received code can be filled in automatically
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // The result listeners run on the main thread and leave the screen unchanged, so the code
        // can be typed by hand either way.
        Task<Void> task = client.startSmsRetriever();

        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(mainExecutor, ValidationCodeActivity::onSmsClientSuccess);
        task.addOnFailureListener(mainExecutor, ValidationCodeActivity::onSmsRetrieverFailure);

        otpBroadcastReceiver = new OTPBroadcastReceiver();
        // Listens for the Play services SMS_RETRIEVED broadcast; this registration pairs with the
        // unregister in onDestroy.
        this.registerReceiver(otpBroadcastReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"));

        otpBroadcastReceiver.init(new IReceiveOTPListener() {
            @Override
            public void onOTPReceived(String otp) {
                // Codes from the SMS go through autofill, so only a six-character code fills the
                // fields.
                autofill(otp);
            }

            @Override
            public void onOTPTimeOut() {

            }
        });
    }

    private static void onSmsClientSuccess(Void aVoid) {

    }

    public static void onSmsRetrieverFailure(Exception e) {

    }

    /**
     * Cancelling first stops the old timer before countDownTimer is overwritten; otherwise the old
     * one would keep ticking and could re-enable resend early. runOnUiThread keeps both steps in
     * order, running them at once on the UI thread or posting them in sequence otherwise.
     */
    private void startTimer() {
        cancelTimer();
        runOnUiThread(() -> {
            startResendTimer();
        });
    }

    @Override
    public void onLoginFailed(int errorResId) {
        // Same visible result as the other failure callback: the error text is shown.
        runOnUiThread(() -> {
            showErrorMessageDelayed();
        });
    }

    @Override
    public String analyticsScreenName() {
        return "ValidationCodeActivity";
    }

    /**
     * Static bridges from the lambda groups to this screen's private handlers.
     */
    public static void runPostedTask(ValidationCodeActivity activity) {
        // Unlike startTimer, this starts a countdown without cancelling one that is already
        // running.
        activity.startResendTimer();
    }

    public static void handleClick(ValidationCodeActivity activity, View view) {
        // Forwards to onBackClicked, which finishes the screen.
        activity.onBackClicked(view);
    }

    public static void onValidateClick(ValidationCodeActivity activity, View view) {
        activity.onLoginClicked(view);
    }

    public static void onResendClick(ValidationCodeActivity activity, View view) {
        activity.onResendClicked(view);
    }

    public static void afterTextChanged(ValidationCodeActivity activity, View view) {
        // Forwards to callSupportNumber, which dials the general support number through
        // CallHelperUtils.
        activity.callSupportNumber(view);
    }

    public static void openTermsOfUse(ValidationCodeActivity activity, View view) {
        activity.openTermsOfUse(view);
    }

    public static void showError(ValidationCodeActivity activity) {
        activity.showErrorMessage();
    }

    public static void showSupportDialog(ValidationCodeActivity activity) {
        activity.showSupportDialog();
    }

    public static void onFirstCodeFocusChange(ValidationCodeActivity activity, View view, boolean hasFocus) {
        activity.onDigit1FocusChanged(view, hasFocus);
    }

    public static void onSecondCodeFocusChange(ValidationCodeActivity activity, View view, boolean hasFocus) {
        activity.onDigit2FocusChanged(view, hasFocus);
    }

    public static void onThirdCodeFocusChange(ValidationCodeActivity activity, View view, boolean hasFocus) {
        activity.onDigit3FocusChanged(view, hasFocus);
    }

    public static void onDigit4FocusChanged(ValidationCodeActivity activity, View view, boolean hasFocus) {
        activity.onDigit4FocusChanged(view, hasFocus);
    }

    /**
     * Forwards to the fifth field's focus handler.
     */
    public static void onOtpVisibilityChanged(ValidationCodeActivity activity, View view, boolean hasFocus) {
        activity.onDigit5FocusChanged(view, hasFocus);
    }

    public static void onDigit6FocusChanged(ValidationCodeActivity activity, View view, boolean hasFocus) {
        activity.onDigit6FocusChanged(view, hasFocus);
    }

    /**
     * Forwards to the first field's key handler.
     */
    public static boolean onOtpChanged(ValidationCodeActivity activity, View view, int keyCode, KeyEvent event) {
        return activity.onDigit1KeyDown(view, keyCode, event);
    }

    /**
     * Forwards to the second field's key handler.
     */
    public static boolean onFirstCodeKey(ValidationCodeActivity activity, View view, int keyCode, KeyEvent event) {
        return activity.onDigit2KeyDown(view, keyCode, event);
    }

    /**
     * Forwards to the fourth field's key handler.
     */
    public static boolean onSecondCodeKey(ValidationCodeActivity activity, View view, int keyCode, KeyEvent event) {
        return activity.onDigit4KeyDown(view, keyCode, event);
    }

    /**
     * Forwards to the fifth field's key handler.
     */
    public static boolean onThirdCodeKey(ValidationCodeActivity activity, View view, int keyCode, KeyEvent event) {
        return activity.onDigit5KeyDown(view, keyCode, event);
    }
}
