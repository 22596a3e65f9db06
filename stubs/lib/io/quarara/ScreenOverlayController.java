/*
 * Stand-in for the screen-sharing SDK, written for this build: drives the overlay and the capture
 * of full-device sharing, which this build doesn't do, so nothing extends it.
 */
package io.quarara;

public abstract class ScreenOverlayController {
    public FrameListener frameListener;
    public ScreenOverlayLayout overlay;
    public boolean fullDevice;
    public ScreenFrame currentFrame;

    public abstract void release();

    public abstract void startCapture();

    public abstract void stopCapture();

    public static final class ControllerHolder {
        public ScreenOverlayController controller;
    }

    public interface FrameListener {
        void onFrame(ScreenFrame frame);
    }
}
