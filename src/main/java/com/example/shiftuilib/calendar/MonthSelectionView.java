/*
 * Shows a year picker: a header label, previous and next buttons, and a CalendarViewPager whose
 * page index is the year itself. One MonthPickerProperties object, calendarConfig, holds the
 * colors, drawables, item layout and selected month, and is handed to the MonthPagerAdapter so
 * both read the same state. The constructor inflates the layout, finds its views, reads XML
 * attributes and applies them, builds the adapter, attaches the page listener, and finally jumps
 * to today's year. Each page change updates the label and refreshes the adapter, and the public
 * setters write into calendarConfig before repainting through ViewColorUtils.
 */
package com.example.shiftuilib.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.shiftuilib.calendar.extensions.CalendarViewPager;
import com.selnenix.electric.R;

import java.util.Calendar;

import app.calendar.MonthPagerAdapter;

import app.dispatch.MonthClickListener;
import app.dispatch.PageChangeListener;

import listeners.BackwardClickRouter;
import listeners.ForwardClickRouter;

import calendarkit.MonthPickerProperties;
import calendarkit.SelectedDay;

import com.applandeo.materialcalendarview.utils.DateUtils;

import extensions.ViewColorUtils;

public class MonthSelectionView extends LinearLayout {

    /**
     * Shared with pagerAdapter, which receives it at construction, so changes such as a new
     * selectedMonth reach the pages once notifyDataSetChanged runs.
     */
    public MonthPickerProperties calendarConfig;

    public CalendarViewPager calendarViewPager;
    public MonthPagerAdapter pagerAdapter;

	public Context context;
	public TextView currentDateLabel;

	/**
	 * Year last written by setHeaderName; it starts at 0, so the first selected page always
	 * refreshes the adapter.
	 */
	public int headerYear;

    public static final int DEFAULT_INDEX = 0;

