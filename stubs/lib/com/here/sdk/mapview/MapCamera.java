// Stand-in for the HERE SDK, written for this build: where a map view looks (centre and zoom level),
// with a plain Web Mercator projection onto the view for placing pins and picking markers.
package com.here.sdk.mapview;

import android.view.View;

import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoOrientationUpdate;
import com.here.sdk.core.Point2D;

public final class MapCamera {
    private static final double TILE_SIZE = 256;
    private static final double MAX_ZOOM_LEVEL = 20;

    public static final class State {
        public final GeoCoordinates targetCoordinates;
        public final double zoomLevel;

        State(GeoCoordinates targetCoordinates, double zoomLevel) {
            this.targetCoordinates = targetCoordinates;
            this.zoomLevel = zoomLevel;
        }
    }

    private final View view;
    private GeoCoordinates target = new GeoCoordinates(0, 0);
    private double zoomLevel = 2;

    MapCamera(View view) {
        this.view = view;
    }

    public State getState() {
        return new State(target, zoomLevel);
    }

    /** A null target leaves the camera where it is. */
    public void lookAt(GeoCoordinates target) {
        if (target != null) {
            this.target = target;
            view.requestLayout();
        }
    }

    public void lookAt(GeoCoordinates target, GeoOrientationUpdate orientation, MapMeasure distance) {
        if (distance != null && distance.kind == MapMeasure.Kind.ZOOM_LEVEL) {
            zoomLevel = distance.value;
        }
        lookAt(target);
    }

    /** Centres the box and, once the view has a size, zooms so that the whole box shows. */
    public void lookAt(GeoBox box, GeoOrientationUpdate orientation) {
        double west = worldX(box.southWestCorner.longitude);
        double east = worldX(box.northEastCorner.longitude);
        double north = worldY(box.northEastCorner.latitude);
        double south = worldY(box.southWestCorner.latitude);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            double scale = Math.min(view.getWidth() / Math.max(east - west, 1e-9), view.getHeight() / Math.max(south - north, 1e-9));
            zoomLevel = Math.min(MAX_ZOOM_LEVEL, Math.log(scale / TILE_SIZE) / Math.log(2));
        }
        lookAt(new GeoCoordinates((box.southWestCorner.latitude + box.northEastCorner.latitude) / 2,
                (box.southWestCorner.longitude + box.northEastCorner.longitude) / 2));
    }

    public void zoomTo(double zoomLevel) {
        this.zoomLevel = zoomLevel;
        view.requestLayout();
    }

    /** Where the coordinates fall on the view, in pixels from its top left corner. */
    Point2D toViewCoordinates(GeoCoordinates coordinates) {
        double scale = TILE_SIZE * Math.pow(2, zoomLevel);
        return new Point2D(view.getWidth() / 2.0 + (worldX(coordinates.longitude) - worldX(target.longitude)) * scale,
                view.getHeight() / 2.0 + (worldY(coordinates.latitude) - worldY(target.latitude)) * scale);
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
