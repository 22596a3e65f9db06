/*
 * Message listener whose action is chosen by kind. For kind 0, the params are wrapped in a
 * ScreenEvent and sent through a StreamProtocol. For any other kind, they are forwarded as an
 * "alive" message through the settings' message source.
 */
package io.quarara;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

public final class MessageDispatchCallback implements MessageSource.MessageListener {
    public final int kind;
    public final Object target;

    public MessageDispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Map params) {
        // The cast of target depends on kind. A target of the wrong type for its kind fails with
        // ClassCastException when a message arrives.
        switch (this.kind) {
            case 0:
                StreamProtocol protocol = (StreamProtocol) this.target;
                protocol.sendEvent(new ScreenEvent(params));
                return;
            default:
                QuararaSettings settings = (QuararaSettings) this.target;
                try {
                    settings.messageSource.send("alive", params);
                } catch (IOException ignore) {
                    Log.w("QuararaIO", "Failed to send alive message");
                }
        }

    }
}
