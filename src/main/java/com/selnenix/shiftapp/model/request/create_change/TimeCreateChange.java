/*
 * Copies a base change and adds a time of day plus a calculation type, reporting HourChange as its
 * category. The constructor formats the hour and minute once through DateTimeUtils, whereas
 * setTime stores its string as given, without formatting.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.utils.DateTimeUtils;

public class TimeCreateChange extends BaseCreateChange {

    private int timeType;
    private String time;

    public TimeCreateChange(BaseCreateChange create_change, int hour, int minute,
                            Common.CalculationTimeType calculationTimeType) {
        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());

        this.time = DateTimeUtils.getFormattedHourAndMinute(hour, minute);
        // Stored as an int code; getTimeType decodes it through
        // Common.CalculationTimeType.getByValue and setTimeType re-encodes it.
        this.timeType = calculationTimeType.getValue();
    }

    @Override
    public Common.ManagerChangeType getManagerChangeType() {
        return Common.ManagerChangeType.HourChange;
    }

    public String getTime() {
        return time;
    }

    public Common.CalculationTimeType getTimeType() {
        return Common.CalculationTimeType.getByValue(timeType);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeType(Common.CalculationTimeType timeType) {
        this.timeType = timeType.getValue();
    }
}
