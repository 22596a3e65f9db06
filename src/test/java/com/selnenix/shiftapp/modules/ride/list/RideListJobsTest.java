/*
 * Drives Home's rides tab under Robolectric as several signed-in people: a passenger, a parent, a
 * manager, a driver and an accompanying person. Each test signs in through app.logIn, waits with
 * AppTestSupport.waitUntil for text to show, taps views as a user would, and then reads the screen
 * through shows or records in StubServers stores such as changes, healthStatements and checkIns.
 * Private helpers find ride cards, stations and drawer rows by their text, move the month calendar
 * and week strip, and send backend requests as another phone of the same person, signing in there
 * through OTP, PKCE authorization code and token exchange.
 */
package com.selnenix.shiftapp.modules.ride.list;

import static com.selnenix.shiftapp.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.PhoneDevice;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.header_calendar.CalendarAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import stubserver.StubServers;

/**
 * The ride list jobs of Home's rides tab (jobs 12, 14, 15, 18 and 26 to 28), signed in with phone
 * and code against the stand-ins. The test phone is tall
 * (robolectric.properties), so that a day's ride cards show.
 */
@RunWith(RobolectricTestRunner.class)
public class RideListJobsTest {

    /** Dana Levi, a passenger of IEC North on "Haifa morning in" (101) and "Haifa evening out" (102) from three days ago to a week ahead. */
    private static final String DANA = "0501111111";

    /** Tamar Biton, transportation manager of IEC North. */
    private static final String TAMAR = "0506666666";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void passengerSeesHerRidesOfADayPicksOtherDaysSearchesAndRefreshes() {
        // Dana's "Haifa morning in" and "Haifa evening out" both run today, so both cards show
        // after sign-in.
        Activity home = app.logIn(DANA);
        AppTestSupport.waitUntil("today's rides", () -> shows(home, "Haifa morning in") && shows(home, "Haifa evening out"));

        // Two days side by side in one week, the first with her rides and the next without (her routes run out).
        LocalDate withRides = LocalDate.now().plusDays(7), without = withRides.plusDays(1);
        // A Sunday day-after would start a new week in the strip, away from its partner. The pair
        // then becomes three days ago, Dana's first ride day, and the day before it. For example,
        // with today a Saturday, eight days on is a Sunday, so the pair becomes Wednesday and
        // Tuesday.
        if (without.getDayOfWeek() == DayOfWeek.SUNDAY) {
            withRides = LocalDate.now().minusDays(3);
            without = withRides.minusDays(1);
        }
        // The empty day is picked first, so the no_rides text is seen before the strip tap brings
        // the rides back.
        pickInMonthCalendar(home, without);
        AppTestSupport.waitUntil("no rides that day", () -> shows(home, home.getString(R.string.no_rides)) && !shows(home, "Haifa morning in"));
        // The day with rides sits one cell to the right of the empty day when it is later and one
        // to the left when earlier.
        tapInWeekStrip(home, withRides.isAfter(without) ? 1 : -1);
        AppTestSupport.waitUntil("the rides of the day beside it", () -> shows(home, "Haifa morning in") && !shows(home, home.getString(R.string.no_rides)));

        // Once today is chosen again the reset button hides itself, which is what the wait checks.
        tap(home.findViewById(R.id.tv_reset_to_today));
        AppTestSupport.waitUntil("today again", () -> !home.findViewById(R.id.tv_reset_to_today).isShown() && shows(home, "Haifa evening out"));
        // moment lets time pass on the phone before the text is typed.
        moment();
        EditText search = home.findViewById(R.id.et_search_ride_list);
        search.setText("102");
        // The ride number 102 is submitted with the Done action, and only the evening card
        // remains.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.waitUntil("ride 102 alone", () -> shows(home, "Haifa evening out") && !shows(home, "Haifa morning in"));

        // This time the text is not submitted; the pull to refresh reloads the list, and the wait
        // shows the typed name filters the reloaded list.
        search.setText("morning");
        AppTestSupport.pull(home.findViewById(R.id.swipeToRefresh_ride_list));
        AppTestSupport.waitUntil("the morning ride alone", () -> shows(home, "Haifa morning in") && !shows(home, "Haifa evening out"));
    }

