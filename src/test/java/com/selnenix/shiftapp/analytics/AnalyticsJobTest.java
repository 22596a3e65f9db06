package com.selnenix.shiftapp.analytics;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.intercom.android.sdk.Intercom;

/**
 * Analytics: AnalyticsPortal hands each event to every tracker that ShiftApplication registers,
 * Mixpanel (the served package, which queues events in its database while its service can't be
 * reached) and the chat service (Intercom stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void theFirstStartsEventsReachMixpanelAndTheChatService() {
        app.loginScreen();
        for (AnalyticEvent event : new AnalyticEvent[]{AnalyticEvent.GENERAL_APP_STARTED, AnalyticEvent.GENERAL_APP_INSTALLED}) {
            String name = AnalyticsPortal.getInstance().provideNameForEvent(event);
            AppTestSupport.waitUntil(name + " at both trackers", () -> Intercom.client().loggedEvents().contains(name) && mixpanelEvents().contains(name));
        }
    }

    /** The names of the events in Mixpanel's queue. */
    private static List<String> mixpanelEvents() {
        List<String> names = new ArrayList<>();
        String path = AppTestSupport.app().getDatabasePath("mixpanel").getPath();
        if (!new java.io.File(path).exists())
            return names;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT data FROM events", null)) {
            while (rows.moveToNext())
                names.add(new JSONObject(rows.getString(0)).getString("event"));
        } catch (Exception e) {
            // the table is made on the first event
        }
        return names;
    }
}
