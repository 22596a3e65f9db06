package io.quarara;

import android.view.ViewTreeObserver;

public final class WindowFocusListener2 implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final int kind;
    public final SessionInfo.Owner target;

    public WindowFocusListener2(SessionInfo.Owner owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Kind 0 expects a SessionUIManager target and any other kind a FocusHandler; a mismatched
        // pair throws ClassCastException.
        switch (this.kind) {
            default: {
                FocusHandler focusHandler = (FocusHandler)target;
                // The pending run is cancelled before the new one is scheduled, so only one stays
                // queued.
                focusHandler.cancelPending();
                focusHandler.schedule(0L);
                break;
            }
            case 0: {
                final SessionUIManager manager = (SessionUIManager)target;
                manager.updateOverlay(SessionInfo.getActivity(), manager.callbacks);
                break;
            }
        }
    }
}
