/*
 * Holds the fields of one push message, read from a Bundle of string values such as the one
 * ShiftFirebaseMessagingService builds from a remote message's data map. The Bundle constructor
 * parses each known key once, and afterwards the fields are only read through getters. A missing
 * numeric key becomes -1, while a missing or empty text, date or list key becomes null, so callers
 * test for those values instead of for absence. A second constructor builds a bare instance from
 * just a type and a ride id.
 */
package com.selnenix.shiftapp.core.notifications;

import android.os.Bundle;

import hirondelle.date4j.DateTime;

import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.enums.NotificationType;
import com.selnenix.shiftapp.modules.login.model.RoleType;

import java.io.Serializable;
import java.util.List;

public class Push implements Serializable {

    private NotificationType notificationType;
    private int routeId;
    private long rideId;
    private RoleType roleType;
    private int customerId;
    private int memberId;
    private String intervals;
    private DateTime endRideTime;
    private DateTime routeStartDate;
    private DateTime routeEndDate;
    private DateTime date;
    private int changeId;
    private int childId;
    private List<Integer> activeDays;
    private String routeName;
    private String commentText;
    private int commentId;
    private DateTime startDate;
    private DateTime endDate;

    /**
     * Fields other than the type, ride id and role keep their Java defaults, so numeric ids are 0
     * here, not the -1 the Bundle constructor uses. The role is set to Unknown, so getRoleType
     * does not return null for this constructor.
     */
    public Push(NotificationType notificationType, long rideId) {
        this.notificationType = notificationType;
        this.rideId = rideId;
        roleType = RoleType.Unknown;
    }

    public Push(Bundle data) {
        // Each Integer.parseInt here and below throws NumberFormatException when the value is
        // present but not numeric, an empty string included. Only a missing key falls back to -1.
        // The type and role are then looked up by that number through getByValue.
        notificationType = NotificationType.getByValue(Integer.parseInt(data.getString("NotificationTypeId", "-1")));
        routeId = Integer.parseInt(data.getString("RouteId", "-1"));
        // RideId is parsed as a long, matching the field.
        rideId = Long.parseLong(data.getString("RideId", "-1"));
        roleType = RoleType.getByValue(Integer.parseInt(data.getString("RoleId", "-1")));
        customerId = Integer.parseInt(data.getString("CustomerId", "-1"));
        memberId = Integer.parseInt(data.getString("MemberId", "-1"));
        // Interval is kept as raw text, and an empty value becomes null.
        intervals = (checkString(data.getString("Interval", null)));
        endRideTime = checkDate(data.getString("EndRideTime", null));
        routeStartDate = checkDate(data.getString("RouteStartDate", null));
        routeEndDate = checkDate(data.getString("RouteEndDate", null));
        date = checkDate(data.getString("Date", null));
        changeId = Integer.parseInt(data.getString("ChangeId", "-1"));
        childId = Integer.parseInt(data.getString("ChildId", "-1"));

        String activeDaysString = checkString(data.getString("ActiveDays", null));
        if (activeDaysString != null) {
            // ActiveDays holds a serialized List<Integer> that ConnectionUtils.dataFromString
            // decodes. An empty list is stored as null, so null means absent or empty, and
            // calculateClosestDateToDate treats null as every day allowed.
            activeDays = ConnectionUtils.dataFromString(activeDaysString, new TypeToken<List<Integer>>() {
            }.getType());
            if (activeDays != null && activeDays.isEmpty()) {
                activeDays = null;
            }
        }

        routeName = checkString(data.getString("RouteName", null));
        commentText = checkString(data.getString("CommentText", null));
        commentId = Integer.parseInt(data.getString("CommentId", "-1"));
        startDate = checkDate(data.getString("StartDate", null));
        endDate = checkDate(data.getString("EndDate", null));
    }

    /**
     * Null or empty text gives null before any DateTime is built.
     */
    private DateTime checkDate(String date) {
        String checked = checkString(date);
        if (checked == null) {
            return null;
        }
        DateTime result = new DateTime(checked);
        // a year of 1 marks an unset date
        if (result.getYear().intValue() == 1) {
            return null;
        } else {
            return result;
        }
    }

    /**
     * Folds empty text into null, so each optional string field has one "no value" form.
     */
    private String checkString(String value) {
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return null;
    }

    public List<Integer> getActiveDays() {
        return activeDays;
    }

    public int getChangeId() {
        return changeId;
    }

    public int getChildId() {
        return childId;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getCommentText() {
        return commentText;
    }

    public int getCustomerId() {
        return customerId;
    }

    public DateTime getDate() {
        return date;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public DateTime getEndRideTime() {
        return endRideTime;
    }

    public String getIntervals() {
        return intervals;
    }

    public int getMemberId() {
        return memberId;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public long getRideId() {
        return rideId;
    }

    public RoleType getRoleType() {
        return roleType;
    }

    public DateTime getRouteEndDate() {
        return routeEndDate;
    }

    public int getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public DateTime getRouteStartDate() {
        return routeStartDate;
    }

    public DateTime getStartDate() {
        return startDate;
    }
}
