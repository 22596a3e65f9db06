/*
 * Stand-in for the screen-sharing SDK, written for this build: a request under way. This build
 * sends none, so nothing implements it.
 */
package io.quarara;

public interface Request {
    void cancel();
}
