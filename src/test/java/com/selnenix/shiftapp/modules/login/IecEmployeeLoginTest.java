package com.selnenix.shiftapp.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.view.activities.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/** Job 4: an IEC employee signs in on the identity service's web page inside LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class IecEmployeeLoginTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void webSignInRedirectsBackWithACodeAndOpensHome() throws Exception {
        Activity login = app.loginScreen();
        AppTestSupport.tap(login.findViewById(R.id.bt_login_iec_employee));
        AppTestSupport.idle();
        WebView webView = login.findViewById(R.id.web_view);
        // Robolectric's WebView loads nothing: the employee's browser submits the sign-in form
        // (the phone) and the service answers with the redirect back to the app, which the
        // WebView then reports to the app's WebViewClient.
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl() + "&phone=0505555555").openConnection();
        form.setInstanceFollowRedirects(false);
        assertEquals(302, form.getResponseCode());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, form.getHeaderField("Location"));
        Activity home = app.next();
        assertTrue(home instanceof HomeActivity);
        assertEquals("Eli", AppContext.getInstance().getUserInfo(home).getPerson().getFirstName());
    }
}
