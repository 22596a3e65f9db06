package com.selnenix.shiftapp.model.entities;

import android.content.Context;

import bd.DateRangeBuilder;

import com.selnenix.shiftapp.modules.rides.model.RideInfo;

import java.io.Serializable;

/**
 * Serializable, so implementing classes need serializable or transient fields.
 */
public interface iBaseRide extends Serializable
{
    long getRideId();
    long getRouteId();
    DateRangeBuilder getStartDate();
    DateRangeBuilder getEndDate();
    String getName();
    String getStatus(Context context);
    RideInfo getRideInfo();
}
