/*
 * Stand-in for the screen-sharing SDK, written for this build: runs work again when the window focus
 * changes. Nothing in this build implements it.
 */
package io.quarara;

public interface FocusHandler {
    void cancelPending();

    void schedule(long delay);
}
