/*
 * Holds one filter screen's choices in an androidx ViewModel, so they outlive configuration
 * changes. The choices are a direction, two assignment flags, an approval status and a list of
 * customer values. They go in and out through plain setters and getters with no observers, so
 * callers must read again after a change. The customer list can also be joined into a comma string
 * of ids.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;
import com.selnenix.shiftapp.modules.display_settings.model.enums.Direction;

import java.util.ArrayList;
import java.util.List;

public class ScSideViewModel extends ViewModel {
    private Direction direction;
    private boolean isVehicleAssignment;
    private boolean isDriverAssignment;

   private List<FilterDataValue> customers = new ArrayList<>();

    private ChangesApprovalStatus changesStatus;

    public ChangesApprovalStatus getChangesStatus() {
        return changesStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this state; a null
     * field yields a new empty list that is not stored.
     */
    public List<FilterDataValue> getCustomers() {
        if (customers != null) return customers;
        else return new ArrayList<>();
    }

    /**
     * Appends each customer id and a comma, keeping the trailing one: ids 5 and 9 give "5,9,", and
     * an empty list gives an empty string.
     */
    public String getCustomersString() {
        StringBuilder customersString = new StringBuilder();
            for(FilterDataValue customer : customers) {
                customersString.append(customer.getId()).append(",");
            }
        return customersString.toString();
    }

    public Direction getDirection() {
        return direction;
    }

    public boolean isDriverAssignment() {
        return isDriverAssignment;
    }

    public boolean isVehicleAssignment() {
        return isVehicleAssignment;
    }

    public void setChangesStatus(ChangesApprovalStatus changesStatus) {
        this.changesStatus = changesStatus;
    }


    public void setCustomers(List<FilterDataValue> customers) {
        this.customers = customers;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDriverAssignment(boolean driverAssignment) {
        isDriverAssignment = driverAssignment;
    }

    public void setVehicleAssignment(boolean vehicleAssignment) {
        isVehicleAssignment = vehicleAssignment;
    }
}
