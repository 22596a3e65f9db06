/*
 * Stores the chosen action, an int action array value, the chosen ride supervisor and the chosen
 * assigned passengers as plain fields. They last as long as the ViewModel, across configuration
 * changes, but no observer is told when they change.
 */
package com.selnenix.shiftapp.modules.ride.changes.view_models;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.response.create_change.AssignedPassengers;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisor;

/**
 * Keeps the selections made while assigning a supervisor or commander.
 */
public class AssignSupervisorCommanderViewModel extends ViewModel {
    /**
     * Starts at 0 until setActionArray is called.
     */
    private int actionArray;
    private String selectAction;
    private RideSupervisor selectRideSupervisor;
    private AssignedPassengers selectAssignedPassengers;

    public int getActionArray() {
        return actionArray;
    }

    public String getSelectAction() {
        // A missing action comes back as an empty string, so callers get a non-null value whether
        // or not setSelectAction has run.
        if (selectAction == null) {
            return "";
        }
        return selectAction;
    }

    public AssignedPassengers getSelectAssignedPassengers() {
        // This and the supervisor getter return null until their setters have run.
        return selectAssignedPassengers;
    }

    public RideSupervisor getSelectRideSupervisor() {
        return selectRideSupervisor;
    }

    public void setActionArray(int actionArray) {
        this.actionArray = actionArray;
    }

    public void setSelectAction(String selectAction) {
        this.selectAction = selectAction;
    }

    public void setSelectAssignedPassengers(AssignedPassengers selectAssignedPassengers) {
        this.selectAssignedPassengers = selectAssignedPassengers;
    }

    public void setSelectRideSupervisor(RideSupervisor selectRideSupervisor) {
        this.selectRideSupervisor = selectRideSupervisor;
    }
}
