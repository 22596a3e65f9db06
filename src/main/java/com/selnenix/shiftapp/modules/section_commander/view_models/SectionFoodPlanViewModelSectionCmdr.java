/*
 * Holds the comment list and the current section for the food-plan screen in an androidx
 * ViewModel, so they outlive the recreation of the screen that owns it.
 */
package com.selnenix.shiftapp.modules.section_commander.view_models;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.kitchen_manager.Comment;
import com.selnenix.shiftapp.model.kitchen_manager.Section;

import java.util.ArrayList;
import java.util.List;

public class SectionFoodPlanViewModelSectionCmdr extends ViewModel {
    private List<Comment> comments = new ArrayList<>();
    /**
     * Null until setSection is called. The comment list, by contrast, starts empty.
     */
    private Section section;
    private boolean editMode;

    public List<Comment> getComments() {
        return comments;
    }

    public Section getSection() {
        return section;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setSection(Section section) {
        this.section = section;
    }
}
