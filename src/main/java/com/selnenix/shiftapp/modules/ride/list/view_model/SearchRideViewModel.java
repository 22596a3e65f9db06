/*
 * Holds the criteria of a ride search as an androidx ViewModel: the period type, direction,
 * maximum distance, date, a from and to time split into hour and minute, the chosen address and
 * branch, and the branches response. Every member is a plain getter or setter except two getters
 * that supply defaults. Nothing here validates ranges, for example that an hour is 0 to 23 or that
 * the from time precedes the to time.
 */
package com.selnenix.shiftapp.modules.ride.list.view_model;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SearchRideViewModel extends ViewModel {

    private BranchesResponse branchesResponse;
    private Common.RidePeriod selectTimeType;
    private Common.RideDirection rideDirection;
    private int maxDistance;
    private Date selectDate;
    /**
     * The four hour and minute fields are plain ints that start at 0, so an unset from or to time
     * reads as 00:00.
     */
    private int fromHour;
    private int fromMinute;
    private int toHour;
    private int toMinute;
    private Address selectAddress;
    private Branch selectBranch;

    public BranchesResponse getBranchesResponse() {
        // When nothing has been set, a new BranchesResponse built from two empty ArrayLists is
        // returned on each call and is not stored. Changes made to that object are lost, and two
        // calls return different instances.
        return branchesResponse != null ? branchesResponse : new BranchesResponse(new ArrayList<>(), new ArrayList<>());
    }

    public int getFromHour() {
        return fromHour;
    }

    public int getFromMinute() {
        return fromMinute;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public Common.RideDirection getRideDirection() {
        return rideDirection;
    }

    public Address getSelectAddress() {
        return selectAddress;
    }

    public Branch getSelectBranch() {
        return selectBranch;
    }

    public Date getSelectDate() {
        // Lazily fills the date with the current moment on first read and stores it, so later
        // calls return the same Date object until setSelectDate replaces it. The default time zone
        // affects only the Calendar's fields, not the instant that getTime returns.
        if(selectDate == null)
            selectDate = Calendar.getInstance(TimeZone.getDefault()).getTime();
        return selectDate;
    }

    public Common.RidePeriod getSelectTimeType() {
        return selectTimeType;
    }

    public int getToHour() {
        return toHour;
    }

    public int getToMinute() {
        return toMinute;
    }

    public void setBranchesResponse(BranchesResponse branchesResponse) {
        this.branchesResponse = branchesResponse;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public void setFromMinute(int fromMinute) {
        this.fromMinute = fromMinute;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setRideDirection(Common.RideDirection rideDirection) {
        this.rideDirection = rideDirection;
    }

    public void setSelectAddress(Address selectAddress) {
        this.selectAddress = selectAddress;
    }

    public void setSelectBranch(Branch selectBranch) {
        this.selectBranch = selectBranch;
    }

    public void setSelectDate(Date selectDate) {
        this.selectDate = selectDate;
    }

    public void setSelectTimeType(Common.RidePeriod selectTimeType) {
        this.selectTimeType = selectTimeType;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    public void setToMinute(int toMinute) {
        this.toMinute = toMinute;
    }
}
