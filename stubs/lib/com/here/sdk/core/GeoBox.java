// Stand-in for the HERE SDK, written for this build: the smallest latitude/longitude box around points.
package com.here.sdk.core;

import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.List;

public final class GeoBox {
    private static final double METERS_PER_DEGREE = 111320.0;

    public final GeoCoordinates southWestCorner;
    public final GeoCoordinates northEastCorner;

    public GeoBox(GeoCoordinates southWestCorner, GeoCoordinates northEastCorner) {
        this.southWestCorner = southWestCorner;
        this.northEastCorner = northEastCorner;
    }

    /** Null for an empty list. */
    public static GeoBox containing(List<GeoCoordinates> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        double south = 90, west = 180, north = -90, east = -180;
        for (GeoCoordinates point : points) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
        return new GeoBox(new GeoCoordinates(south, west), new GeoCoordinates(north, east));
    }

    /** Grows the box on each side by the given distance in meters. */
    public GeoBox expandedBy(double southMeters, double westMeters, double northMeters, double eastMeters)
            throws InstantiationErrorException {
        double metersPerLongitudeDegree = METERS_PER_DEGREE
                * Math.cos(Math.toRadians((southWestCorner.latitude + northEastCorner.latitude) / 2));
        double south = southWestCorner.latitude - southMeters / METERS_PER_DEGREE;
        double north = northEastCorner.latitude + northMeters / METERS_PER_DEGREE;
        if (south < -90 || north > 90 || metersPerLongitudeDegree <= 0) {
            throw new InstantiationErrorException(InstantiationErrorException.InstantiationErrorCode.ILLEGAL_ARGUMENTS);
        }
        return new GeoBox(new GeoCoordinates(south, southWestCorner.longitude - westMeters / metersPerLongitudeDegree),
                new GeoCoordinates(north, northEastCorner.longitude + eastMeters / metersPerLongitudeDegree));
    }
}
