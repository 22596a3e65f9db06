// Stand-in for the HERE SDK, written for this build: why a scene failed to load. The stand-in scene
// always loads, so it reports no error.
package com.here.sdk.mapview;

public enum MapError { }
