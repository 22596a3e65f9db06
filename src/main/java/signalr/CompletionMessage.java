/*
 * A hub message that completes an invocation id with either a result or an error message, never
 * both.
 */
package signalr;

import com.microsoft.signalr.HubMessage;
import com.microsoft.signalr.HubMessageType;

public final class CompletionMessage extends HubMessage {
    final public String invocationId;

    final public Object result;

    final public String errorMessage;

    /**
     * getMessageType indexes values() at type - 1, so 3 selects the third declared HubMessageType
     * constant.
     */
    public final int type = 3;

    public CompletionMessage(Object result, String invocationId, String errorMessage) {

        // Both null is accepted; only a non-null result paired with a non-null error is rejected.
        if (errorMessage != null && result != null) {
            throw new IllegalArgumentException("Expected either 'error' or 'result' to be provided, but not both");
        }

        this.invocationId = invocationId;
        this.result = result;
        this.errorMessage = errorMessage;
    }

    @Override
    public final HubMessageType getMessageType() {
        return HubMessageType.values()[type - 1];
    }
}
