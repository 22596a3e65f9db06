/*
 * Login screen that collects a phone number for an SMS one-time code, and also offers web sign-in
 * through IdentityService, screen sharing and support chat. When Configuration.ShiftIEC's string
 * is "ShiftIEC", it first shows an IEC chooser panel with the number form hidden, and back steps
 * from the form to that panel. The number field is filtered and watched so the submit arrow
 * becomes clickable only at nine or more characters. Submitting asks the presenter for a code, and
 * onRequestOtpSuccess opens the code entry screen. A global layout listener raises the bottom
 * container while the soft keyboard is open.
 */
package com.selnenix.shiftapp.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.databinding.ActivityLoginBinding;
import com.selnenix.shiftapp.modules.chat.ChatService;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.display_settings.DispatchClickListener;
import com.selnenix.shiftapp.modules.login.listener.IAuthenticateListener;
import com.selnenix.shiftapp.modules.login.mvpview.iLoginMvpView;
import com.selnenix.shiftapp.modules.login.presenter.LoginPresenter;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.screensharing.ScreenSharingService;
import com.selnenix.shiftapp.view.activities.AfterLoginActivityCreator;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import listeners.BackwardClickRouter;
import listeners.ClickActionDispatcher;
import listeners.NavClickDispatcher;
import listeners.ViewClickListener;

public class LoginActivity extends BaseActivity<LoginPresenter> implements iLoginMvpView {

    /**
     * Share of the screen height that the hidden area must exceed before the layout listener
     * treats the keyboard as open.
     */
    public static final double KEYBOARD_MIN_HEIGHT_RATIO = 0.15;
    private ActivityLoginBinding binding;

