/*
 * Stand-in for the screen-sharing SDK, written for this build: follows the app's activity in the
 * foreground and tells the registered owners when it changes.
 */
package io.quarara;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class SessionInfo {
    private static final Set<Owner> owners = Collections.newSetFromMap(new WeakHashMap<>());
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            // A stopped activity that no other has replaced leaves the app in the background.
            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == getActivity()) {
                    setActivity(null);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Activity getActivity() {
        return current.get();
    }

    public static void register(Owner owner) {
        owners.add(owner);
    }

    private static void setActivity(Activity activity) {
        final Activity previous = getActivity();
        if (activity == previous) {
            return;
        }
        current = new WeakReference<>(activity);
        for (final Owner owner : new ArrayList<>(owners)) {
            owner.onActivityChanged(activity, previous);
        }
    }

    public interface Owner {
        void onActivityChanged(Activity newActivity, Activity prevActivity);
    }
}
