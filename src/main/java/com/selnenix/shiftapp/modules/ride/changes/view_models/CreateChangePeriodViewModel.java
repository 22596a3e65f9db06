package com.selnenix.shiftapp.modules.ride.changes.view_models;

import androidx.lifecycle.ViewModel;

/**
 * Keeps the chosen period position while the user creates a new change.
 */
public class CreateChangePeriodViewModel extends ViewModel {
    /**
     * Starts at 0, so an untouched picker reads as its first position. It lasts as long as the
     * ViewModel does, not the screen.
     */
    private int choosePeriodPosition;

    public int getChoosePeriodPosition() {
        return choosePeriodPosition;
    }

    public void setChoosePeriodPosition(int choosePeriodPosition) {
        this.choosePeriodPosition = choosePeriodPosition;
    }
}
