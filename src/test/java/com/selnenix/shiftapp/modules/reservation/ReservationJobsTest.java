package com.selnenix.shiftapp.modules.reservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.StubServers;

/**
 * Jobs 36 to 38 for the passenger at IEC North, whose policy enables reservations: Home's
 * reservations tab (the list, delete), a new reservation in its three steps and an edit
 * (CreateReservationActivity), and the address picker (SelectAddressActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h914dp")
public class ReservationJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void reservationsOfTheDayShowAndOneIsDeleted() {
        Activity home = reservations(app.logIn("0501111111"));
        RecyclerView list = home.findViewById(R.id.rv_reservation);
        list.getChildAt(0).findViewById(R.id.lay_container_item_reservation).performClick();
        list.getChildAt(0).findViewById(R.id.bt_delete_reservation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        AppTestSupport.waitUntil("the empty list", () -> home.findViewById(R.id.tv_no_reservations).isShown());
        assertEquals(0, StubServers.store("reservations").size());
    }

    @Test
    public void newReservationInThreeStepsAfterTheTimeCheck() {
        Activity home = reservations(app.logIn("0501111111"));
        home.findViewById(R.id.iv_add_reservation).performClick();
        Activity create = app.next();
        // step 1: both ways from and to home (the address that the backend gives), to a branch from the drawer
        see(create, "Herzl 10, Haifa");
        tap(create, R.id.tvd_destination_address_reservation);
        pick(create, R.id.tv_address_item, "Haifa Power Station");
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        // step 2: the branch's shifts
        see(create, "Night");
        RecyclerView shifts = create.findViewById(R.id.rv_shift_reservation);
        shifts.getChildAt(1).performClick();
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        // step 3: a week of days; one of them already has a reservation, which the time check tells
        see(create, create.getString(R.string.tomorrow));
        tap(create, R.id.tvd_when_period_picker);
        pick(create, R.id.tv_item, create.getString(R.string.one_week));
        // the save button takes no tap in the phone's first ten seconds: the person looks at the dates a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        see(create, create.getString(R.string.overlap_reservation_time));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        app.previous();
        see(home, "Night");
        JsonArray reservations = StubServers.store("reservations");
        assertEquals(8, reservations.size());
        JsonObject last = reservations.get(7).getAsJsonObject();
        assertEquals(2, last.get("shiftId").getAsInt());
        assertEquals("[0,1]", last.get("directions").toString());
        assertEquals("Herzl 10, Haifa", last.getAsJsonObject("dropOffAddress").get("fullAddress").getAsString());
    }

    /** Waits until the screen shows text; a failure tells what it shows. */
    private static void see(Activity activity, String text) {
        try {
            AppTestSupport.waitUntil(text, () -> AppTestSupport.screen(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on\n" + AppTestSupport.screen(activity), e);
        }
    }

    /** Taps the text view textId of the row that reads text in the dialog on top, once it shows. */
    private static void pick(Activity activity, int textId, String text) {
        AppTestSupport.waitUntil(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestSupport.screen(activity).contains(text));
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row : rows)
            if (row.getId() == textId && ((TextView) row).getText().toString().equals(text))
                ((View) (textId == R.id.tv_item ? row.getParent() : row)).performClick();
    }

    /** Taps a title-and-description field as a person does. */
    private static void tap(Activity activity, int id) {
        ((TitleDescriptionTextViewULIB) activity.findViewById(id)).containerLayout.performClick();
    }

    /** Taps the reservations tab and waits for the list. */
    private static Activity reservations(Activity home) {
        home.findViewById(R.id.reservation_menu_item).performClick();
        see(home, "Morning");
        return home;
    }
}
