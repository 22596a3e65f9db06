/*
 * Lists a ride's passengers in name order and adds one extra row after the named passengers when
 * the ride has anonymous passengers. RidePassengerViewHolder binds each row and receives the ride,
 * the details, the presenter and the station state. The constructor sorts the caller's list in
 * place, so the caller sees the new order too. Row count and binding follow three cases: a null
 * list gives one row; no anonymous passengers gives one row per passenger; otherwise the passenger
 * rows are followed by one row at the index equal to the list size.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.response.ride_details.Passenger;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RidePassengerViewHolder;
import com.selnenix.shiftapp.modules.ride.details.presenters.RideStationPresenter;
import com.selnenix.shiftapp.modules.rides.model.Ride;

import java.util.Collections;
import java.util.List;

public class RidePassengerAdapter extends RecyclerView.Adapter<RidePassengerViewHolder> {

    private final Context context;
    private final long rideId;
    private final Ride ride;
    private final RideDetails rideDetails;
    private final List<Passenger> passengerList;
    private final int anonymousPassengerCount;
    private final RideStationPresenter rideStationPresenter;
    private final boolean multipleDestination;
    private final boolean isStationActive;

    public RidePassengerAdapter(Context context, long rideId, List<Passenger> passengers, int anonymousPassengerCount, Ride ride,
                                RideStationPresenter rideStationPresenter, boolean multipleDestination, RideDetails rideDetails, boolean isStationActive) {
        this.context = context;
        this.rideId = rideId;
        this.ride = ride;
        this.rideDetails = rideDetails;
        this.passengerList = passengers;
        this.anonymousPassengerCount = anonymousPassengerCount;
        this.rideStationPresenter = rideStationPresenter;
        this.multipleDestination = multipleDestination;
        this.isStationActive = isStationActive;
        // Sorting is skipped for a null list because getItemCount and onBindViewHolder handle null
        // on their own.
        if (passengers != null) {
            Collections.sort(passengerList, RidePassengerAdapter::compareByName);
        }
    }

    @Override
    public RidePassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_passenger_item, parent, false);
        // Every holder gets the same station-active flag, presenter and details at creation, since
        // these do not vary by row.
        return new RidePassengerViewHolder(view, context, isStationActive, rideStationPresenter, rideDetails);
    }

    @Override
    public void onBindViewHolder(RidePassengerViewHolder holder, int position) {
        // With no anonymous passengers, the row count equals the list size, so there is no extra
        // row to handle here. A null list always gives a single row bound with a null passenger.
        if (anonymousPassengerCount == 0 || passengerList == null) {
            if (passengerList == null)
                holder.bindType(rideId, null, position, 0, 0, ride, multipleDestination);
            else
                holder.bindType(rideId, passengerList.get(position), position, this.passengerList.size(),
                        anonymousPassengerCount, ride, multipleDestination);
        } else if (position == passengerList.size()) {
            // For example, with 3 passengers and 2 anonymous ones there are 4 rows. Position 3
            // equals the list size, so it gets a Passenger built from -1, and the holder also
            // receives the anonymous count 2.
            holder.bindType(rideId, new Passenger(-1), position, this.passengerList.size(),
                    anonymousPassengerCount, ride, multipleDestination);
        } else {
            holder.bindType(rideId, passengerList.get(position), position, this.passengerList.size(),
                    anonymousPassengerCount, ride, multipleDestination);
        }
    }


    @Override
    public int getItemCount() {
        // A null list still yields one row, which onBindViewHolder binds with a null passenger.
        if (passengerList == null) return 1;
        if (anonymousPassengerCount == 0)
            return passengerList.size();
        else
            return (passengerList.size() + 1);
    }

    /**
     * Names are compared with String.compareTo, which orders by character code, so uppercase sorts
     * before lowercase: "Zoe" comes before "adam".
     */
    public static int compareByName(Passenger o, Passenger t1) {
        return o.getName().compareTo(t1.getName());
    }
}
