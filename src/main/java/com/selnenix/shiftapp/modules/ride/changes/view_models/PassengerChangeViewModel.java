/*
 * Keeps a chosen action string and an int action array value as plain fields that last with the
 * ViewModel; neither can be observed.
 */
package com.selnenix.shiftapp.modules.ride.changes.view_models;

import androidx.lifecycle.ViewModel;

/**
 * Keeps the chosen action while the user changes a passenger.
 */
public class PassengerChangeViewModel extends ViewModel {
    private String action;
    private int ActionArray;

    public String getAction() {
        // Returns null until setAction runs, while ActionArray starts at 0.
        return action;
    }

    public int getActionArray() {
        return ActionArray;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionArray(int actionArray) {
        ActionArray = actionArray;
    }
}
