package com.example.shiftuilib.calendar;

import android.view.View;
import android.widget.AdapterView;

import app.calendar.CalendarPagerAdapter;

import calendarkit.CalendarProperties;
import calendarkit.SelectedDay;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import listeners.DateHolder;

/**
 * Day tap on a page of CalendarView. A disabled day, or one outside the minimum and maximum
 * dates, takes no tap. Otherwise the selection follows the selection mode, the pages are redrawn,
 * and the day click listener is told.
 */
public final class DayRowClickListener implements AdapterView.OnItemClickListener {
    public final CalendarPagerAdapter pagerAdapter;
    public final CalendarProperties properties;

    public DayRowClickListener(CalendarPagerAdapter pagerAdapter, CalendarProperties properties) {
        this.pagerAdapter = pagerAdapter;
        this.properties = properties;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Built like the day adapter's calendars, so it equals the listed days of the same date.
        Calendar day = new GregorianCalendar();
        day.setTime((Date) parent.getItemAtPosition(position));

        if (properties.disabledDays.contains(day) || day.before(properties.minimumDate) || day.after(properties.maximumDate)) {
            return;
        }

        SelectedDay selectedDay = new SelectedDay(day);
        if (properties.selectionMode == CalendarProperties.ONE_DAY_PICKER) {
            properties.selectedDays.clear();
            properties.selectedDays.add(selectedDay);
        } else if (properties.selectionMode == CalendarProperties.MANY_DAYS_PICKER) {
            // A tap on a selected day takes it out of the selection.
            if (!properties.selectedDays.remove(selectedDay)) {
                properties.selectedDays.add(selectedDay);
            }
        }
        pagerAdapter.notifyDataSetChanged();

        if (properties.onDayClickListener != null) {
            properties.onDayClickListener.dispatch(new DateHolder(day));
        }
    }
}
