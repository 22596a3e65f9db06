// Stand-in for the HERE SDK, written for this build: told the routes found, or why there are none.
package com.here.sdk.routing;

import java.util.List;

public interface CalculateRouteCallback {
    void onRouteCalculated(RoutingError routingError, List<Route> routes);
}
