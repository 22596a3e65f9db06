/*
 * Shows the schedules of one meal on one day as rows, each with a text line plus delete and edit
 * buttons. The outer day adapter creates it with an already filtered list and passes down its own
 * listeners, so both buttons report to the same handlers the outer rows were given.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.enums.MealType;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.SectionScheduleFoodPlanViewHolder;

import java.util.List;

public class SectionScheduleFoodPlanAdapter extends RecyclerView.Adapter<SectionScheduleFoodPlanViewHolder> {
    private final Context context;
    /**
     * Holds the caller's list without copying it. Nothing here replaces the list, so showing a
     * different list means creating a new adapter.
     */
    private final List<Schedule> schedules;
    private OnItemClickListener<Schedule> deleteListener;
    private OnItemClickListener<Schedule> editListener;

    public SectionScheduleFoodPlanAdapter(Context context,
                                          List<Schedule> schedules,
                                          OnItemClickListener<Schedule> deleteListener,
                                          OnItemClickListener<Schedule> editListener) {
        this.context = context;
        this.schedules = schedules;
        this.deleteListener = deleteListener;
        this.editListener = editListener;
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SectionScheduleFoodPlanViewHolder holder, int position) {
        // The text is the soldier amount, a space, the string resource that
        // MealType.getMealTypeName picks for the schedule's meal type, then a comma and the branch
        // name. An amount of 40 gives "40 " followed by that meal name and ", " plus the branch.
        holder.getTvScheduleInfo().setText(schedules.get(position).getSoldierAmount() + " " +
                context.getResources().getString(MealType.getMealTypeName(schedules.get(position).getMealType())) +
                ", " + schedules.get(position).getBranchName());
        // The position passed to both listeners is the index within this meal's filtered list, not
        // the outer day row's position.
        holder.getIvDelete().setOnClickListener(v -> deleteListener.onItemClick(schedules.get(position), position));

        holder.getIvEdit().setOnClickListener(v -> editListener.onItemClick(schedules.get(position), position));
    }

    @NonNull
    @Override
    public SectionScheduleFoodPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_schedule_item,
                parent, false);
        return new SectionScheduleFoodPlanViewHolder(view);
    }
}
