/*
 * Stand-in for the screen-sharing SDK, written for this build: the SDK's result callback. Every
 * caller passes an Error (or null) first, then the result.
 */
package io.quarara;

public interface Callback<E extends Error, T> {
    void onResult(E error, T result);
}
