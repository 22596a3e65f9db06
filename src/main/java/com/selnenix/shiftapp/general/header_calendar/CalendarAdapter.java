/*
 * RecyclerView adapter for one row of day-of-month numbers, where each cell is a seventh of the
 * screen width. The host supplies the day list, schedules and the chosen, current and week-start
 * positions through setters, none of which call notifyDataSetChanged, so the host must refresh the
 * adapter itself. onBindViewHolder styles each cell from this state: the chosen position gets a
 * dark filled circle, and other cells get a green circle when a schedule falls on their day number
 * or a today circle, depending on configuration. Taps are forwarded to the listener with the day
 * number and the position.
 */
package com.selnenix.shiftapp.general.header_calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    private final Context context;
    private final OnItemClickListener<Integer> clickListener;
    private List<Integer> days = new ArrayList<>();
    private List<Schedule> schedules = new ArrayList<>();

    /**
     * These are adapter positions, not day numbers; null means no cell is marked, and
     * onBindViewHolder checks for null before unboxing.
     */
    private Integer chooseDayPosition;
    private Integer currentDayPosition;
    /**
     * Only stored and returned for the host; binding never reads it.
     */
    private Integer showStartWeekPosition;

    public CalendarAdapter(Context context, OnItemClickListener<Integer> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Width in pixels of the default display as reported by Display.getSize, used to split the row
     * into seven cells.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Compares only the day of month: each schedule date is parsed with the ShortDateAudit format
     * and its DATE field is matched against dayNumber, so month and year are ignored and a
     * schedule dated on the 5th marks every cell showing 5. A null list marks nothing.
     */
    private boolean hasSchedule(int dayNumber) {
        if (schedules != null) {
            for (Schedule schedule : schedules) {
                Calendar shiftCalender = Calendar.getInstance(TimeZone.getDefault());
                shiftCalender.setTime(DateTimeUtils.convertStringToDate(schedule.getDate(), Common.DateFormatKinds.ShortDateAudit));
                if (shiftCalender.get(Calendar.DATE) == dayNumber) {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleDayClick(int position, View view) {
        // Reports the day number as the item and the position separately; for days [29, 30, 1], a
        // tap on position 2 gives 1 and 2.
        clickListener.onItemClick(days.get(position), position);
    }

    public Integer getChooseDayPosition() {
        return chooseDayPosition;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public Integer getShowStartWeekPosition() {
        return showStartWeekPosition;
    }

    public void setChooseDayPosition(Integer chooseDayPosition) {
        this.chooseDayPosition = chooseDayPosition;
    }

    public void setCurrentDayPosition(Integer currentDayPosition) {
        this.currentDayPosition = currentDayPosition;
    }

    public void setDays(List<Integer> days) {
        // Kept by reference, so later changes the caller makes to the list show up on the next
        // bind.
        this.days = days;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public void setShowStartWeekPosition(Integer showStartWeekPosition) {
        this.showStartWeekPosition = showStartWeekPosition;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Concatenating with an empty string turns the Integer day into its text.
        holder.tvDay.setText("" + days.get(position));

        if (chooseDayPosition != null && position == chooseDayPosition) {
            holder.l0Day.setBackground(context.getResources().getDrawable(R.drawable.background_dark_color_circle_selector));
            holder.tvDay.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.l0Day.setElevation(context.getResources().getDimension(R.dimen.dp_3));
            Typeface myTypeface = ResourcesCompat.getFont(context, R.font.rubik_medium);
            holder.tvDay.setTypeface(myTypeface);
        } else {
            holder.l0Day.setBackground(context.getResources().getDrawable(R.drawable.background_color_circle_selector));
            holder.tvDay.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.l0Day.setElevation(0);

            Typeface myTypeface = ResourcesCompat.getFont(context, R.font.rubik_regular);
            holder.tvDay.setTypeface(myTypeface);

            // Each check compares a Configuration constant's text with "ShiftIEC", so which branch
            // runs is fixed by that enum's toString; the Army case also requires the active role
            // to be SectionCommander.
            if (Configuration.KitchenManager.toString().equals("ShiftIEC")
                    || (Configuration.Army.toString().equals("ShiftIEC")
                    && SPManager.getInstance(context).getActiveRoleId() == RoleType.SectionCommander.getValue())) {
                // This sits inside the else of the chosen check, so the green mark replaces the
                // plain background but never the selected style.
                if (hasSchedule(days.get(position))) {
                    holder.l0Day.setBackground(context.getResources().getDrawable(R.drawable.background_green_color_circle_selector));
                }
            } else {
                // The today circle is drawn only in this branch, so in schedule-marking mode the
                // current day gets no special mark.
                if (currentDayPosition != null && position == currentDayPosition
                        && !Configuration.KitchenManager.toString().equals("ShiftIEC")) {
                    holder.l0Day.setBackground(context.getResources().getDrawable(R.drawable.calendar_circle_today));
                }
            }
        }

        // Each bind sets a new listener that replaces the one from the cell's previous position,
        // and it captures the position as it was at bind time.
        holder.lDay.setOnClickListener(view -> handleDayClick(position, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the XML root's layout params are not applied, so the ViewHolder
        // builds its own.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_header_calendar, null);
        return new ViewHolder(view);
    }

    /**
     * Not static, so that it can call the adapter's getScreenWidth.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lDay;
        public RelativeLayout l0Day;
        public TextView tvDay;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();

            if (lp == null)
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // seven days fit across the screen
            lp.width = getScreenWidth() / 7;
            // Integer division drops the remainder; on a 1080 px screen each cell is 154 px, which
            // leaves 2 px unused.
            itemView.setLayoutParams(lp);

            lDay = itemView.findViewById(R.id.l_day);
            l0Day = itemView.findViewById(R.id.l_0_day);
            tvDay = itemView.findViewById(R.id.tv_day);
        }
    }
}
