/*
 * Stand-in for the screen-sharing SDK, written for this build: the stream that sends the screen to
 * the agent. No screen is sent in this build, so nothing extends it.
 */
package io.quarara;

import android.os.Handler;
import android.util.SparseArray;

import androidx.lifecycle.LifecycleObserver;

import java.util.HashSet;

public abstract class StreamProtocol implements FrameEncoder.Listener, LifecycleObserver {
    public boolean closed;
    public Handler handler;
    public final HashSet<Listener> listeners = new HashSet<>();
    public final SparseArray<ProtocolChannel> channels = new SparseArray<>();

    public abstract void sendEvent(BaseEvent event);

    public abstract void sendData(FrameEncoder encoder, byte[] data);

    public abstract void onEncodedFrame(VideoEncoder encoder, byte[] data);

    public interface Listener {
        void onMessage(ActivityCallbacks session, ApiResponse message);
    }
}
