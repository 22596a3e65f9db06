package app.dispatch;

import android.view.View;
import android.widget.AdapterView;

import app.calendar.MonthPagerAdapter;

import calendarkit.MonthPickerProperties;
import calendarkit.SelectedDay;

import java.util.Calendar;

/**
 * Month click of one year page of the month picker: the month becomes the selected one, the pages
 * are redrawn, and the picker's listener is told.
 */
public final class MonthItemClickListener implements AdapterView.OnItemClickListener {
    public final MonthPagerAdapter adapter;
    public final MonthPickerProperties settings;

    public MonthItemClickListener(MonthPagerAdapter adapter, MonthPickerProperties settings) {
        this.adapter = adapter;
        this.settings = settings;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Calendar month = (Calendar) parent.getItemAtPosition(position);
        settings.selectedMonth = new SelectedDay(month);
        adapter.notifyDataSetChanged();
        if (settings.onMonthClickListener != null) {
            settings.onMonthClickListener.b(month);
        }
    }
}