	public MonthSelectionView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
        ForwardClickRouter nextMonthListener = new ForwardClickRouter(MonthSelectionView.DEFAULT_INDEX, this);
        BackwardClickRouter previousMonthListener = new BackwardClickRouter(MonthSelectionView.DEFAULT_INDEX, this);
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int year) {
                boolean extremePage = false;
                Calendar actualDate = Calendar.getInstance();

                // Example: with current year Y, selecting page Y-11 jumps to Y-10 and selecting
                // Y+11 jumps to Y+10; pages Y-10 through Y+10 pass unchanged because both tests
                // are strict.
                if(year<actualDate.get(Calendar.YEAR)-10){
                    extremePage=true;
                    calendarViewPager.setCurrentItem(year+1);
                }
                else if(year>Calendar.getInstance().get(Calendar.YEAR)+10){
                    extremePage=true;
                    calendarViewPager.setCurrentItem(year-1);
                }

				// A bounced page leaves the label alone; the follow-up setCurrentItem selects an
				// in-range page, whose own onPageSelected sets it.
				if(!extremePage)
					setHeaderName(year);
			}

			@Override
			public void onPageScrollStateChanged(int i) {}
		};

		this.context = context;
		// Created before setAttributes, because readStyleAttributes writes its values into this
		// object.
		this.calendarConfig = new MonthPickerProperties(context);

        LayoutInflater layoutInflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Passing this as the root attaches the inflated children to this layout, which the
		// findViewById calls below depend on.
		layoutInflater.inflate(R.layout.layout_calendar_month_selection_view_ulib,this);

		ImageButton nextMonthButton = findViewById(R.id.forwardButton);
        ImageButton prevMonthButton = findViewById(R.id.previousButton);
        nextMonthButton.setOnClickListener(nextMonthListener);
        prevMonthButton.setOnClickListener(previousMonthListener);
		                
		currentDateLabel = findViewById(R.id.currentDateLabel);
        calendarViewPager = findViewById(R.id.calendarViewPager);

        // Must run after calendarViewPager is found, because applyStyle enables swiping on it. It
        // must also run before the adapter is built, because applyStyle sets
        // calendarConfig.itemLayoutResource, which the adapter receives.
        setAttributes(attributeSet);
		                
		pagerAdapter = new MonthPagerAdapter(this.context, calendarConfig);
        calendarViewPager.setAdapter(pagerAdapter);
		// The listener is attached before setUpCalendarPosition, so the jump from page 0 to the
		// current year fires onPageSelected and fills the header label.
		calendarViewPager.addOnPageChangeListener(onPageChangeListener);
                                
        setUpCalendarPosition(Calendar.getInstance());
	}

	private void setAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.selnenix.shiftapp.R.styleable.monthSelectionView);
		try {
			readStyleAttributes(typedArray);

			applyStyle();
		} finally {
			// Recycled in finally so the TypedArray is released even if reading or styling throws.
			typedArray.recycle();
		}
	}

	/**
	 * Always writes the label, but refreshes the adapter only when the year differs from
	 * headerYear, so re-selecting the same year redraws no pages.
	 */
	private void setHeaderName(int year) {
		currentDateLabel.setText(String.valueOf(year));
		if(year!=headerYear){
			pagerAdapter.notifyDataSetChanged();
		}
		headerYear = year;
	}

	/**
	 * The selection keeps the full calendar wrapped in a SelectedDay, while the pager only moves
	 * to that calendar's year.
	 */
	private void setUpCalendarPosition(Calendar calendar) {
        DateUtils.setMidnight(calendar);
        calendarConfig.selectedMonth = new SelectedDay(calendar);
        calendarViewPager.setCurrentItem(calendar.get(Calendar.YEAR));
    }

	/**
	 * Returns a year, since page indices equal years.
	 */
	public int getCurrentPageYear() {
        return calendarViewPager.getCurrentItem();
	}

    public Calendar getSelectedMonth() {
        return calendarConfig.selectedMonth.calendar;
    }

    public void setForwardButtonImage(Drawable drawable) {
		calendarConfig.forwardMonthDrawable = drawable;
        ViewColorUtils.setForwardButtonImage(getRootView(), calendarConfig.forwardMonthDrawable);
	}

    public void setHeaderLabelColor(int color) {
        calendarConfig.headerColor = color;
        int headerColor = calendarConfig.headerColor;
        // A color of 0 means unset and falls back to the calendar_daysLabelsColor resource; any
        // other value is used as given.
        ViewColorUtils.setHeaderColor(headerColor == 0
                ? ContextCompat.getColor(calendarConfig.context, R.color.calendar_daysLabelsColor)
                : headerColor, getRootView());
    }

    public void setMonth(SelectedDay month) {
        // Writes the label and refreshes the adapter itself instead of relying on onPageSelected,
        // so the new selection redraws even when the year page is already current.
        setUpCalendarPosition(month.calendar);
        currentDateLabel.setText(String.valueOf(month.calendar.get(Calendar.YEAR)));
        pagerAdapter.notifyDataSetChanged();
    }

    public void setMonth(Calendar date) {
        setUpCalendarPosition(date);
        currentDateLabel.setText(String.valueOf(date.get(Calendar.YEAR)));
        pagerAdapter.notifyDataSetChanged();
    }

    public void setMonthColor(int color) {
        calendarConfig.labelColor = color;
        int monthsColor = calendarConfig.labelColor;
        ViewColorUtils.setHeaderColor(monthsColor == 0
                ? ContextCompat.getColor(calendarConfig.context, R.color.calendar_daysLabelsColor)
                : monthsColor, getRootView());
	}

	public void setOnForwardPageChangeListener(PageChangeListener currentDateChangeListener) {
		// the listener is not stored
	}

	public void setOnMonthClickListener(MonthClickListener monthClickListener) {
        calendarConfig.onMonthClickListener = monthClickListener;
	}

    public void setOnPreviousPageChangeListener(PageChangeListener currentDateChangeListener) {
		// the listener is not stored
	}

    public void setPreviousButtonImage(Drawable drawable) {
		calendarConfig.backwardMonthDrawable = drawable;
        ViewColorUtils.setPreviousButtonImage(getRootView(), calendarConfig.backwardMonthDrawable);
	}

    public void setSelectedMonth(SelectedDay month) {
        // Changes only the selection and redraws the pages; the pager stays on its current year.
        calendarConfig.selectedMonth = month;
        pagerAdapter.notifyDataSetChanged();
	}

	public void setSelectedMonthColor(int color) {
        calendarConfig.selectionColor = color;
        int selectorColor = calendarConfig.selectionColor;
        ViewColorUtils.setHeaderColor(selectorColor == 0
                ? ContextCompat.getColor(calendarConfig.context, R.color.calendar_selectionColor)
                : selectorColor, getRootView());
	}

	public void setSelectedMonthLabelColor(int color) {
        calendarConfig.selectionLabelColor = color;
        int selectorLabelColor = calendarConfig.selectionLabelColor;
        ViewColorUtils.setHeaderColor(selectorLabelColor == 0
                ? ContextCompat.getColor(calendarConfig.context, R.color.calendar_selectionLabelColor)
                : selectorLabelColor, getRootView());
    }

	public final void applyStyle() {
        // Uses the same 0-means-default rule as setHeaderLabelColor.
        int headerColor = calendarConfig.headerColor;
        ViewColorUtils.setHeaderColor(headerColor == 0
                ? ContextCompat.getColor(calendarConfig.context, R.color.calendar_daysLabelsColor)
                : headerColor, getRootView());
        ViewColorUtils.setPreviousButtonImage(getRootView(), calendarConfig.backwardMonthDrawable);
        ViewColorUtils.setForwardButtonImage(getRootView(), calendarConfig.forwardMonthDrawable);
        // Swiping is switched on here; without it CalendarViewPager ignores touch gestures.
        calendarViewPager.setSwipeEnabled(true);
        calendarConfig.itemLayoutResource = R.layout.layout_calendar_view_month_ulib;
    }

	/**
	 * Indices refer to R.styleable.monthSelectionView. A missing color reads as 0, which the
	 * setters treat as "use the default resource".
	 */
	public final void readStyleAttributes(TypedArray a) {
        calendarConfig.headerColor = a.getColor(1, 0);
        calendarConfig.labelColor = a.getColor(2, 0);
        calendarConfig.selectionColor = a.getColor(4, 0);
        calendarConfig.selectionLabelColor = a.getColor(5, 0);
        calendarConfig.backwardMonthDrawable = a.getDrawable(3);
        calendarConfig.forwardMonthDrawable = a.getDrawable(0);
    }
}
