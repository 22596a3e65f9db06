/*
 * Shared Serializable contract for ride objects: ids, start and end dates, name, detail info, and
 * a status string obtained through an Android Context.
 */
package com.selnenix.shiftapp.model.entities;

import android.content.Context;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.modules.rides.model.RideInfo;

import java.io.Serializable;

public interface iBaseRide extends Serializable
{
    long getRideId();
    long getRouteId();
    DateTime getStartDate();
    DateTime getEndDate();
    String getName();
    String getStatus(Context context);
    RideInfo getRideInfo();
}
