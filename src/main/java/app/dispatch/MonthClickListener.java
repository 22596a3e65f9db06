package app.dispatch;

import java.util.Calendar;

/**
 * Told which month was picked in the month picker.
 */
public interface MonthClickListener {

    /**
     * month is a day of the picked month; only its year and month count. The shrunk name b is the
     * one its implementations override.
     */
    void b(Calendar month);
}
