/*
 * Copies a base change and adds a resetRequiredFlag boolean with no getter or setter, so the flag
 * is fixed at construction. It reports the same AccompanyChange category as AccompanyCreateChange,
 * so the category alone does not tell the two apart.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.selnenix.shiftapp.general.Common;

public class AccompanyRemoveWithoutRequiredCreateChange extends BaseCreateChange {

    private boolean resetRequiredFlag;
    public AccompanyRemoveWithoutRequiredCreateChange(BaseCreateChange create_change, boolean resetRequiredFlag) {
        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());
        this.resetRequiredFlag = resetRequiredFlag;
    }

    @Override
    public Common.ManagerChangeType getManagerChangeType() {
        return Common.ManagerChangeType.AccompanyChange;
    }
}
