/*
 * Relays each incoming message map to the session's handleMessage by posting it onto the
 * protocol's Handler, so handling runs on that handler's thread. When the protocol has no handler,
 * the message is dropped.
 */
package io.quarara;

import android.os.Handler;

import java.util.Map;

public final class HandlerMessageListener implements MessageSource.MessageListener {
    public final StreamProtocol protocol;

    public final ActivityCallbacks session;

    public HandlerMessageListener(StreamProtocol protocol, ActivityCallbacks session) {
        this.protocol = protocol;
        this.session = session;
    }

    @Override
    public final void onResult(final Map msg) {
        // Deliver the message on the protocol's handler thread, if one is available
        final Handler handler = protocol.handler;
        // Reading the field once makes the null check and the post use the same Handler.
        if (handler != null) {
            handler.post(() -> session.handleMessage(msg));
        }
    }
}