    @Test
    public void passengerReportsNotComingTomorrowAndTheRideLeavesHerList() {
        Activity home = app.logIn(DANA);
        AppTestSupport.waitUntil("today's rides", () -> shows(home, "Haifa morning in"));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Picking tomorrow makes the reset button show, which the next wait uses to know the day
        // changed.
        pickInMonthCalendar(home, tomorrow);
        AppTestSupport.waitUntil("tomorrow", () -> home.findViewById(R.id.tv_reset_to_today).isShown());
        // settle lets the cards lay out before card searches the list's children.
        AppTestSupport.settle();
        tap(card(home, "Haifa morning in").findViewById(R.id.bn_not_come_item_ride));
        // The confirmation text is looked for on Home's screen dump, which takes in the open
        // dialog.
        assertTrue(AppTestSupport.screen(home), shows(home, home.getString(R.string.ride_list_not_coming_confirm)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));

        AppTestSupport.waitUntil("tomorrow without the morning ride", () -> !shows(home, "Haifa morning in") && shows(home, "Haifa evening out"));
        // Only the RemovePassenger change is taken, since the store may hold changes of other
        // kinds; orElseThrow fails the test when none was sent.
        JsonObject change = StubServers.store("changes").stream().filter(c -> c.get("kind").getAsString().equals("RemovePassenger")).findFirst().orElseThrow();
        assertEquals(101, change.get("passengerId").getAsInt());
        assertEquals(11, change.get("routeId").getAsInt());
        // Only the first ten characters, the yyyy-MM-dd part, are compared, so any time part the
        // app adds does not matter; LocalDate.toString gives the same ISO form.
        assertEquals(tomorrow.toString(), change.get("dateFrom").getAsString().substring(0, 10));
        assertEquals(tomorrow.toString(), change.get("dateTo").getAsString().substring(0, 10));
    }

