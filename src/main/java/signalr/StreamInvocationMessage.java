/*
 * Reports STREAM_INVOCATION as its message type and otherwise inherits everything from
 * InvocationMessage.
 */
package signalr;

import com.microsoft.signalr.HubMessageType;
import com.microsoft.signalr.InvocationMessage;

public final class StreamInvocationMessage extends InvocationMessage {
    @Override
    public final HubMessageType getMessageType() {
        return HubMessageType.STREAM_INVOCATION;
    }

    // Never instantiated; construction always fails.
    public StreamInvocationMessage() {
        // All five parent arguments are null, and throw null then raises a NullPointerException.
        super(null, null, null, null, null);
        throw null;
    }
}
