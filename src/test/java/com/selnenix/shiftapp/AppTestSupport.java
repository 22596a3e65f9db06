package com.selnenix.shiftapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.modules.login.activity.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServers;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * Rule for the job tests: starts the stand-in servers (stubs/server) for each test, points the
 * app's settings at them, installs Google Play services on the test phone (see PhoneDevice), starts
 * the launcher activity and the activities that the app starts, and idles the main looper while
 * the app's background work (Volley, OkHttp, RxJava, SignalR) lands.
 */
public class AppTestSupport extends ExternalResource {

    public static final long TIMEOUT_MS = 20_000;

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static AppTestSupport current;

    @Override
    protected void before() throws Throwable {
        current = this;
        StubServers.start();
        // Frames come at a phone's pace, as the clock moves: a screen that lays itself out again on
        // every layout pass (LoginActivity's keyboard watcher) redraws once a frame instead of
        // moving the clock on by itself and spinning in one idle.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        PhoneDevice.installPlayServices(app());
        PhoneDevice.installApp(app());
        // SPManager's key for the address of the environments list that replaces R.string.environments_url.
        settings().edit().putString(app().getString(R.string.preferences_environments_url), StubServers.backendUrl() + "environments.json").commit();
        settings().edit().putString(app().getString(R.string.preferences_planhat_api_url), StubServers.planhatUrl()).commit();
    }

