package com.selnenix.shiftapp.modules.ride.changes;

import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServers;

/**
 * Jobs 29 to 35 as the transportation manager 0506666666 does them, signed in with phone and
 * code: from a ride card's "change" on Home's ride list (or a passenger row of the ride's
 * details) through the change step and the period step to save. Each test checks the change in
 * the backend's store, and on the screen: the saved message, then the ride's updates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h914dp")
public class ManagerChangeJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void changesTheStartTimeOfARide() {
        Activity change = change("Haifa evening out", R.string.change_time);
        tap(change.findViewById(R.id.tvd_time_type_change_hour));
        pick(change.getString(R.string.start_time));
        TimePicker picker = change.findViewById(R.id.time_picker_hour_change);
        picker.setHour(16);
        picker.setMinute(40);
        JsonObject saved = saveBothSteps(change);
        assertEquals("Time 12 16:40", saved.get("kind").getAsString() + " " + saved.get("routeId") + " " + saved.get("time").getAsString());
        assertUpdatesShow("Haifa evening out", "16:40");
    }

    /** Which change the store holds last; fails when the store has no more changes than before. */
    private static JsonObject lastChange(int before) {
        com.google.gson.JsonArray changes = StubServers.store("changes");
        assertEquals("changes in the store", before + 1, changes.size());
        return changes.get(changes.size() - 1).getAsJsonObject();
    }

    private JsonObject saveBothSteps(Activity change) {
        int before = StubServers.store("changes").size();
        save(change);
        AppTestSupport.waitUntil("the period step", () -> change.findViewById(R.id.v_pick_period_create_change) != null);
        save(change);
        AppTestSupport.waitUntil("the saved message", () -> AppTestSupport.screen(change).contains(change.getString(R.string.saved_successfully)));
        return lastChange(before);
    }

    /** Back on Home once the change screen closes: the card shows the change, and its updates list it. */
    private void assertUpdatesShow(String rideName, String value) {
        Activity home = app.back();
        AppTestSupport.waitUntil("the change on the card", () -> cardText(home, rideName).contains("#tv_updates: "));
        tap(card(home, rideName).findViewById(R.id.bt_updates_item_ride));
        Activity details = app.next();
        AppTestSupport.waitUntil(value + " in the ride's updates", () -> AppTestSupport.screen(details).contains(value));
    }

    /** From the launcher, signed in as the manager: taps "change" on the card of rideName on Home's ride list and picks the change that reads title. */
    private Activity change(String rideName, int title) {
        Activity home = app.logIn("0506666666");
        AppTestSupport.waitUntil(rideName, () -> card(home, rideName) != null);
        tap(card(home, rideName).findViewById(R.id.bt_create_change_item_ride));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        AppTestSupport.waitUntil("the change types", () -> types.getChildCount() > 0);
        for (int i = 0; i < types.getChildCount(); i++)
            if (((TextView) types.getChildAt(i)).getText().toString().equals(home.getString(title)))
                types.performItemClick(types.getChildAt(i), i, i);
        return app.next();
    }

    /** What the card of rideName shows on Home's ride list. */
    private static String cardText(Activity home, String rideName) {
        String screen = AppTestSupport.screen(home);
        int start = screen.indexOf("#tv_route_name: " + rideName + "\n");
        int end = start < 0 ? -1 : screen.indexOf("#tv_route_name: ", start + 1);
        return start < 0 ? "" : screen.substring(start, end < 0 ? screen.length() : end);
    }

    private static View card(Activity home, String rideName) {
        RecyclerView rides = home.findViewById(R.id.rv_ride_list);
        for (int i = 0; i < rides.getChildCount(); i++)
            if (((TextView) rides.getChildAt(i).findViewById(R.id.tv_route_name)).getText().toString().equals(rideName))
                return rides.getChildAt(i);
        return null;
    }

    /** Taps the row that reads text in the sheet or list on top. */
    private static void pick(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View[] row = new View[1];
        AppTestSupport.waitUntil("the row " + text, () -> (row[0] = find(sheet.getWindow().getDecorView(), text)) != null);
        View target = row[0];
        while (!target.hasOnClickListeners())
            target = (View) target.getParent();
        tap(target);
    }

    private static View find(View view, String text) {
        if (view.getId() == R.id.tv_item && view.isShown() && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void save(Activity change) {
        tap(change.findViewById(R.id.save_create_change).findViewById(R.id.button_bottom_button_ulib));
    }

    /** A person's tap: the view shows and takes it. */
    private static void tap(View view) {
        assertTrue("shown: " + view, view.isShown());
        assertTrue("enabled: " + view, view.isEnabled());
        view.performClick();
        AppTestSupport.idle();
    }
}
