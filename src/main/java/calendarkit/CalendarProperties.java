package calendarkit;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.dispatch.LactoseEditorActionListener;

import com.selnenix.electric.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import listeners.DateHolder;

/**
 * Settings and state of one day calendar (CalendarView), shared with its pager, day adapters and
 * click listener. All calendars here are at midnight, so they compare equal to the grid's days. A
 * color of 0 means unset: the default color resource is used.
 */
public class CalendarProperties {

    /**
     * Values of selectionMode besides 0, which draws no selection: one day is selected at a time,
     * or any number of days.
     */
    public static final int ONE_DAY_PICKER = 1;
    public static final int MANY_DAYS_PICKER = 2;

    public Context context;

    public int selectionMode = ONE_DAY_PICKER;

    /**
     * Layout of one day cell; it must hold R.id.dayLabel and R.id.containerDayLabel, and may hold
     * R.id.dayIcon.
     */
    public int itemLayoutResource;

    /**
     * Month shown on page 0 of the pager; page n shows the month n months later.
     */
    public Calendar firstPageCalendarDate;

    /**
     * Days before minimumDate or after maximumDate are drawn disabled and take no clicks. Null
     * means no limit.
     */
    public Calendar minimumDate;
    public Calendar maximumDate;

    public List<Calendar> disabledDays = new ArrayList<>();
    public List<SelectedDay> selectedDays = new ArrayList<>();

    /**
     * Days that carry an event icon; null draws no icons.
     */
    public List<DateHolder> eventDays;
    public boolean eventsEnabled;

    public int nextMonthDayColor;
    public int nextMonthDayBackgroundColor;

    public LactoseEditorActionListener onDayClickListener;

    public CalendarProperties(Context context) {
        this.context = context;
    }

    public int getDisabledDayColor() {
        return ContextCompat.getColor(context, R.color.nextMonthDayColor);
    }
}
