package calendarkit;

import android.view.View;

import java.util.Calendar;

/**
 * A selected day of the calendar, or the selected month of the month picker, which keeps its
 * first day. Two of them are equal when their calendars are equal, so a list of them can be
 * searched with a new SelectedDay made from a grid day.
 */
public class SelectedDay {

    public Calendar calendar;
    /**
     * The day label that last drew this day, set by the day adapter.
     */
    public View view;

    public SelectedDay(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SelectedDay && calendar.equals(((SelectedDay) obj).calendar);
    }

    @Override
    public int hashCode() {
        return calendar.hashCode();
    }
}
