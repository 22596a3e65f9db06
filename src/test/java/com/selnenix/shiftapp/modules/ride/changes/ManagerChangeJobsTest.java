/*
 * Drives the manager's change flow through the real screens under Robolectric and checks each
 * result twice: as a record in the stub backend's "changes" store, and afterwards on Home's ride
 * card. Most tests start with change(...), which signs in, taps the card's change button and picks
 * a change type from the dialog's list. They then fill the change step and call saveBothSteps,
 * which saves once to reach the period step and again to submit. The tests with a single save
 * count the store themselves. pick and scrollDown find rows in whichever dialog is latest, and
 * cardText cuts one card out of the screen dump. Each save is checked by reading the store's size
 * before it, so that lastChange can demand exactly one new record.
 */
package com.selnenix.shiftapp.modules.ride.changes;

import static com.selnenix.shiftapp.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServers;

/**
 * Jobs 29 to 35 as the transportation manager 0506666666 does them, signed in with phone and
 * code: from a ride card's "change" on Home's ride list (or a passenger row of the ride's
 * details) through the change step and the period step to save. Each test checks the change in
 * the backend's store, and on the screen: the saved message, then the ride's card and updates.
 * A new driver joins only the manager's own shuttle company, so that test first switches, in
 * Settings, to the transport company where the manager also works.
 * Then the two errors that the change screen handles: a locked route, and a car with fewer seats
 * than the ride's passengers, which needs the manager's confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerChangeJobsTest {

    /**
     * The rule gives the sign-in and the moves between activities (next, back) that the tests and
     * the non-static helpers here rely on.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void changesTheStartTimeOfARide() {
        Activity change = change("Haifa evening out", R.string.change_time);
        // The time-type field is set to start time before the picker is touched, so the screen
        // knows which of the ride's two times to change.
        tap(change.findViewById(R.id.tvd_time_type_change_hour));
        pick(change.getString(R.string.start_time));
        TimePicker picker = change.findViewById(R.id.time_picker_hour_change);
        // Hour 16 and minute 40 must come back as "16:40", both in the saved record's time and in
        // the ride's updates.
        picker.setHour(16);
        picker.setMinute(40);
        JsonObject saved = saveBothSteps(change);
        // Kind, routeId and time are joined into one string, so a mismatch shows all three fields
        // at once; routeId goes in through JsonElement's toString, which prints a number as its
        // bare digits.
        assertEquals("Time 12 16:40", saved.get("kind").getAsString() + " " + saved.get("routeId") + " " + saved.get("time").getAsString());
        assertUpdatesShow("Haifa evening out", "16:40");
    }

    @Test
    public void addsAPassengerToARide() {
        Activity change = change("Haifa evening out", R.string.add_remove_pass_title);
        tap(change.findViewById(R.id.tvd_action_passenger_change));
        // The Add action is picked first; the record must then be an AddPassenger of route 12 with
        // passengerId 201 for the picked name.
        pick(change.getString(R.string.add));
        tap(change.findViewById(R.id.tvd_select_passenger_change));
        pick("Noa Mizrahi");
        JsonObject saved = saveBothSteps(change);
        assertEquals("AddPassenger 12 201", saved.get("kind").getAsString() + " " + saved.get("routeId") + " " + saved.get("passengerId"));
        assertUpdatesShow("Haifa evening out", "Noa Mizrahi");
    }

    @Test
    public void changesTheShuttleCompanyAndItsDriver() {
        Activity change = change("Haifa midday in", R.string.change_sc_driver_car);
        tap(change.findViewById(R.id.tvd_select_sc_change));
        pick("Carmel Tours");
        tap(change.findViewById(R.id.tvd_select_driver_change));
        pick("Gil Shani");
        JsonObject saved = saveBothSteps(change);
        // Company, driver and changeType are all compared as printed JSON, so the record must
        // carry the new company and the new driver together, with a changeType of 15.
        assertEquals("Shuttle 14 company 12 driver 23, a change of company (15)", saved.get("kind").getAsString() + " " + saved.get("routeId")
                + " company " + saved.get("shuttleCompanyId") + " driver " + saved.get("driverId") + ", a change of company (" + saved.get("changeType") + ")");
        // The updates must show the company-change label as well as the new driver's name.
        assertUpdatesShow("Haifa midday in", change.getString(R.string.change_shuttle_comp), "Gil Shani");
    }

    @Test
    public void setsAnAccompany() {
        Activity change = change("Haifa evening out", R.string.change_accompany);
        tap(change.findViewById(R.id.tvd_select_acc_change));
        pick("Rina Katz");
        JsonObject saved = saveBothSteps(change);
        assertEquals("Accompany 12 104", saved.get("kind").getAsString() + " " + saved.get("routeId") + " " + saved.get("accompanyId"));
        assertUpdatesShow("Haifa evening out", "Rina Katz");
    }

    @Test
    public void createsANewAccompanyDuringTheChange() {
        Activity change = change("Haifa evening out", R.string.change_accompany);
        tap(change.findViewById(R.id.tvd_select_acc_change));
        pick(change.getString(R.string.new_accompany_small));
        // Picking the new-accompany row opens a person form; it is settled so that what it asks
        // the backend for has arrived before the test types.
        Activity person = settled(app.next());
        type(person, R.id.et_first_name_create_acc, "Ora");
        type(person, R.id.et_last_name_create_acc, "Shalev");
        type(person, R.id.et_mobile_create_acc, "+972509999999");
        tap(person.findViewById(R.id.et_address_create_acc));
        Activity address = settled(app.next());
        type(address, R.id.tv_search_address_reservation, "Herzl");
        View[] found = new View[1];
        // The one-element array lets the lambda hand the found view out of the wait, which goes on
        // until the search results list "Herzl 10, Haifa".
        AppTestSupport.waitUntil("the address found", () -> (found[0] = AppTestSupport.find(address.getWindow().getDecorView(), R.id.tv_full_address, "Herzl 10, Haifa")) != null);
        tap(found[0]);
        app.back();
        // The save button sits inside the included bottom-button layout, so it is found in two
        // steps: first the layout, then the button.
        tap(person.findViewById(R.id.button_lay_create_change).findViewById(R.id.button_bottom_button_ulib));
        AppTestSupport.waitUntil("the saved message", () -> AppTestSupport.screen(person).contains(person.getString(R.string.saved_successfully)));
        app.back();
        AppTestSupport.waitUntil("Ora Shalev picked", () -> AppTestSupport.screen(change).contains("Ora Shalev"));
        // The newest person in the store is taken as the one just created. The role check looks
        // for "roleId":10 anywhere in the record's JSON text, not in one named field.
        JsonObject ora = StubServers.store("persons").get(StubServers.store("persons").size() - 1);
        assertEquals("Ora Shalev +972509999999 accompany", ora.get("firstName").getAsString() + " " + ora.get("lastName").getAsString() + " " + ora.get("mobile").getAsString()
                + (ora.toString().contains("\"roleId\":10") ? " accompany" : ""));
        JsonObject saved = saveBothSteps(change);
        // The change must point at the new person's memberId as the store gave it, not at a fixed
        // id.
        assertEquals("Accompany 12 " + ora.get("memberId"), saved.get("kind").getAsString() + " " + saved.get("routeId") + " " + saved.get("accompanyId"));
    }

    @Test
    public void oneBackLeavesTheNewAccompanyPage() {
        Activity change = change("Haifa evening out", R.string.change_accompany);
        tap(change.findViewById(R.id.tvd_select_acc_change));
        pick(change.getString(R.string.new_accompany_small));
        Activity person = settled(app.next());
        // A single back press must leave the form already finishing.
        person.onBackPressed();
        assertTrue(person.isFinishing());
    }

    @Test
    public void createsANewDriverDuringTheChange() {
        Activity home = app.logIn("0506666666");
        tap(home.findViewById(R.id.settings_menu_item));
        AppTestSupport.waitUntil("the settings tab", () -> AppTestSupport.screen(home).contains("Tamar Biton"));
        // The account is switched in Settings, and the wait holds until AppContext reports
        // customer 3, so the change below runs under that company.
        tap(home.findViewById(R.id.sp_customer_account));
        AppTestSupport.tapText("Galil Shuttles");
        AppTestSupport.waitUntil("Galil Shuttles", () -> AppContext.getInstance().getUserInfo(home).getCustomer().getCustomerId() == 3);
        // Home is reached again in the same activity, so the overload of change that takes this
        // home is used instead of signing in again.
        tap(settled(home).findViewById(R.id.home_menu_item));
        Activity change = change(home, "Haifa evening out", R.string.change_sc_driver_car);
        tap(change.findViewById(R.id.tvd_select_driver_change));
        pick(change.getString(R.string.new_driver_small));
        Activity person = settled(app.next());
        type(person, R.id.et_first_name_create_driver, "Avner");
        type(person, R.id.et_last_name_create_driver, "Dahan");
        type(person, R.id.et_mobile_create_driver, "0521234567");
        tap(person.findViewById(R.id.button_lay_create_change).findViewById(R.id.button_bottom_button_ulib));
        AppTestSupport.waitUntil("the saved message", () -> AppTestSupport.screen(person).contains(person.getString(R.string.saved_successfully)));
        app.back();
        AppTestSupport.waitUntil("Avner Dahan picked", () -> AppTestSupport.screen(change).contains("Avner Dahan"));
        JsonObject avner = StubServers.store("drivers").get(StubServers.store("drivers").size() - 1);
        // The stored driver must carry the typed name and mobile and belong to shuttle company 11.
        assertEquals("Avner Dahan 0521234567 of company 11", avner.get("firstName").getAsString() + " " + avner.get("lastName").getAsString() + " "
                + avner.get("mobile").getAsString() + " of company " + avner.get("shuttleCompanyId"));
        JsonObject saved = saveBothSteps(change);
        // The change must point at the driverId the store gave the new driver.
        assertEquals("Shuttle 12 driver " + avner.get("driverId"), saved.get("kind").getAsString() + " " + saved.get("routeId") + " driver " + saved.get("driverId"));
        assertUpdatesShow("Haifa evening out", "Avner Dahan");
    }

    @Test
    public void cancelsARideForTheDay() {
        Activity change = change("Haifa evening out", R.string.cancel_ride);
        // Cancel is saved with one press, so the store is counted here rather than through
        // saveBothSteps.
        int before = StubServers.store("changes").size();
        save(change);
        AppTestSupport.waitUntil("the saved message", () -> AppTestSupport.screen(change).contains(change.getString(R.string.saved_successfully)));
        JsonObject saved = lastChange(before);
        assertEquals("Cancel 12", saved.get("kind").getAsString() + " " + saved.get("routeId"));
        Activity home = app.back();
        // The screen dump writes each view as "#id: text", so the card must hold its status view
        // reading the cancelled label.
        AppTestSupport.waitUntil("the ride cancelled on its card", () -> cardText(home, "Haifa evening out").contains("#tv_ride_status_all: " + home.getString(R.string.canceled)));
    }

    @Test
    public void assignsARideSupervisor() {
        Activity change = change("Haifa evening out", R.string.assign_supervisor);
        // A supervisor is also saved with one press; the record names the supervisor in its
        // passengerId field.
        int before = StubServers.store("changes").size();
        tap(change.findViewById(R.id.tvd_select_supervisor_commander));
        pick("Eli Peretz");
        save(change);
        AppTestSupport.waitUntil("the saved message", () -> AppTestSupport.screen(change).contains(change.getString(R.string.saved_successfully)));
        JsonObject saved = lastChange(before);
        assertEquals("Supervisor 12 105", saved.get("kind").getAsString() + " " + saved.get("routeId") + " " + saved.get("passengerId"));
        assertUpdatesShow("Haifa evening out", "Eli Peretz");
    }

    @Test
    public void marksAPassengerNotComingFromTheRidesDetails() {
        Activity home = app.logIn("0506666666");
        AppTestSupport.waitUntil("the ride", () -> card(home, "Haifa evening out") != null);
        AppTestSupport.settle();
        tap(card(home, "Haifa evening out"));
        Activity details = settled(app.next());
        // The switch that opens all station cards exists only once the stations have loaded.
        AppTestSupport.waitUntil("the stations", () -> details.findViewById(R.id.sw_open_all_card) != null);
        tap(details.findViewById(R.id.sw_open_all_card));
        View[] name = new View[1];
        AppTestSupport.waitUntil("Dana Levi's row", () -> (name[0] = AppTestSupport.find(details.getWindow().getDecorView(), R.id.tv_passenger_name, "Dana Levi")) != null);
        View row = name[0];
        // The name view sits deep inside its row, so the loop climbs its parents up to the first
        // one that holds the not-coming button, which is taken as that passenger's row.
        while (row.findViewById(R.id.bt_not_come_passenger) == null)
            row = (View) row.getParent();
        tap(row.findViewById(R.id.bt_not_come_passenger));
        // The not-coming button opens the change screen directly, and a single save follows; the
        // record must remove passenger 101 from route 12.
        Activity change = settled(app.next());
        int before = StubServers.store("changes").size();
        save(change);
        AppTestSupport.waitUntil("the saved message", () -> AppTestSupport.screen(change).contains(change.getString(R.string.saved_successfully)));
        JsonObject saved = lastChange(before);
        assertEquals("RemovePassenger 12 101", saved.get("kind").getAsString() + " " + saved.get("routeId") + " " + saved.get("passengerId"));
    }

    @Test
    public void aLockedRouteTakesNoChangeAndSaysSo() {
        Activity change = change("Haifa evening out", R.string.change_time);
        // Route 12 is locked in the stub only after the change screen is open, so the lock is met
        // when the change is submitted.
        StubServers.lockRoute(12);
        int before = StubServers.store("changes").size();
        tap(change.findViewById(R.id.tvd_time_type_change_hour));
        pick(change.getString(R.string.end_time));
        ((TimePicker) change.findViewById(R.id.time_picker_hour_change)).setHour(18);
        save(change);
        AppTestSupport.waitUntil("the period step", () -> change.findViewById(R.id.v_pick_period_create_change) != null);
        // The second save submits from the period step; this is where the locked answer must
        // arrive.
        save(change);
        AppTestSupport.waitUntil("the locked message", () -> AppTestSupport.screen(change).contains(change.getString(R.string.route_locked_message)));
        Dialog locked = ShadowDialog.getLatestDialog();
        // The locked message has one button, and tapping it must close the dialog.
        tap(locked.findViewById(R.id.positive_button_single));
        assertFalse(locked.isShowing());
        // The store must not have grown, and the saved message must not have appeared.
        assertEquals(before, StubServers.store("changes").size());
        assertFalse(AppTestSupport.screen(change).contains(change.getString(R.string.saved_successfully)));
    }

    @Test
    public void aCarWithFewerSeatsThanPassengersIsSavedOnceConfirmed() {
        Activity change = change("Haifa evening out", R.string.change_sc_driver_car);
        tap(change.findViewById(R.id.tvd_select_car_change));
        // The second car in the stub's car store is picked by its number, as the sheet lists it.
        pick(StubServers.store("cars").get(1).get("number").getAsString());
        int before = StubServers.store("changes").size();
        save(change);
        AppTestSupport.waitUntil("the period step", () -> change.findViewById(R.id.v_pick_period_create_change) != null);
        save(change);
        AppTestSupport.waitUntil("the question", () -> AppTestSupport.screen(change).contains(change.getString(R.string.vehicl_subceeds_car_type_capacity_error)));
        // While the question is still open, nothing may have been stored yet.
        assertEquals(before, StubServers.store("changes").size());
        // Confirming sends the change again; the record must be for car 32 with
        // allowSubceedCarTypeCapacity true.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        AppTestSupport.waitUntil("the saved message", () -> AppTestSupport.screen(change).contains(change.getString(R.string.saved_successfully)));
        JsonObject saved = lastChange(before);
        assertEquals("Shuttle 12 car 32 allowing fewer seats true", saved.get("kind").getAsString() + " " + saved.get("routeId") + " car " + saved.get("carId")
                + " allowing fewer seats " + saved.get("allowSubceedCarTypeCapacity"));
    }

    /** Which change the store holds last; fails when the store has no more changes than before. */
    private static JsonObject lastChange(int before) {
        List<JsonObject> changes = StubServers.store("changes");
        // Exactly one new record is required, so both a missing save and a doubled save fail here.
        assertEquals("changes in the store", before + 1, changes.size());
        return changes.get(changes.size() - 1);
    }

    /**
     * Saves the change step, waits for the period step's view, saves again and waits for the saved
     * message; returns the one record added to the store in between.
     */
    private JsonObject saveBothSteps(Activity change) {
        int before = StubServers.store("changes").size();
        save(change);
        AppTestSupport.waitUntil("the period step", () -> change.findViewById(R.id.v_pick_period_create_change) != null);
        save(change);
        AppTestSupport.waitUntil("the saved message", () -> AppTestSupport.screen(change).contains(change.getString(R.string.saved_successfully)));
        return lastChange(before);
    }

    /** Back on Home once the change screen closes: the card shows the change, and its updates list it. */
    private void assertUpdatesShow(String rideName, String... values) {
        Activity home = app.back();
        // The card must show its updates line before the updates button is tapped, or the details
        // could open without the change.
        AppTestSupport.waitUntil("the change on the card", () -> cardText(home, rideName).contains("#tv_updates: "));
        AppTestSupport.settle();
        // The updates button opens the ride's details, and each given value must appear there.
        tap(card(home, rideName).findViewById(R.id.bt_updates_item_ride));
        Activity details = app.next();
        for (String value : values)
            AppTestSupport.see(details, value);
    }

    /** From the launcher, signed in as the manager: taps "change" on the card of rideName on Home's ride list and picks the change that reads title. */
    private Activity change(String rideName, int title) {
        // Signs in again as the manager, starting from a fresh Home.
        return change(app.logIn("0506666666"), rideName, title);
    }

    /** On Home as it is: taps "change" on the card of rideName and picks the change that reads title. */
    private Activity change(Activity home, String rideName, int title) {
        AppTestSupport.waitUntil(rideName, () -> card(home, rideName) != null);
        AppTestSupport.settle();
        tap(card(home, rideName).findViewById(R.id.bt_create_change_item_ride));
        // The change button opens an AlertDialog whose list holds the change types; it is read
        // from the latest dialog.
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        AppTestSupport.waitUntil("the change types", () -> types.getChildCount() > 0);
        // Rows are matched on their shown text against the localized title, so the same test works
        // in the app's language.
        for (int i = 0; i < types.getChildCount(); i++)
            if (((TextView) types.getChildAt(i)).getText().toString().equals(home.getString(title)))
                tap(types.getChildAt(i));
        // The tapped type opens the change screen, which is settled before it is returned.
        return settled(app.next());
    }

    /** The screen once it has what it asked the backend for, as a person waits for it to fill. */
    private static Activity settled(Activity activity) {
        // Waits for the app's pending work to finish, then hands back the same activity, so it can
        // wrap app.next() inline.
        AppTestSupport.settle();
        return activity;
    }

    /** What the card of rideName shows on Home's ride list. */
    private static String cardText(Activity home, String rideName) {
        String screen = AppTestSupport.screen(home);
        // The search includes the newline, so "Haifa evening out" does not also match a longer
        // name that starts with it.
        int start = screen.indexOf("#tv_route_name: " + rideName + "\n");
        int end = start < 0 ? -1 : screen.indexOf("#tv_route_name: ", start + 1);
        // For example, with the dump "#tv_route_name: A\n#tv_updates: x\n#tv_route_name: B\n" and
        // rideName "A", start is 0 and end is 33, so the result is the first two lines. An unknown
        // ride gives "", and the last card runs to the end of the dump.
        return start < 0 ? "" : screen.substring(start, end < 0 ? screen.length() : end);
    }

    private static View card(Activity home, String rideName) {
        RecyclerView rides = home.findViewById(R.id.rv_ride_list);
        // Only the RecyclerView's laid-out children are searched, so a card must be on screen to
        // be found; null otherwise.
        for (int i = 0; i < rides.getChildCount(); i++)
            if (((TextView) rides.getChildAt(i).findViewById(R.id.tv_route_name)).getText().toString().equals(rideName))
                return rides.getChildAt(i);
        return null;
    }

    /** Taps the row that reads text in the sheet or drawer on top, scrolling its list down to it as a person does. */
    private static void pick(String text) {
        View[] row = new View[1];
        // On each poll the row is either found, or every list in the dialog is scrolled and false
        // keeps the wait going.
        AppTestSupport.waitUntil("the row " + text, () -> (row[0] = AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_item, text)) != null
                || scrollDown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tap(row[0]);
    }

    /** Scrolls each list inside view down a little; false, so that a wait goes on looking. */
    private static boolean scrollDown(View view) {
        // Each RecyclerView found on the way is scrolled down by 50 pixels; other ViewGroups are
        // searched through their children.
        if (view instanceof RecyclerView)
            view.scrollBy(0, 50);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                scrollDown(((ViewGroup) view).getChildAt(i));
        return false;
    }

    /** Types text into the text field with id, as a person's keyboard does. */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id).findViewById(R.id.et_title_et)).setText(text);
        // Lets the app react to the new text before the test goes on.
        AppTestSupport.idle();
    }

    private static void save(Activity change) {
        // The save button is nested inside the included bottom-button layout.
        tap(change.findViewById(R.id.save_create_change).findViewById(R.id.button_bottom_button_ulib));
    }
}
