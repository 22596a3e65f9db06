/*
 * Stand-in for the screen-sharing SDK, written for this build: watches the shown views for the
 * screen capture, which this build doesn't do, so nothing implements it.
 */
package io.quarara;

public interface ViewTreeMonitor {
    void refresh();
}
