/*
 * Handles the result of one device registration attempt, schedules the next attempt, then passes
 * the result on. On failure it retries after a delay that grows by a factor of 1.5 per attempt, at
 * least one minute, and increments the attempt count. On success it waits the server's
 * next_registration interval and resets the count to zero. The wrapped callback always receives
 * the original error and settings.
 */
package io.quarara;

import android.content.Context;
import android.util.Log;

public final class DeviceRegistrationCallback implements Callback {
    public final int attempt;
    public final Context context;
    public final Callback callback;

    public DeviceRegistrationCallback(int attempt, Context context, Callback callback) {
        this.attempt = attempt;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(Error err, Object val) {
        final QuararaSettings settings = (QuararaSettings) val;
        if (err != null || settings == null) {
            Log.w("QuararaIO",
                    "QuararaIO device registration failed " + err);
            // Attempt 0 gives 60 s, attempt 2 gives 135 s, and attempt 4 gives round(303.75) = 304
            // s, all multiplied by 1000 into milliseconds below.
            final long delaySecs = Math.round(60 * Math.pow(1.5, attempt));
            DeviceRegistrationLoop.schedule(
                    context, 1000 * (delaySecs < 60 ?
                            // Limit min retry time to 60 seconds
                            60 : delaySecs), attempt + 1
            );
        } else {
            // Default to one hour when the server gives no interval
            final Integer nextRegistration = (Integer) settings.get(Integer.class, "next_registration");
            // The interval is in seconds. The 1000L below keeps the millisecond product in long
            // arithmetic.
            final int delay = nextRegistration != null ? nextRegistration : 3600;
            DeviceRegistrationLoop.schedule(
                    context, 1000L * delay, 0
            );
        }
        callback.onResult(err, settings);
    }
}
