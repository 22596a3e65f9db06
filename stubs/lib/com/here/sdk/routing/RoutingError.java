// Stand-in for the HERE SDK, written for this build: why no route was found.
package com.here.sdk.routing;

public enum RoutingError { INVALID_PARAMETER }