    /**
     * Same flag set as the auto-login splash: CLEAR_TOP drops activities above an existing
     * instance, and NEW_TASK lets a non-activity context launch it.
     */
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Draws edge to edge under a transparent status bar with dark status icons, while the
        // navigation bar takes the footer color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        if ("ShiftIEC".equals(Configuration.ShiftIEC.toString())) {
            binding.ivIecBack.setVisibility(View.VISIBLE);
            binding.incLIecAuth.lIecAuth.setVisibility(View.VISIBLE);
            binding.lLogin.setVisibility(View.GONE);
            // Each listener object receives this activity and a numeric code; the public static
            // on...Click methods at the end are the public entry points to the private click
            // handlers.
            binding.incLIecAuth.btLoginIecEmployee.setOnClickListener(new BackwardClickRouter(10, this));
            binding.incLIecAuth.btLoginWithSms.setOnClickListener(new ViewClickListener(4, this));
            binding.ivIecBack.setOnClickListener(new ClickActionDispatcher(9, this));
            binding.ivCloseWebView.setOnClickListener(new NavClickDispatcher(5, this));
        }


        etPhoneNumberInit();

        binding.ivSubmitNumber.setOnClickListener(new DispatchClickListener(4, this));
        // The submit arrow starts unclickable; the text watcher enables it once the field holds
        // nine or more characters.
        binding.ivSubmitNumber.setClickable(false);
        binding.tvShareScreen.setOnClickListener(new LoginClickListener(this, 1));
        binding.tvSupportChat.setOnClickListener((View view) -> ChatService.getInstance().openMessenger());
        // listen if the keyboard is open and move the button up if needed
        ViewGroup contentView = findViewById(android.R.id.content);
        if (contentView != null) {

            View rootView = contentView.getRootView();
            // Runs on every layout pass, so the margin is recomputed whenever the visible frame
            // changes, as when the keyboard opens or closes.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int[] pos = new int[2];
                contentView.getLocationOnScreen(pos);
                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                // Height of the screen not covered by the visible frame, less the content's top
                // offset. Example: a 2000 screen, a visible frame 1200 high and content at y 0
                // give 800, which is above 2000 * 0.15 = 300, so the keyboard counts as open.
                int yPos = screenHeight - r.height() - pos[1];
                if (yPos > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO) {
                    // keyboard is opened
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.bottomContainer.getLayoutParams();
                    marginLayoutParams.leftMargin = ((ConstraintLayout.LayoutParams) binding.bottomContainer.getLayoutParams()).leftMargin;
                    marginLayoutParams.rightMargin = ((ConstraintLayout.LayoutParams) binding.bottomContainer.getLayoutParams()).rightMargin;
                    // Lifts the container above the keyboard, less padding_30; with r.bottom at
                    // 1200 on a 2000 screen, keypadHeight is 800.
                    marginLayoutParams.bottomMargin = keypadHeight - getResources().getDimensionPixelSize(R.dimen.padding_30);
                    binding.bottomContainer.setLayoutParams(marginLayoutParams);
                } else {
                    // keyboard is closed
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.bottomContainer.getLayoutParams();
                    marginLayoutParams.leftMargin = ((ConstraintLayout.LayoutParams) binding.bottomContainer.getLayoutParams()).leftMargin;
                    marginLayoutParams.rightMargin = ((ConstraintLayout.LayoutParams) binding.bottomContainer.getLayoutParams()).rightMargin;
                    // Resets the lift so the container returns to the bottom once the keyboard is
                    // gone.
                    marginLayoutParams.bottomMargin = 0;
                    binding.bottomContainer.setLayoutParams(marginLayoutParams);
                }
            });
        }
    }


    private void etPhoneNumberInit() {
        binding.etNumber.setFilters(new InputFilter[]{inputNumberFilter});
        binding.lNumber.setOnClickListener(new LoginClickListener(this, 0));
        binding.etNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Red border only for 1 to 8 characters; an empty field and nine or more stay
                // gray. Example: 8 digits give a red border, a gray arrow and no click, and the
                // ninth digit turns the border gray and activates the arrow.
                binding.lNumber.setBackground(s.length() > 0 && s.length() < 9 ? getResources().getDrawable(R.drawable.background_red_stroke) : getResources().getDrawable(R.drawable.background_gray_stroke));
                binding.ivSubmitNumber.setImageDrawable(s.length() < 9 ? getResources().getDrawable(R.drawable.ic_submit_number_gray) : getResources().getDrawable(R.drawable.ic_submit_number));
                binding.ivSubmitNumber.setClickable(s.length() >= 9);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

        });

    }

    /**
     * Characters the number field refuses; the filter checks whether the inserted text occurs
     * inside this string.
     */
    private final String blockCharacterSet = "~#^|$%&*!(),./-+";
    private final InputFilter inputNumberFilter = (source, start, end, dest, dstart, dend) -> {
        // Returning an empty string drops the insertion: a single typed "#" is a substring of the
        // set and is refused, while a digit is not.
        if (source != null && blockCharacterSet.contains(("" + source))) {
            return "";
        }
        int targetLen = dest.length();
        int sourceLen = source.length();
        int maxLength = 14;
        // Caps the field at 14 characters by refusing the whole insertion: 13 existing characters
        // plus a 2-character paste gives 15, so nothing is added.
        if (targetLen + sourceLen > maxLength) {
            return "";
        }

        // Null tells the framework to accept the source text unchanged.
        return null;
    };

    @Override
    public void onRequestOtpSuccess() {
        // Unlike nextPage, this does not finish the login screen.
        startActivity(ValidationCodeActivity.newIntent(this));
    }

    private void focusNumberFieldAndShowKeyboard(View view) {
        binding.etNumber.requestFocus();
        showKeyboard();
    }

    private void submitNumber(View view) {
        String phoneNumber = binding.etNumber.getText().toString();
        // Sends the field text as typed, with no trimming or reformatting here.
        presenter.requestOtp(phoneNumber);
    }

    private void startWebLogin(View view) {
        // The container is shown before authentication starts so the identity page loads into a
        // visible web view.
        binding.lWebView.setVisibility(View.VISIBLE);
        IdentityService.getInstance().authenticate(binding.webView, new IAuthenticateListener() {
            @Override
            public void onAuthenticateSuccess() {
                // After web sign-in, the user profile request goes through the presenter; on
                // failure the web view is hidden and loading stops instead.
                presenter.getUserProfile();
            }

            @Override
            public void onAuthenticateFailed() {
                binding.lWebView.setVisibility(View.GONE);
                binding.webView.stopLoading();
            }
        });
    }

    private void showLoginForm(View view) {
        binding.incLIecAuth.lIecAuth.setVisibility(View.GONE);
        binding.lLogin.setVisibility(View.VISIBLE);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In the IEC configuration, back from the number form returns to the chooser panel instead
        // of closing the screen; otherwise the default back handling runs.
        if ("ShiftIEC".equals(Configuration.ShiftIEC.toString()) && binding.lLogin.getVisibility() == View.VISIBLE) {
            binding.incLIecAuth.lIecAuth.setVisibility(View.VISIBLE);
            binding.lLogin.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void closeWebView(View view) {
        // Stops any page load before hiding the container, matching the failure path of
        // startWebLogin.
        binding.webView.stopLoading();
        binding.lWebView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void shareScreen(View view) {
        ScreenSharingService.getInstance().requestAccessCode(this);
    }

    @Override
    public void onLoginSuccess() {
        nextPage();
    }

    private void nextPage() {
        AfterLoginActivityCreator afterLoginActivityCreator = AfterLoginActivityCreator.getInstance();
        afterLoginActivityCreator.openNextPageAfterLogin(this);
        // Finishing removes the login screen so back cannot return to it from the post-login page.
        finish();
    }

    private void showKeyboard() {

        // showSoftInput acts on the number field, which focusNumberFieldAndShowKeyboard focuses
        // first.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This shows the keyboard for the number field and leaves it open if already showing.
        inputMethodManager.showSoftInput(binding.etNumber, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public String analyticsScreenName() {
        return "LoginActivity";
    }

    /**
     * These static forwarders take the activity explicitly so outside code can trigger each
     * private handler; the view argument is passed along, but none of the handlers reads it.
     */
    public static void onNumberFieldClick(LoginActivity activity, View view) {
        activity.focusNumberFieldAndShowKeyboard(view);
    }

    public static void onSubmitNumberClick(LoginActivity activity, View view) {
        activity.submitNumber(view);
    }

    public static void onWebLoginClick(LoginActivity activity, View view) {
        activity.startWebLogin(view);
    }

    public static void onLoginWithSmsClick(LoginActivity activity, View view) {
        activity.showLoginForm(view);
    }

    public static void onBackClick(LoginActivity activity, View view) {
        activity.goBack(view);
    }

    public static void onShareScreenClick(LoginActivity activity, View view) {
        activity.shareScreen(view);
    }

    public static void onCloseWebViewClick(LoginActivity activity, View view) {
        activity.closeWebView(view);
    }

    /**
     * Same effect as onBackClick.
     */
    public static void onFirstButtonClick(LoginActivity activity, View view) {
        activity.goBack(view);
    }

    /**
     * Same effect as onCloseWebViewClick.
     */
    public static void onSecondButtonClick(LoginActivity activity, View view) {
        activity.closeWebView(view);
    }
}
