/*
 * Holds one message field that is fixed at null.
 */
package signalr;

public final class ErrorHolder {
    public final String message = null;
}
