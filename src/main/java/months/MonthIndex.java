package months;

/**
 * Calendar month of a month entry of enums.DateFormatCache.
 */
public final class MonthIndex {

    /**
     * Entry 1 (January) gives Calendar.JANUARY, which is 0.
     */
    public static int calendarMonth(int entry) {
        return entry - 1;
    }
}
