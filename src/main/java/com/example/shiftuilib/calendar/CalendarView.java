package com.example.shiftuilib.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.utils.DateUtils;
import com.example.shiftuilib.calendar.extensions.CalendarViewPager;
import com.selnenix.electric.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.calendar.CalendarPagerAdapter;

import app.dispatch.LactoseEditorActionListener;
import app.dispatch.PositionSelectionListener;

import calendarkit.CalendarProperties;
import calendarkit.SelectedDay;

import listeners.ClickActionDispatcher;
import listeners.NavClickDispatcher;
import listeners.ViewClickListener;

/**
 * Month calendar: a pager with one month of days per page, a header with the month's name and
 * arrows, and a month picker that a tap on the header opens in place of the days.
 *
 * It picks one day at a time, drawn selected, until setSelectedDates is called: from then on each
 * tap adds or removes a day of the selection. Either way the day click listener hears each tap on
 * a day that is not disabled.
 */
public class CalendarView extends LinearLayout {

    /**
     * Pages of the pager. setUpCalendarPosition puts the month it shows on the middle page, so
     * about a hundred years can be paged either way.
     */
    public static final int CALENDAR_SIZE = 2401;
    public static final int FIRST_VISIBLE_PAGE = CALENDAR_SIZE / 2;

    public Context context;
    public CalendarProperties properties;

    public CalendarViewPager viewPager;
    public CalendarPagerAdapter pagerAdapter;
    public MonthSelectionView monthPicker;
    public View daysView;
    public TextView currentMonthLabel;

    /**
     * Disabled days as the caller gave them, and the active days; properties.disabledDays is built
     * from both by updateDisabledDays.
     */
    public List<Calendar> listedDisabledDays = new ArrayList<>();
    public List<Calendar> activeDays;

    public PositionSelectionListener onMonthVisibilityChangeListener;

