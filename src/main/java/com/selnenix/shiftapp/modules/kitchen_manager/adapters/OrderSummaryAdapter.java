/*
 * Lists one row per week for order summaries. Each date string is in the server format and stands
 * for its Sunday-to-Saturday week; the row shows a week number and the week's start and end
 * display dates. newDate keeps only weeks that end before unavailableDate. An export tap builds a
 * Report of the week's first and last day and passes it, with the row position, to
 * downloadListener. Several helpers move the Calendar they receive, so the order in which they run
 * on one instance matters.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.OrderSummaryViewHolder;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import exportlisteners.CalendarExportClickListener;
import listeners.CallbackDispatcher;

public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryViewHolder> {
    private final Context context;
    private List<String> date = new ArrayList();
    /**
     * Can be replaced through setDownloadListener; onExportClick always uses whatever value is
     * current at tap time.
     */
    private OnItemClickListener<Report> downloadListener = new CallbackDispatcher(10);
    /**
     * Must be set before newDate or onCreateViewHolder runs, since hasPlans passes it to
     * Calendar.setTime.
     */
    private Date unavailableDate;

    public OrderSummaryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing with the report or the position.
     */
    public static void ignoreDownload(Report report, int i) {
    }

    /**
     * Static entry point for an export tap: turns the calendar's week into a Report and passes it,
     * with position i, to the current downloadListener.
     */
    public static void onExportClick(
            OrderSummaryAdapter orderSummaryAdapter, Calendar calendar, int i, View view) {
        OnItemClickListener<Report> onItemClickListener = orderSummaryAdapter.downloadListener;
        Report report = orderSummaryAdapter.getReport(calendar);
        onItemClickListener.onItemClick(report, i);
    }

    /**
     * Moves the given calendar to Sunday of its week and formats it, then moves it to Saturday and
     * formats again. The Report therefore spans Sunday to Saturday, and the calendar is left on
     * Saturday. Each get after a set makes Calendar recompute its fields before the next change.
     */
    private Report getReport(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.get(Calendar.DAY_OF_WEEK);
        Common.DateFormatKinds dateFormatKinds = Common.DateFormatKinds.ServerDateFormat;
        String convertDateToFormat =
                DateTimeUtils.convertDateToFormat(calendar.getTime(), dateFormatKinds);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        calendar.get(Calendar.DAY_OF_WEEK);
        return new Report(
                convertDateToFormat,
                DateTimeUtils.convertDateToFormat(calendar.getTime(), dateFormatKinds));
    }

    /**
     * Returns true only when unavailableDate falls on a day after the Saturday of the calendar's
     * week; a match on the same calendar day counts as not after. Example: for a week from Sunday
     * the 3rd to Saturday the 9th, an unavailableDate on the 12th gives true, while one on the 9th
     * or the 5th gives false. The calendar is left on Sunday or Saturday.
     */
    private boolean hasPlans(Calendar calendar) {
        boolean afterSunday;
        boolean before;
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        instance.setTime(this.unavailableDate);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.get(Calendar.DAY_OF_WEEK);
        if (instance.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)
                || instance.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)
                || instance.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH)) {
            afterSunday = instance.after(calendar);
        } else {
            afterSunday = false;
        }
        if (!afterSunday) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        calendar.get(Calendar.DAY_OF_WEEK);
        if (instance.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)
                || instance.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)
                || instance.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH)) {
            before = !instance.before(calendar);
        } else {
            before = false;
        }
        if (before) {
            return true;
        }
        return false;
    }

    /**
     * Moves the calendar to Saturday of its week and returns that day's display text; the caller's
     * calendar stays moved.
     */
    public String getEnd(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        calendar.get(Calendar.DAY_OF_WEEK);
        return DateTimeUtils.getShowDate(this.context, calendar.getTime()).getmAllDate();
    }

    @Override
    public int getItemCount() {
        return this.date.size();
    }

    /**
     * Moves the calendar to Sunday of its week and returns its display text, leaving the calendar
     * there.
     */
    public String getStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.get(Calendar.DAY_OF_WEEK);
        return DateTimeUtils.getShowDate(this.context, calendar.getTime()).getmAllDate();
    }

    /**
     * Keeps, in their original order, only the date strings whose week passes hasPlans, then swaps
     * in the new list without changing the old one. A string that does not parse stops the filter
     * with NullPointerException.
     */
    public void newDate() {
        ArrayList arrayList = new ArrayList();
        for (String str : this.date) {
            Calendar instance = Calendar.getInstance(TimeZone.getDefault());
            Date parsedDate =
                    DateTimeUtils.convertStringToDate(str, Common.DateFormatKinds.ServerDateFormat);
            Objects.requireNonNull(parsedDate);
            instance.setTime(parsedDate);
            instance.get(Calendar.DAY_OF_MONTH);
            if (hasPlans(instance)) {
                arrayList.add(str);
            }
        }
        setDate(arrayList);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(OrderSummaryViewHolder orderSummaryViewHolder, int i) {
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        Date parsedDate = DateTimeUtils.convertStringToDate(
                this.date.get(i), Common.DateFormatKinds.ServerDateFormat
        );
        Objects.requireNonNull(parsedDate);
        instance.setTime(parsedDate);
        instance.get(Calendar.DAY_OF_MONTH);

        // The week number comes from the day before this week's Sunday: year, month and day are
        // copied, the copy moves to Sunday, then steps back one day. Example: a Wednesday the 6th
        // whose Sunday is the 3rd reads WEEK_OF_YEAR from Saturday the 2nd.
        Calendar instance2 = Calendar.getInstance(TimeZone.getDefault());
        instance2.set(Calendar.YEAR, instance.get(Calendar.YEAR));
        instance2.set(Calendar.MONTH, instance.get(Calendar.MONTH));
        instance2.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH));
        instance2.get(Calendar.DAY_OF_MONTH);
        instance2.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        instance2.get(Calendar.DAY_OF_WEEK);
        instance2.add(Calendar.DAY_OF_MONTH, -1);
        instance2.get(Calendar.DAY_OF_MONTH);

        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getResources().getString(R.string.week_big));
        sb.append(" ");
        sb.append(instance2.get(Calendar.WEEK_OF_YEAR));
        orderSummaryViewHolder.getTvWeek().setText(sb.toString());
        // getStart runs before getEnd, so instance is already on Saturday when it is handed to the
        // export listener.
        orderSummaryViewHolder.getTvDates().setText(getStart(instance) + "-" + getEnd(instance));
        orderSummaryViewHolder
                .getlExportExcel()
                .setOnClickListener(
                        new CalendarExportClickListener(this, instance, i, 0));
    }

    @Override
    public OrderSummaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        OrderSummaryViewHolder orderSummaryViewHolder =
                new OrderSummaryViewHolder(
                        LayoutInflater.from(this.context)
                                .inflate(R.layout.layout_order_summary_item, viewGroup, false));
        // Filters the date list again each time a view holder is created.
        newDate();
        return orderSummaryViewHolder;
    }

    public void setDate(List<String> list) {
        this.date = list;
    }

    public void setDownloadListener(OnItemClickListener<Report> onItemClickListener) {
        this.downloadListener = onItemClickListener;
    }

    public void setUnavailableDate(Date unavailableDate) {
        this.unavailableDate = unavailableDate;
    }
}
