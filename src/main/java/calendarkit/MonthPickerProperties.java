package calendarkit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.dispatch.MonthClickListener;

/**
 * Settings and state of the month picker (MonthSelectionView), shared with its pager and month
 * adapters. A color of 0 means unset: the views then use their default color resource.
 */
public class MonthPickerProperties {

    public Context context;

    /**
     * Layout of one month label; it must hold R.id.tv_month_item.
     */
    public int itemLayoutResource;

    /**
     * Null until a month is set. Only the year and month of its calendar count.
     */
    public SelectedDay selectedMonth;

    public int headerColor;
    public int labelColor;
    public int selectionColor;
    public int selectionLabelColor;

    public Drawable forwardMonthDrawable;
    public Drawable backwardMonthDrawable;

    public MonthClickListener onMonthClickListener;

    public MonthPickerProperties(Context context) {
        this.context = context;
    }
}
