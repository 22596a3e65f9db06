// Stand-in for the HERE SDK, written for this build: the look of a map scene.
package com.here.sdk.mapview;

public enum MapScheme { NORMAL_DAY }
