/*
 * Drives the ride details screen end to end under Robolectric. Each test signs in with a phone
 * number through app.logIn and opens a Home ride card with RideCards.open, then checks what the
 * details screen shows or sends. The first test walks the stations and company tabs and reads each
 * dialled number through the dialled helper. The second ticks a change's approve and reject boxes
 * and watches the record in the StubServers "changes" store. The third decodes the QR dialog's
 * bitmap with ZXing and compares its JSON with the ride the screen was opened for.
 */
package com.selnenix.shiftapp.modules.ride.details;

import static com.selnenix.shiftapp.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.android.material.tabs.TabLayout;
import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;

import com.selnenix.shiftapp.model.enums.ApprovalState;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.rides.model.Ride;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServers;

/**
 * Jobs 19, 21 and 22 from Home's ride list, signed in through the app's own sign-in: a ride's
 * details (header, countdown, stations and passengers, company, calls, occupancy), its changes and
 * comments with the driver's approval and rejection, and the ride's QR code for boarding.
 */
@RunWith(RobolectricTestRunner.class)
public class RideDetailsJobsTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void rideCardOpensTheDetailsWithStationsCompanyCallsAndOccupancy() {
        // The call buttons start ACTION_CALL intents, so the permission is granted before any tap
        // that dialled later reads.
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity home = app.logIn("0505555555");
        Activity details = RideCards.open(app, RideCards.card(home, "Haifa midday in").findViewById(R.id.tv_route_name));
        String screen = AppTestSupport.screen(details);
        // The whole screen dump is the assertion message, so a failure shows every text that was
        // there; the passengers tab title is the string formatted with 2.
        assertTrue(screen, screen.contains("tv_route: Haifa midday in") && screen.contains("tv_car_occupancy: 0/19")
                && screen.contains(details.getString(R.string.passNumberTab, 2)));
        // collectedHourIn formatted with an empty string leaves only the label's fixed part, so
        // startsWith checks the label without depending on the time that follows it.
        assertTrue(screen, ((TextView) details.findViewById(R.id.tv_start_time)).getText().toString()
                .startsWith(details.getString(R.string.collectedHourIn, "")));
        // The stations load after the screen opens, so the open-all switch is waited for before it
        // is tapped.
        AppTestSupport.waitUntil("the stations", () -> details.findViewById(R.id.sw_open_all_card) != null);
        // Turning the switch on expands the station cards; the wait below for Yoni Mizrahi shows
        // their passengers have been drawn.
        tap(details.findViewById(R.id.sw_open_all_card));
        AppTestSupport.waitUntil("the stations' passengers", () -> AppTestSupport.screen(details).contains("Yoni Mizrahi"));
        screen = AppTestSupport.screen(details);
        assertTrue(screen, screen.contains("Herzl 40") && screen.contains("Moriah 50") && screen.contains("Eli Peretz"));

