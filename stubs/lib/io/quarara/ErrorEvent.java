/*
 * Stand-in for the screen-sharing SDK, written for this build: posted when the video codec fails.
 */
package io.quarara;

public final class ErrorEvent implements Runnable {
    public final int kind;
    public final Object target;
    public final Exception error;

    public ErrorEvent(int kind, Object target, Exception error) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public void run() {
        // Kind 1 (the only one posted): the codec of a CodecCallback failed, so its encoder stops
        ((CodecCallback) target).encoder.stop();
    }
}
