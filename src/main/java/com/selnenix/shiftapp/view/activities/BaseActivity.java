/*
 * Gives the app's screens a shared base. On creation it applies the saved locale and layout
 * direction, builds a presenter by reflection from the subclass's generic type argument, attaches
 * itself as that presenter's view, and subscribes to language-change events so the screen
 * recreates itself. Later lifecycle callbacks re-register or drop that subscription and detach the
 * presenter on destroy. Progress and error UI go through runOnUiThread, so presenters may call
 * setProgressVisibility or the showError methods from any thread. The progress overlay is inflated
 * into the content root on first use and then reused. It also routes runtime-permission results to
 * location, call and battery helpers, and offers header sizing, keyboard hiding and maker-specific
 * auto-start settings.
 */
package com.selnenix.shiftapp.view.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.modules.chat.ChatService;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.notify.iEventListener;
import com.selnenix.shiftapp.notify.impl.LanguageEventService;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.utils.CallHelperUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.LocaleHelper;
import com.selnenix.shiftapp.utils.PermissionHelperUtils;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import dialogs.DialogTextFinder;
import textutils.LogText;

import retrofit2.Response;
import retrofit2.HttpException;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Subclasses must extend this directly with a concrete presenter class as the type argument, e.g.
 * extends BaseActivity<SomePresenter>, because newPresenterInstance reads it from
 * getGenericSuperclass of the runtime class.
 */
@SuppressLint("Registered")
public abstract class BaseActivity<Presenter extends iPresenter> extends AppCompatActivity implements iMvpView {
    /**
     * Boolean extra key; when it is true on the launching or new intent, processIntent records a
     * push-notification click.
     */
    public static final String IS_FROM_NOTIFICATION = "IS_FROM_NOTIFICATION";

    /**
     * Assigned in onCreate and left null when reflection finds no class, so callers must not
     * assume it is set.
     */
    public Presenter presenter;

    /**
     * Null until the first margin or visibility call inflates the overlay into
     * android.R.id.content; both paths check it, so the layout is inflated at most once per
     * activity.
     */
    private View progressLayout;
    /**
     * Built once in onCreate; this same instance is passed to every add and remove call, so the
     * service can match it on removal.
     */
    private iEventListener<String> langChangedListener;

    /**
     * Pushes the overlay down to 22% of the display height, the same height bigHeader gives the
     * header, so the spinner appears below it; e.g. a 2000px display gives a 440px top margin.
     */
    private void applyProgressLayoutMargin() {
        if (progressLayout == null) {
            ViewGroup parent = findViewById(android.R.id.content);
            // With attachToRoot true, inflate returns the parent rather than the new view, so the
            // overlay is fetched by id afterwards.
            getLayoutInflater().inflate(R.layout.layout_progress, parent, true);
            progressLayout = parent.findViewById(R.id.progress_layout);
        }
        ViewGroup.MarginLayoutParams progressLparams = (ViewGroup.MarginLayoutParams) progressLayout.getLayoutParams();
        progressLparams.topMargin = (int) (getDisplayHeight() * 0.22);
        progressLayout.setLayoutParams(progressLparams);
    }

