/*
 * Snapshot of a saved route, built from a Bundle whose values are all strings. The constructor
 * parses them once into typed, final fields.
 */
package com.selnenix.shiftapp.modules.change.create.model;

import android.os.Bundle;

import java.io.Serializable;

public class RouteSaveData implements Serializable {
    private final long routeId;
    private final String routeName;
    private final String routeCode;
    private final Boolean success;

    public RouteSaveData(Bundle bundle) {
        // A missing key gives 0; a non-numeric string makes parseLong throw NumberFormatException.
        this.routeId = Long.parseLong(bundle.getString("RouteId", "0"));
        this.routeName = bundle.getString("RouteName", "");
        this.routeCode = bundle.getString("RouteCode", "");
        // Any text other than "true", ignoring case, gives false.
        this.success = Boolean.parseBoolean(bundle.getString("Success", "false"));
    }

    public String getRouteCode() {
        return routeCode;
    }

    public long getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public Boolean isSuccess() {
        return success;
    }
}
