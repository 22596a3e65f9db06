/*
 * A time window with a numeric interval, mapped by Gson from the StartDateTime, EndDateTime and
 * Interval JSON keys. The class offers only getters.
 */
package com.selnenix.shiftapp.modules.monitoring.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class MonitoringInterval implements Serializable{
    @SerializedName("StartDateTime")
    private Date startDateTime;

    @SerializedName("EndDateTime")
    private Date endDateTime;

    @SerializedName("Interval")
    private long interval;

    public Date getEndDateTime() {
        return endDateTime;
    }

    public long getInterval() {
        return interval;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }
}
