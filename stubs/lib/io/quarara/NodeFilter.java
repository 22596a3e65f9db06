/*
 * Stand-in for the screen-sharing SDK, written for this build: picks accessibility nodes.
 */
package io.quarara;

public interface NodeFilter {
    boolean test(Object node);
}
