/*
 * Pages the month picker by year: there are 2401 pages, and each page's position is used directly
 * as its year. instantiateItem inflates a month grid, fills it with the first day of each of that
 * year's twelve months through MonthLabelAdapter, and wires clicks to MonthItemClickListener with
 * the same settings. Because getItemPosition reports POSITION_NONE, a data-set change makes the
 * pager destroy and rebuild every page.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dispatch.MonthItemClickListener;

import com.applandeo.materialcalendarview.utils.DateUtils;
import calendarkit.MonthPickerProperties;

import com.example.shiftuilib.calendar.extensions.CalendarGridView;
import com.selnenix.electric.R;

import java.util.ArrayList;
import java.util.Calendar;

import androidx.viewpager.widget.PagerAdapter;

public final class MonthPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Holds only the most recently instantiated page, which may be a neighbour of the visible one,
     * since the pager builds adjacent pages too.
     */
    public CalendarGridView gridView;
    public MonthPickerProperties settings;

    public MonthPagerAdapter(Context context, MonthPickerProperties settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public final int getCount() {
        // Positions 0 to 2400, so pages cover years 0 through 2400.
        return 2401;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid view itself as the page key, so identity is enough
        // here.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        gridView = (CalendarGridView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_calendar_view_grid_month_ulib, null);
        ArrayList<Calendar> monthStarts = new ArrayList<>();
        // The page position is the year; one entry for the first day of each of its months.
        for (int month = 0; month <= 11; month++) {
            Calendar instance = Calendar.getInstance();
            // Position 2024 yields calendars for 1 January 2024 through 1 December 2024; the day
            // is set to 1 after the month so it never overflows into the next month.
            instance.set(Calendar.YEAR, position);
            instance.set(Calendar.MONTH, month);
            instance.set(Calendar.DAY_OF_MONTH, 1);
            DateUtils.setMidnight(instance);
            monthStarts.add(instance);
        }
        MonthLabelAdapter adapter = new MonthLabelAdapter(context, settings, monthStarts);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MonthItemClickListener(this, settings));
        container.addView(gridView);
        return gridView;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE.
        return -2;
    }
}
