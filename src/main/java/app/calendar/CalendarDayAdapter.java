/*
 * Builds each day cell of one month page in a calendar grid. getView reuses or inflates the cell
 * layout and turns the date at that position into a GregorianCalendar. It then picks the event
 * icon's alpha, the container background and the label colors from the shared CalendarProperties
 * and from the owning pager's selected days. The color checks run in a fixed order: min/max
 * bounds, then selection, then disabled days and month membership. A day outside the bounds is
 * therefore drawn disabled even when it is selected.
 */
package app.calendar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import calendarkit.CalendarProperties;
import com.applandeo.materialcalendarview.utils.DateUtils;
import calendarkit.DayColors;
import calendarkit.SelectedDay;

import com.selnenix.electric.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

public final class CalendarDayAdapter extends ArrayAdapter<Date> {

    /**
     * Read once when the adapter is built, then compared by equals with each cell's calendar to
     * choose the today background.
     */
    public Calendar today = DateUtils.getCalendar();
    public CalendarPagerAdapter owner;
    public CalendarProperties settings;
    public LayoutInflater inflater;
    public int selectedMonth;

    public CalendarDayAdapter(CalendarPagerAdapter parent, Context context, CalendarProperties settings, ArrayList<Date> days, int selectedMonth) {
        super(context, settings.itemLayoutResource, days);
        owner = parent;
        this.settings = settings;
        // Any negative month becomes 11, so a caller passing -1 for the month before January gets
        // December; values above 11 are kept as given.
        this.selectedMonth = selectedMonth < 0 ? 11 : selectedMonth;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, final View v, ViewGroup parent) {
        View view;

        if (v == null) {
            view = inflater.inflate(settings.itemLayoutResource, parent, false);
        } else {
            view = v;
        }
        TextView tvDate = view.findViewById(R.id.dayLabel);
        LinearLayout tvDateContainer = view.findViewById(R.id.containerDayLabel);
        ImageView dayIcon = view.findViewById(R.id.dayIcon);

        GregorianCalendar calendar = new GregorianCalendar();
        // A fresh calendar per cell keeps one position's date from leaking into another; the
        // event, disabled, selected and today checks all compare against it.
        calendar.setTime(getItem(position));

        // Event days outside the shown month or disabled get a faded icon.
        if (dayIcon != null) {
            if (settings.eventDays != null && settings.eventsEnabled) {
                Object event = Stream.of(settings.eventDays).filter(new CalendarDayMatcher(calendar, 0)).findFirst().orElse(null);
                // An event day that is outside the shown month or disabled gets a faint icon. Every
                // other cell shows the icon at full alpha.
                if (event != null && (calendar.get(Calendar.MONTH) != selectedMonth || settings.disabledDays.contains(calendar))) {
                    dayIcon.setAlpha(0.12f);
                } else {
                    dayIcon.setAlpha(1f);
                }
            } else {
                // With no event list, or with events turned off, the icon is hidden.
                dayIcon.setVisibility(View.GONE);
            }
        }

        //region is in selected month ?
        boolean inSelectedMonth = calendar.get(Calendar.MONTH) == selectedMonth;
        //endregion

        //region #background
        //region #background >set native background color
        GradientDrawable background = (GradientDrawable) tvDate.getContext().getResources().getDrawable(R.drawable.calendar_background_not_current_mounth_ulib);
        // A zero setting means unset and falls back to the resource color. Drawables loaded from
        // the same resource share their state unless mutated, so this color is what the
        // out-of-month container background below shows.
        background.setColor(settings.nextMonthDayBackgroundColor != 0 ? settings.nextMonthDayBackgroundColor : ContextCompat.getColor(settings.context, R.color.calendar_nextMonthDayBackgroundColor));
        //endregion

        tvDateContainer.setBackground(ContextCompat.getDrawable(tvDate.getContext(), (inSelectedMonth ? R.drawable.calendar_background_transparent_ulib
                : R.drawable.calendar_background_not_current_mounth_ulib)));
        //endregion

        //region #after_before_min_max_date
        if (calendar.before(settings.minimumDate)) {
            DayColors.setDayColors(tvDate, settings.getDisabledDayColor(), 0, R.drawable.background_transparent);
        } else if (calendar.after(settings.maximumDate)) {
            DayColors.setDayColors(tvDate, settings.getDisabledDayColor(), 0, R.drawable.background_transparent);
        //endregion

        //region #dayMode
        } else if (settings.selectionMode != 0 && owner.properties.selectedDays.contains(new SelectedDay(calendar))) {
            // Takes the first selected day the CallbackDispatcher filter accepts;
            // ListenerDispatcher kind 0 then stores this cell's TextView in it, so the selection
            // refers to the visible label.
            Optional selectedDay = Stream.of(owner.properties.selectedDays).filter(new CallbackDispatcher(0, calendar)).findFirst();
            ListenerDispatcher viewBinder = new ListenerDispatcher(0, tvDate);
            Object found = selectedDay.orElse(null);
            if (found != null) {
                viewBinder.accept(found);
            }
            DayColors.setSelectedDayColors(tvDate, settings);
        //endregion

        } else {
            // Tested by equals against the cell's calendar; a disabled day gets the disabled color
            // whether or not it lies in the shown month.
            boolean isSelectableDate = !settings.disabledDays.contains(calendar);
            //region #date
            if (!inSelectedMonth) {
                //region #date color set
                int dateColor = isSelectableDate ?
                        (settings.nextMonthDayColor != 0 ? settings.nextMonthDayColor : ContextCompat.getColor(settings.context, R.color.nextMonthDayColor)) : settings.getDisabledDayColor();
                //endregion

                int dayBackground = R.drawable.calendar_background_transparent_ulib;

                // Today keeps its marker background even when it falls in a neighbouring month or
                // is disabled; only the text color differs.
                if (today.equals(calendar)) {
                    dayBackground = R.drawable.calendar_ic_background_today_ulib;
                }

                DayColors.setDayColors(tvDate, dateColor, 0, dayBackground);
            } else {
                if (!isSelectableDate) {
                    int dayBackground = R.drawable.calendar_background_transparent_ulib;

                    if (today.equals(calendar)) {
                        dayBackground = R.drawable.calendar_ic_background_today_ulib;
                    }

                    DayColors.setDayColors(tvDate, settings.getDisabledDayColor(), 0, dayBackground);
                } else {
                    // Only a selectable day inside the shown month reaches the current-month
                    // coloring.
                    DayColors.setCurrentMonthDayColors(calendar, today, tvDate, settings);
                }
            }
            //endregion
        }

        tvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        return view;
    }

}
