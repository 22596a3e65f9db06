/*
 * Keeps the state of one ride details screen. Plain fields hold the ids, seat count, chosen
 * coordinates and the driver and car paths, and LiveData holders carry the ride details, a push, a
 * comment and a visibility flag. The details, push and comment holders are created by whichever of
 * their getter or setter runs first and are reused after that, so observers attached before the
 * data arrives still receive it. On every call, the path getters turn the stored Coordinates into
 * new GeoCoordinates lists for the map.
 */
package com.selnenix.shiftapp.view.activities.view_model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.here.sdk.core.GeoCoordinates;
import com.selnenix.shiftapp.core.notifications.Push;
import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.model.response.ride_details.Coordinates;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.rides.model.RideComment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RideDetailsViewModel extends ViewModel {

    private MutableLiveData<RideDetails> rideDetails;

    private long rideId;
    private int branchId;
    private Date dateOnRideDetails;
    private int availableSeats;
    private int closestStationId;
    /**
     * These are 0.0 until set, and nothing here tells an unset value apart from a real coordinate
     * of zero.
     */
    private double chooseLat, chooseLng;
    private List<Coordinates> monitoredPathsDriver;
    private List<Coordinates> monitoredPathsCar;
    public iBaseRide baseRide;
    private MutableLiveData<Push> push;
    private MutableLiveData<RideComment> comment;
    /**
     * Unlike the other holders, this one is created eagerly and seeded with false by the
     * constructor.
     */
    private MutableLiveData<Boolean> changesFragmentVisibility = new MutableLiveData<>();

    public RideDetailsViewModel() {
        changesFragmentVisibility.setValue(false);
    }

    public int getAvailableSeats() {
        return availableSeats;
    }

    public iBaseRide getBaseRide() {
        return baseRide;
    }

    public int getBranchId() {
        return branchId;
    }

    /**
     * Unboxes the holder's current value, which is false from the constructor until something else
     * is set.
     */
    public boolean getChangesFragmentVisibility() {
        return changesFragmentVisibility.getValue();
    }

    public MutableLiveData<Boolean> getChangesFragmentVisibilityObservable() {
        return changesFragmentVisibility;
    }

    public double getChooseLat() {
        return chooseLat;
    }

    public double getChooseLng() {
        return chooseLng;
    }

    public int getClosestStationId() {
        return closestStationId;
    }

    public RideComment getComment() {
        // Returns null until setComment has run.
        return this.comment == null ? null : this.comment.getValue();
    }

    public MutableLiveData<RideComment> getCommentMutableLiveData() {
        // If no holder exists yet, one is created and stored, so observers on it see a later
        // setComment.
        if (this.comment == null) {
            this.comment = new MutableLiveData<>();
        }
        return this.comment;
    }

    public Date getDateOnRideDetails() {
        return dateOnRideDetails;
    }

    /**
     * Builds a fresh list on each call from the stored car path, copying only latitude and
     * longitude. With no path set it returns an empty list, while getMonitoredPathsCarCoordinates
     * returns the raw list or null.
     */
    public List<GeoCoordinates> getMonitoredPathsCar() {
        List<GeoCoordinates> geoCoordinatesList = new ArrayList<>();
        if (monitoredPathsCar != null) {
            for (Coordinates coordinates : monitoredPathsCar) {
                geoCoordinatesList.add(new GeoCoordinates(coordinates.getLatitude(), coordinates.getLongitude()));
            }
        }
        return geoCoordinatesList;
    }

    public List<Coordinates> getMonitoredPathsCarCoordinates() {
        return monitoredPathsCar;
    }

    /**
     * Uses the same conversion as the car path: a new list on each call, empty when no driver path
     * was set.
     */
    public List<GeoCoordinates> getMonitoredPathsDriver() {
        List<GeoCoordinates> geoCoordinatesList = new ArrayList<>();
        if (monitoredPathsDriver != null) {
            for (Coordinates coordinates : monitoredPathsDriver) {
                geoCoordinatesList.add(new GeoCoordinates(coordinates.getLatitude(), coordinates.getLongitude()));
            }
        }
        return geoCoordinatesList;
    }

    public List<Coordinates> getMonitoredPathsDriverCoordinates() {
        return monitoredPathsDriver;
    }

    public Push getPush() {
        // Null until setPush or getPushMutableLiveData has created the holder, and also null while
        // the holder has no value.
        return this.push == null ? null : this.push.getValue();
    }

    public MutableLiveData<Push> getPushMutableLiveData() {
        // If no holder exists yet, one is created and stored, so a later setPush reaches its
        // observers.
        if (this.push == null) {
            this.push = new MutableLiveData<>();
        }
        return this.push;
    }

    public RideDetails getRideDetails() {
        // Null both when no holder exists yet and when the holder has not yet received a value.
        return this.rideDetails == null ? null : this.rideDetails.getValue();
    }

    /**
     * Like the comment and push getters, this stores the holder it creates, so setRideDetails
     * reaches observers attached here first.
     */
    public MutableLiveData<RideDetails> getRideDetailsObservable() {
        if (rideDetails == null) {
            rideDetails = new MutableLiveData<>();
        }
        return rideDetails;
    }

    public long getRideId() {
        return rideId;
    }

    /**
     * Counts the stations whose passenger count is zero and returns true only for two or more. For
     * stations with counts 3, 0, 0 the count is 2, so the result is true; for 3, 0 it is 1, so
     * false. With no details or no stations it returns false.
     */
    public boolean multipleDestination() {
        int multipleDestinations = 0;

        if (getRideDetails() != null && getRideDetails().getStations() != null) {

            for (RideStation rideStation : getRideDetails().getStations()) {
                if (rideStation.getPassengersCount() == 0) {
                    multipleDestinations+=1;
                }
            }
        }
        return multipleDestinations > 1;
    }

    public void setAvailableSeats(int availableSeats) {
        this.availableSeats = availableSeats;
    }

    public void setBaseRide(iBaseRide baseRide) {
        this.baseRide = baseRide;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setChangesFragmentVisibility(boolean visible) {
        changesFragmentVisibility.setValue(visible);
    }

    public void setChooseLat(double chooseLat) {
        this.chooseLat = chooseLat;
    }

    public void setChooseLng(double chooseLng) {
        this.chooseLng = chooseLng;
    }

    public void setClosestStationId(int closestStationId) {
        this.closestStationId = closestStationId;
    }

    /**
     * Creating the holder here when needed keeps the value in the same instance that
     * getCommentMutableLiveData hands out, whichever of the two is called first.
     */
    public void setComment(RideComment comment) {
        if(this.comment == null) {
            this.comment = new MutableLiveData<>();
        }
        this.comment.setValue(comment);
    }

    public void setDateOnRideDetails(Date dateOnRideDetails) {
        this.dateOnRideDetails = dateOnRideDetails;
    }

    public void setMonitoredPathsCar(List<Coordinates> monitoredPathsCar) {
        this.monitoredPathsCar = monitoredPathsCar;
    }

    public void setMonitoredPathsDriver(List<Coordinates> monitoredPathsDriver) {
        this.monitoredPathsDriver = monitoredPathsDriver;
    }

    public void setPush(Push push) {
        if(this.push == null) {
            this.push = new MutableLiveData<>();
        }
        this.push.setValue(push);
    }

    /**
     * setValue delivers the value synchronously to active observers and must be called on the main
     * thread.
     */
    public void setRideDetails(RideDetails rideDetails) {
        if (this.rideDetails == null) {
            this.rideDetails = new MutableLiveData<>();
        }
        this.rideDetails.setValue(rideDetails);
    }

    public void setRideId(long rideId) {
        this.rideId = rideId;
    }
}
