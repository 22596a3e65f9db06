package com.selnenix.shiftapp.modules.onesignal;

import static org.junit.Assert.assertEquals;

import com.onesignal.OneSignal;
import com.selnenix.shiftapp.AppTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * OneSignal, signed in with phone and code: OneSignalService gives the OneSignal SDK (the served
 * package) the person's external user id and tags. OneSignal's service can't be reached from
 * here, so the SDK keeps both in its queue of calls waiting for the service's parameters; the
 * test reads them there.
 */
@RunWith(RobolectricTestRunner.class)
public class OneSignalJobTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void signInGivesOneSignalThePersonsExternalIdAndTags() throws Exception {
        app.logIn("0501111111");
        Map<String, Object> waiting = new HashMap<>();
        AppTestSupport.waitUntil("the external id and tags at OneSignal", () -> {
            waiting.putAll(waitingCalls());
            return waiting.containsKey("val$externalId") && waiting.containsKey("val$keyValues");
        });
        assertEquals("1001", waiting.get("val$externalId"));
        JSONObject tags = (JSONObject) waiting.get("val$keyValues");
        assertEquals("IEC North", tags.getString("customer_name"));
        assertEquals(1001, tags.getInt("person_id"));
    }

    /** The captured values of the SDK's calls that wait for its service, by field name. */
    private static Map<String, Object> waitingCalls() {
        Map<String, Object> values = new HashMap<>();
        try {
            Field controller = OneSignal.class.getDeclaredField("taskRemoteController");
            controller.setAccessible(true);
            Field queue = controller.getType().getSuperclass().getDeclaredField("taskQueueWaitingForInit");
            queue.setAccessible(true);
            for (Runnable pending : (Queue<Runnable>) queue.get(controller.get(null))) {
                Field inner = pending.getClass().getDeclaredField("innerTask");
                inner.setAccessible(true);
                Object call = inner.get(pending);
                for (Field field : call.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    values.put(field.getName(), field.get(call));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return values;
    }
}
