/*
 * A PING hub message; KeepAliveTask sends the single shared INSTANCE rather than building new
 * ones.
 */
package signalr;

import com.microsoft.signalr.HubMessage;
import com.microsoft.signalr.HubMessageType;

public final class PingMessage extends HubMessage {
    public static PingMessage INSTANCE = new PingMessage();

    @Override
    public final HubMessageType getMessageType() {
        return HubMessageType.PING;
    }
}
