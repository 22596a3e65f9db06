/*
 * Makes each change in whether the window has focus log a verbose message and trigger a refresh of
 * the owning ViewTreeMonitor, whatever the new focus value.
 */
package io.quarara;

import android.util.Log;
import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final ViewTreeMonitor owner;

    public WindowFocusListener(ViewTreeMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        ViewTreeMonitor owner = this.owner;

        Log.v("QuararaIO", "Window focus changed");
        owner.refresh();
    }
}
