/*
 * Holds one Calendar value that callers can read and replace.
 */
package listeners;

import java.util.Calendar;

public final class DateHolder {
    public Calendar date;

    public DateHolder(Calendar date) {
        this.date = date;
    }
}
