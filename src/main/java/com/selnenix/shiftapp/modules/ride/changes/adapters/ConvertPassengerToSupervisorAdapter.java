/*
 * Binds one passenger row for a manager change: the name, a click that reports the passenger, and
 * a role label for system supervisors. The passenger whose id equals supervisorId gets a
 * highlighted background, a blue label and the assign_supervisor_change or assign_commander_change
 * string for the change type. Other system supervisors get a black label and the plain supervisor
 * or commander string. For every other passenger the label is hidden.
 */
package com.selnenix.shiftapp.modules.ride.changes.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengers;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;

public class ConvertPassengerToSupervisorAdapter extends GeneralViewHolder<AssignedPassengers> {

    private ConstraintLayout layMain;
    private TextView tvItam;
    private TextView tvRole;
    private OnItemClickListener<AssignedPassengers> assignedPassengersOnItemClickListener;
    private Common.ManagerChangeType type;
    /**
     * Every bind compares each row's id with this value to choose the highlighted style.
     */
    private int supervisorId;

    public ConvertPassengerToSupervisorAdapter(LayoutInflater inflater, ViewGroup parent,
                                               Common.ManagerChangeType type,
                                               OnItemClickListener<AssignedPassengers> assignedPassengersOnItemClickListener,
                                               int supervisorId) {
        super(inflater, parent, R.layout.layout_item_select_pass);

        this.type = type;
        this.assignedPassengersOnItemClickListener = assignedPassengersOnItemClickListener;
        this.supervisorId = supervisorId;
        layMain = itemView.findViewById(R.id.lay_main);
        tvItam = itemView.findViewById(R.id.tv_item);
        tvRole = itemView.findViewById(R.id.tv_role);
    }

    @Override
    public void bind(AssignedPassengers data, int position) {
        tvItam.setText(data.getName());
        // The role label is shown, and label colour is set, only for system supervisors; other
        // passengers get a transparent background.
        tvRole.setVisibility(data.isSystemSupervisor() ? View.VISIBLE : View.GONE);
        if (data.isSystemSupervisor()) {
            // Example: with supervisorId 7, a system supervisor with id 7 gets the highlighted
            // background and blue label, while one with id 9 gets a transparent background and
            // black label.
            layMain.setBackground(data.getId() == supervisorId
                    ? itemView.getContext().getResources().getDrawable(R.drawable.background_assign_passenger_as_supervisor)
                    : itemView.getContext().getResources().getDrawable(R.drawable.background_transparent));
            tvRole.setTextColor(data.getId() == supervisorId
                    ? itemView.getContext().getResources().getColor(R.color.blue)
                    : itemView.getContext().getResources().getColor(R.color.black));
            // Only AssignSupervisor and AssignCommander set the label text; for any other type the
            // text is left as it was.
            switch (type) {
                case AssignSupervisor:
                    tvRole.setText(data.getId() == supervisorId
                            ? itemView.getContext().getResources().getString(R.string.assign_supervisor_change)
                            : itemView.getContext().getResources().getString(R.string.supervisor));
                    break;
                case AssignCommander:
                    tvRole.setText(data.getId() == supervisorId
                            ? itemView.getContext().getResources().getString(R.string.assign_commander_change)
                            : itemView.getContext().getResources().getString(R.string.commander));
                    break;
            }
        } else {
            // The background is set in both branches, so a recycled row never keeps the highlight
            // from a previous passenger.
            layMain.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.background_transparent));
        }
        // Set on every bind, so the click reports the row's current passenger and position.
        layMain.setOnClickListener(v -> assignedPassengersOnItemClickListener.onItemClick(data, position));
    }

    private static void onDefaultItemClick(AssignedPassengers o, int position) {
        // No-op
    }

    /**
     * Static entry point for ListClickListener; the same as a click on the row.
     */
    public static void handlePassengerClick(ConvertPassengerToSupervisorAdapter holder, AssignedPassengers data, int position, View view) {
        holder.assignedPassengersOnItemClickListener.onItemClick(data, position);
    }
}
