/*
 * Lists the phone numbers of one ride participant, titling every row with the participant's role
 * label instead of a person's name. A tap reports the contact to the listener and then dials its
 * number if it is not blank. The nested ViewHolder holds the three text views of the contact row
 * layout, and ContactDetailsParentViewAdapter uses the same holder. Views are looked up once when
 * a holder is created, so binding only sets visibility and text.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.ride_details.Contacts;
import com.selnenix.shiftapp.utils.CallHelperUtils;

import java.util.List;

public class ContactDetailsRecyclerViewAdapter extends RecyclerView.Adapter<ContactDetailsRecyclerViewAdapter.ViewHolder> {

    private final List<Contacts> contacts;
    /**
     * One role covers the whole list, so every row shows the same label, read from the role's
     * string resource id.
     */
    private final Common.RideParticipantType role;
    private final Context mContext;
    private final OnItemClickListener<Contacts> onItemClickListener;

    public ContactDetailsRecyclerViewAdapter(List<Contacts> contactDetailsList, Common.RideParticipantType role,
                                             Context context, OnItemClickListener<Contacts> onItemClickListener) {
        contacts = contactDetailsList;
        this.role = role;
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_details_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.nameText = view.findViewById(R.id.nameText);
        viewHolder.roleText = view.findViewById(R.id.roleText);
        viewHolder.numberText = view.findViewById(R.id.numberText);

        view.setOnClickListener(view1 -> {
            itemSelected(viewHolder);
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (contacts == null || contacts.isEmpty() || contacts.size() <= position) {
            return;
        }
        // INVISIBLE hides the role view but keeps its space in the layout, unlike GONE.
        holder.roleText.setVisibility(View.INVISIBLE);
        holder.nameText.setVisibility(View.VISIBLE);
        // The name slot shows the role label, not a contact name.
        holder.nameText.setText(holder.nameText.getContext().getString(role.getValue()));

        String phoneNumber = contacts.get(position).getContact();

        holder.numberText.setVisibility(View.VISIBLE);
        holder.numberText.setText(phoneNumber);
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * The position is read when the tap happens. NO_POSITION, which occurs while the holder is
     * detached or the data is changing, and out-of-range positions are ignored. The listener is
     * notified before dialing.
     */
    private void itemSelected(ViewHolder viewHolder) {
        int position = viewHolder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION || contacts == null || contacts.isEmpty() || contacts.size() <= position) {
            return;
        }

        onItemClickListener.onItemClick(contacts.get(position), position);

        String phoneNumber = contacts.get(position).getContact();

        // Null, empty or whitespace-only numbers skip the call.
        if (phoneNumber != null && !phoneNumber.trim().equals("")) {
            CallHelperUtils.Call(mContext, phoneNumber);
        }
    }

    /**
     * The fields are public and assigned by the adapters right after construction, so they stay
     * null until onCreateViewHolder sets them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView roleText;
        public TextView numberText;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
