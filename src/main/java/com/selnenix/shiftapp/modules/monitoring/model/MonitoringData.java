/*
 * Snapshot of a ride's monitoring settings, built from either of two push types. Both constructors
 * copy the ride, member, end time and role, then fill the interval list.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

import hirondelle.date4j.DateTime;

import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.core.notifications.Push;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.modules.login.model.RoleType;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MonitoringData implements Serializable {

    private final long rideId, memberId;
    private final List<MonitoringInterval> intervals = new ArrayList<>();
    private final DateTime rideEndTime;
    private final RoleType roleType;

    public MonitoringData(Push push) {
        rideId = push.getRideId();
        memberId = push.getMemberId();
        rideEndTime = push.getEndRideTime();
        roleType = push.getRoleType();
        Type type = new TypeToken<List<MonitoringInterval>>() {
        }.getType();
        // The Push carries its intervals as a JSON string, parsed here with a list type token. A
        // null result leaves the list empty instead of failing.
        List<MonitoringInterval> pushObjectIntervals = ConnectionUtils.dataFromString(push.getIntervals(), type);
        if (pushObjectIntervals != null)
            intervals.addAll(pushObjectIntervals);

    }

    public MonitoringData(MonitoringPush push) {
        rideId = push.getRideId();
        memberId = push.getMemberId();
        rideEndTime = push.getEndRideTime();
        roleType = push.getRoleType();
        intervals.clear();
        // MonitoringPush.getIntervals reparses and refills its own list on every call. addAll
        // copies the elements, so later calls on the push leave this list unchanged.
        intervals.addAll(push.getIntervals());
    }

    public List<MonitoringInterval> getIntervals() {
        return intervals;
    }

    public long getMemberId() {
        return memberId;
    }

    public long getRideId() {
        return rideId;
    }

    public RoleType getRoleType() {
        return roleType;
    }
}
