package com.selnenix.shiftapp.modules.reservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.google.gson.JsonObject;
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
import java.util.List;

import stubserver.StubServers;

/**
 * Jobs 36 to 38 for the passenger at IEC North, whose policy enables reservations: Home's
 * reservations tab (the list, delete), a new reservation in its three steps and an edit
 * (CreateReservationActivity), and the address picker (SelectAddressActivity); and a new
 * reservation from a station for the passenger at Hadera, whose branch books stations.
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
        AppTestSupport.see(create, "Herzl 10, Haifa");
        tap(create, R.id.tvd_destination_address_reservation);
        pick(create, R.id.tv_address_item, "Haifa Power Station");
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        // step 2: the branch's shifts
        AppTestSupport.see(create, "Night");
        RecyclerView shifts = create.findViewById(R.id.rv_shift_reservation);
        shifts.getChildAt(1).performClick();
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        // step 3: a week of days; one of them already has a reservation, which the time check tells
        AppTestSupport.see(create, create.getString(R.string.tomorrow));
        tap(create, R.id.tvd_when_period_picker);
        pick(create, R.id.tv_item, create.getString(R.string.one_week));
        // the save button takes no tap in the phone's first ten seconds: the person looks at the dates a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        AppTestSupport.see(create, create.getString(R.string.overlap_reservation_time));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        app.back();
        AppTestSupport.see(home, "Night");
        List<JsonObject> reservations = StubServers.store("reservations");
        assertEquals(8, reservations.size());
        JsonObject last = reservations.get(7);
        assertEquals(2, last.get("shiftId").getAsInt());
        assertEquals("[0,1]", last.get("directions").toString());
        assertEquals("Herzl 10, Haifa", last.getAsJsonObject("dropOffAddress").get("fullAddress").getAsString());
    }

    @Test
    public void reservationIsEditedToAPickUpAddressFoundBySearch() {
        Activity home = reservations(app.logIn("0501111111"));
        RecyclerView list = home.findViewById(R.id.rv_reservation);
        list.getChildAt(0).findViewById(R.id.lay_container_item_reservation).performClick();
        list.getChildAt(0).findViewById(R.id.bt_edit_reservation).performClick();
        Activity edit = app.next();
        AppTestSupport.see(edit, "Herzl 10, Haifa");
        tap(edit, R.id.tvd_pick_up_address_reservation);
        Activity addresses = app.next();
        ((TitleEditTextULIB) addresses.findViewById(R.id.tv_search_address_reservation)).editText.setText("moriah");
        AppTestSupport.see(addresses, "Moriah 50, Haifa");
        tapText(addresses, R.id.tv_full_address, "Moriah 50, Haifa");
        app.back();
        AppTestSupport.see(edit, "Moriah 50, Haifa");
        edit.findViewById(R.id.button_bottom_button_ulib).performClick();
        app.back();
        JsonObject reservation = StubServers.store("reservations").get(0);
        assertEquals("Moriah 50, Haifa", reservation.getAsJsonObject("pickUpAddress").get("fullAddress").getAsString());
        assertEquals("[0]", reservation.get("directions").toString());
    }

    @Test
    public void addressPickerSearchesAndKeepsRecentFavouriteAndHomeAddresses() {
        Activity home = reservations(app.logIn("0501111111"));
        home.findViewById(R.id.iv_add_reservation).performClick();
        Activity create = app.next();
        AppTestSupport.see(create, "Herzl 10, Haifa");
        tap(create, R.id.tvd_pick_up_address_reservation);
        Activity addresses = app.next();
        AppTestSupport.see(addresses, "Herzl 40, Haifa");
        ((TitleEditTextULIB) addresses.findViewById(R.id.tv_search_address_reservation)).editText.setText("hanasi");
        AppTestSupport.see(addresses, "Hanasi 100, Haifa");
        tapText(addresses, R.id.tv_full_address, "Hanasi 100, Haifa");
        app.back();
        AppTestSupport.see(create, "Hanasi 100, Haifa");
        // again: the address just picked is a recent one and becomes a favourite, the old favourite goes, and home is picked
        tap(create, R.id.tvd_pick_up_address_reservation);
        Activity again = app.next();
        AppTestSupport.see(again, "Herzl 40, Haifa");
        star(again, R.id.rv_last_addresses_select_address_reservation, "Hanasi 100, Haifa");
        AppTestSupport.waitUntil("the new favourite", () -> StubServers.store("favoriteAddresses").size() == 2);
        star(again, R.id.rv_favorites_select_address_reservation, "Herzl 40, Haifa");
        AppTestSupport.waitUntil("the old favourite gone", () -> StubServers.store("favoriteAddresses").size() == 1);
        assertEquals("Hanasi 100, Haifa", StubServers.store("favoriteAddresses").get(0).get("fullAddress").getAsString());
        again.findViewById(R.id.tv_home_address_select_address_reservation).performClick();
        app.back();
        AppTestSupport.waitUntil("home as the pick-up address", () -> !AppTestSupport.screen(create).contains("Hanasi 100, Haifa"));
        assertEquals("Herzl 10, Haifa", ((TitleDescriptionTextViewULIB) create.findViewById(R.id.tvd_pick_up_address_reservation)).getDescription());
    }

    @Test
    public void newReservationFromAStationStarringAnotherOnTheWay() {
        // the passenger at Hadera, whose branch books from stations
        Activity home = app.logIn("0502020202");
        home.findViewById(R.id.reservation_menu_item).performClick();
        AppTestSupport.waitUntil("the empty list", () -> home.findViewById(R.id.tv_no_reservations) != null && home.findViewById(R.id.tv_no_reservations).isShown());
        home.findViewById(R.id.iv_add_reservation).performClick();
        Activity create = app.next();
        AppTestSupport.see(create, create.getString(R.string.pick_up_station));
        tap(create, R.id.tvd_direction_reservation);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_up_direction).performClick();
        tap(create, R.id.tvd_pick_up_address_reservation);
        pick(create, R.id.ic_drawable_start_address_item, "Bat Galim");
        AppTestSupport.waitUntil("the favourite station", () -> StubServers.store("favoriteStations").size() == 1);
        pick(create, R.id.tv_address_item, "Haifa central bus station");
        AppTestSupport.see(create, "Haifa central bus station");
        tap(create, R.id.tvd_destination_address_reservation);
        pick(create, R.id.tv_address_item, "Hadera Power Station");
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        AppTestSupport.see(create, "Morning");
        ((RecyclerView) create.findViewById(R.id.rv_shift_reservation)).getChildAt(0).performClick();
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        AppTestSupport.see(create, create.getString(R.string.tomorrow));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        create.findViewById(R.id.button_bottom_button_ulib).performClick();
        app.back();
        AppTestSupport.see(home, "Morning");
        ((RecyclerView) home.findViewById(R.id.rv_reservation)).getChildAt(0).findViewById(R.id.lay_container_item_reservation).performClick();
        AppTestSupport.see(home, "Haifa central bus station");
        JsonObject reservation = StubServers.store("reservations").get(1);
        assertEquals(108, reservation.get("memberId").getAsInt());
        assertEquals("1 [0] 2 3", reservation.get("pickUpStationId") + " " + reservation.get("directions") + " " + reservation.get("branchId") + " " + reservation.get("shiftId"));
        assertEquals(2, StubServers.store("favoriteStations").get(0).get("id").getAsInt());
    }

    /** Taps the star of the row that reads text in the list listId. */
    private static void star(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        AppTestSupport.waitUntil(text, () -> row(list, text) != null);
        row(list, text).findViewById(R.id.ic_drawable_start_address_item).performClick();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_address_item)).getText().toString().equals(text))
                return list.getChildAt(i);
        return null;
    }

    /** Taps the view textId of the row that reads text in the dialog on top, once it shows (the star of a station's row). */
    private static void pick(Activity activity, int textId, String text) {
        AppTestSupport.waitUntil(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestSupport.screen(activity).contains(text));
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row : rows)
            if (row.getId() == R.id.tv_address_item && textId == R.id.ic_drawable_start_address_item && ((TextView) row).getText().toString().equals(text))
                ((View) row.getParent()).findViewById(textId).performClick();
            else if (row.getId() == textId && ((TextView) row).getText().toString().equals(text))
                ((View) (textId == R.id.tv_item ? row.getParent() : row)).performClick();
    }

    /** Taps the view textId that reads text on the screen. */
    private static void tapText(Activity activity, int textId, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views)
            if (view.getId() == textId && view.isShown())
                view.performClick();
    }

    /** Taps a title-and-description field as a person does. */
    private static void tap(Activity activity, int id) {
        ((TitleDescriptionTextViewULIB) activity.findViewById(id)).containerLayout.performClick();
    }

    /** Taps the reservations tab and waits for the list. */
    private static Activity reservations(Activity home) {
        home.findViewById(R.id.reservation_menu_item).performClick();
        AppTestSupport.see(home, "Morning");
        return home;
    }
}
