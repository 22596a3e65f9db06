// Stand-in for the HERE SDK, written for this build: asks for a route by car (the defaults).
package com.here.sdk.routing;

public final class CarOptions {
}
