/*
 * Stand-in for the screen-sharing SDK, written for this build: turns captured frames into bytes for
 * its listener.
 */
package io.quarara;

public abstract class FrameEncoder {
    public final Listener listener;

    public FrameEncoder(Listener listener) {
        this.listener = listener;
    }

    public abstract void sendFrame(Frame frame);

    public abstract void reset();

    public abstract int getFrameType();

    public abstract String getMimeType();

    public interface Listener {
    }
}
