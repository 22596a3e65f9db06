/*
 * Builds HERE SDK map objects for ride screens. Vector drawable resources are drawn into ARGB
 * bitmaps, wrapped as MapImage objects and placed in MapMarker instances, while coordinate lists
 * become polylines or arrows coloured from colour resources. Station markers are made by inflating
 * a number label and drawing it to a bitmap. Beyond drawing, it decides from the clock whether the
 * who-sees-who view applies, builds the id-to-role map of ride members to show, and fits a camera
 * over a set of points. All methods are static and keep no state between calls.
 */
package com.selnenix.shiftapp.utils.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoOrientationUpdate;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.mapview.MapArrow;
import com.here.sdk.mapview.MapCamera;
import com.here.sdk.mapview.MapImage;
import com.here.sdk.mapview.MapImageFactory;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapPolyline;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;

import androidx.core.content.ContextCompat;
import hirondelle.date4j.DateTime;
import helpers.IntParser;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class MapDetailsUtils {


    /**
     * Returns only the MapImage and leaves marker creation to the caller. It returns null when
     * getBitmapFromVectorDrawable yields null, which happens for a null activity.
     */
    public static MapImage accMonitoringIcon(Activity activity) {
        Bitmap icon = getBitmapFromVectorDrawable(activity, R.drawable.ic_acc_monitoring_dot);
        if (icon != null) {
            return MapImageFactory.fromBitmap(icon);
        }
        return null;
    }


    /**
     * The coordinates go to the marker unchanged. A null activity gives null instead of a marker.
     */
    public static MapMarker drawCurrentLocationMarker(Activity activity, GeoCoordinates coordinates) {

        Bitmap icon = getBitmapFromVectorDrawable(activity, R.drawable.ic_my_location_icon);
        if (icon != null) {
            MapImage mapImage = MapImageFactory.fromBitmap(icon);
            return new MapMarker(coordinates, mapImage);
        }
        return null;
    }

    /**
     * color is a colour resource id. The arrow is 8 units wide, twice the width drawPolyline uses,
     * so an arrow over the same path draws wider than the line. It returns null when the SDK
     * rejects the coordinate list while building the GeoPolyline.
     */
    public static MapArrow drawDirection(Context context, List<GeoCoordinates> geoCoordinates, int color) {

        GeoPolyline geoCoordinatesProvided;
        try {
            geoCoordinatesProvided = new GeoPolyline(geoCoordinates);
        } catch (InstantiationErrorException e) {
            return null;
        }

        // The color argument goes through ContextCompat.getColor before conversion, so it is
        // not used as a raw color value.
        Color colorProvided = Color.valueOf(ContextCompat.getColor(context, color));
        float width = 8;
        MapArrow mapArrow = new MapArrow(geoCoordinatesProvided, width, colorProvided);
        return mapArrow;
    }

    /**
     * icon is a drawable resource id. Either 0 or a null activity yields null, because
     * getBitmapFromVectorDrawable skips both.
     */
    public static MapMarker drawMarker(Activity activity, GeoCoordinates coordinates, int icon) {
        Bitmap iconImage = getBitmapFromVectorDrawable(activity, icon);
        if (iconImage != null) {
            MapImage mapImage = MapImageFactory.fromBitmap(iconImage);
            return new MapMarker(coordinates, mapImage);
        }
        return null;
    }
    /**
     * Draws one point of a monitoring path as the path marker drawable tinted with the color
     * resource. context must be non-null, since the bitmap helper resolves both the drawable and
     * the colour from it.
     */
    public static MapMarker drawMonitoringPathPoint(Context context, GeoCoordinates coordinates, int color) {
        MapImage mapImage = MapImageFactory.fromBitmap(getBitmapForMonitoringPoint(context, color));

        if (mapImage != null) {
            return new MapMarker(coordinates, mapImage);
        }

        return null;
    }


    /**
     * Same steps as drawDirection but with width 4. It gives null when GeoPolyline construction
     * throws InstantiationErrorException.
     */
    public static MapPolyline drawPolyline(Context context, List<GeoCoordinates> geoCoordinates, int color) {

        GeoPolyline geoCoordinatesProvided;
        try {
            geoCoordinatesProvided = new GeoPolyline(geoCoordinates);
        } catch (InstantiationErrorException e) {
            return null;
        }

        Color colorProvided = Color.valueOf(ContextCompat.getColor(context, color));

        float width = 4;
        MapPolyline mapPolyline = new MapPolyline(geoCoordinatesProvided, width, colorProvided);

        return mapPolyline;
    }



    /**
     * Passenger, Accompany, Driver and Car each get their own drawable, while ArmyRideCommander
     * and BusinessRideSupervisor share the supervisor icon. Any other role leaves mapImage null,
     * so null is returned, as it is for a null activity. userRole must be non-null, because a
     * switch on a null enum throws NullPointerException.
     */
    public static MapMarker drawRoleMarker(
            Activity activity,
            GeoCoordinates coordinates,
            RoleType userRole) {

        MapImage mapImage = null;
        switch (userRole) {
            case Passenger:
                Bitmap iconChild = getBitmapFromVectorDrawable(activity, R.drawable.ic_passenger_monitoring);
                if (iconChild != null) {
                    mapImage = MapImageFactory.fromBitmap(iconChild);
                }
                break;
            case Accompany:
                Bitmap iconAcc = getBitmapFromVectorDrawable(activity, R.drawable.ic_acc_icon);
                if (iconAcc != null) {
                    mapImage = MapImageFactory.fromBitmap(iconAcc);
                }
                break;
            case ArmyRideCommander:
            case BusinessRideSupervisor:
                Bitmap iconSupervisor = getBitmapFromVectorDrawable(activity, R.drawable.ic_supervisor_icon);
                if (iconSupervisor != null) {
                    mapImage = MapImageFactory.fromBitmap(iconSupervisor);
                }
                break;
            case Driver:
                Bitmap iconDriver = getBitmapFromVectorDrawable(activity, R.drawable.ic_driver_monitoring_dot);
                if (iconDriver != null) {
                    mapImage = MapImageFactory.fromBitmap(iconDriver);
                }
                break;
            case Car:
                Bitmap iconCar = getBitmapFromVectorDrawable(activity, R.drawable.ic_vehicle_monitoring_dot);
                if (iconCar != null) {
                    mapImage = MapImageFactory.fromBitmap(iconCar);
                }
                break;

        }

        // Returning null here avoids a marker with no image when the role was unlisted or no
        // bitmap was made.
        if (mapImage != null) {
            return new MapMarker(coordinates, mapImage);
        }
        return null;
    }

    /**
     * position is drawn as text by getBitmapWithText, so position 3 gives a marker labelled "3".
     */
    public static MapMarker drawStationMarker(Context context, LayoutInflater inflater, GeoCoordinates coordinates, int position) {

        Bitmap mapImageBitmap = getBitmapWithText(context, inflater, position);
        MapImage mapImage = MapImageFactory.fromBitmap(mapImageBitmap);

        if (mapImage != null) {
            return new MapMarker(coordinates, mapImage);
        }
        return null;
    }

    /**
     * Uses the same driver dot as the Driver case of drawRoleMarker, but returns it as a bare
     * MapImage.
     */
    public static MapImage driverMonitoringIcon(Activity activity) {
        Bitmap icon = getBitmapFromVectorDrawable(activity, R.drawable.ic_driver_monitoring_dot);
        if (icon != null) {
            return MapImageFactory.fromBitmap(icon);
        }
        return null;
    }

    @SuppressLint("ObsoleteSdkInt")
    private static Bitmap getBitmapForMonitoringPoint(Context context, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.tab_map_show_path_marker);
        // The tint must be set before draw for the colour to reach the bitmap.
        drawable.setTint(ContextCompat.getColor(context, color));
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new drawable's bounds are empty, so without setBounds nothing would be drawn; this
        // makes it fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @SuppressLint("ObsoleteSdkInt")
    private static Bitmap getBitmapFromVectorDrawable(Activity activity, int drawableId) {
        // A null activity or resource id 0 returns null, and each caller of this helper turns that
        // into a null result of its own.
        if(activity != null && drawableId != 0) {
            Drawable drawable = ContextCompat.getDrawable(activity, drawableId);

            // ARGB_8888 keeps the alpha channel, so transparent parts of the icon stay transparent
            // on the map.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }
        return null;
    }

    /**
     * Inflates the station label layout with no parent and draws only its TextView into a bitmap.
     */
    public static Bitmap getBitmapWithText(Context context, LayoutInflater inflater, int position) {
        TextView tvNumberStation = (TextView) inflater.inflate(R.layout.layout_station_icon, null)
                .findViewById(R.id.tv_station_number);
        tvNumberStation.setText(String.valueOf(position));
        // Taken when the string form of any listed Configuration constant equals "ShiftIEC". In
        // that case the map icon colour is used, otherwise black.
        if (Configuration.Shift.toString().equals("ShiftIEC") ||
                Configuration.ShiftNY.toString().equals("ShiftIEC") ||
                Configuration.ShiftPOC.toString().equals("ShiftIEC") ||
                Configuration.ShiftBLUE.toString().equals("ShiftIEC") ||
                Configuration.ShiftIEC.toString().equals("ShiftIEC")) {
            IntParser.setTextColor(context, R.color.app_map_icon_color, tvNumberStation);
        } else {
            IntParser.setTextColor(context, R.color.black, tvNumberStation);
        }

        // The view is not attached to a window, so this first layout is what gives it a size: a
        // square whose sides are the padding_24 dimension. getWidth and getHeight then read that
        // size back.
        tvNumberStation.layout(0, 0, (int) context.getResources().getDimension(R.dimen.padding_24),
                (int) context.getResources().getDimension(R.dimen.padding_24));

        int measuredWidth = tvNumberStation.getWidth();
        int measuredHeight = tvNumberStation.getHeight();

        // EXACTLY specs pin the measured size to that same square, and the second layout applies
        // it, so the TextView content is sized to the box it is drawn into.
        tvNumberStation.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
        tvNumberStation.layout(0, 0, tvNumberStation.getMeasuredWidth(), tvNumberStation.getMeasuredHeight());
        tvNumberStation.setDrawingCacheEnabled(true);
        tvNumberStation.buildDrawingCache();

        // The bitmap matches the square, and draw renders the TextView onto it.
        Bitmap bmp = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        tvNumberStation.draw(c);
        return bmp;
    }

    /**
     * Returns true when the station is under ten minutes ahead. It also returns true when now is
     * strictly past stationTime and is either before prevStationTime or less than 15 minutes from
     * it. Example with stationTime 10:00 and prevStationTime 9:50: 9:52 is 8 minutes ahead, so
     * true; at 10:03 now is 13 minutes from prevStationTime, so true; at 10:05 it is 15 minutes,
     * so false. Exactly at stationTime the result is false.
     */
    public static boolean ifShowWhoSeeWho(DateTime stationTime, DateTime prevStationTime) {
        // Every conversion to milliseconds uses the device default time zone, so all the compared
        // values share one zone.
        DateTime now = DateTime.now(TimeZone.getDefault());
        if (now.lt(stationTime)) {
            long timeDiff = stationTime.getMilliseconds(TimeZone.getDefault()) - now.getMilliseconds(TimeZone.getDefault());
            if (timeDiff < 600 * 1000)//the station is less than 10 minutes ahead
                return true;
        }
        // Because the difference is absolute, the 15-minute limit counts distance either way. The
        // condition below only applies it when now is not before prevStationTime.
        long timeDiff = Math.abs(prevStationTime.getMilliseconds(TimeZone.getDefault()) - now.getMilliseconds(TimeZone.getDefault()));
        if (!now.gt(stationTime) || (!now.lt(prevStationTime) && timeDiff >= (15 * 60 * 1000))) {//hidden unless past the station time and not 15 minutes or more past the previous station
            return false;
        }
        return true;
    }

    /**
     * Maps member id to the role icon to show, chosen by the active role id kept in SPManager. The
     * helpers skip ids of zero or below, and a later put with the same id replaces the earlier
     * role, so the supervisor entry added last wins on a clash. role must be non-null for the
     * switch, and nextStation must be non-null in every branch that reads its id.
     */
    public static HashMap<Integer, RoleType> initIdForWhoSeeWho(Context context, RideDetails model, RideStation nextStation) {
        HashMap<Integer, RoleType> whoSeeWho = new HashMap<>();

        RoleType role = RoleType.getByValue(SPManager.getInstance(context).getActiveRoleId());

        switch (role) {
            case Passenger:
                // A passenger with children also gets the next station's entry, while one without
                // children gets only the accompany and driver entries.
                if(AppContext.getInstance().getUserInfo(context).getPerson().hasChildren()){// Parent
                    if(model.isHasAccompany() && model.getAccompany() != null){
                        setAccId(model.getAccompany().getId(), whoSeeWho);
                    }
                    if(model.getDriver() != null) {
                        setDriverAndCarId(model.getDriver().getId(), whoSeeWho);
                    }
                    // The Passenger entry is keyed by the station id, not by a person id.
                    setPassengerId(nextStation.getId(), whoSeeWho);
                }else {
                    if (model.isHasAccompany() && model.getAccompany() != null) {
                        setAccId(model.getAccompany().getId(), whoSeeWho);
                    }
                    if (model.getDriver() != null) {
                        setDriverAndCarId(model.getDriver().getId(), whoSeeWho);
                    }
                }
                break;
            case Driver:
                if (model.isHasAccompany() && model.getAccompany() != null) {
                    setAccId(model.getAccompany().getId(), whoSeeWho);
                }
                setPassengerId(nextStation.getId(), whoSeeWho);
                break;
            case Accompany:
                if (model.getDriver() != null)
                {
                    setDriverAndCarId(model.getDriver().getId(),whoSeeWho);
                }
                setPassengerId(nextStation.getId(),whoSeeWho);
                break;

            // Any other role adds entries only when Common.isRoleTypeAsManager holds; otherwise at
            // most the supervisor entry is added.
            default:
                if (Common.isRoleTypeAsManager(context)) {
                    if(model.isHasAccompany() && model.getAccompany() != null) {
                        setAccId(model.getAccompany().getId(), whoSeeWho);
                    }
                    if(model.getDriver() != null) {
                        setDriverAndCarId(model.getDriver().getId(), whoSeeWho);
                    }
                    setPassengerId(nextStation.getId(), whoSeeWho);
                }

            break;
        }

        // The check uses getSupervisorId, but the key is getSupervisorMemberId, and this put skips
        // the id > 0 test the helpers apply. The role is BusinessRideSupervisor if any of the
        // first three constants' string equals "ShiftIEC", else ArmyRideCommander if Army's does,
        // else nothing is added.
        if(model.getSupervisorId() != 0) {
            if(Configuration.Shift.toString().equals("ShiftIEC") ||
                    Configuration.ShiftBLUE.toString().equals("ShiftIEC") ||
                    Configuration.ShiftIEC.toString().equals("ShiftIEC"))
            {
                whoSeeWho.put(model.getSupervisorMemberId(), RoleType.BusinessRideSupervisor);
            }else if(Configuration.Army.toString().equals("ShiftIEC")) {
                whoSeeWho.put(model.getSupervisorMemberId(), RoleType.ArmyRideCommander);
            }

        }

        return whoSeeWho;
    }

    /**
     * Like the two setters below, it ignores ids of zero or below.
     */
    private static void setAccId(int id, HashMap<Integer, RoleType> whoSeeWho) {
        if(id > 0){
            whoSeeWho.put(id, RoleType.Accompany);
        }
    }

    /**
     * Adds a single entry with role Driver; no Car entry is made here.
     */
    private static void setDriverAndCarId(int id, HashMap<Integer, RoleType> whoSeeWho) {
        if(id > 0){
            whoSeeWho.put(id, RoleType.Driver);
        }
    }

    private static void setPassengerId(int id, HashMap<Integer, RoleType> whoSeeWho) {
        if(id > 0){
            whoSeeWho.put(id, RoleType.Passenger);
        }
    }


    /**
     * Fits the camera to the box around all the points, grown by 500 on each side. A null or empty
     * list leaves the camera untouched, and if expandedBy throws, the unexpanded box is used.
     */
    public static void setCameraToGeoBox(MapCamera mapCamera, List<GeoCoordinates> geoCoordinates) {
        if (geoCoordinates != null && geoCoordinates.size() > 0) {
            GeoBox geoBox = GeoBox.containing(geoCoordinates);
            try {
                geoBox = geoBox.expandedBy(500, 500, 500, 500);
            } catch (InstantiationErrorException e) {
                e.printStackTrace();
            }

            // Both orientation values are null, so lookAt gets only the box to frame.
            GeoOrientationUpdate geoOrientationUpdate = new GeoOrientationUpdate(null, null);
            mapCamera.lookAt(geoBox, geoOrientationUpdate);
        }
    }



}
