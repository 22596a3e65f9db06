/*
 * Signs in by phone and code, opens Home's settings tab with settings() and changes one setting
 * per test through pick(). Each change is checked against what the screen shows, SPManager's
 * stored values and AppContext's user info. The role and parent tests use assertRoleHolds, which
 * waits for the new role, lets time pass and settles, then checks it again, so a later unrequested
 * switch would fail them. The parent test starts on the rides tab and switches child through a
 * dialog list. The waits are needed because a switch rebuilds Home asynchronously.
 */
package com.selnenix.shiftapp.view.fragments;

import static com.selnenix.shiftapp.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.login.model.RoleType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6 and the settings jobs, signed in with phone and code: Home's settings tab (customer, role
 * within a customer, parent mode, language, switches, terms, privacy, log out) and a parent's child
 * switch on the rides tab. The test phone is tall
 * (robolectric.properties), so that a day's ride cards show.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void switchCustomerRebuildsHomeForTheNewCustomer() {
        // settings() opens the tab and waits until the role spinner is present, so pick finds the
        // customer spinner.
        Activity home = settings(app.logIn("0501111111"));
        pick(home, R.id.sp_customer_account, "Carmel Business Park");
        // Carmel's passengers make no reservations: that tab goes with the switch
        AppTestSupport.waitUntil("the other customer", () -> AppTestSupport.screen(home).contains("Carmel Business Park")
                && home.findViewById(R.id.reservation_menu_item) == null);
        // After the switch, the stored user info names the second customer, with id 2.
        assertEquals(2, AppContext.getInstance().getUserInfo(home).getCustomer().getCustomerId());
    }

    @Test
    public void backFromTheSettingsTabReturnsToTheRidesAndThenLeavesTheApp() {
        Activity home = settings(app.logIn("0501111111"));
        // The first back press from the settings tab returns to the rides tab instead of leaving.
        home.onBackPressed();
        AppTestSupport.waitUntil("the rides tab", () -> home.findViewById(R.id.sp_role_account) == null
                && AppTestSupport.screen(home).contains("Haifa morning in"));
        // From the rides tab, back finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void switchRoleWithinTheCustomerAndBack() {
        // This account holds more than one role within one customer, so the role spinner offers
        // both.
        Activity home = settings(app.logIn("0505555555"));
        pick(home, R.id.sp_role_account, RoleType.Passenger.getRoleName(home));
        AppTestSupport.waitUntil("the passenger's tabs", () -> home.findViewById(R.id.reservation_menu_item) != null);
        // 16 is the role id the test expects once the passenger pick has settled.
        assertRoleHolds(home, 16);
        // Goes back to the rides tab, where the cards show how the active role sees the same
        // rides.
        tap(home.findViewById(R.id.home_menu_item));
        // his rides, as a passenger's: each card has "not coming"
        AppTestSupport.waitUntil("passenger cards", () -> home.findViewById(R.id.bn_not_come_item_ride) != null);
        AppTestSupport.see(home, "Haifa evening out");

        // Reopens settings on the same activity, since the role switch rebuilt its tabs.
        settings(home);
        pick(home, R.id.sp_role_account, RoleType.BusinessRideSupervisor.getRoleName(home));
        AppTestSupport.waitUntil("the supervisor's tabs", () -> home.findViewById(R.id.reservation_menu_item) == null);
        // 55 is the role id expected after the supervisor pick.
        assertRoleHolds(home, 55);
        tap(home.findViewById(R.id.home_menu_item));
        // the same rides, as their supervisor's: no card has "not coming"
        AppTestSupport.waitUntil("the supervisor's cards", () -> AppTestSupport.screen(home).contains("Haifa evening out")
                && home.findViewById(R.id.bn_not_come_item_ride) == null);
    }

    @Test
    public void passengerWithChildrenEntersParentMode() {
        Activity home = settings(app.logIn("0502121212"));
        pick(home, R.id.sp_role_account, home.getString(R.string.parent_role));
        // Parent mode counts as entered once the parent info is available in AppContext.
        AppTestSupport.waitUntil("Noa's profile", () -> AppContext.getInstance().getUserInfo(home).getParent().isAvailable());
        assertRoleHolds(home, 16);
        // In parent mode the person in user info is the child, not the signed-in parent.
        assertEquals("Noa", AppContext.getInstance().getUserInfo(home).getPerson().getFirstName());
        tap(home.findViewById(R.id.home_menu_item));
        AppTestSupport.see(home, "Hadera morning in");
        // The child-switch icon shows only on a parent's rides tab.
        assertNotNull(home.findViewById(R.id.iv_switch_child_ride_list));
        // Rechecked after the rides load, so loading them must not swap the person back.
        assertEquals("Noa", AppContext.getInstance().getUserInfo(home).getPerson().getFirstName());
    }

    /** The role is roleId, and stays so once the screen has settled: no switch follows that nobody tapped. */
    private static void assertRoleHolds(Activity home, int roleId) {
        // First waits for SPManager to store the role id.
        AppTestSupport.waitUntil("role " + roleId, () -> SPManager.getInstance(home).getActiveRoleId() == roleId);
        // Then lets at least 2000 ms of uptime pass, so delayed work gets its chance.
        long moment = SystemClock.uptimeMillis() + 2000;
        AppTestSupport.waitUntil("a moment", () -> SystemClock.uptimeMillis() >= moment);
        // Settle runs what is still queued; if any of it switched role, the final check fails.
        AppTestSupport.settle();
        assertEquals(roleId, SPManager.getInstance(home).getActiveRoleId());
    }

    @Test
    public void parentSwitchesToTheOtherChildsRides() {
        // A parent account opens on the first child's rides without a role pick.
        Activity home = app.logIn("0502222222");
        AppTestSupport.waitUntil("Noa's rides", () -> AppTestSupport.screen(home).contains("Hadera morning in"));
        tap(home.findViewById(R.id.iv_switch_child_ride_list));
        RecyclerView children = ShadowDialog.getLatestDialog().findViewById(R.id.rv_when);
        // Waits for both rows to be laid out, so getChildAt(1) is the second child.
        AppTestSupport.waitUntil("the children", () -> children.getChildCount() == 2);
        tap(children.getChildAt(1));
        // Passes once the header shows the other child's name followed by " - ", that child's ride
        // is listed and the first child's ride is gone.
        AppTestSupport.waitUntil("Yoni's rides", () -> AppTestSupport.screen(home).contains("Yoni - ")
                && AppTestSupport.screen(home).contains("Haifa evening out") && !AppTestSupport.screen(home).contains("Hadera morning in"));
    }

    @Test
    public void englishBringsTheScreenBackLeftToRight() {
        Activity home = settings(app.logIn("0501111111"));
        // The default language lays the window out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());
        pick(home, R.id.sp_language_account, "English");
        // The language change recreates the screen, so app.top() is read instead of the old Home.
        AppTestSupport.waitUntil("the screen in English", () -> AppTestSupport.screen(app.top()).contains("Log out"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, app.top().getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void notificationAndLocationSwitchesKeepTheChoice() {
        Activity home = settings(app.logIn("0501111111"));
        CompoundButton notifications = home.findViewById(R.id.switch_push_account), location = home.findViewById(R.id.switch_location_account);
        // The start states are read first and each tap flips one, so the test holds whatever the
        // defaults are.
        boolean notificationsOn = notifications.isChecked(), locationOn = location.isChecked();
        tap(notifications);
        tap(location);
        assertEquals(!notificationsOn, SPManager.getInstance(home).getIsNotificationsOn());
        assertEquals(!locationOn, SPManager.getInstance(home).getIsLocationOn());
    }

    @Test
    public void termsOfUseShowTheAppsPageAndPrivacyPolicyOpensInTheBrowser() throws Exception {
        Activity home = settings(app.logIn("0501111111"));
        tap(home.findViewById(R.id.tv_privacy_policy_account));
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy policy opens as a plain view intent to an external page.
        assertEquals("https://region-c.transit.example/privacy_policy_C.html", privacy.getDataString());
        tap(home.findViewById(R.id.tv_terms_of_use_account));
        // Terms of use open a new activity whose WebView loads a bundled asset.
        WebView page = app.next().findViewById(R.id.su_termsOfUseWebView);
        assertEquals("file:///android_asset/terms_shift.html", shadowOf(page).getLastLoadedUrl());
        // The shadow only records the URL, so the asset's presence is checked separately.
        assertNotNull(home.getAssets().open("terms_shift.html"));
    }

    @Test
    public void logOutClearsTheSessionAndGoesBackToTheStart() {
        Activity home = settings(app.logIn("0501111111"));
        tap(home.findViewById(R.id.tv_log_out_account));
        Activity activity = app.next();
        // Log out restarts at SplashActivity.
        assertEquals("SplashActivity", activity.getClass().getSimpleName());
        // Steps through the start-up screens until LoginActivity. If it never comes, the failure
        // comes from app.next.
        while (!activity.getClass().getSimpleName().equals("LoginActivity"))
            activity = app.next();
        // The stored refresh token is cleared to an empty string.
        assertEquals("", SPManager.getInstance(activity).getRefreshToken());
    }

    /** Taps the settings tab and looks at it for a moment, as a person does before the next tap. */
    private static Activity settings(Activity home) {
        // Opens the settings tab and waits for the role spinner, which shows the tab is built.
        tap(home.findViewById(R.id.settings_menu_item));
        AppTestSupport.waitUntil("the settings tab", () -> home.findViewById(R.id.sp_role_account) != null);
        // A 500 ms pause in uptime before returning, so taps made too soon after the tab appears
        // do not hide timing faults.
        long moment = SystemClock.uptimeMillis() + 500;
        AppTestSupport.waitUntil("a moment", () -> SystemClock.uptimeMillis() >= moment);
        return home;
    }

    /** Opens the drop-down list with a tap and taps the item that reads text. */
    private static void pick(Activity activity, int spinnerId, String text) {
        // The spinner tap opens its list, and tapText then taps the item by its visible text.
        tap(activity.findViewById(spinnerId));
        AppTestSupport.tapText(text);
    }
}
