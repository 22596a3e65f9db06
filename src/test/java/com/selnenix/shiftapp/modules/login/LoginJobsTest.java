/*
 * Each test drives the app's screens through the AppTestSupport rule. app.codeScreen reaches the
 * code screen for a phone, StubServers.lastCode reads the code sent to that phone, and app.next
 * returns the activity that opens next. The assertions pass the screen's text as the failure
 * message, so a failed check shows what was on screen.
 */
package com.selnenix.shiftapp.modules.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.login.activity.AutoLoginActivity;
import com.selnenix.shiftapp.modules.login.activity.ValidationCodeActivity;
import com.selnenix.shiftapp.view.activities.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

/**
 * Jobs 2 and 3 against the sign-in and backend stand-ins: log in with a phone number and the code
 * texted to it (LoginActivity, ValidationCodeActivity, token, profile chain, Home); a wrong code;
 * and the next start, which logs in again with the stored refresh token (AutoLoginActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String PHONE = "0501111111";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void phoneAndTextedCodeLogIntoHome() {
        Activity codeScreen = app.codeScreen(PHONE);
        assertTrue(AppTestSupport.screen(codeScreen), codeScreen instanceof ValidationCodeActivity);
        AppTestSupport.enterCode(codeScreen, StubServers.lastCode(PHONE));
        Activity home = app.next();
        assertTrue(AppTestSupport.screen(home), home instanceof HomeActivity);
    }

    @Test
    public void wrongCodeShowsTheErrorAndStaysOnTheCodeScreen() {
        Activity codeScreen = app.codeScreen(PHONE);
        String code = StubServers.lastCode(PHONE);
        // Changing only the first digit keeps the code's length and always makes it wrong: 123456
        // becomes 923456, and 912345 becomes 012345.
        AppTestSupport.enterCode(codeScreen, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        View error = codeScreen.findViewById(R.id.tv_error_message);
        AppTestSupport.waitUntil("the wrong-code message", error::isShown);
        // A null from next with a 2_000 limit means no screen followed the wrong code, and
        // isFinishing then shows the code screen is still open.
        assertNull(app.next(2_000));
        assertFalse(codeScreen.isFinishing());
    }

    @Test
    public void storedRefreshTokenLogsInAgainOnTheNextStart() {
        app.logIn(PHONE);
        String refreshToken = SPManager.getInstance(AppTestSupport.app()).getRefreshToken();
        // Launching again after logIn starts from the stored session, so the first screen is
        // AutoLoginActivity rather than the login screen.
        app.launch();
        assertTrue(app.next() instanceof AutoLoginActivity);
        Activity home = app.next();
        assertTrue(AppTestSupport.screen(home), home instanceof HomeActivity);
        // A changed refresh token shows that the auto-login swapped the stored token for a new
        // one.
        assertNotEquals(refreshToken, SPManager.getInstance(AppTestSupport.app()).getRefreshToken());
    }
}
