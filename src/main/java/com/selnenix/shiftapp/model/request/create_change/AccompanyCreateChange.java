/*
 * Copies a base change's type, dates, days and comment, adds the accompany id, and reports
 * AccompanyChange as its category.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.selnenix.shiftapp.general.Common;

public class AccompanyCreateChange extends BaseCreateChange {
    private Long accompanyId;

    /**
     * Only the values read at construction are kept, so setters called on create_change afterwards
     * do not affect this copy.
     */
    public AccompanyCreateChange(BaseCreateChange create_change, Long accompanyId) {
        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());
        this.accompanyId = accompanyId;
    }

    public Long getAccompanyId() {
        return accompanyId;
    }

    @Override
    public Common.ManagerChangeType getManagerChangeType() {
        return Common.ManagerChangeType.AccompanyChange;
    }
}
