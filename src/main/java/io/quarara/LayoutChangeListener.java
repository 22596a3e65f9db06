/*
 * Makes each global layout pass of the observed view tree log a verbose message and trigger a
 * refresh of the owning ViewTreeMonitor.
 */
package io.quarara;

import android.util.Log;
import android.view.ViewTreeObserver;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTreeMonitor owner;

    public LayoutChangeListener(ViewTreeMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeMonitor owner = this.owner;

        Log.v("QuararaIO", "Global layout changed");
        owner.refresh();
    }
}
