/*
 * Keeps a Section and an edit-mode flag, which starts false, in an Android ViewModel so both
 * survive configuration changes; the section stays null until setSection is called.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.view_models;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.kitchen_manager.Section;

public class NewSectionViewModel extends ViewModel {
    private Section section;
    private boolean editMode;

    public Section getSection() {
        return section;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSection(Section section) {
        this.section = section;
    }
}
