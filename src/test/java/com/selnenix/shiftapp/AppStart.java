package com.selnenix.shiftapp;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not one of the tests (its name is outside Surefire's test names):
 * {@code mvn -q test -Dtest=AppStart} starts the stand-in servers, taps the launcher icon on the
 * Robolectric phone and prints each screen that the app opens until it stays on one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void start() {
        Activity activity = app.launch();
        for (int shown = 1; activity != null; shown++) {
            System.out.println("== Screen " + shown + ": " + AppTestSupport.screen(activity));
            activity = app.next(5_000);
        }
    }
}
