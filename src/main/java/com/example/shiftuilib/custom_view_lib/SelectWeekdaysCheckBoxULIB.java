package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.selnenix.electric.R;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Row of seven square check boxes, one per weekday. Days are numbered from 0 (Sunday) to 6
 * (Saturday), as DateTime.getWeekDay() minus one.
 */
public class SelectWeekdaysCheckBoxULIB extends LinearLayout {

    public static final int[] DAY_VIEW_IDS = {R.id.cb_sunday_weekdays_ulib, R.id.cb_monday_weekdays_ulib,
            R.id.cb_tuesday_weekdays_ulib, R.id.cb_wednesday_weekdays_ulib, R.id.cb_thursday_weekdays_ulib,
            R.id.cb_friday_weekdays_ulib, R.id.cb_saturday_weekdays_ulib};

    /**
     * Keyed by day number, in order from Sunday.
     */
    public Map<Integer, SquareCheckBoxULIB> dayCheckBoxes = new LinkedHashMap<>();

    public WeekdayCheckedListener weekdayCheckedListener;

    public interface WeekdayCheckedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    /**
     * The type setOnValueChangedListener takes; it is a WeekdayCheckedListener.
     */
    public interface Listener extends WeekdayCheckedListener {
    }

    public SelectWeekdaysCheckBoxULIB(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);

        for (int day = 0; day < DAY_VIEW_IDS.length; day++) {
            SquareCheckBoxULIB checkBox = findViewById(DAY_VIEW_IDS[day]);
            checkBox.setOnCheckedChangeListener(this::onDayCheckedChanged);
            dayCheckBoxes.put(day, checkBox);
        }
    }

    public int getViewId() {
        return R.layout.layout_select_weekdays_check_box_ulib;
    }

    /**
     * The listener hears every change, also those made by the select and clear methods.
     */
    private void onDayCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (weekdayCheckedListener != null) {
            weekdayCheckedListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    public void setOnValueChangedListener(Listener listener) {
        weekdayCheckedListener = listener;
    }

    /**
     * Only the listed days can be checked; the others are disabled and unchecked. A null list
     * enables every day.
     */
    public void setActiveDaysList(List<Integer> activeDays) {
        for (Map.Entry<Integer, SquareCheckBoxULIB> day : dayCheckBoxes.entrySet()) {
            boolean active = activeDays == null || activeDays.contains(day.getKey());
            day.getValue().setEnabled(active);
            if (!active) {
                day.getValue().setChecked(false);
            }
        }
    }

    public List<Integer> getCheckedDays() {
        List<Integer> checkedDays = new ArrayList<>();
        for (Map.Entry<Integer, SquareCheckBoxULIB> day : dayCheckBoxes.entrySet()) {
            if (day.getValue().isChecked()) {
                checkedDays.add(day.getKey());
            }
        }
        return checkedDays;
    }

    public void clearSelection() {
        for (SquareCheckBoxULIB checkBox : dayCheckBoxes.values()) {
            checkBox.setChecked(false);
        }
    }

    public void clearDays() {
        clearSelection();
    }

    /**
     * Checks only the given day. 7 counts as 0, so Saturday's "tomorrow" is Sunday. A disabled day
     * stays unchecked.
     */
    public void selectSingleDay(int day) {
        clearSelection();
        selectDay(day % 7);
    }

    /**
     * Checks every weekday from startDate to endDate, both included, and unchecks the rest. Only
     * the dates count, not the times; a range of a week or more checks every active day.
     */
    public void selectDaysInPeriod(DateTime startDate, DateTime endDate) {
        clearSelection();
        int days = startDate.numDaysFrom(endDate);
        for (int i = 0; i <= days && i < 7; i++) {
            selectDay((startDate.getWeekDay() - 1 + i) % 7);
        }
    }

    public void selectDaysInRange(DateTime startDate, DateTime endDate) {
        selectDaysInPeriod(startDate, endDate);
    }

    private void selectDay(int day) {
        SquareCheckBoxULIB checkBox = dayCheckBoxes.get(day);
        if (checkBox.isEnabled()) {
            checkBox.setChecked(true);
        }
    }
}
