/*
 * Defines the two missing-assignment options, no driver and no vehicle, as selectable items, each
 * with a numeric id and a title string resource.
 */
package com.selnenix.shiftapp.modules.display_settings.model.enums;

import com.selnenix.shiftapp.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import selection.SelectableItem;

public enum DriverVehicleAssignment implements SelectableItem {
    NO_ASSIGNMENT_DRIVER(0, R.string.no_assigned_driver),
    NO_ASSIGNMENT_VEHICLE(1, R.string.no_assigned_vehicle);

    private final int id;
    private final int titleId;

    DriverVehicleAssignment(int id, int titleId) {
        this.id = id;
        this.titleId = titleId;
    }

    /**
     * Returns the constant with the given id, so 0 gives NO_ASSIGNMENT_DRIVER; ids other than 0
     * and 1 give null.
     */
    public static DriverVehicleAssignment getByValue(int value) {
        for (DriverVehicleAssignment Ischanged : values()) {
            if (Ischanged.id == value) {
                return Ischanged;
            }
        }
        return null;
    }

    public static List<DriverVehicleAssignment> getDriverVehicleAssignmentList() {
        return new ArrayList<>(EnumSet.allOf(DriverVehicleAssignment.class));
    }

    /**
     * Delegates to nameToShow, so both return the constant name, such as "NO_ASSIGNMENT_VEHICLE";
     * changing nameToShow changes this too.
     */
    @Override
    public String byThisStringFilter() {
        return this.nameToShow();
    }

    public int getId() {
        return id;
    }

    public int getTitleId() {
        return titleId;
    }

    @Override
    public String nameToShow() {
        return this.name();
    }
}