    @Test
    public void passengerSubmitsTheDailyHealthStatement() {
        Activity home = app.logIn(DANA);
        tap(home.findViewById(R.id.iv_check_health));
        // app.next returns the activity the tap started, here the health statement screen.
        Activity health = app.next();
        // The send button starts disabled; the three boxes are ticked before it is tapped.
        assertFalse(health.findViewById(R.id.button_health_check).isEnabled());
        for (int box : new int[]{R.id.cb_do_not_have_cough, R.id.cb_fever, R.id.cb_contact_patient})
            tap(health.findViewById(box));
        tap(health.findViewById(R.id.button_health_check));

        AppTestSupport.waitUntil("the confirmation", () -> shows(health, health.getString(R.string.details_send)));
        // Exactly one statement must be stored for Dana, member 101, so a second send fails the
        // count.
        assertEquals(1, StubServers.store("healthStatements").stream().filter(h -> h.get("memberId").getAsInt() == 101).count());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button_single));
        // Dismissing the single-button confirmation closes the health screen.
        assertTrue(health.isFinishing());
    }

    @Test
    public void passengerReportsGotOnRideWithTheButton() {
        // IEC North's passengers report without scanning the ride's code
        passengerPolicy(1).getAsJsonObject("gotOnRideReport").addProperty("isQrScanActive", false);
        // yonisRides signs in the parent and switches to Yoni, member 202, whom checkedIn looks
        // for.
        Activity home = yonisRides();
        tap(card(home, "Haifa midday in").findViewById(R.id.bn_got_on_ride));

        // With QR scanning turned off for IEC North, the got-on button alone stores the check-in.
        AppTestSupport.waitUntil("the check-in", () -> checkedIn(202));
    }

    @Test
    public void passengerReportsGotOnRideByScanningTheRidesCode() {
        // The camera permission is granted first, so the tap opens the scanner instead of asking
        // for it.
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = yonisRides();
        View card = card(home, "Haifa midday in");
        tap(card.findViewById(R.id.bn_got_on_ride));
        // With scanning active, the got-on button opens a scanner activity.
        Activity scanner = app.next();
        // the code that the ride's driver shows (RideDetailsActivity): its route and ride
        Ride ride = (Ride) card.getTag();
        // The scanned text is the JSON the details screen's QR code carries: routeId and rideId of
        // the Ride the card holds as its tag.
        PhoneDevice.cameraSees(scanner, "{\"routeId\":" + ride.getRouteId() + ",\"rideId\":" + ride.getRideId() + "}");
        // Leaving the scanner returns to Home, and the check-in is stored once the scan has been
        // handled.
        app.back();

        AppTestSupport.waitUntil("the check-in", () -> checkedIn(202));
    }

    /**
     * The FusedLocation shadow is what gives the app the position set by PhoneDevice.standAt.
     */
    @Test
    @Config(shadows = PhoneDevice.FusedLocation.class)
    public void passengerFindsTheClosestStationAndNavigatesToItWithWaze() {
        // Dana stands a few steps from Moriah 50, the second station of her morning ride
        PhoneDevice.standAt(32.7942, 34.9897);
        Activity home = app.logIn(DANA);
        AppTestSupport.waitUntil("today's rides", () -> shows(home, "Haifa morning in"));
        AppTestSupport.settle();
        // Tapping the card itself opens the ride details screen, which app.next returns.
        tap(card(home, "Haifa morning in"));
        Activity details = app.next();

        // each station shows how far it is to walk; Moriah 50 is the closest
        AppTestSupport.waitUntil("the walking distances", () -> distance(details, "Moriah 50").length() > 0 && distance(details, "Herzl 10").length() > 0);
        // Near stations are shown in metres with the m string, farther ones in kilometres with km;
        // Moriah 50 is 24 metres away.
        assertEquals("24 " + details.getString(R.string.m), distance(details, "Moriah 50"));
        assertTrue(distance(details, "Herzl 10").endsWith(details.getString(R.string.km)));
        AppTestSupport.settle();
        // The navigate button opens a dialog of navigation apps, and its Waze row starts the link.
        tap(station(details, "Moriah 50").findViewById(R.id.bt_navigate_station));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.l_waze));

        Intent waze = shadowOf(details).getNextStartedActivity();
        assertEquals("com.waze", waze.getPackage());
        // The ll pair is the station's position, not Dana's (32.7942, 34.9897), written with the
        // precision the app gives it.
        assertEquals("https://waze.com/ul?ll=32.794,34.9896&navigate=yes&zoom=17", waze.getDataString());
    }

    @Test
    public void managerFiltersTheRideListByDepartment() {
        Activity home = app.logIn(TAMAR);
        AppTestSupport.waitUntil("the customer's rides", () -> shows(home, "Haifa midday in"));
        // The display settings icon opens the filters screen, which app.next returns.
        tap(home.findViewById(R.id.iv_display_settings));
        Activity filters = app.next();
        tap(filters.findViewById(R.id.lay_departments_filter));
        AppTestSupport.waitUntil("the departments", () -> shows(filters, "Maintenance"));
        // settle lets the drawer's rows lay out before drawerItem reads them.
        AppTestSupport.settle();
        tap(drawerItem(filters, "Maintenance"));
        // The drawer's apply button closes the choice into the filters screen, and that screen's
        // own apply button then saves the filters.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_apply));
        tap(filters.findViewById(R.id.button_apply));
        // Going back to Home reloads its list with the department filter.
        app.back();

        // only the Hadera ride belongs to Maintenance
        AppTestSupport.waitUntil("the Maintenance rides alone", () -> shows(home, "Hadera morning in") && !shows(home, "Haifa midday in"));
    }

    @Test
    public void driverFiltersHisRidesByDirection() {
        Activity home = app.logIn("0503333333");
        AppTestSupport.waitUntil("his rides", () -> shows(home, "Haifa midday in"));
        tap(home.findViewById(R.id.iv_display_settings));
        Activity filters = app.next();
        tap(filters.findViewById(R.id.lay_direction_filter));
        // The directions dialog reuses the rv_when list id, as the children picker in yonisRides
        // does.
        RecyclerView directions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_when);
        // Two rows, the two directions, must be laid out before the drop-off text can be tapped.
        AppTestSupport.waitUntil("the directions", () -> directions.getChildCount() == 2);
        AppTestSupport.tapText(filters.getString(R.string.dropoff));
        tap(filters.findViewById(R.id.button_apply));
        app.back();

        // Only the evening ride is a drop-off, so the two other rides must be gone.
        AppTestSupport.waitUntil("the drop-off ride alone", () -> shows(home, "Haifa evening out") && !shows(home, "Haifa midday in") && !shows(home, "Haifa morning in"));
    }

    @Test
    public void accompanyShowsTheCancelledRidesToo() {
        // the midday ride has been cancelled
        StubServers.store("routes").stream().filter(r -> r.get("routeId").getAsInt() == 14).findFirst().orElseThrow().addProperty("cancelled", true);
        // Route 14 was marked cancelled in the store before sign-in, so the list loads it as
        // cancelled from the start.
        Activity home = app.logIn("0504444444");
        AppTestSupport.waitUntil("her ride", () -> shows(home, "Haifa morning in"));
        // Checked after the morning ride shows, so the list has loaded; cancelled rides stay
        // hidden until the switch is turned on.
        assertFalse(shows(home, "Haifa midday in"));
        tap(home.findViewById(R.id.iv_display_settings));
        Activity filters = app.next();
        tap(filters.findViewById(R.id.switch_display_canceled_rides));
        tap(filters.findViewById(R.id.button_apply));
        app.back();

        // The cancelled ride comes back with the canceled label on its card.
        AppTestSupport.waitUntil("the cancelled ride", () -> shows(home, "Haifa midday in") && shows(home, home.getString(R.string.canceled)));
    }

    @Test
    public void managersListShowsRideChangesMadeElsewhereLive() throws Exception {
        Activity home = app.logIn(TAMAR);
        // The evening ride's card first reads 16:10-17:00.
        AppTestSupport.waitUntil("the customer's rides", () -> shows(home, "Haifa midday in") && shows(home, "16:10-17:00"));
        // moment lets time pass on the phone before the other phone sends its changes.
        moment();
        // from her desk, the manager cancels today's midday ride and moves the evening ride an hour on
        String today = "\"dateFrom\":\"" + LocalDate.now() + "\",\"dateTo\":\"" + LocalDate.now() + "\",\"type\":2,\"days\":[]";
        // Route 14 is the midday ride and route 12 the evening ride, matched by the card texts
        // checked below.
        fromAnotherPhone(TAMAR, "PUT", "api/Mobile/Route/Change/CancelRide", "{\"routeId\":14,\"value\":{" + today + "}}");
        // The time 17:10 moves the evening ride an hour on; its card keeps the fifty-minute span
        // and reads 17:10-18:00.
        fromAnotherPhone(TAMAR, "PUT", "api/Mobile/Route/Change/Time", "{\"routeId\":12,\"value\":{" + today + ",\"timeType\":1,\"time\":\"17:10\"}}");

        // Nothing is tapped or refreshed here, so the cards must change from updates the app
        // receives while it is open.
        AppTestSupport.waitUntil("the changes on the cards", () -> shows(home, "17:10-18:00")
                && ((TextView) card(home, "Haifa midday in").findViewById(R.id.tv_ride_status_all)).getText().toString().equals(home.getString(R.string.canceled)));
    }

    /** The row of the open filter drawer that reads text. */
    private static View drawerItem(Activity filters, String text) {
        // Rows are read from the latest dialog, so the filter drawer must be the last one opened;
        // only laid-out rows are searched.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_items_drawer_ulib);
        for (int i = 0; i < items.getChildCount(); i++)
            if (((TextView) items.getChildAt(i).findViewById(R.id.tv_drawer_item)).getText().toString().equals(text))
                return items.getChildAt(i).findViewById(R.id.tv_drawer_item);
        // The message carries the filters screen's dump, which shows what the drawer listed
        // instead.
        throw new AssertionError("no " + text + " in " + AppTestSupport.screen(filters));
    }

    /** The station card of the ride details' stations tab that shows the station's name. */
    private static View station(Activity details, String name) {
        // A one-element array lets the lambda below store the list it finds, since a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        // Both the list and at least one laid-out station must exist before the search, since the
        // station tab loads after the details screen opens.
        AppTestSupport.waitUntil("the stations", () -> (list[0] = details.findViewById(R.id.list_ride_active_stations)) != null && list[0].getChildCount() > 0);
        for (int i = 0; i < list[0].getChildCount(); i++)
            if (((TextView) list[0].getChildAt(i).findViewById(R.id.tv_name_station)).getText().toString().equals(name))
                return list[0].getChildAt(i);
        throw new AssertionError("no station " + name + " in " + AppTestSupport.screen(details));
    }

    private static String distance(Activity details, String station) {
        // The distance text is empty until the app has the position, which is why the test waits
        // for a non-empty length.
        return ((TextView) station(details, station).findViewById(R.id.tv_distance)).getText().toString();
    }

    /** The ride card that shows the route's name. */
    private static View card(Activity home, String name) {
        // Only laid-out children are searched, so the card must be on screen; the tall test phone
        // keeps a day's cards in sight.
        RecyclerView list = home.findViewById(R.id.rv_ride_list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_route_name)).getText().toString().equals(name))
                return list.getChildAt(i);
        throw new AssertionError("no card of " + name + " in " + AppTestSupport.screen(home));
    }

    /** Avi, the parent, signs in and switches to his son Yoni, who rides "Haifa midday in" (103) from twenty minutes from now. */
    private Activity yonisRides() {
        // Avi's first child Noa shows first, with "Hadera morning in".
        Activity home = app.logIn("0502222222");
        AppTestSupport.waitUntil("Noa's rides", () -> shows(home, "Hadera morning in"));
        tap(home.findViewById(R.id.iv_switch_child_ride_list));
        // The children picker is the latest dialog, with one row per child.
        RecyclerView children = ShadowDialog.getLatestDialog().findViewById(R.id.rv_when);
        AppTestSupport.waitUntil("the children", () -> children.getChildCount() == 2);
        // Row 1 is the second child, Yoni.
        tap(children.getChildAt(1));
        AppTestSupport.waitUntil("Yoni's rides", () -> shows(home, "Haifa midday in"));
        // settle lets Yoni's cards lay out before card searches them.
        AppTestSupport.settle();
        return home;
    }

    private static JsonObject passengerPolicy(int customerId) {
        // The customer is found by id in the "customers" store and its passenger policies
        // returned; orElseThrow fails the test when the id is missing. The caller edits the
        // returned object in place.
        return StubServers.store("customers").stream().filter(c -> c.get("customerId").getAsInt() == customerId).findFirst().orElseThrow()
                .getAsJsonObject("policies").getAsJsonObject("passenger");
    }

    private static boolean checkedIn(int memberId) {
        // Only a record for the member with checkIn true counts, so a stored check-out would not
        // pass.
        return StubServers.store("checkIns").stream().anyMatch(c -> c.get("memberId").getAsInt() == memberId && c.get("checkIn").getAsBoolean());
    }

    /** A request that another phone of the person sends to the backend, signed in there with the code texted to it. */
    private static void fromAnotherPhone(String phone, String method, String path, String json) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        // The OTP request answers with an X-OTP-Ticket header, which the authorize call must send
        // back along with the code.
        HttpResponse<String> otp = http.send(HttpRequest.newBuilder(URI.create(StubServers.identityUrl() + "authorization/RequestOtp"))
                .header("Content-Type", "application/json").POST(BodyPublishers.ofString("{\"Phone\":\"" + phone + "\"}")).build(), BodyHandlers.ofString());
        // The PKCE challenge is the SHA-256 of the ASCII verifier, base64url-encoded without
        // padding; the token call later proves it with the verifier itself.
        String verifier = "verifier-of-the-other-phone-0123456789", challenge = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        // The OTP is read from StubServers.lastCode as the texted code, and the authorize answer's
        // JSON holds the authorization code.
        String code = JsonParser.parseString(http.send(HttpRequest.newBuilder(URI.create(StubServers.identityUrl() + "connect/authorize?phone=" + phone
                + "&otp=" + StubServers.lastCode(phone) + "&code_challenge=" + challenge)).header("X-OTP-Ticket", otp.headers().firstValue("X-OTP-Ticket").orElseThrow())
                .build(), BodyHandlers.ofString()).body()).getAsJsonObject().get("code").getAsString();
        // The authorization code and verifier are exchanged for an access token, form-encoded as
        // that grant type requires.
        String token = JsonParser.parseString(http.send(HttpRequest.newBuilder(URI.create(StubServers.identityUrl() + "connect/token"))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(BodyPublishers.ofString("grant_type=authorization_code&code=" + code
                        + "&code_verifier=" + verifier)).build(), BodyHandlers.ofString()).body()).getAsJsonObject().get("access_token").getAsString();
        // The method string lets the same helper send PUT or any other verb, with the token as a
        // bearer header.
        HttpResponse<String> answer = http.send(HttpRequest.newBuilder(URI.create(StubServers.backendUrl() + path)).header("Authorization", "Bearer " + token)
                .header("Content-Type", "application/json").method(method, BodyPublishers.ofString(json)).build(), BodyHandlers.ofString());
        // The response body is the assertion message, so a refused change shows the backend's
        // reason.
        assertEquals(answer.body(), 200, answer.statusCode());
    }

    /** Lets half a second pass on the phone, as a person looks at the screen before the next tap. */
    private static void moment() {
        // SystemClock follows the phone's uptime clock, so the end is 500 ms of phone time, not
        // wall time.
        long end = SystemClock.uptimeMillis() + 500;
        // No sleep is called here; the wait ends once the clock has reached the end.
        AppTestSupport.waitUntil("a moment", () -> SystemClock.uptimeMillis() >= end);
    }

    private static boolean shows(Activity activity, String text) {
        // The check is a substring match on the whole screen dump, so part of a longer text or a
        // dialog's text matches too.
        return AppTestSupport.screen(activity).contains(text);
    }

    /** Taps the month and year over the week strip, moves on to the day's month and taps the day. */
    private static void pickInMonthCalendar(Activity home, LocalDate day) {
        // Tapping the month and year over the week strip opens the month calendar dialog.
        tap(home.findViewById(R.id.tv_selected_month_year));
        CalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView_custom_view);
        // A single forward tap is the only move, so the day must be in the page's month or the
        // next. Calendar.MONTH counts from 0 while getMonthValue counts from 1, hence the minus
        // one.
        if (calendar.getPageMonth(calendar.viewPager.getCurrentItem()).get(Calendar.MONTH) != day.getMonthValue() - 1)
            tap(calendar.findViewById(R.id.cv_forward_button_ulib));
        // The day is turned into local midnight, the Date the calendar's grid items are compared
        // with by equals.
        Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
        GridView[] page = new GridView[1];
        AppTestSupport.waitUntil("the month of " + day, () -> (page[0] = monthPage(calendar, date)) != null);
        int p = 0;
        // The scan walks the grid's items from the first until one equals the date.
        while (!page[0].getItemAtPosition(p).equals(date))
            p++;
        // The child index is the item position minus the first visible position, since a GridView
        // only has children for visible items.
        tap(page[0].getChildAt(p - page[0].getFirstVisiblePosition()));
    }

    /** The calendar's page that shows the date's month, once it is laid out and in sight. */
    private static GridView monthPage(CalendarView calendar, Date date) {
        for (int i = 0; i < calendar.viewPager.getChildCount(); i++) {
            GridView page = (GridView) calendar.viewPager.getChildAt(i);
            // Item 14 falls mid-grid, so it belongs to the page's own month even when the grid
            // opens with days of the month before. A page whose left edge equals the pager's
            // scroll is the one in view.
            if (((Date) page.getItemAtPosition(14)).getMonth() == date.getMonth() && page.getChildCount() > 0 && page.getLeft() == calendar.viewPager.getScrollX())
                return page;
        }
        // Null keeps the caller's wait going until the month's page is laid out and in view.
        return null;
    }

    /** Taps the day of the week strip that lies days away from the chosen one. */
    private static void tapInWeekStrip(Activity home, int days) {
        // settle lets the strip lay out after the calendar pick, so the cells beside the chosen
        // day exist.
        AppTestSupport.settle();
        RecyclerView strip = home.findViewById(R.id.rv_calendar);
        // The target is the chosen day's adapter position plus the offset; a chosen day at 10 with
        // days -1 gives 9.
        int position = ((CalendarAdapter) strip.getAdapter()).getChooseDayPosition() + days;
        // findViewHolderForAdapterPosition returns null for a cell not laid out, which the
        // assertion reports with its position.
        RecyclerView.ViewHolder cell = strip.findViewHolderForAdapterPosition(position);
        assertTrue("day " + position + " of the strip is on screen", cell != null);
        // The tap goes to the cell's lDay view.
        tap(((CalendarAdapter.ViewHolder) cell).lDay);
    }
}
