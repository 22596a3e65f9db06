/*
 * Holds the tags, bases and changes-status selections for the filter screen. The list getters
 * substitute an empty list when unset, and the string methods join ids with a trailing comma.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.idf;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;

import java.util.ArrayList;
import java.util.List;

public class IdfViewModel extends ViewModel {

    private List<FilterDataValue> tags;
    private List<FilterDataValue> bases;
    private ChangesApprovalStatus changesStatus;

    public List<FilterDataValue> getTags() {
        // When unset, a new empty list is returned on each call, so items added to it are not
        // stored; call setTags first.
        return tags != null ? tags : new ArrayList<>();
    }

    public void setTags(List<FilterDataValue> tags) {
        this.tags = tags;
    }

    public List<FilterDataValue> getBases() {
        return bases != null ? bases : new ArrayList<>();
    }

    public void setBases(List<FilterDataValue> bases) {
        this.bases = bases;
    }

    public ChangesApprovalStatus getChangesStatus() {
        return changesStatus;
    }

    public void setChangesStatus(ChangesApprovalStatus changesStatus) {
        this.changesStatus = changesStatus;
    }

    public String getBasesString() {
        StringBuilder basesStr = new StringBuilder();
        // Reads the field directly, so bases must have been set. Ids 3 and 7 give "3,7,", and an
        // empty list gives "".
        for (FilterDataValue base : bases) {
            basesStr.append(base.getId()).append(",");
        }
        return basesStr.toString();
    }


    public String getTagsString() {
        StringBuilder tagsStr = new StringBuilder();
        // Same rule as getBasesString: tags must have been set.
        for (FilterDataValue tag : tags) {
            tagsStr.append(tag.getId()).append(",");
        }
        return tagsStr.toString();
    }

}
