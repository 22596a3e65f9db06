package signalr;

public final class StreamInvocationMessage extends InvocationMessage {
    @Override
    public final MessageType getType() {
        return MessageType.STREAM_INVOCATION;
    }

    // Never instantiated; construction always fails.
    public StreamInvocationMessage() {
        super();
        // Throwing null raises a NullPointerException, so construction fails right after the
        // superclass runs.
        throw null;
    }
}
