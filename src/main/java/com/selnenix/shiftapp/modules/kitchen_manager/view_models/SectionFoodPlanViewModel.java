/*
 * Stores a section, its list of comments and two flags in an Android ViewModel so they survive
 * configuration changes. The comment list is returned by reference, so changes a caller makes to
 * it are kept here.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.view_models;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.kitchen_manager.Comment;
import com.selnenix.shiftapp.model.kitchen_manager.Section;

import java.util.ArrayList;
import java.util.List;

public class SectionFoodPlanViewModel extends ViewModel {
    /**
     * Empty until setComments is called, so getComments returns a list rather than null on first
     * use.
     */
    private List<Comment> comments = new ArrayList<>();
    private Section section;
    /**
     * Starts false and changes only through setSectionChanged. Calling setSection does not set it.
     */
    private boolean isSectionChanged;
    private boolean editMode;

    public List<Comment> getComments() {
        return comments;
    }

    public Section getSection() {
        return section;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isSectionChanged() {
        return isSectionChanged;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setSectionChanged(boolean sectionChanged) {
        isSectionChanged = sectionChanged;
    }
}
