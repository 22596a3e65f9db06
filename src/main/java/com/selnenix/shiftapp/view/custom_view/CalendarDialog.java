/*
 * Wraps a plain Dialog that holds the calendar view. initCalendarDialogData builds the dialog and
 * wires its listeners, and must run before any other method, because the view and dialog fields
 * stay null until then. A day tap stores the date, moves the calendar to it and passes it to the
 * caller's listener. A back control appears while the month view is shown and hides that view
 * again, and the range, active days and weekday blocking are forwarded to the view.
 */
package com.selnenix.shiftapp.view.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.utils.DialogUtils;

import com.applandeo.materialcalendarview.utils.DateUtils;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.DateHolder;

public class CalendarDialog {

    private Dialog calendarDialog;
    private Date lastSelectedDate;
    private CalendarView calendarView;

    private Date getLastSelectedDate() {
        return lastSelectedDate;
    }

    private void onCancelClick(View v) {
        calendarDialog.dismiss();
    }

    /**
     * The date is stored and reported to the listener even when the view rejects it as out of
     * range; the exception is only printed.
     */
    private void onDaySelected(iSelectedDateOnCalendarListener selectedDateListener, DateHolder dateHolder) {
        lastSelectedDate = dateHolder.date.getTime();
        try {
            calendarView.setDate(dateHolder.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        selectedDateListener.saveSelectedDate(getLastSelectedDate());
    }

    private void onBackDialogClick(View v) {
        calendarView.setVisibilityToMonthView(View.GONE);
        setBackDialogVisibility(View.GONE);
    }

    private void setBackDialogVisibility(int visibility) {
        View backDialog = calendarDialog.findViewById(R.id.calendar_back_dialog);
        backDialog.setVisibility(visibility);
    }

    /**
     * Walks one day at a time from minDate up to but not including maxDate, marking each day whose
     * weekday is listed. Weekdays count from zero starting at Sunday, so a list of 5 and 6
     * disables every Friday and Saturday in the range. An empty list leaves the view's disabled
     * days untouched.
     */
    public void disableWeekDays(Date minDate, Date maxDate, List<Integer> daysOfWeekToDisable) {
        if (!daysOfWeekToDisable.isEmpty()) {
            Calendar day = DateUtils.getCalendar();
            day.setTime(minDate);
            Calendar end = DateUtils.getCalendar();
            end.setTime(maxDate);
            ArrayList<Calendar> disabledDays = new ArrayList<>();
            while (day.before(end)) {
                // DAY_OF_WEEK starts at 1, the given week days start at 0
                if (daysOfWeekToDisable.contains(day.get(Calendar.DAY_OF_WEEK) - 1)) {
                    // A new Calendar is stored for each match because day itself keeps advancing;
                    // adding day directly would leave every entry at the last date.
                    Calendar disabledDay = DateUtils.getCalendar();
                    disabledDay.setTimeInMillis(day.getTimeInMillis());
                    disabledDays.add(disabledDay);
                }
                day.add(Calendar.DATE, 1);
            }
            calendarView.setDisabledDays(disabledDays);
        }
    }

    public Dialog getCalendarDialog() {
        return calendarDialog;
    }

    public void initCalendarDialogData(Context context, final iSelectedDateOnCalendarListener selectedDateListener) {

        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, context);
        calendarDialog.setContentView(R.layout.layout_calendar_view);
        calendarDialog.setCancelable(true);
        calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
        calendarDialog.findViewById(R.id.calendar_cancel_dialog).setOnClickListener(this::onCancelClick);
        calendarView.setOnDayClickListener(dateHolder -> onDaySelected(selectedDateListener, dateHolder));
        calendarDialog.setCancelable(true);
        // The view reports month view visibility changes here, so the back control shows and hides
        // along with the month view.
        calendarView.setOnMonthVisibilityChangeListener(this::setBackDialogVisibility);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setOnClickListener(this::onBackDialogClick);
    }

    public void setActiveDays(List<Date> dates) {
        calendarView.setActiveDays(dates);
    }

    public void setMaxDate(Date date) {
        calendarView.setMaximumDate(date);
    }

    public void setMinDate(Date date) {
        calendarView.setMinimumDate(date);
    }

    public void updateLastSelectedDate(Date date) {
        // The field is set before the view is updated, so it keeps the new date even when setDate
        // fails and the error is only printed.
        lastSelectedDate = date;
        try {
            calendarView.setDate(lastSelectedDate);
        } catch (OutOfDateRangeException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onCancelClick(CalendarDialog dialog, View v) {
        dialog.onCancelClick(v);
    }

    public static void onBackDialogClick(CalendarDialog dialog, View v) {
        dialog.onBackDialogClick(v);
    }

    public static void onDateSelected(CalendarDialog dialog, iSelectedDateOnCalendarListener selectedDateListener, DateHolder dateHolder) {
        dialog.onDaySelected(selectedDateListener, dateHolder);
    }
}
