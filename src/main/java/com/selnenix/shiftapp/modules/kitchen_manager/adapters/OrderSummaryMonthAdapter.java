/*
 * Lists months; each row shows the month name and year and then either a no-plans text or a nested
 * list of week rows. months and dates are parallel: months.get(i) is a server-format date string
 * for the row title, and dates.get(i) holds that month's week date strings. When a row shows
 * weeks, bind builds a new OrderSummaryAdapter for it and gives it the same unavailableDate and
 * downloadListener. It then filters that adapter's weeks through newDate.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.OrderSummaryMonthViewHolder;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import downloadlisteners.MonthDownloadListener;

public class OrderSummaryMonthAdapter extends RecyclerView.Adapter<OrderSummaryMonthViewHolder> {
    private final Context context;
    /**
     * Only stored and returned by its getter and setter; binding never reads it.
     */
    private int currentMonthPosition = 0;
    private List<List<String>> dates = new ArrayList();
    /**
     * Handed to each nested week adapter at bind time, so a later setDownloadListener reaches only
     * rows bound afterwards.
     */
    private OnItemClickListener<Report> downloadListener = new MonthDownloadListener(7);
    private List<String> months = new ArrayList();
    private Date unavailableDate;

    public OrderSummaryMonthAdapter(Context context, Date date) {
        this.context = context;
        this.unavailableDate = date;
    }

    public static void ignoreDownload(Report report, int i) {
    }

    /**
     * Moves the calendar to the 1st of its month, then to the Sunday of that week, which can fall
     * in the previous month. It returns true when unavailableDate is not after that Sunday.
     * Example, with weeks starting on Sunday: if the 1st is a Friday, the reference is the Sunday
     * five days earlier. An unavailableDate a week before that Sunday gives true; one ten days
     * after it gives false.
     */
    private boolean hasPlans(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.get(Calendar.DAY_OF_WEEK);
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        instance.setTime(this.unavailableDate);
        if (instance.after(calendar)) {
            return false;
        }
        return true;
    }

    public int getCurrentMonthPosition() {
        return this.currentMonthPosition;
    }

    @Override
    public int getItemCount() {
        return this.months.size();
    }

    public List<String> getMonths() {
        return this.months;
    }

    @Override
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    public void onBindViewHolder(OrderSummaryMonthViewHolder orderSummaryMonthViewHolder, int i) {
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        Date date = DateTimeUtils.convertStringToDate(
                this.months.get(i), Common.DateFormatKinds.ServerDateFormat);
        Objects.requireNonNull(date);
        instance.setTime(date);
        instance.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        // Calendar.MONTH is zero-based, so it indexes the months array directly, with January at
        // 0.
        sb.append(
                this.context.getResources().getStringArray(R.array.material_calendar_months_array)[instance.get(Calendar.MONTH)]);
        sb.append(" ");
        sb.append(instance.get(Calendar.YEAR));
        orderSummaryMonthViewHolder.getTvMonth().setText(sb.toString());
        // A true result shows the no-plans text, hides the nested list and ends the bind here.
        if (hasPlans(instance)) {
            orderSummaryMonthViewHolder.getTvNoPlans().setVisibility(View.VISIBLE);
            orderSummaryMonthViewHolder.getRvOrders().setVisibility(View.GONE);
            return;
        }

        orderSummaryMonthViewHolder.getTvNoPlans().setVisibility(View.GONE);
        orderSummaryMonthViewHolder.getRvOrders().setVisibility(View.VISIBLE);

        // A fresh nested adapter is built on every bind. setUnavailableDate must come before
        // newDate, which reads that date to drop weeks.
        OrderSummaryAdapter orderSummaryAdapter = new OrderSummaryAdapter(this.context);
        // Orientation 1 is LinearLayoutManager.VERTICAL, with reverse layout off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, 1, false);
        orderSummaryMonthViewHolder.getRvOrders().setLayoutManager(linearLayoutManager);
        orderSummaryMonthViewHolder.getRvOrders().setAdapter(orderSummaryAdapter);
        orderSummaryAdapter.setDate(this.dates.get(i));
        orderSummaryAdapter.setUnavailableDate(this.unavailableDate);
        orderSummaryAdapter.newDate();
        orderSummaryAdapter.setDownloadListener(this.downloadListener);
        orderSummaryAdapter.notifyDataSetChanged();
    }

    @Override
    public OrderSummaryMonthViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OrderSummaryMonthViewHolder(
                LayoutInflater.from(this.context)
                        .inflate(R.layout.layout_orders_summary_month_item, viewGroup, false));
    }

    public void setCurrentMonthPosition(int i) {
        this.currentMonthPosition = i;
    }

    public void setDates(List<List<String>> list) {
        this.dates = list;
    }

    public void setDownloadListener(OnItemClickListener<Report> onItemClickListener) {
        this.downloadListener = onItemClickListener;
    }

    public void setMonths(List<String> list) {
        this.months = list;
    }

    public void setUnavailableDate(Date date) {
        this.unavailableDate = date;
    }
}
