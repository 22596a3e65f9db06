/*
 * Carries a route id with two change dates kept as Strings, and it does not implement
 * Serializable. Its fields start with a capital letter, so the setters assign them without "this"
 * because the parameter names differ in case.
 */
package com.selnenix.shiftapp.modules.rides.model;

public class RouteSaveMessage {
    private long RouteId;
    private String ChangeDateFrom;
    private String ChangeDateTo;

    public String getChangeDateFrom() {
        return ChangeDateFrom;
    }

    public String getChangeDateTo() {
        return ChangeDateTo;
    }

    public long getRouteId() {
        return RouteId;
    }

    public void setChangeDateFrom(String changeDateFrom) {
        ChangeDateFrom = changeDateFrom;
    }

    public void setChangeDateTo(String changeDateTo) {
        ChangeDateTo = changeDateTo;
    }

    public void setRouteId(long routeId) {
        RouteId = routeId;
    }
}
