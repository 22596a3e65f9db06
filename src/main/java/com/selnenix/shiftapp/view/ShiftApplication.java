/*
 * Application subclass that prepares app-wide services at process start and tracks which
 * activities are alive and whether the UI is in the foreground. attachBaseContext runs first: it
 * wraps the base context through LocaleHelper and installs MultiDex. onCreate then stores a static
 * reference to the instance, sets up the singleton services, registers analytics trackers, and
 * registers itself for activity callbacks and a connectivity receiver. The activity list and the
 * appOpened flag are updated by those callbacks and by onTrimMemory. The backend and Planhat
 * managers are created lazily and can be replaced through the restart methods.
 */
package com.selnenix.shiftapp.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.ITracker;
import com.selnenix.shiftapp.analytics.impl.mixpanel.MixpanelAnalyticsTracker;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.fonts.TypefaceUtil;
import com.selnenix.shiftapp.modules.chat.ChatService;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.network.receivers.NetworkStatusReceiver;
import com.selnenix.shiftapp.modules.onesignal.OneSignalService;
import com.selnenix.shiftapp.modules.screensharing.ScreenSharingService;
import com.selnenix.shiftapp.planhat.connection.PlanhatConnector;
import com.selnenix.shiftapp.planhat.connection.iPlanhatManager;
import com.selnenix.shiftapp.utils.LocaleHelper;

import androidx.multidex.MultiDex;

import java.util.ArrayList;
import java.util.List;

import tasks.CustomerClickListener;

public class ShiftApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate; getAppContext throws NullPointerException if it is called before that.
     */
    private static Application application;
    /**
     * Kept in creation order, so the last element is the most recently created activity that has
     * not yet been destroyed.
     */
    private final List<Context> activityContexts = new ArrayList<>();
    private IBackendManager backendManager;
    private iPlanhatManager planhatManager;
    private boolean appOpened;

    /**
     * Casts the application context, so it throws ClassCastException if the running application
     * object is not a ShiftApplication.
     */
    public static ShiftApplication get(Context context) {
        return (ShiftApplication) context.getApplicationContext();
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    @Override
    public void attachBaseContext(Context base) {
        // The context returned by LocaleHelper.onAttach becomes this application's base context,
        // so later resource lookups go through it.
        super.attachBaseContext(LocaleHelper.onAttach(base));
        // A RuntimeException from MultiDex.install is only printed, so startup continues.
        try {
            MultiDex.install(this);
        } catch(RuntimeException re) {
            re.printStackTrace();
        }
    }

    /**
     * Returns the most recently created live activity, which need not be the one on screen;
     * returns null when no activity is alive.
     */
    public Context getActivityContext() {
        return activityContexts.isEmpty() ? null
                : activityContexts.get(activityContexts.size()-1);
    }

    /**
     * Created on first call and reused until restartBackendManager replaces it.
     */
    public IBackendManager getBackendManager() {
        if (backendManager == null) {
            backendManager = IBackendManager.Factory.create(this);
        }
        return backendManager;
    }

    public iPlanhatManager getPlanhatManager() {
        if (planhatManager == null) {
            planhatManager = iPlanhatManager.Factory.create();
        }
        return planhatManager;
    }

    public boolean isAppOpened() {
        return appOpened;
    }

    /**
     * These callbacks arrive only after registerActivityLifecycleCallbacks in onCreate, so
     * activities created earlier are never added.
     */
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityContexts.add(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        activityContexts.remove(activity);
    }

    public void onActivityPaused(Activity activity) {}

    /**
     * Any activity resume marks the app as opened; later resumes leave the flag true until
     * onTrimMemory clears it.
     */
    public void onActivityResumed(Activity activity) {
        if (!appOpened) { // _Transition_ from closed to opened
            appOpened = true;
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    public void onActivityStarted(Activity activity) {}

    public void onActivityStopped(Activity activity) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.onAttach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any service setup, so getAppContext works from this point on.
        application = this;

        ChatService.getInstance().setup(this);

        ScreenSharingService.getInstance().setup(this);

        PlanhatConnector.getInstance().setup(this);

        IdentityService.getInstance().setup(this);

        OneSignalService.getInstance().setup(this);

        // ChatService is registered as a tracker only after its own setup call above.
        AnalyticsPortal.getInstance().registerTrackers(new ITracker[]{
                new MixpanelAnalyticsTracker(this),
                ChatService.getInstance()
        });

        new CustomerClickListener(this).execute();

        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "rubik_regular.ttf");

        LifecycleObserver historyCallback = new ApplicationLifecycleHandler();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(historyCallback);

        // From here on, the activity list and the appOpened flag start following activity events.
        registerActivityLifecycleCallbacks(this);

        // The receiver is registered on the application context, so it stays registered for the
        // life of the process.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkStatusReceiver r = new NetworkStatusReceiver();
        registerReceiver(r, filter);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI is hidden; other trim levels
        // leave the flag unchanged.
        if (level == TRIM_MEMORY_UI_HIDDEN) { // _Transition_ from opened to closed
            appOpened = false;
        }
    }

    /**
     * Replaces the cached instance unconditionally; callers that still hold the old instance keep
     * using it.
     */
    public void restartBackendManager() {
        backendManager = IBackendManager.Factory.create(this);
    }

    /**
     * Runs IdentityService setup again with this application.
     */
    public void restartIdentityService() {IdentityService.getInstance().setup(this);
    }

    /**
     * Replaces the cached Planhat manager unconditionally, as restartBackendManager does for the
     * backend.
     */
    public void restartPlanhatManager() {
        planhatManager = iPlanhatManager.Factory.create();
    }

}
