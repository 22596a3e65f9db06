/*
 * Builds the rows for a ride's participant list from a RideDetails object and picks a view holder
 * for each row. The constructor builds the whole list once: either an unassigned shuttle-company
 * row or a driver row, plus an accompany row placed first when the ride has one. Each row's item
 * type doubles as its RecyclerView view type, with 3 mapped to the single-line holder and 4 to the
 * driver holder. The constructor may also write a shuttle company name back into the passed
 * rideDetails, which both holder types later receive.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.ride_details.Accompany;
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

public class ShuttleForPassengerRoleAdapter extends RecyclerView.Adapter<GeneralParticipantViewHolder> {

    /**
     * Filled only in the constructor and never changed afterwards, so the item count stays fixed
     * at one or two rows.
     */
    private final List<Participants> participantItems = new ArrayList<>();

    private final RideDetails rideDetails;

    public ShuttleForPassengerRoleAdapter(RideDetails rideDetails, Context context) {
        this.rideDetails = rideDetails;

        Driver driver = rideDetails.getDriver();
        Accompany accompany = rideDetails.getAccompany();
        String shuttle = rideDetails.getShuttleCompanyName();

        // If the ride has no shuttle company and the logged-in customer is a transport company,
        // that customer's own name is used and stored on rideDetails, so the holders see it as
        // well.
        if (!StringCustomUtils.checkString(rideDetails.getShuttleCompanyName()) && AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerType() == CustomerType.TransportCompany) {
            shuttle = AppContext.getInstance().getUserInfo(context).getCustomer().getName();
            rideDetails.setShuttleCompanyName(shuttle);
        }

        // Exactly one of these two rows is added. For example, an empty shuttle name with no
        // accompany gives a single type-3 "unassigned" row.
        if (!StringCustomUtils.checkString(shuttle)) {
            Participants transportCompany = new Participants(Common.RideParticipantType.SC, context.getString(R.string.unassigned));
            transportCompany.setItemType(3);

            participantItems.add(transportCompany);
        } else {
            Participants def;
            // A missing driver still gives a type-4 driver row, showing the unassigned text and no
            // contacts.
            if (driver == null) {
                def = new Participants(Common.RideParticipantType.Driver, context.getString(R.string.unassigned));
            } else {
                def = new Participants(Common.RideParticipantType.Driver, driver.getName());
                def.setContacts(driver.getContacts());
            }
            def.setItemType(4);
            participantItems.add(def);
        }

        if (accompany != null) {
            Participants acc = new Participants(Common.RideParticipantType.Accompany, accompany.getName());
            acc.setContacts(accompany.getContacts());
            acc.setItemType(3);
            acc.removeAddress();
            // Inserting at index 0 puts the accompany row ahead of the driver or company row, e.g.
            // [Accompany, Driver].
            participantItems.add(0, acc);
        }
    }

    @Override
    public int getItemCount() {
        return participantItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's item type is returned as the view type, so onCreateViewHolder receives 3 or 4.
        return participantItems.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull GeneralParticipantViewHolder holder, int position) {
        holder.bindType(participantItems.get(position),position);
    }

    @NonNull
    @Override
    public GeneralParticipantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The constructor only produces types 3 and 4, which are the two branches handled here.
        if (viewType == 4) {
            View viewParticipant = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_item_participant_driver, parent, false);

            // Both holder types get the same rideDetails instance, including any shuttle name set
            // in the constructor.
            return new DriverItemViewHolder(viewParticipant,rideDetails);
        } else if (viewType == 3) {
            View viewParticipant = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_item_participant_single_line,
                            parent, false);

            return new SingleLineItemViewHolder(viewParticipant,rideDetails);
        }
        return null;
    }

}
