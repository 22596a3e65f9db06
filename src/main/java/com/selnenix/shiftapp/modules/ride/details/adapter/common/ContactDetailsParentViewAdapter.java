/*
 * Shows each parent of a ride as a row with their full name, relation label and first contact
 * number. A tap hands the parent to the listener and then starts a call to that first number if it
 * is not blank. The adapter reuses the ViewHolder and row layout of
 * ContactDetailsRecyclerViewAdapter, and it looks up the three text views once in
 * onCreateViewHolder, so binding only sets text and visibility. The contact list, context and
 * listener are fixed at construction, and the adapter reads the list but never changes it.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.response.ride_details.Parents;
import com.selnenix.shiftapp.utils.CallHelperUtils;

import java.util.List;

/**
 * The adapter is typed on the other adapter's ViewHolder, so both adapters share one row holder
 * class.
 */
public class ContactDetailsParentViewAdapter extends RecyclerView.Adapter<ContactDetailsRecyclerViewAdapter.ViewHolder> {

    private final List<Parents> contacts;
    private final Context mContext;
    private final OnItemClickListener<Parents> onItemClickListener;

    public ContactDetailsParentViewAdapter(List<Parents> contactDetailsList, Context context, OnItemClickListener<Parents> onItemClickListener) {
        contacts = contactDetailsList;
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ContactDetailsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_details_item, parent, false);
        ContactDetailsRecyclerViewAdapter.ViewHolder viewHolder = new ContactDetailsRecyclerViewAdapter.ViewHolder(view);
        viewHolder.nameText = view.findViewById(R.id.nameText);
        viewHolder.roleText = view.findViewById(R.id.roleText);
        viewHolder.numberText = view.findViewById(R.id.numberText);

        // The listener reads the holder's position when the tap happens rather than capturing a
        // position at creation, so a recycled row reports the parent it currently shows.
        view.setOnClickListener(view1 -> {
            itemSelected(viewHolder);
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContactDetailsRecyclerViewAdapter.ViewHolder holder, int position) {
        // A position outside the list leaves the row as it was last bound instead of throwing.
        if (contacts == null || contacts.isEmpty() || contacts.size() <= position) {
            return;
        }

        Parents currentItem = contacts.get(position);

        holder.nameText.setVisibility(View.VISIBLE);
        holder.nameText.setText(String.format("%s %s", currentItem.getFirstName(), currentItem.getLastName()));

        holder.roleText.setVisibility(View.VISIBLE);
        // The relation label is a string resource id supplied by the parent's relative type,
        // resolved through the stored context.
        holder.roleText.setText(mContext.getResources().getString(currentItem.getRelativeType().getIdStringName()));

        holder.numberText.setVisibility(View.VISIBLE);
        // Only the first contact of a parent is shown. A parent with an empty contact list shows
        // no number.
        holder.numberText.setText(currentItem.getContacts().isEmpty() ? "" : currentItem.getContacts().get(0).getContact());
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * NO_POSITION occurs while the holder is detached or the adapter's data is changing, and such
     * taps are ignored. The listener is notified before any call is placed.
     */
    private void itemSelected(ContactDetailsRecyclerViewAdapter.ViewHolder viewHolder) {
        int position = viewHolder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION || contacts == null || contacts.isEmpty() || contacts.size() <= position) {
            return;
        }
        onItemClickListener.onItemClick(contacts.get(position), position);

        String phoneNumber = contacts.get(position).getContacts().get(0).getContact();

        // Null, empty or whitespace-only numbers such as "  " do not start a call.
        if (phoneNumber != null && !phoneNumber.trim().equals("")) {
            CallHelperUtils.getInstance();
            CallHelperUtils.Call(mContext, phoneNumber);
        }
    }
}
