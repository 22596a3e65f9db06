/*
 * Stand-in for the screen-sharing SDK, written for this build: one channel of the screen stream,
 * which this build doesn't send, so nothing implements it.
 */
package io.quarara;

public interface ProtocolChannel {
    void close();
}
