/*
 * Stand-in for the screen-sharing SDK, written for this build. Nothing in this build implements it.
 */
package io.quarara;

public interface PendingAction {
    void execute();
}
