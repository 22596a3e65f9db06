/*
 * Query for rides that can be joined on a date, filtered by route direction, branch, maximum
 * distance from a latitude and longitude point, and a when type. The shorter constructor leaves
 * timeFrom and timeTo null, so only the longer one supplies a time window.
 */
package com.selnenix.shiftapp.model.request.join_ride;

public class JoinListRequest {
    private final String date;
    private final int routeDirection;
    private final int branchId;
    private final double latitude;
    private final double longitude;
    private final int maxDistance;
    private final int whenType;
    /**
     * Unlike the other fields, these are not final, because the shorter constructor never assigns
     * them.
     */
    private String timeFrom;
    private String timeTo;

    public JoinListRequest(String date, int routeDirection, int branchId, double latitude, double longitude, int maxDistance, int whenType, String timeFrom, String timeTo) {
        this.date = date;
        this.routeDirection = routeDirection;
        this.branchId = branchId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.maxDistance = maxDistance;
        this.whenType = whenType;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
    }

    public JoinListRequest(String date, int routeDirection, int branchId, double latitude, double longitude, int maxDistance, int whenType) {
        this.date = date;
        this.routeDirection = routeDirection;
        this.branchId = branchId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.maxDistance = maxDistance;
        this.whenType = whenType;
    }
}
