// Stand-in for the HERE SDK, written for this build: the point of a pinned view, as fractions of its
// width and height, that sits on the pinned coordinates.
package com.here.sdk.core;

public final class Anchor2D {
    public final double horizontal;
    public final double vertical;

    public Anchor2D(double horizontal, double vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
