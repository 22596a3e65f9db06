/*
 * Logs analytics events through Firebase Analytics; flushing and user identification do nothing
 * here. Each event carries the portal's default bundle overlaid with the caller's data. It is
 * logged under the event's enum name prefixed with MOBILE_.
 */
package com.selnenix.shiftapp.analytics.impl.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.ITracker;
import com.selnenix.shiftapp.analytics.events.IAnalyticEvents;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;

public class FirebaseAnalyticsTracker implements ITracker, IAnalyticEvents {
    private final FirebaseAnalytics firebaseAnalytics;
    private final Context context;

    public FirebaseAnalyticsTracker(Context context) {
        this.context = context;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public boolean isEnabled() {
        // Reports enabled unconditionally; there is no opt-out state in this class.
        return true;
    }

    @Override
    public void flushEvents() {

    }

    @Override
    public void identifyUser(MobileUserInfo userData) {
    }

    @Override
    public void trackEvent(AnalyticEvent event, Bundle eventData) {
        Bundle dataToSend = getDefaultProps();
        if (eventData != null && !eventData.isEmpty()) {
            // putAll replaces default entries that share a key with the caller's entries, so
            // caller data wins on a clash.
            dataToSend.putAll(eventData);
        }
        firebaseAnalytics.logEvent(getNameForEvent(event), dataToSend);
    }

    private Bundle getDefaultProps() {
        return AnalyticsPortal.getInstance().provideDefaultBundle(context);
    }

    private String getNameForEvent(AnalyticEvent event) {
        // For example MONITORING_SAVE_COORDINATES_SUCCESS is logged as
        // MOBILE_MONITORING_SAVE_COORDINATES_SUCCESS.
        return "MOBILE_" + event.name();
    }

}
