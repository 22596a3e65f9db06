/*
 * Builds the per-day rows of a section's food plan. Each entry in the calendars list becomes one
 * row with its date, a comment label tinted by whether any comment falls on that day, and three
 * nested lists of breakfast, lunch and dinner schedules. Callers supply data through the setters,
 * which only swap references, and then refresh the adapter themselves. During binding, schedules
 * are matched to the row's day by formatting both dates in the same short pattern. They are then
 * split by meal type and handed to a fresh SectionScheduleFoodPlanAdapter per meal, which shares
 * this adapter's delete and edit listeners. The new-item buttons build a pre-filled Schedule from
 * the current section, so setSection must run before any of those buttons is tapped.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.kitchen_manager.Comment;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.kitchen_manager.enums.MealOrderType;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.SectionFoodPlansViewHolder;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import helpers.IntParser;

public class SectionFoodPlansAdapter extends RecyclerView.Adapter<SectionFoodPlansViewHolder> {
    private final Context context;
    private List<Calendar> calendars = new ArrayList<>();
    private List<Integer> calendarPositions = new ArrayList<>();
    private int selectPosition = 0;
    /**
     * The listener fields start as no-op lambdas, so a click that happens before the matching
     * setter is called does nothing instead of invoking a null reference.
     */
    private OnItemClickListener<Date> duplicateClickListener = (date, pos) -> {
        // Empty action
    };
    private OnItemClickListener<Calendar> commentClickListener = (date, pos) -> {
        // Empty action
    };
    private OnItemClickListener<Schedule> newItemListener = (date, pos) -> {
        // Empty action
    };

    private List<Schedule> schedules = new ArrayList<>();
    private OnItemClickListener<Schedule> deleteSchedule = (schedule, pos) -> {
        // Empty action
    };
    private OnItemClickListener<Schedule> editSchedule = (schedule, pos) -> {
        // Empty action
    };
    private Section section;
    private List<Comment> comments = new ArrayList<>();

    public SectionFoodPlansAdapter(Context context) {
        this.context = context;
    }

    /**
     * Positions outside 0..size-1 fall back to a fresh Calendar for the current moment in the
     * default time zone instead of throwing. For example, -1, or 7 with seven days loaded, both
     * take this path.
     */
    public Calendar getCalendar(int position) {
        if (position < calendars.size() && position >= 0)
            return calendars.get(position);
        else
            return Calendar.getInstance(TimeZone.getDefault());
    }

    public List<Integer> getCalendarPositions() {
        return calendarPositions;
    }

    @Override
    public int getItemCount() {
        // There is one row per calendar day; the schedules and comments do not change the count.
        return calendars.size();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setCalendarPositions(List<Integer> calendarPositions) {
        this.calendarPositions = calendarPositions;
    }

    /**
     * Like the other setters, this keeps the caller's list reference and does not notify the
     * adapter, so the caller must trigger a refresh.
     */
    public void setCalendars(List<Calendar> calendars) {
        this.calendars = calendars;
    }

    public void setCommentClickListener(OnItemClickListener<Calendar> commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setDeleteSchedule(OnItemClickListener<Schedule> deleteSchedule) {
        this.deleteSchedule = deleteSchedule;
    }

    public void setDuplicateClickListener(OnItemClickListener<Date> duplicateClickListener) {
        this.duplicateClickListener = duplicateClickListener;
    }

    public void setEditSchedule(OnItemClickListener<Schedule> editSchedule) {
        this.editSchedule = editSchedule;
    }

    public void setNewItemListener(OnItemClickListener<Schedule> newItemListener) {
        this.newItemListener = newItemListener;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Changes the given instance in place and returns it. Because the click handlers pass the
     * stored calendar, tapping a new-item button also zeroes the time on that row's entry in the
     * calendars list.
     */
    private Calendar clearCalendarTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Keeps the input order. A schedule matches when its stored int meal order type equals the
     * enum's value.
     */
    private List<Schedule> getScheduleByType(List<Schedule> schedules, MealOrderType mealOrderType) {
        List<Schedule> tempSchedules = new ArrayList<>();
        for (Schedule schedule : schedules) {
            if (schedule.getMealOrderType() == mealOrderType.getValue()) {
                tempSchedules.add(schedule);
            }
        }
        return tempSchedules;
    }

    private List<Schedule> getScheduleForDate(Calendar calendar) {
        List<Schedule> tempSchedules = new ArrayList<>();
        for (Schedule schedule : schedules) {
            // Both sides are rendered in the ShortDateAudit pattern: the schedule's date is first
            // parsed from the server format. A schedule belongs to the row when the two strings
            // are equal, whatever fields the pattern leaves out.
            String calendarDate = new SimpleDateFormat(Common.DateFormatKinds.ShortDateAudit.getValue()).format(calendar.getTime());
            if (DateTimeUtils.convertDateToFormat(DateTimeUtils.convertStringToDate(schedule.getDate(), Common.DateFormatKinds.ServerDateFormat),
                    Common.DateFormatKinds.ShortDateAudit)
                    .equals(calendarDate)) {
                tempSchedules.add(schedule);
            }
        }
        return tempSchedules;
    }

    private boolean hasCommentForDate(Calendar calendar) {
        // A null comment list counts as no comments. Otherwise the loop stops at the first comment
        // whose date formats the same as the row's day.
        if (comments != null) {
            for (Comment comment : comments) {
                String calendarDate = new SimpleDateFormat(Common.DateFormatKinds.ShortDateAudit.getValue()).format(calendar.getTime());
                if (DateTimeUtils.convertDateToFormat(DateTimeUtils.convertStringToDate(comment.getDate(), Common.DateFormatKinds.ServerDateFormat),
                        Common.DateFormatKinds.ShortDateAudit)
                        .equals(calendarDate)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SectionFoodPlansViewHolder holder, int position) {
        DateTimeUtils.ShowDate showDate = DateTimeUtils.getShowDate(context, calendars.get(position).getTime());
        holder.getTvDate().setText(showDate.getDayOfWeek() + " " + showDate.getmAllDate());
        // Each lambda captures the bound position and reads calendars only at click time, so it
        // sees whichever list is set when the tap happens.
        holder.getIvDuplicate().setOnClickListener(v -> duplicateClickListener.onItemClick(calendars.get(position).getTime(),
                position));

        holder.getTvComment().setOnClickListener(v -> commentClickListener.onItemClick(calendars.get(position), position));

        // The three new-item handlers differ only in meal order type. Each builds a Schedule from
        // the section's id, the row's day at midnight in server format, and the section's amount
        // and diet fields, with the remaining arguments set to zero or empty.
        holder.getTvBreakfastNewItem().setOnClickListener(v -> newItemListener.onItemClick(new Schedule(section.getId(),
                DateTimeUtils.convertDateToFormat(clearCalendarTime(calendars.get(position)).getTime(), Common.DateFormatKinds.ServerDateFormat),
                MealOrderType.Breakfast.getValue(), 0, 0, "",
                section.getSoldiersAmount(),
                section.getVegetarian(),
                section.getVegan(),
                section.getGlatKosher(),
                section.getCeliac(),
                section.getLactoseIntolerance()), position));

        holder.getTvLunchNewItem().setOnClickListener(v -> newItemListener.onItemClick(new Schedule(section.getId(),
                DateTimeUtils.convertDateToFormat(clearCalendarTime(calendars.get(position)).getTime(), Common.DateFormatKinds.ServerDateFormat),
                MealOrderType.Lunch.getValue(), 0, 0, "",
                section.getSoldiersAmount(),
                section.getVegetarian(),
                section.getVegan(),
                section.getGlatKosher(),
                section.getCeliac(),
                section.getLactoseIntolerance()), position));

        holder.getTvDinnerNewItem().setOnClickListener(v -> newItemListener.onItemClick(new Schedule(section.getId(),
                DateTimeUtils.convertDateToFormat(clearCalendarTime(calendars.get(position)).getTime(), Common.DateFormatKinds.ServerDateFormat),
                MealOrderType.Dinner.getValue(), 0, 0, "",
                section.getSoldiersAmount(),
                section.getVegetarian(),
                section.getVegan(),
                section.getGlatKosher(),
                section.getCeliac(),
                section.getLactoseIntolerance()), position));

        List<Schedule> dateSchedules;

        // The label turns newBlue when the day has at least one comment and
        // screen_sharing_code_active otherwise, and it is recolored on every bind so recycled rows
        // don't keep the old tint.
        if (hasCommentForDate(calendars.get(position))) {
            IntParser.setTextColor(context, R.color.newBlue, holder.getTvComment());
        } else {
            IntParser.setTextColor(context, R.color.screen_sharing_code_active, holder.getTvComment());
        }

        // Filtering by date once here lets the three meal lists below work only on that day's
        // subset.
        dateSchedules = getScheduleForDate(calendars.get(position));

        // Each nested list needs its own layout manager, since RecyclerView refuses a manager that
        // is already attached to another view.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        holder.getRvBreakfast().setLayoutManager(layoutManager1);
        // A new inner adapter is created on every bind, so a recycled row never shows the previous
        // day's schedules. A meal with no schedules that day gets an empty list.
        holder.getRvBreakfast().setAdapter(new SectionScheduleFoodPlanAdapter(context,
                getScheduleByType(dateSchedules, MealOrderType.Breakfast),
                deleteSchedule,
                editSchedule));

        holder.getRvLunch().setLayoutManager(layoutManager2);
        holder.getRvLunch().setAdapter(new SectionScheduleFoodPlanAdapter(context,
                getScheduleByType(dateSchedules, MealOrderType.Lunch),
                deleteSchedule,
                editSchedule));

        holder.getRvDinner().setLayoutManager(layoutManager3);
        holder.getRvDinner().setAdapter(new SectionScheduleFoodPlanAdapter(context,
                getScheduleByType(dateSchedules, MealOrderType.Dinner),
                deleteSchedule,
                editSchedule));
    }

    @NonNull
    @Override
    public SectionFoodPlansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent but attachToRoot false gives the row its layout params from
        // the RecyclerView while leaving the attaching to it.
        View view = inflater.inflate(R.layout.layout_section_food_plan_item,
                parent, false);
        return new SectionFoodPlansViewHolder(view);
    }

    // Static forms of the default no-op listeners above, called by the shared listener classes.
    public static void ignoreScheduleDelete(Schedule schedule, int pos) {
        // Empty action
    }

    public static void ignoreScheduleEdit(Schedule schedule, int pos) {
        // Empty action
    }
}
