/*
 * Builds one location sample for a ride. The constructor stores the ride, member, device and
 * position, stamps the current time as a formatted string, and maps the caller's role to a
 * coordinate source type. Every field is final, so each instance is fixed once created.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.Date;

public class MonitoringCoordinate {
    private final long RideId;
    /**
     * Boxed, but the only constructor takes a primitive long, so it is never null here.
     */
    private final Long MemberId;
    private final String DeviceId;
    private final double Latitude;
    private final double Longitude;
    private final String LocatedAt;
    private final CoordinateSourceType SourceType;

    public MonitoringCoordinate(long rideId, long memberId, RoleType roleType, String deviceId, double latitude, double longitude) {
        RideId = rideId;
        MemberId = memberId;
        DeviceId = deviceId;
        Latitude = latitude;
        Longitude = longitude;
        // The timestamp records when this object is built, not when the position was measured.
        LocatedAt = DateTimeUtils.convertDateToFormat(new Date(), Common.DateFormatKinds.MonitoringServerDateFormat);
        SourceType = getSourceTypeByRole(roleType);
    }

    /**
     * ArmyRideCommander and BusinessRideSupervisor both become Supervisor, and any other role
     * becomes Undefined. A null roleType throws NullPointerException at the switch.
     */
    private CoordinateSourceType getSourceTypeByRole(RoleType roleType) {
        switch (roleType) {
            case Driver:
                return CoordinateSourceType.Driver;
            case Accompany:
                return CoordinateSourceType.Accompany;
            case Passenger:
                return CoordinateSourceType.Passenger;
            case ArmyRideCommander:
            case BusinessRideSupervisor:
                return CoordinateSourceType.Supervisor;
            default:
                return CoordinateSourceType.Undefined;

        }
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getLocatedAt() {
        return LocatedAt;
    }

    public double getLongitude() {
        return Longitude;
    }

    public Long getMemberId() {
        return MemberId;
    }

    public long getRideId() {
        return RideId;
    }

    public CoordinateSourceType getSourceType() {
        return SourceType;
    }
}
