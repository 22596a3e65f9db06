/*
 * Shows the date held by SelectedDateEventService as weekday, day of month and month, with a today
 * button shown only when that date is not today. Each constructor inflates the layout and reads
 * the date once. notifyDataSetChanged repeats the read, so the view updates only when it is
 * called.
 */
package com.selnenix.shiftapp.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.Date;

public class CalendarNavigationCustomView extends RelativeLayout {

    /* Views elements */
    private Button calendarButton, todayButton;
    private TextView weekDayTxt, dayInMonthTxt, monthTxt;

    /* Data members */
    private Date lastSelectedDate;

    // Default Constructor
    public CalendarNavigationCustomView(Context context) {
        super(context);
        init(context);
    }

    // XML constructor
    public CalendarNavigationCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // set style as defined in XML or a default from theme
    public CalendarNavigationCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The inflater comes from getContext, not from the passed context; the context argument is
        // used only for date formatting.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as root attaches the inflated layout to this RelativeLayout, so the
        // returned view is this view and the lookups below search its children.
        View view = inflater.inflate(R.layout.layout_calendar_navigation_custom_view, this);

        // Initial UI element
        calendarButton = view.findViewById(R.id.calendarButton);
        todayButton = view.findViewById(R.id.todayButton);
        weekDayTxt = view.findViewById(R.id.weekdayTxt);
        dayInMonthTxt = view.findViewById(R.id.dayInMonthTxt);
        monthTxt = view.findViewById(R.id.monthTxt);

        initData(context);
    }

    private void initData(Context context) {
        lastSelectedDate = SelectedDateEventService.getInstance().SelectedDate;
        DateTimeUtils.ShowDate selectedShowDate = DateTimeUtils.getShowDate(context, SelectedDateEventService.getInstance().SelectedDate);

        calendarButton.setText(selectedShowDate.getDayOfMonth());
        weekDayTxt.setText(selectedShowDate.getDayOfWeek());
        dayInMonthTxt.setText(selectedShowDate.getDayOfMonth());
        monthTxt.setText(selectedShowDate.getMonth());
        // INVISIBLE rather than GONE keeps the button's space, so the other elements do not shift
        // when the selected date becomes today.
        todayButton.setVisibility(DateTimeUtils.isToday(SelectedDateEventService.getInstance().SelectedDate) ?  View.INVISIBLE : View.VISIBLE);
    }

    public Date getLastSelectedDate() {
        return lastSelectedDate;
    }

    public void notifyDataSetChanged(Context context) {
        initData(context);
    }
}
