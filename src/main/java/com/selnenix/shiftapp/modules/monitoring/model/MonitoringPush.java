/*
 * Monitoring push whose fields are named like its JSON keys. The interval list arrives as a JSON
 * string in Interval and is decoded on demand by getIntervals. getRoleType turns the numeric
 * RoleId into a RoleType.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

import hirondelle.date4j.DateTime;

import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.modules.login.model.RoleType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MonitoringPush {

    private long RideId, MemberId;
    private int NotificationTypeId;
    /**
     * JSON text of a MonitoringInterval list, kept unparsed until getIntervals runs.
     */
    private String Interval;
    private DateTime EndRideTime;
    private int RoleId;

    private final List<MonitoringInterval> intervals = new ArrayList<>();

    public DateTime getEndRideTime() {
        return EndRideTime;
    }

    /**
     * Each call parses Interval and replaces the field list contents with the result. A null
     * parse leaves the list empty.
     */
    public List<MonitoringInterval> getIntervals() {
        Type type = new TypeToken<List<MonitoringInterval>>() {
        }.getType();
        List<MonitoringInterval> pushObjectIntervals = ConnectionUtils.dataFromString(Interval, type);
        intervals.clear();
        if (pushObjectIntervals != null)
            intervals.addAll(pushObjectIntervals);
        return intervals;
    }

    public long getMemberId() {
        return MemberId;
    }

    public long getRideId() {
        return RideId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public RoleType getRoleType() {
        // Converts RoleId through RoleType.getByValue on every call.
        return RoleType.getByValue(RoleId);
    }
}
