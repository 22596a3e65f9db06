/*
 * Keeps the state of an item-editing screen in an Android ViewModel: the available branches and
 * the chosen branch, the chosen meal type, an edit flag, a schedule with a position, and a
 * section. The getters return the stored references themselves, so a caller that changes the
 * branch list changes it for every later reader too.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.view_models;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.kitchen_manager.KMBranch;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.kitchen_manager.enums.MealType;

import java.util.ArrayList;
import java.util.List;

/**
 * As an androidx ViewModel, an instance obtained through a ViewModelProvider outlives
 * configuration changes such as rotation for as long as its owner lives.
 */
public class NewItemViewModel extends ViewModel {
    /**
     * Starts as an empty list, so getBranches returns an empty list rather than null until
     * setBranches replaces it. setBranches may still store null.
     */
    private List<KMBranch> branches = new ArrayList<>();
    private KMBranch chooseBranch;
    private MealType chooseMealType;
    /**
     * Defaults to false until setEditMode is called.
     */
    private boolean editMode;
    private Schedule schedule;
    /**
     * Defaults to 0 until it is set, so a value of 0 cannot by itself tell an unset position from
     * the first one.
     */
    private int schedulePosition;
    private Section section;

    public List<KMBranch> getBranches() {
        return branches;
    }

    public KMBranch getChooseBranch() {
        return chooseBranch;
    }

    public MealType getChooseMealType() {
        return chooseMealType;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public int getSchedulePosition() {
        return schedulePosition;
    }

    public Section getSection() {
        return section;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setBranches(List<KMBranch> branches) {
        this.branches = branches;
    }

    public void setChooseBranch(KMBranch chooseBranch) {
        this.chooseBranch = chooseBranch;
    }

    public void setChooseMealType(MealType chooseMealType) {
        this.chooseMealType = chooseMealType;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public void setSchedulePosition(int schedulePosition) {
        this.schedulePosition = schedulePosition;
    }

    public void setSection(Section section) {
        this.section = section;
    }
}
