/*
 * Shows a scrolling list of months, each holding the Sunday dates of its weeks, from about a year
 * before today to about a year after, with a header naming the selected month and a calendar
 * dialog for jumping to another month. The selected month is
 * SelectedDateEventService.getInstance().SelectedDate, which this fragment both reads and writes:
 * user scrolling, a month picked in the dialog and the reset link each change it and refresh the
 * header and reset link. months() and dates() rebuild the adapter's data by fresh calendar
 * arithmetic, and firstOpen keeps the scroll listener from reacting to the fragment's own
 * scrollToPosition calls.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.calendar.MonthSelectionView;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.OrderSummaryMonthAdapter;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iOrdersSummaryMvpView;
import com.selnenix.shiftapp.modules.kitchen_manager.presenters.OrdersSummaryPresenter;
import com.selnenix.shiftapp.modules.kitchen_manager.view_models.OrdersSummaryViewModel;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class OrdersSummaryFragment extends BaseFragment<OrdersSummaryPresenter> implements iOrdersSummaryMvpView {

    private RecyclerView rvOrdersList;
    private OrdersSummaryViewModel viewModel;
    private TextView tvSelectMonthYear, tvResetToCurrentMonth;
    private View divider;

    private OrderSummaryMonthAdapter monthAdapter;
    private MonthSelectionView monthSelectionView;
    private Dialog calendarDialog;

    /**
     * True means the next onScrolled is caused by the first layout or a programmatic scroll and
     * must be ignored; RecyclerView also reports onScrolled after layout, so without this a jump
     * would at once overwrite SelectedDate with the first visible row's month.
     */
    private boolean firstOpen = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_orders_summary, container, false);

        smallHeader(v.findViewById(R.id.l_main_header), v.findViewById(R.id.l_header));

        // ViewModelProviders.of(this) keeps the same view model across configuration changes, so
        // the first unavailable week handed to the adapter below survives a rotation.
        viewModel = ViewModelProviders.of(this).get(OrdersSummaryViewModel.class);

        ConstraintLayout lSelectMonthYear = v.findViewById(R.id.l_select_month_year);
        tvSelectMonthYear = v.findViewById(R.id.tv_selected_month_year);
        tvResetToCurrentMonth = v.findViewById(R.id.tv_reset_to_current_month);
        divider = v.findViewById(R.id.divider);
        rvOrdersList = v.findViewById(R.id.rv_orders_summary_list);

        // The adapter starts without months or dates; this fragment fills them only in
        // refreshAfterPopUp, setCurrentMonth and saveFirstUnavailableWeek.
        monthAdapter = new OrderSummaryMonthAdapter(getContext(), viewModel.getFirstUnavailableWeek());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rvOrdersList.setLayoutManager(llm);
        rvOrdersList.setAdapter(monthAdapter);

        rvOrdersList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Exactly one callback is skipped after firstOpen is raised; the flag is then
                // cleared so real user scrolls are tracked.
                if (!firstOpen) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    // Row positions index months(), whose entries are the last Sunday of each
                    // month, so the selected date becomes the last Sunday of the first visible
                    // row's month.
                    SelectedDateEventService.getInstance().SelectedDate = DateTimeUtils.convertStringToDate(monthAdapter.getMonths().get(firstVisibleItemPosition), Common.DateFormatKinds.ServerDateFormat);
                    setMonthYear();
                    setThisMonthVisibility();
                } else {
                    firstOpen = false;
                }
            }
        });

        lSelectMonthYear.setOnClickListener(viewId -> showCalendarPopUp(viewId));
        tvResetToCurrentMonth.setOnClickListener(viewId -> resetToCurrentMonthAction(viewId));

        setMonthYear();
        setThisMonthVisibility();
        // Must run before any click can reach setCurrentMonth or onMonthPicked, which use the
        // monthSelectionView and calendarDialog set up here.
        initCalendarPopUp();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.getFirstUnavailableWeek();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initCalendarPopUp() {
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_month_calendar_view);

        // The lambda becomes the callback that onMonthPicked runs after storing the picked month,
        // so the list is rebuilt only once SelectedDate is already updated.
        initCalendarDialogData(() -> refreshAfterPopUp());
    }

    // Entry point used by ActionClickListener
    public static void refreshCalendarSelection(OrdersSummaryFragment fragment) {
        fragment.refreshAfterPopUp();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshAfterPopUp() {
        // Raised before the scroll below so the listener ignores the resulting onScrolled and
        // keeps the picked month.
        firstOpen = true;
        setMonthYear();
        setThisMonthVisibility();
        monthAdapter.setMonths(months());
        // dates() must run after SelectedDate is set and before getCurrentMonthPosition is read,
        // because it is what records the selected month's group index in the adapter.
        monthAdapter.setDates(dates());
        monthAdapter.notifyDataSetChanged();

        rvOrdersList.scrollToPosition(monthAdapter.getCurrentMonthPosition());
    }

    private void initCalendarDialogData(iOnViewClickListener method) {
        monthSelectionView = calendarDialog.findViewById(R.id.calendarView_custom_view);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setOnClickListener(viewId -> dismissDialog(viewId));
        calendarDialog.setCancelable(true);

        monthSelectionView.setOnMonthClickListener(selectedMonth -> onMonthPicked(method, selectedMonth));
    }

    private void showCalendarPopUp(View view) {
        calendarDialog.show();
    }

    private void dismissDialog(View view) {
        calendarDialog.dismiss();
    }

    private void onMonthPicked(iOnViewClickListener method, Calendar month) {
        monthSelectionView.setMonth(month);
        // Stores the picked month's instant; only its year and month matter to isCurrentMonth,
        // setMonthYear and dates().
        SelectedDateEventService.getInstance().SelectedDate = month.getTime();

        calendarDialog.dismiss();
        method.onButtonsClick();
    }

    private void resetToCurrentMonthAction(View view) {
        firstOpen = true;
        setCurrentMonth();
        setMonthYear();
        setThisMonthVisibility();
    }

    /**
     * Compares year and month only, both in the default time zone; for example the 3rd and the
     * 28th of the current month both count as current.
     */
    private boolean isCurrentMonth() {
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        Calendar selected = Calendar.getInstance(TimeZone.getDefault());
        selected.setTime(SelectedDateEventService.getInstance().SelectedDate);

        return now.get(Calendar.YEAR) == selected.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == selected.get(Calendar.MONTH);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setCurrentMonth() {
        SelectedDateEventService.getInstance().SelectedDate = Calendar.getInstance(TimeZone.getDefault()).getTime();
        monthSelectionView.setMonth(Calendar.getInstance(TimeZone.getDefault()));

        monthAdapter.setMonths(months());
        monthAdapter.setDates(dates());
        monthAdapter.notifyDataSetChanged();
        rvOrdersList.scrollToPosition(monthAdapter.getCurrentMonthPosition());
    }

    private void setMonthYear() {
        tvSelectMonthYear.setText(DateTimeUtils.getMonthYearFromDate(getContext(), SelectedDateEventService.getInstance().SelectedDate));
    }

    private void setThisMonthVisibility() {
        if (isCurrentMonth()) {
            tvResetToCurrentMonth.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvResetToCurrentMonth.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns midnight of a Sunday near the start of the month one year back: after the day is set
     * to the 1st, setting DAY_OF_WEEK to SUNDAY moves within that week, whose bounds follow the
     * locale's first weekday, and if that Sunday falls in the previous month one week is added.
     * With Sunday-first weeks, if the 1st is a Wednesday the Sunday is three days earlier, in the
     * prior month, so the result is the 5th.
     */
    private static Calendar getStartDate() {
        // each get() makes the calendar recompute its fields before the next change
        Calendar startDate = Calendar.getInstance(TimeZone.getDefault());
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.HOUR, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        startDate.add(Calendar.YEAR, -1);
        startDate.get(Calendar.YEAR);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        startDate.get(Calendar.DAY_OF_MONTH);
        int month = startDate.get(Calendar.MONTH);
        startDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        startDate.get(Calendar.DAY_OF_WEEK);
        if (startDate.get(Calendar.MONTH) != month) {
            startDate.add(Calendar.WEEK_OF_YEAR, 1);
            startDate.get(Calendar.WEEK_OF_YEAR);
        }

        return startDate;
    }

    /**
     * Same steps as getStartDate but one year ahead, so both results are Sunday midnights a whole
     * number of weeks apart, which lets the loops in months() and dates() stop on equals().
     */
    private static Calendar getEndDate() {
        Calendar endDate = Calendar.getInstance(TimeZone.getDefault());
        endDate.set(Calendar.HOUR_OF_DAY, 0);
        endDate.set(Calendar.HOUR, 0);
        endDate.set(Calendar.MINUTE, 0);
        endDate.set(Calendar.SECOND, 0);
        endDate.set(Calendar.MILLISECOND, 0);
        endDate.add(Calendar.YEAR, 1);
        endDate.get(Calendar.YEAR);
        endDate.set(Calendar.DAY_OF_MONTH, 1);
        endDate.get(Calendar.DAY_OF_MONTH);
        int month = endDate.get(Calendar.MONTH);
        endDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        endDate.get(Calendar.DAY_OF_WEEK);
        if (endDate.get(Calendar.MONTH) != month) {
            endDate.add(Calendar.WEEK_OF_YEAR, 1);
            endDate.get(Calendar.WEEK_OF_YEAR);
        }

        return endDate;
    }

    /**
     * Builds a new start Calendar on each call, so callers may modify the result; weekCount 0 is
     * the start Sunday and each step adds seven days.
     */
    private Calendar addWeek(int weekCount) {
        Calendar c = getStartDate();
        c.add(Calendar.WEEK_OF_YEAR, weekCount);
        c.get(Calendar.WEEK_OF_YEAR);

        return c;
    }

    /**
     * When week i is the first whose Sunday lies in a new month, the Sunday of week i-1, the
     * previous month's last, is added. The last month before the end date is never added, since
     * the week that would close it is the end week, where the loop stops; dates() drops the same
     * month, so both lists stay index-aligned.
     */
    private List<String> months() {
       List<String> months = new ArrayList<>();

       int currentMonth = getStartDate().get(Calendar.MONTH);

       boolean run = true;
       int i = 0;

       while (run) {
           if(addWeek(i).equals(getEndDate())) {
               run = false;
               continue;
           }

           if (currentMonth != addWeek(i).get(Calendar.MONTH)) {
               Calendar c = addWeek(i - 1);
               c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
               c.get(Calendar.DAY_OF_WEEK);
               months.add(DateTimeUtils.convertDateToFormat(c.getTime(),Common.DateFormatKinds.ServerDateFormat));

               currentMonth = addWeek(i).get(Calendar.MONTH);
           }

           i++;
       }

       return months;
    }

    /**
     * Groups the Sunday of every week from the start date up to, not including, the end date into
     * one list per month, by the month of each Sunday, appending a group only when the next month
     * begins; it also records in the adapter the group index of SelectedDate's year and month.
     */
    private List<List<String>> dates() {
        List<List<String>> dates = new ArrayList<>();

        int currentMonth = getStartDate().get(Calendar.MONTH);

        List<String> datesByMonths = new ArrayList<>();

        boolean run = true;
        int i = 0;

        while (run) {
            if(addWeek(i).equals(getEndDate())) {
                run = false;
                continue;
            }

            Calendar current = Calendar.getInstance(TimeZone.getDefault());
            current.setTime(SelectedDateEventService.getInstance().SelectedDate);
            // On a month's first week dates.size() still points at the previous group, since the
            // append below has not run yet, but each later week of that month overwrites it with
            // the right index; if SelectedDate is outside the range nothing is set.
            if ((current.get(Calendar.YEAR) == addWeek(i).get(Calendar.YEAR)) && (current.get(Calendar.MONTH) == addWeek(i).get(Calendar.MONTH))){
                monthAdapter.setCurrentMonthPosition(dates.size());
            }

            if (currentMonth != addWeek(i).get(Calendar.MONTH)) {
                dates.add(datesByMonths);

                currentMonth = addWeek(i).get(Calendar.MONTH);
                datesByMonths = new ArrayList<>();
            }

            Calendar c = addWeek(i);
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            c.get(Calendar.DAY_OF_WEEK);
            datesByMonths.add(DateTimeUtils.convertDateToFormat(c.getTime(),Common.DateFormatKinds.ServerDateFormat));

            i++;
        }

        return dates;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void saveFirstUnavailableWeek(String firstUnavailableWeekString) {
        // Posted to the UI thread because it touches the adapter and RecyclerView, while the
        // caller may be on another thread.
        requireActivity().runOnUiThread(()-> {
            viewModel.setFirstUnavailableWeek(DateTimeUtils.convertStringToDate(firstUnavailableWeekString, Common.DateFormatKinds.ServerDateFormat));

            monthAdapter.setMonths(months());
            monthAdapter.setDates(dates());
            monthAdapter.notifyDataSetChanged();
            monthAdapter.setUnavailableDate(viewModel.getFirstUnavailableWeek());
            monthAdapter.setDownloadListener(this::downloadExcelReport);
            firstOpen = true;
            rvOrdersList.scrollToPosition(monthAdapter.getCurrentMonthPosition());
        });

    }

    private void downloadExcelReport(Report report, int currentWeekIndex) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_REPORTS_DOWNLOAD_EXCEL);
        mPresenter.downloadExcel(getContext(), report);
    }

    // Static forms of the listeners above, called by the shared listener classes (each a switch
    // over many screens' callbacks).

    public static void showCalendarDialog(OrdersSummaryFragment fragment, View view) {
        fragment.showCalendarPopUp(view);
    }

    public static void dismissCalendarDialog(OrdersSummaryFragment fragment, View view) {
        fragment.dismissDialog(view);
    }

    /**
     * Runs resetToCurrentMonthAction, moving the selection and the list back to the current month.
     */
    public static void onFakeOrderClick(OrdersSummaryFragment fragment, View view) {
        fragment.resetToCurrentMonthAction(view);
    }

    public static void onMonthSelected(OrdersSummaryFragment fragment, iOnViewClickListener method, Calendar month) {
        fragment.onMonthPicked(method, month);
    }

    public static void downloadReport(OrdersSummaryFragment fragment, Report report, int currentWeekIndex) {
        fragment.downloadExcelReport(report, currentWeekIndex);
    }
}
