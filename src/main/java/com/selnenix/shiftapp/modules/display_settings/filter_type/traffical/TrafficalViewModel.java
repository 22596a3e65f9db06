/*
 * Stores another filter screen's choices in an androidx ViewModel: an approval status plus lists
 * of departments, education institutions and grades. Each list is set as given. It reads back
 * either as the list itself, with a new empty list standing in for null, or as a comma-joined
 * string of ids built in list order.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.traffical;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;

import java.util.ArrayList;
import java.util.List;

public class TrafficalViewModel extends ViewModel {

    private ChangesApprovalStatus changesStatus;

    private List<FilterDataValue> departments = new ArrayList<>();
    private List<FilterDataValue>educationInstitution = new ArrayList<>();
    private List<FilterDataValue>grades = new ArrayList<>();

    public ChangesApprovalStatus getChangesStatus() {
        return changesStatus;
    }

    /**
     * Returns the live stored list, so edits by the caller change this state; null yields an empty
     * list that is not saved.
     */
    public List<FilterDataValue> getDepartments() {
        if(departments != null) return departments;
        else return new ArrayList<>();
    }

    public String getDepartmentsString() {
        StringBuilder departmentsString = new StringBuilder();
        for(FilterDataValue department : departments) {
            departmentsString.append(department.getId()).append(",");
        }
        return departmentsString.toString();
    }

    public List<FilterDataValue> getEducationInstitution() {
        if(educationInstitution != null) return educationInstitution;
        else return new ArrayList<>();
    }

    /**
     * Each entry adds its id and a comma: entries with ids 2, 4 and 8 give "2,4,8,", and an empty
     * list gives an empty string.
     */
    public String getEducationInstitutionString() {
        StringBuilder educationInstitutionString = new StringBuilder();
        for(FilterDataValue educationInstitutions : educationInstitution) {
            educationInstitutionString.append(educationInstitutions.getId()).append(",");
        }
        return educationInstitutionString.toString();
    }

    /**
     * Uses the same null fallback as the other getters; the empty list returned for null is not
     * written back to the field.
     */
    public List<FilterDataValue> getGrades() {
        if(grades != null) return grades;
        else return new ArrayList<>();
    }

    public String getGradesString() {
        StringBuilder gradesString = new StringBuilder();
        for(FilterDataValue grade : grades) {
            gradesString.append(grade.getId()).append(",");
        }
        return gradesString.toString();
    }

    public void setChangesStatus(ChangesApprovalStatus changesStatus) {
        this.changesStatus = changesStatus;
    }

    public void setDepartments(List<FilterDataValue> departments) {
        this.departments = departments;
    }

    public void setEducationInstitution(List<FilterDataValue> educationInstitution) {
        this.educationInstitution = educationInstitution;
    }

    public void setGrades(List<FilterDataValue> grades) {
        this.grades = grades;
    }
}