    @Override
    protected void after() {
        // As a person puts the phone down: what the app has under way finishes against the servers
        // before they stop, instead of failing later inside the next test's app.
        waitUntil(10_000, () -> System.currentTimeMillis() - StubServers.lastRequestAt() > 1_000);
        try {
            StubServers.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's settings store, opened as SPManager opens it (encrypted, in R.string.preferences_name). */
    public static SharedPreferences settings() {
        try {
            MasterKey masterKey = new MasterKey.Builder(app()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            return EncryptedSharedPreferences.create(app(), app().getString(R.string.preferences_name), masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the manifest gives as MAIN/LAUNCHER, as a tap on the app's icon does. */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Waits for the app to start its next activity and brings that activity up. */
    public Activity next() {
        Activity activity = next(TIMEOUT_MS);
        if (activity == null)
            throw new AssertionError("no activity was started within " + TIMEOUT_MS + " ms");
        return activity;
    }

    /** The next activity that the app starts within timeoutMs, brought up; null when none starts. */
    public Activity next(long timeoutMs) {
        Intent[] started = new Intent[1];
        Activity top = activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
        if (!waitUntil(timeoutMs, () -> (started[0] = top == null ? null : shadowOf(top).getNextStartedActivity()) != null
                || (started[0] = shadowOf(app()).getNextStartedActivity()) != null))
            return null;
        return start(started[0]);
    }

    /** The activity on top, as it is now (a recreated activity is a new instance). */
    public Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /** Creates, starts and resumes the activity that intent names; the one before it pauses and stops. */
    public Activity start(Intent intent) {
        ComponentName target = intent.resolveActivity(app().getPackageManager());
        if (target == null || !target.getPackageName().equals(app().getPackageName()))
            throw new AssertionError("the app started an activity outside it: " + intent);
        if (!activities.isEmpty()) {
            ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
            if (!top.get().isDestroyed()) {
                top.pause().stop();
                if (top.get().isFinishing())
                    top.destroy();
            }
        }
        try {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class), intent);
            activities.add(controller);
            controller.setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no class for " + target.getClassName(), e);
        }
    }

    /**
     * Once the activity on top finishes: as a phone does, the one below it starts again, gets the
     * finished one's result when it had asked for one, and comes to the front; the finished one ends.
     */
    public Activity back() {
        Activity finishing = top();
        waitUntil(finishing.getClass().getSimpleName() + " to finish", finishing::isFinishing);
        ActivityController<? extends Activity> top = activities.remove(activities.size() - 1), below = activities.get(activities.size() - 1);
        top.pause();
        below.restart();
        boolean forResult = false;
        // Up to the finished one's request only: the requests before it still wait for their activities' results.
        for (ShadowActivity.IntentForResult started; !forResult && (started = shadowOf(below.get()).getNextStartedActivityForResult()) != null; )
            forResult |= started.intent.filterEquals(top.get().getIntent());
        if (forResult)
            shadowOf(below.get()).receiveResult(top.get().getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
        below.resume();
        top.stop().destroy();
        idle();
        return below.get();
    }

    /** From the launcher through the screens that the app opens, to the sign-in screen (LoginActivity). */
    public Activity loginScreen() {
        Activity activity = launch();
        while (!(activity instanceof LoginActivity))
            activity = next();
        return activity;
    }

    /** From the launcher to the one-time code screen, as a person signs in by SMS: LoginActivity's SMS button, the phone typed and sent. */
    public Activity codeScreen(String phone) {
        Activity login = loginScreen();
        tap(login.findViewById(R.id.bt_login_with_sms));
        ((TextView) login.findViewById(R.id.et_number)).setText(phone);
        tap(login.findViewById(R.id.iv_submit_number));
        return next();
    }

    /** Types code into the code screen's six digit fields and taps log in. */
    public static void enterCode(Activity codeScreen, String code) {
        int[] digits = {R.id.et_digit_1, R.id.et_digit_2, R.id.et_digit_3, R.id.et_digit_4, R.id.et_digit_5, R.id.et_digit_6};
        for (int i = 0; i < digits.length; i++)
            ((TextView) codeScreen.findViewById(digits[i])).setText(code.substring(i, i + 1));
        tap(codeScreen.findViewById(R.id.bt_login));
    }

    /**
     * Logs in from the launcher with phone and the code the sign-in stand-in texted to it; returns
     * the screen that follows (Home). The person has granted the location permissions that Home asks for.
     */
    public Activity logIn(String phone) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        enterCode(codeScreen(phone), StubServers.lastCode(phone));
        return next();
    }

    /**
     * Activity.recreate as a phone runs it: each request, one after another, relaunches the activity
     * into the state it is in; a request for an activity already relaunched is done. (Robolectric's
     * own relaunch waits for a frame inside it and resumes a stopped activity.)
     */
    @Implements(Activity.class)
    public static class Relaunch extends ShadowActivity {
        @Implementation
        protected void recreate() {
            new Handler(Looper.getMainLooper()).post(() -> current.relaunch(realActivity));
        }
    }

    private void relaunch(Activity activity) {
        int i = activities.stream().map(ActivityController::get).toList().indexOf(activity);
        if (i < 0 || activity.isDestroyed())
            return;
        boolean resumed = ((LifecycleOwner) activity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        Bundle state = new Bundle();
        if (resumed)
            activities.get(i).pause().stop();
        activities.get(i).saveInstanceState(state).destroy();
        ActivityController<? extends Activity> relaunched = Robolectric.buildActivity(activity.getClass(), activity.getIntent());
        activities.set(i, relaunched);
        if (resumed)
            relaunched.setup(state);
        else
            relaunched.create(state).start().restoreInstanceState(state).postCreate(state).stop();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, advancing its clock with real time, until condition holds; fails after TIMEOUT_MS. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        if (!waitUntil(TIMEOUT_MS, condition))
            throw new AssertionError("timed out after " + TIMEOUT_MS + " ms waiting for " + what);
    }

    private static boolean waitUntil(long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Waits until the screen shows text; a failure tells what it shows. */
    public static void see(Activity activity, String text) {
        try {
            waitUntil(text, () -> screen(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on\n" + screen(activity), e);
        }
    }

    /**
     * A finger's tap on view: once the screen has settled (see settle), brings the view into sight
     * (the lists and scroll views around it scroll), then a touch down and up at its middle,
     * dispatched to its window, and the moment after it. The window hands the touch on as a
     * phone's does, so a view there that takes touches and does nothing with them leaves the
     * listener under it unreached.
     */
    public static void tap(View view) {
        settle();
        // A view that the screen took off while it loaded stays off: look for it once the screen has settled.
        // A finger reaches only the window on top (a dialog, sheet or drop-down list covers the screen).
        waitUntil("on the screen, in the window on top: " + view, () -> view.isAttachedToWindow() && view.isShown()
                && (view.isLaidOut() || view.getWidth() > 0) && topWindow() == view.getRootView());
        if (view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true))
            frames();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight())
            throw new AssertionError("out of sight at " + x + ", " + y + ": " + view);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        long now = SystemClock.uptimeMillis();
        waitUntil("a moment", () -> SystemClock.uptimeMillis() > now + 300);
    }

    /** Taps the shown text view that reads text in the window on top (a dialog, sheet or drop-down list over the screen), once it shows. */
    public static void tapText(String text) {
        View[] found = new View[1];
        waitUntil(text + " on top", () -> (found[0] = find(topWindow(), text)) != null);
        tap(found[0]);
    }

    /** The window on top: the last that the app opened and still shows (a dialog, a sheet, a drop-down list or an activity's). */
    public static View topWindow() {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--)
            if (windows.get(i).isShown())
                return windows.get(i);
        throw new AssertionError("no window shows");
    }

    /** The app's windows, as they were opened. */
    private static List<View> windows() {
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance"), "mViews"));
    }

    /** The first shown text view inside view that reads text; null when none does. */
    public static TextView find(View view, String text) {
        return find(view, View.NO_ID, text);
    }

    /** The first shown text view with id (any, for View.NO_ID) inside view that reads text; null when none does. */
    public static TextView find(View view, int id, String text) {
        if (view.isShown() && view instanceof TextView && (id == View.NO_ID || view.getId() == id) && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Waits, as a person does before the next tap, for the screen to have what it asked the
     * servers for and to be drawn with it: a list that gets new items lays them out again at the
     * next frame, and a tap on an item view that it takes off the window meanwhile is lost.
     */
    public static void settle() {
        waitUntil("the screen's data", () -> System.currentTimeMillis() - StubServers.lastRequestAt() > 300);
        frames();
    }

    /**
     * A few frames go by, drawn as a phone draws them: what the screen laid out or opened (a new
     * window is attached at its first frame) is drawn, and a pager that scrolls to a page moves on
     * as it draws.
     */
    private static void frames() {
        long until = SystemClock.uptimeMillis() + 50;
        waitUntil("frames", () -> {
            for (View window : windows())
                if (window.isShown() && window.getWidth() > 0 && window.getHeight() > 0)
                    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            return SystemClock.uptimeMillis() >= until;
        });
    }

    /** Pulls the list down with a finger and lets go, as a person asks for a refresh. */
    public static void pull(SwipeRefreshLayout layout) {
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 900; y += 30)
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        // The spinner now slides into place and tells the list to refresh when that animation
        // ends; the test phone draws frames only while the screen settles before a tap, so the
        // animation ends here as the last frame would.
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i).getAnimation() != null)
                ReflectionHelpers.callInstanceMethod(layout.getChildAt(i), "onAnimationEnd");
    }

    /** What the person sees: the activity's shown texts, hints and descriptions, and a dialog over it. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), 1, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != activity)
            owner = ((ContextWrapper) owner).getBaseContext();
        if (owner == activity && dialog.isShowing()) {
            out.append("  dialog:\n");
            describe(dialog.getWindow().getDecorView(), 2, out);
        }
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (!view.isShown())
            return;
        CharSequence text = null;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText().length() > 0 ? textView.getText()
                    : textView.getHint() != null ? "(" + textView.getHint() + ")" : null;
        }
        if (text == null && view.getContentDescription() != null)
            text = "<" + view.getContentDescription() + ">";
        if (text != null) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID && view.getResources() != null) {
                try {
                    out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    // an id made in code has no name
                }
            }
            out.append(": ").append(text.toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                describe(group.getChildAt(i), depth, out);
        }
    }
}
