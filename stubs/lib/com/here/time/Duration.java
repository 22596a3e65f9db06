// Stand-in for the HERE SDK, written for this build: a length of time for animations.
package com.here.time;

public final class Duration {
    public final long seconds;

    private Duration(long seconds) {
        this.seconds = seconds;
    }

    public static Duration ofSeconds(long seconds) {
        return new Duration(seconds);
    }
}
