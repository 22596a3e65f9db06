// Stand-in for the HERE SDK, written for this build: a colour of map items.
package com.here.sdk.core;

public final class Color {
    public final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    public static Color valueOf(int argb) {
        return new Color(argb);
    }
}