    public CalendarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.layout_calendar_view_ulib, this, true);

        daysView = findViewById(R.id.cv_days_view_ulib);
        currentMonthLabel = findViewById(R.id.cv_month_label_ulib);
        viewPager = findViewById(R.id.cv_view_pager_ulib);
        monthPicker = findViewById(R.id.cv_month_picker_ulib);

        ImageButton previousButton = findViewById(R.id.cv_previous_button_ulib);
        ImageButton forwardButton = findViewById(R.id.cv_forward_button_ulib);
        // Kind 0 of each: one page back, one page forward, and the month picker.
        previousButton.setOnClickListener(new NavClickDispatcher(0, this));
        forwardButton.setOnClickListener(new ViewClickListener(0, this));
        currentMonthLabel.setOnClickListener(new ClickActionDispatcher(0, this));

        properties = new CalendarProperties(context);
        properties.itemLayoutResource = R.layout.layout_calendar_view_day_ulib;
        properties.firstPageCalendarDate = DateUtils.getCalendar();

        pagerAdapter = new CalendarPagerAdapter(context, properties);
        viewPager.setAdapter(pagerAdapter);
        // Registered before the first positioning, so that jump also sets the header.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onCalendarPageSelected(position);
            }
        });

        setUpCalendarPosition(DateUtils.getCalendar());
    }

    /**
     * A page whose month lies before the minimum date's month or after the maximum date's month
     * bounces back one page toward the range, and the header keeps its month.
     */
    private void onCalendarPageSelected(int position) {
        Calendar pageMonth = getPageMonth(position);
        if (properties.minimumDate != null && monthNumber(pageMonth) < monthNumber(properties.minimumDate)) {
            viewPager.setCurrentItem(position + 1);
        } else if (properties.maximumDate != null && monthNumber(pageMonth) > monthNumber(properties.maximumDate)) {
            viewPager.setCurrentItem(position - 1);
        } else {
            setHeaderName(pageMonth);
        }
    }

    private static int monthNumber(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    /**
     * A day of the month shown on that page.
     */
    public Calendar getPageMonth(int position) {
        Calendar pageMonth = (Calendar) properties.firstPageCalendarDate.clone();
        pageMonth.set(Calendar.DAY_OF_MONTH, 1);
        pageMonth.add(Calendar.MONTH, position);
        return pageMonth;
    }

    private void setHeaderName(Calendar month) {
        String[] monthNames = getResources().getStringArray(R.array.material_calendar_months_array);
        currentMonthLabel.setText(monthNames[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR));
    }

    /**
     * Shows the given day's month on the middle page. When one day is picked at a time, the day
     * also becomes the selected one.
     */
    private void setUpCalendarPosition(Calendar calendar) {
        DateUtils.setMidnight(calendar);
        if (properties.selectionMode == CalendarProperties.ONE_DAY_PICKER) {
            properties.selectedDays.clear();
            properties.selectedDays.add(new SelectedDay(calendar));
        }
        properties.firstPageCalendarDate.setTime(calendar.getTime());
        properties.firstPageCalendarDate.add(Calendar.MONTH, -FIRST_VISIBLE_PAGE);
        // A jump, not a scroll across the pages between. The current page may already be the
        // middle one, which selects no page, so the header is set here as well.
        viewPager.setCurrentItem(FIRST_VISIBLE_PAGE, false);
        setHeaderName(calendar);
    }

    /**
     * Called with the month picked in the month picker: its days are shown, and the picker closes.
     */
    public static void onMonthSelected(CalendarView calendarView, Calendar month) {
        int offset = monthNumber(month) - monthNumber(calendarView.properties.firstPageCalendarDate);
        calendarView.viewPager.setCurrentItem(offset, false);
        calendarView.setVisibilityToMonthView(View.GONE);
    }

    /**
     * View.VISIBLE shows the month picker, on the year and month now shown, in place of the days;
     * View.GONE shows the days again. The month visibility listener is told either way.
     */
    public void setVisibilityToMonthView(int visibility) {
        if (visibility == View.VISIBLE) {
            monthPicker.setMonth(getPageMonth(viewPager.getCurrentItem()));
            daysView.setVisibility(View.GONE);
        } else {
            daysView.setVisibility(View.VISIBLE);
        }
        monthPicker.setVisibility(visibility);
        if (onMonthVisibilityChangeListener != null) {
            onMonthVisibilityChangeListener.onPositionSelected(visibility);
        }
    }

    public void setOnMonthVisibilityChangeListener(PositionSelectionListener listener) {
        onMonthVisibilityChangeListener = listener;
    }

    public void setOnDayClickListener(LactoseEditorActionListener listener) {
        properties.onDayClickListener = listener;
    }

    /**
     * Shows the date's month, and selects the date when one day is picked at a time.
     *
     * @throws OutOfDateRangeException if the date lies before the minimum or after the maximum
     *                                 date; nothing changes then.
     */
    public void setDate(Calendar date) throws OutOfDateRangeException {
        Calendar day = (Calendar) date.clone();
        DateUtils.setMidnight(day);
        if (properties.minimumDate != null && day.before(properties.minimumDate)) {
            throw new OutOfDateRangeException("The date is before the minimum date");
        }
        if (properties.maximumDate != null && day.after(properties.maximumDate)) {
            throw new OutOfDateRangeException("The date is after the maximum date");
        }
        setUpCalendarPosition(day);
        pagerAdapter.notifyDataSetChanged();
    }

    public void setDate(Date date) throws OutOfDateRangeException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDate(calendar);
    }

    /**
     * Days before it are disabled. The time of day is dropped.
     */
    public void setMinimumDate(Date date) {
        properties.minimumDate = toDay(date);
        updateDisabledDays();
    }

    /**
     * Days after it are disabled. The time of day is dropped.
     */
    public void setMaximumDate(Date date) {
        properties.maximumDate = toDay(date);
        updateDisabledDays();
    }

    public void setDisabledDays(List<Calendar> disabledDays) {
        listedDisabledDays = new ArrayList<>();
        for (Calendar disabledDay : disabledDays) {
            listedDisabledDays.add(toDay(disabledDay.getTime()));
        }
        updateDisabledDays();
    }

    /**
     * Between the minimum and the maximum date only these days can be picked. An empty list
     * disables every day.
     */
    public void setActiveDays(List<Date> dates) {
        activeDays = new ArrayList<>();
        for (Date date : dates) {
            activeDays.add(toDay(date));
        }
        updateDisabledDays();
    }

    /**
     * Limits the calendar to minDate..maxDate and disables the given days.
     */
    public void setDateRange(Date minDate, Date maxDate, List<Date> disabledDates) {
        properties.minimumDate = toDay(minDate);
        properties.maximumDate = toDay(maxDate);
        List<Calendar> disabledDays = new ArrayList<>();
        for (Date date : disabledDates) {
            disabledDays.add(toDay(date));
        }
        setDisabledDays(disabledDays);
    }

    /**
     * Limits the calendar to minDate..maxDate, where only the available dates can be picked.
     */
    public void setAvailableDates(Date minDate, Date maxDate, List<Date> availableDates) {
        properties.minimumDate = toDay(minDate);
        properties.maximumDate = toDay(maxDate);
        setActiveDays(availableDates);
    }

    /**
     * Limits the calendar to minDate..maxDate with no day that can be picked.
     */
    public void setNoAvailableDates(Date minDate, Date maxDate) {
        setAvailableDates(minDate, maxDate, new ArrayList<>());
    }

    /**
     * The listed days, then, when active days are set, every day from the minimum to the maximum
     * date that is not active.
     */
    private void updateDisabledDays() {
        List<Calendar> disabledDays = new ArrayList<>(listedDisabledDays);
        if (activeDays != null && properties.minimumDate != null && properties.maximumDate != null) {
            Calendar day = (Calendar) properties.minimumDate.clone();
            while (!day.after(properties.maximumDate)) {
                if (!activeDays.contains(day)) {
                    disabledDays.add((Calendar) day.clone());
                }
                day.add(Calendar.DATE, 1);
            }
        }
        properties.disabledDays = disabledDays;
        pagerAdapter.notifyDataSetChanged();
    }

    private static Calendar toDay(Date date) {
        Calendar day = DateUtils.getCalendar();
        day.setTime(date);
        DateUtils.setMidnight(day);
        return day;
    }

    /**
     * Switches to picking many days and selects exactly these. Each calendar is set to midnight
     * in place.
     */
    public void setSelectedDates(List<Calendar> selectedDates) {
        properties.selectionMode = CalendarProperties.MANY_DAYS_PICKER;
        properties.selectedDays = new ArrayList<>();
        for (Calendar selectedDate : selectedDates) {
            DateUtils.setMidnight(selectedDate);
            properties.selectedDays.add(new SelectedDay(selectedDate));
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The selected days, earliest first.
     */
    public List<Calendar> getSelectedDates() {
        List<Calendar> selectedDates = new ArrayList<>();
        for (SelectedDay selectedDay : properties.selectedDays) {
            selectedDates.add(selectedDay.calendar);
        }
        Collections.sort(selectedDates);
        return selectedDates;
    }
}
