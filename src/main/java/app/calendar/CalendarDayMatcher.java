/*
 * Matches list entries against one day: test casts each entry to DateHolder and reports whether
 * its date equals the stored calendar.
 */
package app.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

import listeners.DateHolder;

import com.annimon.stream.function.Predicate;

public final class CalendarDayMatcher implements Predicate {
    public final int kind;
    public final Calendar calendar;

    public CalendarDayMatcher(GregorianCalendar calendar, int kind) {
        this.kind = kind;
        this.calendar = calendar;
    }

    @Override
    public boolean test(Object o) {
        // Both kinds run the same comparison, so kind does not change the result; an entry that is
        // not a DateHolder throws ClassCastException.
        switch (kind) {
            case 0 -> {
                return ((DateHolder) o).date.equals(calendar);
            }
            default -> {
                return ((DateHolder) o).date.equals(calendar);
            }
        }
    }
}