    private void applyProgressVisibility(boolean showProgress) {
        if (progressLayout == null) {
            ViewGroup parent = findViewById(android.R.id.content);
            getLayoutInflater().inflate(R.layout.layout_progress, parent, true);
            progressLayout = parent.findViewById(R.id.progress_layout);
        }
        progressLayout.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the header to 22% of the display height and its status area to that minus the status
     * bar, so both share one bottom edge; e.g. 2000px and a 60px bar give 440px and 380px. The int
     * casts truncate any fraction.
     */
    public void bigHeader(ConstraintLayout cl, ConstraintLayout clStatus) {
        ViewGroup.LayoutParams params = clStatus.getLayoutParams();
        params.height = (int) (getDisplayHeight() * 0.22 - getStatusBarHeight());
        clStatus.setLayoutParams(params);
        params = cl.getLayoutParams();
        params.height = (int) (getDisplayHeight() * 0.22);
        cl.setLayoutParams(params);
    }

    /**
     * Same as bigHeader at 14%: a 2000px display and a 60px bar give 280px for the header and
     * 220px for the status area.
     */
    public void smallHeader(ConstraintLayout cl, ConstraintLayout clStatus) {
        ViewGroup.LayoutParams params = clStatus.getLayoutParams();
        params.height = (int) (getDisplayHeight() * 0.14 - getStatusBarHeight());
        clStatus.setLayoutParams(params);
        params = cl.getLayoutParams();
        params.height = (int) (getDisplayHeight() * 0.14);
        cl.setLayoutParams(params);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public int getDisplayHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Looks up the platform dimen by name; getIdentifier returns 0 when it is absent, so the
     * result stays 0 and the header math then subtracts nothing.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses the content view's window token to close the soft keyboard; it does nothing when the
     * content view or the input manager is unavailable.
     */
    public void hideSoftKeyboard() {
        View view = findViewById(android.R.id.content);

        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Takes the first type argument of the direct generic superclass and calls its no-argument
     * constructor. A subclass of a subclass, whose superclass is not parameterized, gets null. A
     * type argument that is not a Class throws ClassCastException, and constructor failures
     * propagate; onCreate catches all of these.
     */
    public Presenter newPresenterInstance() throws Exception {
        Presenter presenterObj = null;
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Class aClass = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];

            if (aClass != null) {
                presenterObj = (Presenter) aClass.newInstance();
            }
        }
        return presenterObj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied first so the language read on the next line reflects it when the
        // layout direction is chosen.
        LocaleHelper.onAttach(this);
        getWindow().getDecorView().setLayoutDirection(LocaleHelper.getLanguage(this).isRTLModeEnabled() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // The bundle is non-null only when the activity is rebuilt, for example after a
        // language-triggered recreate, so a notification open is counted once and not again on
        // recreation.
        if (savedInstanceState == null) {
            processIntent(getIntent());
        }

        // swallow otherwise unhandled errors
        RxJavaPlugins.setErrorHandler(throwable -> {
        });

        // recreate rebuilds the activity, and the new instance runs onCreate again and picks up
        // the new language.
        if (langChangedListener == null) {
            langChangedListener = s -> recreate();
        }

        // Below Android 8.0 the screen is locked to portrait; newer versions keep the manifest or
        // default orientation.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Any failure here, including the null-presenter case reaching attachView, is logged
        // and leaves the activity running with a null or unattached presenter. onDestroy checks
        // for null before detaching.
        try {
            presenter = newPresenterInstance();
            presenter.attachView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LanguageEventService.getInstance().addListener(langChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends any queued analytics events before the screen goes away.
        AnalyticsPortal.getInstance().flushEvents();
        // onCreate and onResume each add the listener and onStop takes one away, so a stopped
        // screen is still recreated on a language change; a destroyed one can't be, so it goes.
        LanguageEventService.getInstance().removeListener(langChangedListener);

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent is processed before super, and setIntent is never called, so getIntent still
        // returns the original launch intent afterwards.
        processIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == Common.PermissionsNames.MY_PERMISSIONS_LOCATION.getValue()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GpsUtils.getInstance().startCheckLocation(this, this, null);
                } else {
                    GpsUtils.getInstance().checkDenyPermissionLocation(this);
                }
            }
        } else if (requestCode == Common.PermissionsNames.MY_PERMISSIONS_BACKGROUND_LOCATION.getValue()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GpsUtils.getInstance().startCheckLocation(this, this, null);
                } else {
                    GpsUtils.getInstance().checkDenyPermissionBackgroundLocation(this);
                }
            }
        } else if (requestCode == Common.PermissionsNames.MY_PERMISSIONS_CALL.getValue()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallHelperUtils.getInstance().onFinishCheckPermissions();
                } else {
                    // On a call-permission denial, records status for CALL_PHONE through SPManager
                    // rather than notifying the call helper.
                    SPManager.getInstance(this).saveShouldShowStatus(Manifest.permission.CALL_PHONE);
                }
            }
        } else if (requestCode == Common.PermissionsNames.MY_PERMISSIONS_BATTERY.getValue()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionHelperUtils.getInstance().onFinishCheckPermissions();
                } else {
                    SPManager.getInstance(this).saveShouldShowStatus(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A finishing screen skips the chat launcher update, the screen-view report and the
        // listener registration.
        if (!isFinishing()) {
            ChatService.getInstance().applyLauncher(false);

            // The subclass-supplied name is passed as both the screen name and the screen class
            // override.
            FirebaseAnalytics.getInstance(this).setCurrentScreen(this, analyticsScreenName(), analyticsScreenName());

            LanguageEventService.getInstance().addListener(langChangedListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        LanguageEventService.getInstance().removeListener(langChangedListener);
    }

    /**
     * Reads the same key twice, once via getBooleanExtra and once via the extras bundle; a missing
     * key gives false in both, and the event is tracked once even when both are true.
     */
    public void processIntent(Intent intent) {
        boolean fromNotification = intent.getBooleanExtra(IS_FROM_NOTIFICATION, false);
        boolean isQuickActionOpened = intent.getExtras() != null && intent.getExtras().getBoolean(IS_FROM_NOTIFICATION, false);

        if (fromNotification || isQuickActionOpened) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.PUSH_NOTIFICATIONS_CLICKED);
        }
    }

    public void setProgressLayoutMarginTop() {
        // View changes must run on the main thread, so this can be called from presenter callbacks
        // on other threads.
        runOnUiThread(this::applyProgressLayoutMargin);
    }

    @Override
    public void setProgressVisibility(boolean showProgress) {
        runOnUiThread(() -> applyProgressVisibility(showProgress));
    }

    @Override
    public void showError(String errorMessage) {
        // An empty code makes the dialog show the no-code error text.
        showErrorDialog("", errorMessage);
    }

    @Override
    public void showError() {
        showErrorDialog("", "");
    }

    /**
     * For an HTTP error, the response error body is logged to the server. If the response or body
     * is null, requireNonNull throws NullPointerException, and if reading fails IOException is
     * thrown; either way the exception message is logged instead. The dialog then shows the status
     * code, e.g. "500", with the HTTP message. Any other throwable shows the generic no-code
     * dialog without logging.
     */
    @Override
    public void showErrorHttp(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            try {
                Objects.requireNonNull(error.response());

                Response errResponse = error.response();
                Objects.requireNonNull(errResponse.errorBody());
                ResponseBody errObject = errResponse.errorBody();

                // string() reads and consumes the body stream, so it can be read only once here.
                String errorBody = errObject.string();

                ShiftApplication.get(this).getBackendManager().logToServer("", LogLevel.Error, errorBody);
            } catch (NullPointerException | IOException exception) {
                ShiftApplication.get(this).getBackendManager().logToServer("", LogLevel.Error, throwable.getMessage());
            }

            // Reached whether or not logging succeeded, since the try covers only the logging.
            showErrorDialog(String.valueOf(error.code()), error.message());

        } else {
            showErrorDialog("", "");
        }
    }

    public void showErrorDialog(String errorCode, String details) {
        runOnUiThread(() -> showErrorDialogContent(errorCode, details));
    }

    /**
     * Each call builds a new, non-cancelable dialog, so repeated errors stack dialogs that must
     * each be closed. The code line uses the no-code text for "" and otherwise formats the code
     * into the message. The contact line is a gray label followed by a blue, space-prefixed
     * support number.
     */
    private void showErrorDialogContent(String errorCode, String details) {
        Dialog errorDialog = DialogUtils.createDialogMachWidth(null, getContext());
        errorDialog.setContentView(R.layout.error_dialog);
        errorDialog.setCancelable(false);

        TextView errorCodeTextView = errorDialog.findViewById(R.id.error_code);
        errorCodeTextView.setText(errorCode.equals("") ? getString(R.string.error_occurred_no_code) : getString(R.string.error_occurred, errorCode));

        TextView contactTextView = errorDialog.findViewById(R.id.contact_text);
        SpannableString spannableString = new SpannableString(getString(R.string.contact_support));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blackGray)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactTextView.setText(spannableString);

        SpannableString spannableString2;
        // Chooses which support-number resource follows the label; the first and last branches use
        // the same resource.
        if (Configuration.Army.toString().equals("ShiftIEC") || Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            spannableString2 = new SpannableString(
                    LogText.builderOf(" ")
                            .append(getString(R.string.whatapp_number_error_support_idf))
                            .toString());
        } else if (Configuration.Mashcal.toString().equals("ShiftIEC")){
            spannableString2 = new SpannableString(
                    LogText.builderOf(" ")
                            .append(getString(R.string.whatapp_number_error_support_traffical))
                            .toString());
        } else {
            spannableString2 = new SpannableString(
                    LogText.builderOf(" ")
                            .append(getString(R.string.whatapp_number_error_support_idf))
                            .toString());
        }
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.newBlue)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactTextView.append(spannableString2);

        // The tap shares the details text, not the error code.
        contactTextView.setOnClickListener(view -> shareErrorViaWhatsapp(details, view));

        // The close button is the only way out, since the dialog is not cancelable.
        errorDialog.findViewById(R.id.bt_close).setOnClickListener(view -> dismissDialog(errorDialog, view));
        // Skips showing when the activity is finishing, since its window may be going away.
        if (!isFinishing()) {
            errorDialog.show();
        }
    }

    /**
     * Builds an ACTION_VIEW link from a format resource, filling in "?text=" plus the URL-encoded
     * details. When any listed Configuration check holds, it uses the second format resource
     * instead.
     */
    private void shareErrorViaWhatsapp(String details, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.send_via_whatsapp_text_parameter, DialogTextFinder.concat("?text=", Uri.encode(details)))));
        if (Configuration.Army.toString().equals("ShiftIEC")
                ||  Configuration.Shift.toString().equals("ShiftIEC")
                ||  Configuration.KitchenManager.toString().equals("ShiftIEC")
                ||  Configuration.ShiftBLUE.toString().equals("ShiftIEC")
                ||  Configuration.ShiftIEC.toString().equals("ShiftIEC")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.send_via_whatsapp_text_parameter_idf, DialogTextFinder.concat("?text=", Uri.encode(details)))));
        }
        startActivity(intent);
    }

    public static void dismissDialog(Dialog errorDialog, View view) {
        errorDialog.dismiss();
    }

    // Abstract methods

    public abstract String analyticsScreenName();

    /**
     * Picks a settings screen by Build.MANUFACTURER, compared case-insensitively, and starts it.
     * Only ActivityNotFoundException is caught, e.g. when that screen is not installed on the
     * device.
     */
    public void checkAutoStart() {
        try {
            String manufacturer = Build.MANUFACTURER;
            Intent intent = new Intent();
            if ("xiaomi".equalsIgnoreCase( manufacturer ) ) {
                intent.setComponent(
                        new ComponentName( "com.miui.securitycenter",
                                "com.miui.permcenter.autostart.AutoStartManagementActivity" ) );
            }else if ( "oppo".equalsIgnoreCase( manufacturer ) ) {
                intent.setComponent(
                        new ComponentName( "com.coloros.safecenter",
                                "com.coloros.safecenter.permission.startup.StartupAppListActivity" ) );
            }else if ( "vivo".equalsIgnoreCase( manufacturer ) ) {
                intent.setComponent(
                        new ComponentName( "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity" ) );
            }else if ( "Letv".equalsIgnoreCase( manufacturer ) ) {
                intent.setComponent(
                        new ComponentName( "com.letv.android.letvsafe",
                                "com.letv.android.letvsafe.AutobootManageActivity" ) );
            }else if ( "Honor".equalsIgnoreCase( manufacturer ) ) {
                intent.setComponent(
                        new ComponentName( "com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.process.ProtectActivity" ) );
            }else if ( "Meizu".equalsIgnoreCase( manufacturer )){
                // This maker is reached through an action with a default category and a
                // package-name extra, not an explicit component.
                intent = new Intent( "com.meizu.safe.security.SHOW_APPSEC" );
                intent.addCategory( Intent.CATEGORY_DEFAULT );
                intent.putExtra( "packageName", "com.selnenix.electric" );
            }
            startActivity( intent );
        } catch ( ActivityNotFoundException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the same six makers that checkAutoStart handles, so callers can test this before
     * calling it.
     */
    public boolean needCheckAutoStart() {
        String manufacturer = Build.MANUFACTURER;
        return "xiaomi".equalsIgnoreCase( manufacturer ) ||
                "oppo".equalsIgnoreCase( manufacturer )||
                "vivo".equalsIgnoreCase( manufacturer )||
                "Letv".equalsIgnoreCase( manufacturer )||
                "Meizu".equalsIgnoreCase( manufacturer )||
                "Honor".equalsIgnoreCase( manufacturer );
    }

    /**
     * Compares the stored rationale status for the permission with the current
     * shouldShowRequestPermissionRationale value and returns true only when they differ, e.g.
     * stored true and now false.
     */
    public static boolean neverAskAgainSelected(final Activity activity, final String permission){
        final boolean prevShouldShowStatus = SPManager.getInstance(activity).getRationaleDisplayStatus(permission);
        final boolean currShouldShowStatus = activity.shouldShowRequestPermissionRationale(permission);
        return prevShouldShowStatus != currShouldShowStatus;
    }

    public void keepScreenOnForDriverRole() {
        // The role is read from SPManager each time. Nothing in this class clears the
        // keep-screen-on flag once it is added, so it stays for the window's life.
        RoleType roleType = SPManager.getInstance(getContext()).getActiveRoleType();
        if (roleType == RoleType.Driver) {
            // keep screen ON on driver case only
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Static bridge from the click lambda group: the error dialog's support contact.
     */
    public static void shareErrorViaWhatsapp(BaseActivity activity, String details, View view) {
        activity.shareErrorViaWhatsapp(details, view);
    }
}
