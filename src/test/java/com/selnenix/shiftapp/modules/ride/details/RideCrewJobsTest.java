/*
 * Signs in as the accompany or the ride supervisor, opens "Haifa midday in" through RideCards, and
 * works the crew controls on its details page. After each tap, the test waits for the stub
 * backend's "checkIns" or "tracking" store to record the action before checking the screen. The
 * helpers read those stores: checkIn finds a passenger's record by member id, and tracking takes
 * the first and only tracking record. confirm answers the dialogs that start, end and reset ask
 * before they act.
 */
package com.selnenix.shiftapp.modules.ride.details;

import static com.selnenix.shiftapp.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServers;

/**
 * Jobs 23, 24 and 25 on the details of a ride that starts soon ("Haifa midday in"), opened from
 * its card after the app's own sign-in: the accompany marks a passenger picked up and then not
 * picked up, tracks her working time, and the ride supervisor starts, ends and resets the ride's
 * tracking, as their customer's policies allow.
 */
@RunWith(RobolectricTestRunner.class)
public class RideCrewJobsTest {

    /**
     * The rule gives the sign-in and the move to each newly opened activity.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void accompanyMarksAPassengerPickedUpAndThenNotPickedUp() {
        // The ride's name on its card is tapped, and the call waits until the details page shows
        // its tabs.
        Activity details = RideCards.open(app, RideCards.card(app.logIn("0504444444"), "Haifa midday in").findViewById(R.id.tv_route_name));
        AppTestSupport.waitUntil("the stations", () -> details.findViewById(R.id.sw_open_all_card) != null);
        tap(details.findViewById(R.id.sw_open_all_card));
        AppTestSupport.waitUntil("Yoni's row", () -> AppTestSupport.screen(details).contains("Yoni Mizrahi"));
        // Settling lets the passenger list finish laying out before its row is looked up.
        AppTestSupport.settle();
        tap(passengerRow(details, "Yoni Mizrahi").findViewById(R.id.cb_first_value_values_selection_ulib));
        // The first checkbox must store a check-in of true for member 202; the wait also covers
        // the record not existing yet.
        AppTestSupport.waitUntil("Yoni picked up", () -> checkIn(202) != null && checkIn(202).get("checkIn").getAsBoolean());
        AppTestSupport.settle();
        tap(passengerRow(details, "Yoni Mizrahi").findViewById(R.id.cb_second_value_values_selection_ulib));
        AppTestSupport.waitUntil("Yoni not picked up", () -> !checkIn(202).get("checkIn").getAsBoolean());
        // Marking and unmarking must update one record, not add a second one.
        assertEquals(1, StubServers.store("checkIns").size());
    }

    @Test
    public void accompanyStartsAndEndsHerWorkingTime() {
        Activity details = RideCards.open(app, RideCards.card(app.logIn("0504444444"), "Haifa midday in").findViewById(R.id.tv_route_name));
        // The timer's section must be shown before it can be expanded.
        AppTestSupport.waitUntil("the timer", () -> details.findViewById(R.id.l_exp_coll).isShown());
        tap(details.findViewById(R.id.l_exp_coll));
        tap(details.findViewById(R.id.iv_tracking_button));
        confirm(details, R.string.ensureStart);
        AppTestSupport.waitUntil("the start", () -> tracking() != null && tracking().has("accompanyStart"));
        TextView time = details.findViewById(R.id.tv_tracking_time);
        // The shown time must have run one to nine seconds past zero, which proves the clock ticks
        // after the start.
        AppTestSupport.waitUntil("the running time", () -> time.getText().toString().matches("00:00:0[1-9]"));
        tap(details.findViewById(R.id.iv_tracking_button));
        confirm(details, R.string.ensureEnd);
        AppTestSupport.waitUntil("the end", () -> tracking().has("accompanyDuration"));
        // The backend's duration must keep the "HH:mm:ss" form; the record is printed when it does
        // not.
        assertTrue(tracking().toString(), tracking().get("accompanyDuration").getAsString().matches("00:00:\\d\\d"));
        // Once ended, the screen must show the very duration the backend stored.
        AppTestSupport.waitUntil("the tracked time", () -> time.getText().toString().equals(tracking().get("accompanyDuration").getAsString()));
    }

    @Test
    public void supervisorStartsEndsAndResetsTheRideTracking() {
        Activity details = RideCards.open(app, RideCards.card(app.logIn("0505555555"), "Haifa midday in").findViewById(R.id.tv_route_name));
        AppTestSupport.waitUntil("the ride report", () -> details.findViewById(R.id.l_exp_coll).isShown());
        tap(details.findViewById(R.id.l_exp_coll));
        TextView startStop = details.findViewById(R.id.tv_start_stop_ride);
        // The button's label switches between start and end, and the reset must bring it back to
        // start.
        assertEquals(details.getString(R.string.start_ride), startStop.getText().toString());
        tap(details.findViewById(R.id.iv_start_stop_ride));
        AppTestSupport.waitUntil("the ride started", () -> tracking() != null && tracking().get("started").getAsBoolean());
        assertEquals(details.getString(R.string.end_ride), startStop.getText().toString());
        tap(details.findViewById(R.id.iv_start_stop_ride));
        AppTestSupport.waitUntil("the ride ended", () -> tracking().get("ended").getAsBoolean());
        tap(details.findViewById(R.id.tv_reset_report));
        confirm(details, R.string.reset_message);
        // The reset must clear both flags in the same record.
        AppTestSupport.waitUntil("the tracking reset", () -> !tracking().get("ended").getAsBoolean() && !tracking().get("started").getAsBoolean());
        assertEquals(details.getString(R.string.start_ride), startStop.getText().toString());
    }

    /** Taps the confirm button of the dialog that asks question. */
    private static void confirm(Activity details, int question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's subtitle must be the expected question, so the wrong dialog fails before it
        // is confirmed.
        assertEquals(details.getString(question), ((TextView) dialog.findViewById(R.id.subtitleText)).getText().toString());
        tap(dialog.findViewById(R.id.positive_button));
    }

    /** The passenger's row in the open station cards. */
    private static View passengerRow(Activity details, String name) {
        android.view.ViewGroup stations = details.findViewById(R.id.list_ride_active_stations);
        // Each station card has its own passenger list, and the search runs through them in order.
        for (int i = 0; i < stations.getChildCount(); i++) {
            View row = RideCards.row(stations.getChildAt(i).findViewById(R.id.rv_passengers), name);
            if (row != null)
                return row;
        }
        // Failing here names the passenger instead of ending in a NullPointerException later.
        throw new AssertionError("no row of " + name);
    }

    /**
     * Returns the first record for memberId, or null when the store has none yet.
     */
    private static JsonObject checkIn(int memberId) {
        for (JsonObject c : StubServers.store("checkIns"))
            if (c.get("memberId").getAsInt() == memberId)
                return c;
        return null;
    }

    /** The tracking the backend keeps of the one ride the test works on. */
    private static JsonObject tracking() {
        List<JsonObject> tracking = StubServers.store("tracking");
        // Null while the store is empty, so the waits can test for the record's arrival.
        return tracking.isEmpty() ? null : tracking.get(0);
    }
}
