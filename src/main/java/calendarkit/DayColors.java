package calendarkit;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnenix.electric.R;

import java.util.Calendar;

/**
 * Draws a day or month label in one of its states.
 */
public final class DayColors {

    /**
     * typefaceStyle is a Typeface style such as Typeface.BOLD; background is a drawable id.
     */
    public static void setDayColors(TextView textView, int textColor, int typefaceStyle, int background) {
        textView.setTypeface(null, typefaceStyle);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(background);
    }

    /**
     * A filled circle in the selection color under the label.
     */
    public static void setSelectedDayColors(TextView textView, CalendarProperties settings) {
        setDayColors(textView, ContextCompat.getColor(settings.context, R.color.calendar_selectionLabelColor),
                Typeface.NORMAL, R.drawable.background_color_circle_selector);
        // The circle is white, so multiplying gives the selection color. This must follow the
        // call above, which sets the background being tinted.
        textView.getBackground().setColorFilter(ContextCompat.getColor(settings.context, R.color.calendar_selectionColor),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * A selectable day of the shown month: today is bold on the today background, other days are
     * plain.
     */
    public static void setCurrentMonthDayColors(Calendar day, Calendar today, TextView textView, CalendarProperties settings) {
        if (today.equals(day)) {
            setDayColors(textView, ContextCompat.getColor(settings.context, R.color.calendar_selectionColor),
                    Typeface.BOLD, R.drawable.calendar_ic_background_today_ulib);
        } else {
            setDayColors(textView, ContextCompat.getColor(settings.context, R.color.calendar_daysLabelsColor),
                    Typeface.NORMAL, R.drawable.calendar_background_transparent_ulib);
        }
    }
}
