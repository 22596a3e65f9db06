/*
 * Builds a one-row participant list for a shuttle ride and binds it with either a driver holder or
 * a single-line holder, chosen by the row's item type. The constructor decides the row. If a
 * shuttle company name is available, taken from the details or, for a user belonging to a
 * transport company, from the user's own customer name, it adds a driver row with the driver's
 * name and contacts or an unassigned label. Otherwise it adds a company row labeled unassigned.
 * getItemViewType returns the stored type, and onCreateViewHolder maps that type to a layout.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.ride_details.Driver;
import com.selnenix.shiftapp.model.response.ride_details.Participants;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.DriverItemViewHolder;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.GeneralParticipantViewHolder;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.SingleLineItemViewHolder;
import com.selnenix.shiftapp.utils.StringCustomUtils;

import java.util.ArrayList;
import java.util.List;

public class ShuttleAdapter extends RecyclerView.Adapter<GeneralParticipantViewHolder> {

    private final List<Participants> participantItems = new ArrayList<>();
    private final RideDetails rideDetails;

    public ShuttleAdapter(RideDetails rideDetails, Context context) {
        this.rideDetails = rideDetails;

        // rideDetails is dereferenced right away, so it must not be null.
        Driver driver = rideDetails.getDriver();
        String shuttleCompanyName = rideDetails.getShuttleCompanyName();

        // The user's own customer name is used only when checkString rejects the details' company
        // name and the customer is a transport company.
        if (!StringCustomUtils.checkString(shuttleCompanyName)
                && AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerType() == CustomerType.TransportCompany)
            shuttleCompanyName = AppContext.getInstance().getUserInfo(context).getCustomer().getName();

        // Item types: 4 = driver row, 3 = single-line row
        if (StringCustomUtils.checkString(shuttleCompanyName)) {
            Participants participants = null;
            // When no driver is assigned, the row shows the unassigned text and no contacts are
            // set.
            if (driver == null) {
                participants = new Participants(Common.RideParticipantType.Driver,
                        context.getString(R.string.unassigned));
            } else {
                participants = new Participants(Common.RideParticipantType.Driver, driver.getName());
                // The driver's contacts are attached to the row along with the name.
                participants.setContacts(driver.getContacts());
            }
            participants.setItemType(4);
            participantItems.add(participants);
        } else {
            Participants participants = new Participants(Common.RideParticipantType.SC,
                    context.getString(R.string.unassigned));
            participants.setItemType(3);
            participantItems.add(participants);
        }
    }

    @Override
    public GeneralParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 4 and 3 match the item types set in the constructor, and they are the only
        // types this method builds a holder for.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_participant_driver, parent, false);
            return new DriverItemViewHolder(view, rideDetails);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_participant_single_line, parent, false);
            return new SingleLineItemViewHolder(view, rideDetails);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(GeneralParticipantViewHolder holder, int position) {
        holder.bindType(participantItems.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item type stored on each participant also serves as the RecyclerView view type.
        return participantItems.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return participantItems.size();
    }
}
