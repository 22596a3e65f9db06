/*
 * A CLOSE hub message carrying optional error text; the no-argument constructor leaves that error
 * null.
 */
package signalr;

import com.microsoft.signalr.HubMessage;
import com.microsoft.signalr.HubMessageType;

public final class CloseMessage extends HubMessage {
    final public String error;

    public CloseMessage() {
        this(null);
    }

    @Override
    public final HubMessageType getMessageType() {
        return HubMessageType.CLOSE;
    }

    public CloseMessage(String error) {
        this.error = error;
    }
}
