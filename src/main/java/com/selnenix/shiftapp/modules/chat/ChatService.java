/*
 * Wraps the Intercom SDK as a process-wide singleton that serves both as the chat messenger and as
 * an analytics tracker. setup must run first: it initializes Intercom, registers an anonymous user
 * and stores the Application that identifyUser later needs for preferences and the device id.
 * identifyUser swaps the anonymous session for one keyed by member id and pushes profile
 * attributes. logout turns the session back into an anonymous one. Tracked events are forwarded by
 * name only.
 */
package com.selnenix.shiftapp.modules.chat;

import android.app.Application;
import android.os.Bundle;

import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.ITracker;
import com.selnenix.shiftapp.analytics.events.IAnalyticEvents;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.utils.Utils;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

public class ChatService implements ITracker, IAnalyticEvents
{
    private static ChatService instance;
    private Application application;

    public static ChatService getInstance()
    {
        // Created on the first call; every later call returns the same object.
        if (instance == null)
        {
            instance = new ChatService();
        }

        return instance;
    }

    private ChatService()
    {
    }

    public void setup(Application application)
    {
        this.application = application;

        Intercom.initialize(application,
                "YOUR_INTERCOM_API_KEY",
                "YOUR_INTERCOM_APP_ID");
        // Starts an anonymous session so the messenger works before any user is identified.
        Intercom.client().registerUnidentifiedUser();

        UserAttributes.Builder builder = new UserAttributes.Builder();
        builder.withCustomAttribute("app_name", "ShiftIEC App");
        UserAttributes userAttributes = builder.build();

        Intercom.client().updateUser(userAttributes);
    }

    public void applyLauncher(Boolean isEnable)
    {
        // true maps to VISIBLE and false to GONE; a null argument throws when it is unboxed.
        Intercom.client().setLauncherVisibility(isEnable ? Intercom.Visibility.VISIBLE : Intercom.Visibility.GONE);
    }

    @Override
    public void identifyUser(MobileUserInfo userInfo)
    {
        Registration registration = Registration.create().withUserId(String.valueOf(userInfo.getPerson().getMemberId()));
        Intercom.client().registerIdentifiedUser(registration);

        UserAttributes.Builder builder = new UserAttributes.Builder();
        builder.withName(userInfo.getPerson().getFirstName() + " " + userInfo.getPerson().getLastName());
        builder.withPhone(userInfo.getPerson().getMobile());
        builder.withCustomAttribute("customer_name", userInfo.getCustomer().getName());
        builder.withCustomAttribute("customer_id", userInfo.getCustomer().getCustomerId());
        // Relies on the application set by setup; if setup has not run, null is passed to
        // SPManager and Utils.
        builder.withCustomAttribute("role_name", SPManager.getInstance(this.application).getActiveRoleName());
        builder.withCustomAttribute("role_id", SPManager.getInstance(this.application).getActiveRoleId());
        builder.withCustomAttribute("device_id", Utils.getDeviceId(this.application));
        builder.withCustomAttribute("app_name", "ShiftIEC App");
        UserAttributes userAttributes = builder.build();

        Intercom.client().updateUser(userAttributes);
    }

    public void logout()
    {
        Intercom.client().logout();
        // Registers anonymously again so the messenger stays usable after the identified session
        // ends.
        Intercom.client().registerUnidentifiedUser();
    }

    public void openMessenger()
    {
        Intercom.client().displayMessenger();
    }

    @Override
    public void trackEvent(AnalyticEvent event, Bundle bundle)
    {
        // The bundle is ignored; only the event's name, as given by AnalyticsPortal, is logged.
        Intercom.client().logEvent(AnalyticsPortal.getInstance().provideNameForEvent(event));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * trackEvent sends each event to Intercom at once, so nothing is queued here to flush.
     */
    @Override
    public void flushEvents() {

    }
}
