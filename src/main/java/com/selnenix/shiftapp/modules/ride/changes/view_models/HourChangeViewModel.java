package com.selnenix.shiftapp.modules.ride.changes.view_models;

import androidx.lifecycle.ViewModel;

/**
 * Contains a responsibility to keep Objects information while user creates
 * new change for hour change.
 */
public class HourChangeViewModel extends ViewModel {
    private int timeTypePosition;
    private String timeType;

    /**
     * Null until set. This getter has no empty-string fallback, unlike the one in
     * AssignSupervisorCommanderViewModel.
     */
    public String getTimeType() {
        return timeType;
    }

    /**
     * Defaults to 0 until set. Nothing here keeps it in step with timeType.
     */
    public int getTimeTypePosition() {
        return timeTypePosition;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setTimeTypePosition(int timeTypePosition) {
        this.timeTypePosition = timeTypePosition;
    }
}
