package signalr;

public final class StreamItemMessage extends HubMessage {
    final public String invocationId;

    final public Object item;

    /**
     * Argument order is item first, then invocation id, unlike the field order.
     */
    public StreamItemMessage(Object item, String invocationId) {
        this.invocationId = invocationId;
        this.item = item;
    }

    @Override
    public final MessageType getType() {
        return MessageType.STREAM_ITEM;
    }
}
