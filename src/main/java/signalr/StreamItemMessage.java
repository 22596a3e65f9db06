/*
 * A STREAM_ITEM hub message holding one streamed item and the invocation id it belongs to; the
 * constructor stores both without checks.
 */
package signalr;

import com.microsoft.signalr.HubMessage;
import com.microsoft.signalr.HubMessageType;

public final class StreamItemMessage extends HubMessage {
    final public String invocationId;

    final public Object item;

    public StreamItemMessage(Object item, String invocationId) {
        this.invocationId = invocationId;
        this.item = item;
    }

    @Override
    public final HubMessageType getMessageType() {
        return HubMessageType.STREAM_ITEM;
    }
}
