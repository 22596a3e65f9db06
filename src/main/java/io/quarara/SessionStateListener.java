/*
 * Reacts to a session-state Bundle either by putting the overlay controller into full-device mode
 * and starting capture, or by stopping capture and leaving that mode.
 */
package io.quarara;

import android.os.Bundle;

import java.util.function.Consumer;

public final class SessionStateListener implements Consumer {
    public final ScreenOverlayController.ControllerHolder owner;

    public SessionStateListener(ScreenOverlayController.ControllerHolder controllerHolder) {
        this.owner = controllerHolder;
    }

    @Override
    public final void accept(Object o) {
        Bundle bundle = (Bundle) o;
        ScreenOverlayController controller = this.owner.controller;
        String state = bundle.getString("state");
        boolean fullDevice = bundle.getBoolean("full_device");
        if ("active".equals(state) && fullDevice) {
            controller.fullDevice = true;
            ScreenFrame frame = controller.currentFrame;
            // capture only starts once the frame has both parts set
            if (frame != null && frame.source != null && frame.target != null) {
                controller.startCapture();
            }
        } else if ("ended".equals(state) || !fullDevice) {
            controller.stopCapture();
            controller.fullDevice = false;
        }
    }
}
