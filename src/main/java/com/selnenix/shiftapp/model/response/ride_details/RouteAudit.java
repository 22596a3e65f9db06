/*
 * Records one audit entry for a route: change type, new value, comment, approval status, active
 * days, a fixed flag, a create date and period dates, plus a highlight flag. Setters exist for
 * active days, change type, comment, create date, route id and the highlight flag, and the other
 * fields have getters only. Each getter returns the stored value or reference without copying.
 */
package com.selnenix.shiftapp.model.response.ride_details;

import hirondelle.date4j.DateTime;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs DateTime to be serializable, because three fields hold it.
 */
public class RouteAudit implements Serializable
{
    private List<Integer> activeDays;

    /**
     * A boxed Integer, so the approval status can be null, unlike the primitive int fields, which
     * read 0 when unset.
     */
    private Integer approveStatus;

    private int changeType;

    private String comment;

    private DateTime createDate;

    private boolean fixed;

    private String newValue;

    /**
     * periodStart and periodEnd are separate DateTime values, and nothing here checks that the
     * start comes before the end.
     */
    private DateTime periodEnd;

    private DateTime periodStart;

    private int rideAuditLogId;

    private int routeId;

    public List<Integer> getActiveDays()
    {
        return activeDays;
    }

    public Integer getApproveStatus()
    {
        return approveStatus;
    }

    public int getChangeType()
    {
        return changeType;
    }

    public String getComment()
    {
        return comment;
    }

    public DateTime getCreateDate()
    {
        return createDate;
    }

    public String getNewValue()
    {
        return newValue;
    }

    public DateTime getPeriodEnd()
    {
        return periodEnd;
    }

    public DateTime getPeriodStart()
    {
        return periodStart;
    }

    public int getRideAuditLogId()
    {
        return rideAuditLogId;
    }

    public int getRouteId()
    {
        return routeId;
    }

    public boolean isFixed()
    {
        return fixed;
    }

    public void setActiveDays(List<Integer> activeDays)
    {
        this.activeDays = activeDays;
    }

    public void setChangeType(int changeType)
    {
        this.changeType = changeType;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public void setCreateDate(DateTime createDate)
    {
        this.createDate = createDate;
    }

    public void setRouteId(int routeId)
    {
        this.routeId = routeId;
    }

    /**
     * Starts false for each new instance and is changed through setNeedToHighlight.
     */
    private boolean isNeedToHighlight = false;

    public boolean isNeedToHighlight() {
        return isNeedToHighlight;
    }

    public void setNeedToHighlight(boolean needToHighlight) {
        isNeedToHighlight = needToHighlight;
    }
}
