/*
 * Renders one grid cell per month Calendar in the month picker. getView reuses or inflates the
 * cell, then compares the item's year and month with settings.selectedMonth. A matching cell gets
 * a bold label and a background tinted with the selection color; any other cell gets a normal
 * label on a transparent background. The label text is a string resource found by mapping the
 * item's Calendar month to a DateFormatCache month entry.
 */
package app.calendar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.applandeo.materialcalendarview.utils.DateUtils;
import calendarkit.DayColors;
import calendarkit.MonthPickerProperties;

import com.selnenix.electric.R;

import enums.DateFormatCache;

import java.util.ArrayList;
import java.util.Calendar;

import months.MonthIndex;

import androidx.core.content.ContextCompat;

public final class MonthLabelAdapter extends ArrayAdapter<Calendar> {

    public MonthPickerProperties settings;
    public LayoutInflater inflater;

    public MonthLabelAdapter(Context context, MonthPickerProperties settings, ArrayList<Calendar> months) {
        super(context, settings.itemLayoutResource, months);
        DateUtils.getCalendar();
        this.settings = settings;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v;

        if (view == null) {
            v = inflater.inflate(settings.itemLayoutResource, parent, false);
        } else {
            v = view;
        }

        TextView tvDate = v.findViewById(R.id.tv_month_item);

        // Year and month must both match, so the same month on another year's page stays
        // unselected; a null selectedMonth leaves every cell unselected.
        boolean isSelectedMonth = settings.selectedMonth != null
                && settings.selectedMonth.calendar.get(Calendar.YEAR) == getItem(position).get(Calendar.YEAR)
                && settings.selectedMonth.calendar.get(Calendar.MONTH) == getItem(position).get(Calendar.MONTH);

        if (isSelectedMonth) {
            // Zero in the settings means unset, so the resource color is used instead; the same
            // rule applies to selectionColor and labelColor below.
            int dateColor = settings.selectionLabelColor != 0 ? settings.selectionLabelColor : ContextCompat.getColor(settings.context, R.color.calendar_selectionLabelColor);

            DayColors.setDayColors(tvDate, dateColor, Typeface.BOLD, R.drawable.calendar_ic_background_month_selected_color_ulib);
            // Multiplies the selection color into the background that setDayColors has just
            // applied, so that background must be set before this line.
            tvDate.getBackground().setColorFilter(settings.selectionColor != 0 ? settings.selectionColor : ContextCompat.getColor(settings.context, R.color.calendar_selectionColor), PorterDuff.Mode.MULTIPLY);
        } else {
            int dateColor = settings.labelColor != 0 ? settings.labelColor : ContextCompat.getColor(settings.context, R.color.calendar_daysLabelsColor);

            DayColors.setDayColors(tvDate, dateColor, Typeface.NORMAL, R.drawable.calendar_background_transparent_ulib);
        }

        // Find the month entry whose calendar month matches this item; the first entry is the fallback.
        int month = getItem(position).get(Calendar.MONTH);
        int monthEntry = 1;
        // The loop stops at the first entry whose calendar month equals the item's month;
        // monthEntry stays 1 when none does.
        for (int entry : DateFormatCache.monthValues()) {
            if (MonthIndex.calendarMonth(entry) == month) {
                monthEntry = entry;
                break;
            }
        }
        // The entry is turned into a label resource id and resolved through the adapter's context.
        tvDate.setText(getContext().getString(DateFormatCache.labelRes(monthEntry)));

        return v;
    }
}
