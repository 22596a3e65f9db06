// Stand-in for the HERE SDK, written for this build: whether a route stops at a waypoint or passes it.
package com.here.sdk.routing;

public enum WaypointType { STOPOVER, PASS_THROUGH }
