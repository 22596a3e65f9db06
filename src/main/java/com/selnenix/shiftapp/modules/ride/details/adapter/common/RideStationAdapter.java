/*
 * Lists a ride's stations, either the active or the inactive ones as chosen at construction,
 * sorted by arrival time, with an expanded flag per station. The constructor filters and sorts the
 * stations, then builds the expanded list from the fragment's open-all setting. The same list
 * objects are handed to every RideStationViewHolder, which does the per-row rendering. When the
 * details have an accompany and the active role is neither passenger nor parent, an active list
 * gets one extra leading row, so row i shows station i-1. Stations with passengers get a running
 * number counted from the top, and empty ones get 0.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.response.ride_details.Passenger;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RideStationViewHolder;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.RideStationFragment;
import com.selnenix.shiftapp.modules.ride.details.presenters.RideStationPresenter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RideStationAdapter extends RecyclerView.Adapter<RideStationViewHolder> {

    private final Context context;
    private final RideDetails rideDetails;
    private RideStationFragment rideStationFragment;
    private final Ride ride;
    private final List<RideStation> rideStations;
    private final int closestStationId;
    private final boolean multipleDestination;
    private final boolean isStationsActive;
    private final RideStationPresenter rideStationPresenter;
    /**
     * This list runs parallel to rideStations by index. It holds true or false for stations with
     * passengers (open or closed) and null for stations without any. Holders receive this list
     * object itself, not a copy.
     */
    private List<Boolean> rideStationExpanded = new ArrayList<>();
    /**
     * Numbers only the stations that have passengers. Stations without passengers are bound with
     * 0. It holds the number given to the numbered station bound last.
     */
    private int stationNumber = 1;

    public RideStationAdapter(Context context, RideDetails rideDetails, Ride ride, RideStationPresenter presenter,
                              RideStationFragment rideStationFragment, boolean multipleDestination,
                              int closestStationId, boolean isStationsActive) {
        this.context = context;
        this.rideDetails = rideDetails;
        this.ride = ride;
        this.rideStationPresenter = presenter;
        this.rideStationFragment = rideStationFragment;
        this.multipleDestination = multipleDestination;
        this.closestStationId = closestStationId;
        this.isStationsActive = isStationsActive;

        // Both branches read the same station list and differ only in the filter. A null
        // rideDetails gives an empty list.
        List<RideStation> stations;
        if (isStationsActive) {
            stations = rideDetails != null ? rideDetails.getStations() : new ArrayList<>();
            rideStations = getActiveStations(stations);
        } else {
            stations = rideDetails != null ? rideDetails.getStations() : new ArrayList<>();
            rideStations = getInactiveStations(stations);
        }
        // Sorting must happen before createExpandedList and before any station numbering, because
        // both rely on positions in the sorted list.
        Collections.sort(rideStations, RideStationAdapter::compareByArrivalTime);
        // The fragment passed to the constructor is dereferenced here, so it must not be null.
        createExpandedList(this.rideStationFragment.isOpenAllStationCards());
    }

    /**
     * Returns the id of the first station whose passengers include the logged-in member, or -1 if
     * none does. onCreateViewHolder calls it for each new holder, so every call scans all stations
     * and their passengers.
     */
    private int assignedStationId() {
        for (RideStation rideStation : rideStations) {
            for (Passenger passenger : rideStation.getPassengers()) {
                if (passenger.getId() == AppContext.getInstance().getUserInfo(context).getPerson().getMemberId())
                    return rideStation.getId();
            }
        }
        return -1;
    }

    /**
     * Counts the stations from index 0 through index that have any named or anonymous passengers.
     * For example, passenger counts 2, 0, 1 give 1 at index 0 and 2 at index 2, while index 1 is
     * bound with 0 by onBindViewHolder. Counting from the start on each call makes the number
     * independent of the order in which rows are bound.
     */
    private int stationNumberAt(int index) {
        int number = 0;
        for (int i = 0; i <= index; i++) {
            if (rideStations.get(i).getPassengersCount() != 0 || rideStations.get(i).getAnonymousPassengersCount() != 0)
                number++;
        }
        return number;
    }

    private void createExpandedList(boolean open) {
        rideStationExpanded = new ArrayList<>();
        for (int i = 0; i < rideStations.size(); i++) {

            // Active lists decide by the passenger counts, including anonymous passengers.
            // Inactive lists decide by the size of the passenger list itself.
            if (isStationsActive) {
                if (rideStations.get(i).getPassengersCount() > 0
                        || rideStations.get(i).getAnonymousPassengersCount() > 0) {
                    if (open) rideStationExpanded.add(true);
                    else rideStationExpanded.add(false);
                } else {
                    rideStationExpanded.add(null);
                }
            } else {
                if (rideStations.get(i).getPassengers().size() > 0) {
                    if (open) rideStationExpanded.add(true);
                    else rideStationExpanded.add(false);
                } else {
                    rideStationExpanded.add(null);
                }
            }
        }
    }

    private List<RideStation> getActiveStations(List<RideStation> rideStationList) {
        List<RideStation> stationList = new ArrayList<>();
        for (RideStation station : rideStationList) {
            if (station.isActive()) {
                stationList.add(station);
            }
        }
        return stationList;
    }

    private List<RideStation> getInactiveStations(List<RideStation> rideStationList) {
        List<RideStation> stationList = new ArrayList<>();
        for (RideStation station : rideStationList) {
            if (!station.isActive()) {
                stationList.add(station);
            }
        }
        return stationList;
    }

    @Override
    public RideStationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_ride_station, parent, false);
        return new RideStationViewHolder(view, rideDetails, rideStations, ride, context,
                rideStationPresenter, rideStationFragment, multipleDestination, closestStationId, assignedStationId(), isStationsActive, rideStationExpanded);
    }

    @Override
    public void onBindViewHolder(RideStationViewHolder holder, int position) {
        // This condition must stay identical to the one in getItemCount so that row count and
        // positions agree. Position 0 is the extra leading row, bound with the first station and
        // number 0, and every later position is shifted back by one.
        if (rideDetails != null && isStationsActive && rideDetails.isHasAccompany() && rideDetails.getAccompany() != null
                && SPManager.getInstance(context).getActiveRoleId() != RoleType.Passenger.getValue()
                && SPManager.getInstance(context).getActiveRoleId() != RoleType.Parent.getValue()) {
            if (position == 0)
                holder.bindType(rideStations.get(0), position, 0);
            else {
                // For example, position 3 shows the station at index 2 and numbers it with
                // stationNumberAt(2).
                if (rideStations.get(position - 1).getPassengersCount() == 0 && rideStations.get(position - 1).getAnonymousPassengersCount() == 0)
                    holder.bindType(rideStations.get(position - 1), position, 0);
                else {
                    stationNumber = stationNumberAt(position - 1);
                    holder.bindType(rideStations.get(position - 1), position, stationNumber);
                }
            }
        } else {
            // Without the leading row, row positions and list indices are the same.
            if (rideStations.get(position).getPassengersCount() == 0 && rideStations.get(position).getAnonymousPassengersCount() == 0)
                holder.bindType(rideStations.get(position), position, 0);
            else {
                stationNumber = stationNumberAt(position);
                holder.bindType(rideStations.get(position), position, stationNumber);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (rideDetails != null && isStationsActive && rideDetails.isHasAccompany() && rideDetails.getAccompany() != null
                && SPManager.getInstance(context).getActiveRoleId() != RoleType.Passenger.getValue()
                && SPManager.getInstance(context).getActiveRoleId() != RoleType.Parent.getValue()) {
            // An empty station list gets no leading row.
            return rideStations.isEmpty() ? 0 : rideStations.size() + 1;
        }
        return rideStations.size();
    }

    /**
     * Both arrival time strings are parsed through DateTimeUtils before comparing, so the order
     * depends on that parsing.
     */
    public static int compareByArrivalTime(RideStation o, RideStation t1) {
        return DateTimeUtils.convertStringToDateTime(o.getArrivalTime()).compareTo(DateTimeUtils.convertStringToDateTime(t1.getArrivalTime()));
    }

    /**
     * Returns the adapter's own filtered and sorted list, not a copy.
     */
    public List<RideStation> getRideStations() {
        return rideStations;
    }

    /**
     * Only holders created after this call receive the new fragment. Existing holders keep the one
     * they were given, and the expanded list is not rebuilt.
     */
    public void setRideStationFragment(RideStationFragment rideStationFragment) {
        this.rideStationFragment = rideStationFragment;
    }
}
