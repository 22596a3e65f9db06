/*
 * Stand-in for the screen-sharing SDK, written for this build: the accessibility service that the
 * user turns on for full-device access. Nobody controls the device remotely here, so it acts on no
 * event.
 */
package io.quarara;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

public final class QuararaAccessibilityService extends AccessibilityService {

    /**
     * Whether the user has turned this service on in the accessibility settings.
     */
    public static boolean isEnabled(Context context) {
        final String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        final ComponentName self = new ComponentName(context, QuararaAccessibilityService.class);
        for (final String service : enabled.split(":")) {
            if (self.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
