/*
 * Shows sections in a RecyclerView, one row per section with its name and a line summarising its
 * scheduled meals. Each bind turns the section's schedule dates into an ordered, de-duplicated
 * list of weekday names, or shows a no-meals text when there are no schedules. Row and delete-icon
 * taps get listeners that capture the bound position. The static onSectionClick and onDeleteClick
 * forward a position to the two callbacks given at construction.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.display_settings.adapter.ListItemClickListener;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.FoodPlansViewHolder;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import itemlisteners.DispatchClickListener;

public class FoodPlansAdapter extends RecyclerView.Adapter<FoodPlansViewHolder> {
    private final Context context;
    /**
     * Callback for removing a section; it is the constructor's first callback argument, so
     * argument order matters.
     */
    private final OnItemClickListener<Section> deleteSection;
    private final OnItemClickListener<Section> openFoodPlanSection;
    /**
     * Replaced as a whole by setSections, which keeps the caller's list rather than copying it. It
     * starts empty, so getItemCount is 0 before any data is set.
     */
    private List<Section> sections = new ArrayList();

    public FoodPlansAdapter(
            Context context,
            OnItemClickListener<Section> onItemClickListener,
            OnItemClickListener<Section> onItemClickListener2) {
        this.context = context;
        this.deleteSection = onItemClickListener;
        this.openFoodPlanSection = onItemClickListener2;
    }

    /**
     * Parses each schedule date in the server format and reduces it to Calendar.DAY_OF_WEEK
     * (Sunday=1 to Saturday=7). Each day present is then emitted once, in Sunday-to-Saturday
     * order, as weekdays array entry day minus 1. Example: schedules on a Tuesday, a Sunday and
     * another Tuesday give days 3, 1, 3, so entries 0 and 2 are joined by a comma after the
     * this_week_on text and a space.
     */
    private String getWeekdays(List<Schedule> list) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Iterator<Schedule> it = list.iterator();
        while (it.hasNext()) {
            Calendar instance = Calendar.getInstance(TimeZone.getDefault());
            Date date =
                    DateTimeUtils.convertStringToDate(
                            it.next().getDate(), Common.DateFormatKinds.ServerDateFormat);
            // A schedule date that does not parse stops the bind with NullPointerException.
            Objects.requireNonNull(date);
            instance.setTime(date);
            arrayList.add(instance.get(Calendar.DAY_OF_WEEK));
        }
        StringBuilder sb = new StringBuilder();
        if (arrayList.contains(Calendar.SUNDAY)) {
            sb.append(this.context.getResources().getStringArray(R.array.weekdays)[0]);
        }
        for (int i = Calendar.MONDAY; i <= Calendar.SATURDAY; i++) {
            if (arrayList.contains(i)) {
                // A comma goes only between names; the first name, whether Sunday or not, gets
                // none.
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(this.context.getResources().getStringArray(R.array.weekdays)[i - 1]);
            }
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.context.getResources().getString(R.string.this_week_on));
        sb2.append(" ");
        sb2.append(sb);
        return sb2.toString();
    }

    private void openSectionAt(int i, View view) {
        this.openFoodPlanSection.onItemClick(this.sections.get(i), i);
    }

    private void deleteSectionAt(int i, View view) {
        this.deleteSection.onItemClick(this.sections.get(i), i);
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    @Override
    public void onBindViewHolder(FoodPlansViewHolder foodPlansViewHolder, int i) {
        foodPlansViewHolder.getTvSectionName().setText(this.sections.get(i).getSectionName());
        if (this.sections.get(i).getSchedules().size() == 0) {
            foodPlansViewHolder
                    .getTvAssignments()
                    .setText(this.context.getResources().getString(R.string.no_meals));
        } else {
            foodPlansViewHolder
                    .getTvAssignments()
                    .setText(getWeekdays(this.sections.get(i).getSchedules()));
        }

        // Both listeners hold the position from this bind, so after the list is replaced they
        // point into the new list until the row is bound again.
        foodPlansViewHolder.itemView.setOnClickListener(new DispatchClickListener(
                i, 2, this
        ));
        foodPlansViewHolder
                .getIvDelete()
                .setOnClickListener(new ListItemClickListener(this, i, 1));
    }

    public void setSections(List<Section> list) {
        this.sections = list;
    }

    @Override
    public FoodPlansViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FoodPlansViewHolder(
                LayoutInflater.from(this.context)
                        .inflate(R.layout.layout_food_plans_item, viewGroup, false));
    }

    public static void onSectionClick(FoodPlansAdapter adapter, int i, View view) {
        adapter.openSectionAt(i, view);
    }

    public static void onDeleteClick(FoodPlansAdapter adapter, int i, View view) {
        adapter.deleteSectionAt(i, view);
    }
}
