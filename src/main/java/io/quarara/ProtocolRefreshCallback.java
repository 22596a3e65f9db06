/*
 * On any incoming message, whatever its params, closes every channel held in the protocol's
 * channel map. It then sends a fresh ScreenEvent describing the current activity.
 */
package io.quarara;

import java.util.Map;

public final class ProtocolRefreshCallback implements MessageSource.MessageListener {
    public final StreamProtocol protocol;

    public ProtocolRefreshCallback(StreamProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final void onResult(Map params) {
        StreamProtocol protocol = this.protocol;

        for (int i = 0; i < protocol.channels.size(); i++) {
            ProtocolChannel channel = (ProtocolChannel) protocol.channels.valueAt(i);
            channel.close();
        }

        // The boolean passed alongside the activity is true only when SessionInfo currently
        // reports a non-null activity.
        protocol.sendEvent(new ScreenEvent(SessionInfo.getActivity(), SessionInfo.getActivity() != null));
    }
}
