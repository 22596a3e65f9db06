package enums;

import com.selnenix.shiftapp.R;

/**
 * The twelve months of the month picker. Each month is an entry number from 1 (January) to 12
 * (December); months.MonthIndex turns an entry into its Calendar month.
 */
public final class DateFormatCache {

    public static final int[] LABELS = {R.string.january, R.string.february, R.string.march, R.string.april,
            R.string.may, R.string.june, R.string.july, R.string.august, R.string.september, R.string.october,
            R.string.november, R.string.december};

    /**
     * All entries, in calendar order.
     */
    public static int[] monthValues() {
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    }

    /**
     * String resource of the month's name.
     */
    public static int labelRes(int entry) {
        return LABELS[entry - 1];
    }
}
