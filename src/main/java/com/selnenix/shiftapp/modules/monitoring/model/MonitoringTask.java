/*
 * Monitoring entry that holds a ride, a member, a time and the raw push JSON. getPushData decodes
 * that JSON into a MonitoringPush once and caches the result.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

import hirondelle.date4j.DateTime;

import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.general.ConnectionUtils;

import java.lang.reflect.Type;

public class MonitoringTask {

    private long rideId;
    private DateTime time;
    private long memberId;
    private String push;

    private MonitoringPush pushObject;

    public long getMemberId() {
        return memberId;
    }

    public MonitoringPush getPushData() {
        // Parses only on first use. If parsing yields null, the next call tries again.
        if (pushObject == null) {
            Type type = new TypeToken<MonitoringPush>() {
            }.getType();
            pushObject = ConnectionUtils.dataFromString(push, type);
        }
        return pushObject;
    }

    public long getRideId() {
        return rideId;
    }

    public DateTime getTime() {
        return time;
    }
}
