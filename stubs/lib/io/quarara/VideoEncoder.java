/*
 * Stand-in for the screen-sharing SDK, written for this build: the video encoder of the screen
 * stream. No screen is sent in this build, so nothing extends it.
 */
package io.quarara;

import android.media.MediaCodec;
import android.os.Handler;

import java.util.ArrayDeque;

public abstract class VideoEncoder extends FrameEncoder {
    public final Object lock = new Object();
    public final ArrayDeque<Integer> inputBuffers = new ArrayDeque<>();
    public Handler codecHandler;
    public Handler listenerHandler;
    public Codec codecWrapper;
    public byte[] configData;
    public byte[] codecConfig;

    public VideoEncoder(Listener listener) {
        super(listener);
    }

    public abstract boolean isRunning();

    public abstract void feedInput();

    public abstract void stop();

    public static final class Codec {
        public MediaCodec codec;
    }
}
