/*
 * Keeps a filter screen's approval status and three lists of chosen values (departments, shifts
 * and branches) in an androidx ViewModel, so they survive configuration changes. Each list has the
 * same three methods. Its setter stores the given list as is, its getter falls back to a new empty
 * list when the field is null, and its string form joins the ids with commas in list order.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.shift;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;

import java.util.ArrayList;
import java.util.List;

public class ShiftViewModel extends ViewModel {

    private ChangesApprovalStatus changesStatus;

    private List<FilterDataValue> departments = new ArrayList<>();
    private List<FilterDataValue> shifts = new ArrayList<>();
    private List<FilterDataValue> branches = new ArrayList<>();

    /**
     * Hands back the stored list, not a copy; a null field gives a fresh empty list that is not
     * kept in the field.
     */
    public List<FilterDataValue> getBranches() {
        if( branches != null) return branches;
        else return new ArrayList<>();
    }

    /**
     * Appends each id and a comma, so branches with ids 3 and 7 give "3,7," with a trailing comma;
     * no branches give an empty string.
     */
    public String getBranchesString() {
        StringBuilder branchesString = new StringBuilder();
        for(FilterDataValue branch : branches) {
            branchesString.append(branch.getId()).append(",");
        }
        return branchesString.toString();
    }

    public ChangesApprovalStatus getChangesStatus() {
        return changesStatus;
    }

    public List<FilterDataValue> getDepartments() {
        if( departments != null) return departments;
        else return new ArrayList<>();
    }

    public String getDepartmentsString() {
        StringBuilder departmentsString = new StringBuilder();
        for(FilterDataValue department : departments) {
            departmentsString.append(department.getId()).append(",");
        }
        return departmentsString.toString();
    }

    public List<FilterDataValue> getShifts() {
        if( shifts != null) return shifts;
        else return new ArrayList<>();
    }

    public String getShiftsString() {
        StringBuilder shiftsString = new StringBuilder();
        for(FilterDataValue shift : shifts) {
            shiftsString.append(shift.getId()).append(",");
        }
        return shiftsString.toString();
    }

    public void setBranches(List<FilterDataValue> branches) {
        this.branches = branches;
    }

    public void setChangesStatus(ChangesApprovalStatus changesStatus) {
        this.changesStatus = changesStatus;
    }

    public void setDepartments(List<FilterDataValue> departments) {
        this.departments = departments;
    }

    public void setShifts(List<FilterDataValue> shifts) {
        this.shifts = shifts;
    }
}
