/*
 * Stand-in for the screen-sharing SDK, written for this build: a message that doesn't hold what it
 * must.
 */
package io.quarara;

public final class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }
}
