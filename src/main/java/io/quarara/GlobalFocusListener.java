/*
 * Makes any focus change anywhere in the observed view tree trigger a refresh of the owning
 * ViewTreeMonitor. It logs the change verbosely and ignores the old and new focused views.
 */
package io.quarara;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final ViewTreeMonitor owner;

    public GlobalFocusListener(ViewTreeMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        ViewTreeMonitor owner = this.owner;

        Log.v("QuararaIO", "Global window focus changed");
        owner.refresh();
    }
}
