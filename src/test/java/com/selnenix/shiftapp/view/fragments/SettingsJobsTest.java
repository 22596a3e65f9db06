package com.selnenix.shiftapp.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.CustomSpinnerIconULIB;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.SPManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 5, signed in with phone and code: Home's settings tab (customer, language, switches, terms,
 * privacy, log out) and a parent's child switch on the rides tab. The screen is a phone's height,
 * so that a day's ride cards show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h914dp")
public class SettingsJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void switchCustomerRebuildsHomeForTheNewCustomer() {
        Activity home = settings(app.logIn("0501111111"));
        pick(home, R.id.sp_customer_account, "Carmel Business Park");
        // Carmel's passengers make no reservations: that tab goes with the switch
        AppTestSupport.waitUntil("the other customer", () -> AppTestSupport.screen(home).contains("Carmel Business Park")
                && home.findViewById(R.id.reservation_menu_item) == null);
        assertEquals(2, AppContext.getInstance().getUserInfo(home).getCustomer().getCustomerId());
    }

    @Test
    public void parentSwitchesToTheOtherChildsRides() {
        Activity home = app.logIn("0502222222");
        AppTestSupport.waitUntil("Noa's rides", () -> AppTestSupport.screen(home).contains("Hadera morning in"));
        home.findViewById(R.id.iv_switch_child_ride_list).performClick();
        RecyclerView children = ShadowDialog.getLatestDialog().findViewById(R.id.rv_when);
        AppTestSupport.waitUntil("the children", () -> children.getChildCount() == 2);
        children.getChildAt(1).performClick();
        AppTestSupport.waitUntil("Yoni's rides", () -> AppTestSupport.screen(home).contains("Yoni - ")
                && AppTestSupport.screen(home).contains("Haifa evening out") && !AppTestSupport.screen(home).contains("Hadera morning in"));
    }

    @Test
    public void englishBringsTheScreenBackLeftToRight() {
        Activity home = settings(app.logIn("0501111111"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());
        pick(home, R.id.sp_language_account, "English");
        AppTestSupport.waitUntil("the screen in English", () -> AppTestSupport.screen(app.top()).contains("Log out"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, app.top().getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void notificationAndLocationSwitchesKeepTheChoice() {
        Activity home = settings(app.logIn("0501111111"));
        CompoundButton notifications = home.findViewById(R.id.switch_push_account), location = home.findViewById(R.id.switch_location_account);
        boolean notificationsOn = notifications.isChecked(), locationOn = location.isChecked();
        notifications.performClick();
        location.performClick();
        assertEquals(!notificationsOn, SPManager.getInstance(home).getIsNotificationsOn());
        assertEquals(!locationOn, SPManager.getInstance(home).getIsLocationOn());
    }

    @Test
    public void termsOfUseShowTheAppsPageAndPrivacyPolicyOpensInTheBrowser() throws Exception {
        Activity home = settings(app.logIn("0501111111"));
        home.findViewById(R.id.tv_privacy_policy_account).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://region-c.transit.example/privacy_policy_C.html", privacy.getDataString());
        home.findViewById(R.id.tv_terms_of_use_account).performClick();
        WebView page = app.next().findViewById(R.id.su_termsOfUseWebView);
        assertEquals("file:///android_asset/terms_shift.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(home.getAssets().open("terms_shift.html"));
    }

    @Test
    public void logOutClearsTheSessionAndGoesBackToTheStart() {
        Activity home = settings(app.logIn("0501111111"));
        home.findViewById(R.id.tv_log_out_account).performClick();
        Activity activity = app.next();
        assertEquals("SplashActivity", activity.getClass().getSimpleName());
        while (!activity.getClass().getSimpleName().equals("LoginActivity"))
            activity = app.next();
        assertEquals("", SPManager.getInstance(activity).getRefreshToken());
    }

    /** Taps the settings tab and looks at it for a moment, as a person does before the next tap. */
    private static Activity settings(Activity home) {
        home.findViewById(R.id.settings_menu_item).performClick();
        AppTestSupport.waitUntil("the settings tab", () -> AppTestSupport.screen(home).contains("Dana Levi"));
        long moment = SystemClock.uptimeMillis() + 500;
        AppTestSupport.waitUntil("a moment", () -> SystemClock.uptimeMillis() >= moment);
        return home;
    }

    /** Picks the drop-down item that reads text, as a tap on it does. */
    private static void pick(Activity activity, int spinnerId, String text) {
        CustomSpinnerIconULIB<?> spinner = activity.findViewById(spinnerId);
        Adapter items = spinner.getCustomSpinnerULIB().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i).toString().equals(text))
                spinner.getCustomSpinnerULIB().setSelection(i);
    }
}
