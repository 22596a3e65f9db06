/*
 * Drives the sign-in screen and Home's settings tab under Robolectric to check each support path.
 * The share-screen link opens a dialog fragment tagged "dialog", and its access code must turn
 * into six digits, even after the activity is recreated. Each chat link is expected to make
 * exactly one Intercom messenger request. The call link first requests CALL_PHONE and dials only
 * after the test grants it and delivers the result. An unknown number's error dialog links out
 * with a view intent. The two private helpers find the dialog by its tag and pick the last shown
 * view with a given id.
 */
package com.selnenix.shiftapp.modules.support;

import static com.selnenix.shiftapp.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.intercom.android.sdk.Intercom;

/**
 * Support from the sign-in screen and from Settings: screen sharing shows the access code that the
 * screen-sharing SDK (io.quarara stand-in) made for the session, the chat opens Intercom's
 * messenger (stand-in), the support call dials the support number once the person allows calls, and
 * the error dialog's contact text opens WhatsApp support with the error's details (none when the
 * sign-in service refuses a number it doesn't know).
 */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    /**
     * The rule supplies the app and the helpers these tests use to open screens, sign in, wait and
     * read the top activity.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void signInScreenSharesTheScreenWithAnAccessCodeAndOpensTheChat() {
        Activity login = app.loginScreen();
        // The sign-in screen holds the same id more than once, so bottomLink picks the last shown
        // match rather than the first one findViewById would return.
        tap(bottomLink(login, R.id.tv_share_screen));
        // The fragment is added asynchronously, so the wait needs both the fragment and its
        // inflated view before requireView can be called without throwing.
        AppTestSupport.waitUntil("the access code dialog", () -> accessCodeDialog(login) != null && accessCodeDialog(login).getView() != null);
        TextView code = accessCodeDialog(login).requireView().findViewById(R.id.share_screen_access_code);
        // The test reads the view turning enabled as the sign that the session's code has been
        // written into it.
        AppTestSupport.waitUntil("the session's access code", code::isEnabled);
        // The text doubles as the failure message; "\\d{6}" accepts exactly six digits, so
        // "042917" passes but "42917" or "04-2917" fail.
        assertTrue(code.getText().toString(), code.getText().toString().matches("\\d{6}"));
        tap(accessCodeDialog(login).requireView().findViewById(R.id.share_screen_access_code_ok_button));

        tap(bottomLink(login, R.id.tv_support_chat));
        // The single tap is expected to make exactly one messenger request.
        assertEquals(1, Intercom.client().messengerRequests());
    }

    @Test
    public void theAccessCodeDialogOutlivesTurningThePhone() {
        Activity login = app.loginScreen();
        tap(bottomLink(login, R.id.tv_share_screen));
        AppTestSupport.waitUntil("the access code dialog", () -> accessCodeDialog(login) != null && accessCodeDialog(login).getView() != null);
        // recreate() replaces the activity as a configuration change does, so the old instance
        // must not be used after this line.
        login.recreate();
        // Waits for a different top instance, since the recreated activity is a new object.
        AppTestSupport.waitUntil("the turned screen", () -> app.top() != login);
        Activity turned = app.top();
        // The dialog must be restored by the new activity's fragment manager under the same tag,
        // or this wait fails.
        AppTestSupport.waitUntil("the dialog on the turned screen", () -> accessCodeDialog(turned) != null && accessCodeDialog(turned).getView() != null);
        TextView code = accessCodeDialog(turned).requireView().findViewById(R.id.share_screen_access_code);
        AppTestSupport.waitUntil("the session's access code", code::isEnabled);
        assertTrue(code.getText().toString(), code.getText().toString().matches("\\d{6}"));
    }

    @Test
    public void settingsCallsSupportOnceCallsAreAllowedAndOpensTheChat() {
        Activity home = app.logIn("0501111111");
        tap(home.findViewById(R.id.settings_menu_item));
        // The view can exist before the tab is visible, so both the null check and isShown are
        // needed before tapping.
        AppTestSupport.waitUntil("the settings tab", () -> home.findViewById(R.id.tv_call_account) != null && home.findViewById(R.id.tv_call_account).isShown());
        tap(home.findViewById(R.id.tv_call_account));
        // The tap only raises a permission request; Robolectric records it, and the test must
        // grant the permission and deliver the result itself.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The permission is granted on the application shadow before the callback, so a check made
        // inside the result handler sees it as granted.
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the work posted by the result handler, so any activity it starts is recorded before
        // the intents are read.
        AppTestSupport.idle();
        // Drains every started intent into "action data component" strings, so one check can look
        // for the call and another can rule out the scanner. An implicit call intent reads
        // "android.intent.action.CALL tel:<number> null" because it names no component.
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(home).getNextStartedActivity()) != null; )
            started.add(intent.getAction() + " " + intent.getDataString() + " " + intent.getComponent());
        assertTrue(started.toString(), started.contains(Intent.ACTION_CALL + " tel:" + home.getString(R.string.number_supp_full) + " null"));
        // calls allowed, the QR scanner stays shut
        assertFalse(started.toString(), started.toString().contains("ScanQrActivity"));

        tap(home.findViewById(R.id.tv_chat_account));
        assertEquals(1, Intercom.client().messengerRequests());
    }

    @Test
    public void unknownNumbersErrorDialogOpensWhatsAppSupport() {
        Activity login = app.loginScreen();
        // Switches the sign-in screen to phone-and-code sign-in before the number field is filled.
        tap(login.findViewById(R.id.bt_login_with_sms));
        ((TextView) login.findViewById(R.id.et_number)).setText("0509999999");
        tap(login.findViewById(R.id.iv_submit_number));
        // Waits on the text the screen shows rather than on a dialog object, and the next
        // assertion checks the support number appears there too.
        AppTestSupport.waitUntil("the error dialog", () -> AppTestSupport.screen(login).contains(login.getString(R.string.error_occurred_no_code)));
        assertTrue(AppTestSupport.screen(login), AppTestSupport.screen(login).contains(login.getString(R.string.whatapp_number_error_support_idf)));

        // ShadowDialog's latest dialog is the error dialog just shown, which holds the contact
        // text.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.contact_text));
        Intent whatsApp = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        // The expected link is built from the same string resource with only "?text=" as its
        // argument, so it carries no error details.
        assertEquals(Uri.parse(login.getString(R.string.send_via_whatsapp_text_parameter_idf, "?text=")), whatsApp.getData());
    }

    private static DialogFragment accessCodeDialog(Activity activity) {
        // Returns null while no fragment has the tag. The cast assumes the activity is a
        // FragmentActivity, which every screen passed here is.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** The link at the bottom of the sign-in screen (the company sign-in panel above it repeats its text). */
    private static View bottomLink(Activity login, int id) {
        List<View> found = new ArrayList<>();
        // collect walks the window's view tree depth-first in child order, so matches are listed
        // in layout order.
        collect(login.getWindow().getDecorView(), id, found);
        // Takes the last match. If no shown view has the id, get(-1) throws
        // IndexOutOfBoundsException.
        return found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        // isShown is false for a view under any hidden parent, so copies inside a hidden panel are
        // skipped. The walk still descends into hidden groups, but nothing in them is collected.
        if (view.getId() == id && view.isShown())
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, found);
    }
}
