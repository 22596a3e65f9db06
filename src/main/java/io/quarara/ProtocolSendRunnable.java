/*
 * Sends a ScreenEvent for the current activity through the protocol when run, with a flag telling
 * whether an activity exists, so the send can be posted to a thread or handler.
 */
package io.quarara;

public final class ProtocolSendRunnable implements Runnable {
    public final StreamProtocol protocol;

    public ProtocolSendRunnable(StreamProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final void run() {
        StreamProtocol protocol = this.protocol;
        protocol.sendEvent(new ScreenEvent(SessionInfo.getActivity(), SessionInfo.getActivity() != null));
    }
}
