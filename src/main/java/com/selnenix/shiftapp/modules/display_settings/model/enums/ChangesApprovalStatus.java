/*
 * Lists the approval states a filter can choose, each pairing a numeric id with a string resource
 * for its title. It implements SelectableItem so the constants can be offered for selection, and
 * both of its string methods return the constant name.
 */
package com.selnenix.shiftapp.modules.display_settings.model.enums;

import com.selnenix.shiftapp.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import selection.SelectableItem;

public enum ChangesApprovalStatus implements SelectableItem {
    ALL(-1, R.string.filter_all_changes),
    WAITING(0, R.string.filter_waiting_for_approval),
    APPROVE(1, R.string.filter_approve),
    REJECT(2, R.string.filter_disapprove);

    private final int id;
    private final int titleId;

    ChangesApprovalStatus(int id, int titleId) {
        this.id = id;
        this.titleId = titleId;
    }

    /**
     * Scans the constants in order and returns the first whose id equals the value: 1 gives
     * APPROVE, -1 gives ALL, and 3 gives null.
     */
    public static ChangesApprovalStatus getByValue(int value) {
        for (ChangesApprovalStatus Ischanged : values()) {
            if (Ischanged.id == value) {
                return Ischanged;
            }
        }
        return null;
    }

    public static List<ChangesApprovalStatus> getChangesStatusList() {
        return new ArrayList<>(EnumSet.allOf(ChangesApprovalStatus.class));
    }

    @Override
    public String byThisStringFilter() {
        return this.name();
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