        ViewGroup stations = details.findViewById(R.id.list_ride_active_stations);
        // settle lets the list finish laying out before RideCards.row searches its rows for Rina
        // Katz.
        AppTestSupport.settle();
        tap(RideCards.row(stations, "Rina Katz").findViewById(R.id.bt_acc_call));
        // dialled consumes the next started activity, so each check must follow exactly one tap
        // that places a call.
        assertEquals("tel:0504444444", dialled(details));
        // Tab 1 is the company tab; its view is tapped the way a user would rather than selected
        // in code.
        tap(((TabLayout) details.findViewById(R.id.tab_layout_details)).getTabAt(1).view);
        // Moshe Cohen appears only once the view pager has built the company page, which is when
        // the participant layouts looked up below exist.
        AppTestSupport.waitUntil("the company tab", () -> AppTestSupport.find(details.findViewById(R.id.view_pager_details), "Moshe Cohen") != null);
        View company = details.findViewById(R.id.lay_participant_sc), driver = details.findViewById(R.id.lay_participant_driver);
        assertNotNull(AppTestSupport.find(company, "Galil Shuttles"));
        assertNotNull(AppTestSupport.find(details.findViewById(R.id.lay_participant_car), "12-345-67"));
        // The driver's number is 0503333333, the same phone the other two tests sign in with as
        // the driver.
        tap(driver.findViewById(R.id.bt_call_participant));
        assertEquals("tel:0503333333", dialled(details));
        tap(company.findViewById(R.id.bt_call_participant));
        assertEquals("tel:04-6000000", dialled(details));
    }

    @Test
    public void updatesBadgeShowsChangesAndCommentsAndTheDriverApprovesAndRejectsTheChange() {
        // Signs in as the driver of "Haifa morning in".
        Activity home = app.logIn("0503333333");
        // The card is opened through its updates button; the wait below shows that both the
        // comment and the change's 07:00 value are listed.
        Activity details = RideCards.open(app, RideCards.card(home, "Haifa morning in").findViewById(R.id.bt_updates_item_ride));
        AppTestSupport.waitUntil("the changes and comments", () -> AppTestSupport.screen(details).contains("Gate 3 is closed, the shuttle stops at gate 5")
                && AppTestSupport.screen(details).contains("value_of_change_change_in_details: 07:00"));
        AppTestSupport.settle();
        // In a change row the first checkbox approves and the second rejects, as the approveStatus
        // waits below confirm.
        tap(RideCards.row(details.findViewById(R.id.rv_updates_list), "07:00").findViewById(R.id.cb_first_value_values_selection_ulib));
        // stored is the first record of the "changes" store; each wait reads its approveStatus
        // afresh, so the waits rely on the app's request updating this same object.
        JsonObject stored = StubServers.store("changes").get(0);
        AppTestSupport.waitUntil("the approval", () -> stored.get("approveStatus").getAsInt() == ApprovalState.Approved.getValue());
        // The server is checked first, then the row's box, so the test knows the screen reflects
        // the stored approval and not only the tap.
        AppTestSupport.waitUntil("the approved change", () -> ((CompoundButton) RideCards.row(details.findViewById(R.id.rv_updates_list), "07:00")
                .findViewById(R.id.cb_first_value_values_selection_ulib)).isChecked());
        // The row is looked up again after settle, since the list may have rebound it after the
        // approval.
        AppTestSupport.settle();
        tap(RideCards.row(details.findViewById(R.id.rv_updates_list), "07:00").findViewById(R.id.cb_second_value_values_selection_ulib));
        AppTestSupport.waitUntil("the rejection", () -> stored.get("approveStatus").getAsInt() == ApprovalState.Rejected.getValue());
    }

    @Test
    public void qrButtonShowsTheRidesCodeForBoarding() throws Exception {
        Activity home = app.logIn("0503333333");
        // The card is opened through its QR button; tapping the code image on the details screen
        // then brings up the dialog.
        Activity details = RideCards.open(app, RideCards.card(home, "Haifa morning in").findViewById(R.id.bt_show_qr_code));
        tap(details.findViewById(R.id.iv_qr_code));
        // The screen dump lists an open dialog with a "dialog:" entry, so this waits for the
        // dialog rather than for any text in it.
        AppTestSupport.waitUntil("the QR code", () -> AppTestSupport.screen(details).contains("dialog:"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Haifa morning in", ((TextView) dialog.findViewById(R.id.tv_ride_route)).getText().toString());
        // The dialog shows the ride's start and end times joined by " - ".
        assertEquals("07:00 - 07:50", ((TextView) dialog.findViewById(R.id.tv_ride_time)).getText().toString());
        // The casts assume the code is drawn as a BitmapDrawable; any other drawable fails the
        // test with a ClassCastException.
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row by row with the bitmap width as stride; a
        // 300 by 300 code gives 90000 ints.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the luminance into black and white and MultiFormatReader looks for
        // a symbol; decode throws NotFoundException when it finds none, hence the test's throws
        // clause.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The code's text is a JSON object carrying routeId and rideId; route 11 is that of "Haifa
        // morning in".
        JsonObject ride = JsonParser.parseString(text).getAsJsonObject();
        assertEquals(11, ride.get("routeId").getAsInt());
        // the ride of the card that was tapped
        assertEquals(((Ride) details.getIntent().getSerializableExtra(RideDetailsActivity.RIDE)).getRideId(), ride.get("rideId").getAsLong());
    }

    /** The number of the call that the screen placed. */
    private static String dialled(Activity activity) {
        // getNextStartedActivity removes the intent from Robolectric's queue and returns null when
        // nothing was started, so the getAction call then throws.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data string is the tel: URI, such as "tel:0504444444".
        return call.getDataString();
    }
}
