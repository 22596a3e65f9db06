package signalr;

public final class PingMessage extends HubMessage {
    /**
     * One shared instance is sent for every ping, since the message carries no data.
     */
    public static PingMessage INSTANCE = new PingMessage();

    @Override
    public final MessageType getType() {
        return MessageType.PING;
    }
}
