// Stand-in for the HERE SDK, written for this build: how an animation's speed changes over time.
package com.here.sdk.animation;

public enum EasingFunction { LINEAR }
