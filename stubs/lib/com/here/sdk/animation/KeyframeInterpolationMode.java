// Stand-in for the HERE SDK, written for this build: how an animation runs between keyframes.
package com.here.sdk.animation;

public enum KeyframeInterpolationMode { SMOOTH }
