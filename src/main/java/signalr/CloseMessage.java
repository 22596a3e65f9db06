package signalr;

public final class CloseMessage extends HubMessage {
    final public String error;

    /**
     * The no-argument form leaves error null, a close that reports no error.
     */
    public CloseMessage() {
        this(null);
    }

    @Override
    public final MessageType getType() {
        return MessageType.CLOSE;
    }

    public CloseMessage(String error) {
        this.error = error;
    }
}
