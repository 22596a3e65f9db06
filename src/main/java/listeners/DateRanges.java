/*
 * Builds one Calendar for each day strictly between two dates, counting days in local wall-clock
 * time.
 */
package listeners;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DateRanges {

    public static ArrayList<Calendar> getDatesBetween(final Date start, final Date end) {
        ArrayList<Calendar> list = new ArrayList<Calendar>();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);
        // Adding each date's zone and DST offsets compares local times, so a 23-hour DST day still
        // counts as a full day.
        long daysBetween = TimeUnit.MILLISECONDS.toDays(endCalendar.getTimeInMillis() + endCalendar.get(Calendar.ZONE_OFFSET) + endCalendar.get(Calendar.DST_OFFSET)
                - startCalendar.getTimeInMillis() - startCalendar.get(Calendar.ZONE_OFFSET) - startCalendar.get(Calendar.DST_OFFSET));
        // Starting at 1 and stopping before daysBetween leaves out both ends: Monday 00:00 to
        // Thursday 00:00 gives 3, which yields Tuesday and Wednesday; a reversed span or one under
        // two days yields an empty list.
        for (int i = 1; i < daysBetween; i++) {
            Calendar c = (Calendar) startCalendar.clone();
            list.add(c);
            c.add(Calendar.DATE, i);
        }
        return list;
    }
}
