package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import calendarkit.CalendarProperties;

import com.example.shiftuilib.calendar.DayRowClickListener;
import com.example.shiftuilib.calendar.extensions.CalendarGridView;
import com.selnenix.electric.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * One page per month of CalendarView: page n shows the month n months after
 * properties.firstPageCalendarDate, as six weeks of days from Sunday.
 */
public final class CalendarPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Holds only the most recently instantiated page. The pager may build pages beside the visible
     * one.
     */
    public CalendarGridView gridView;
    public CalendarProperties properties;

    public CalendarPagerAdapter(Context context, CalendarProperties properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public final int getCount() {
        return 2401;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        gridView = (CalendarGridView) LayoutInflater.from(context).inflate(R.layout.layout_calendar_view_grid_day_ulib, null);

        Calendar pageMonth = (Calendar) properties.firstPageCalendarDate.clone();
        pageMonth.set(Calendar.DAY_OF_MONTH, 1);
        pageMonth.add(Calendar.MONTH, position);

        // The grid starts on the Sunday on or before the first of the month and holds six weeks,
        // enough for any month.
        Calendar day = (Calendar) pageMonth.clone();
        day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        ArrayList<Date> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            days.add(day.getTime());
            day.add(Calendar.DATE, 1);
        }

        gridView.setAdapter(new CalendarDayAdapter(this, context, properties, days, pageMonth.get(Calendar.MONTH)));
        gridView.setOnItemClickListener(new DayRowClickListener(this, properties));
        container.addView(gridView);
        return gridView;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so a change of selection or limits shows at
     * once.
     */
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
