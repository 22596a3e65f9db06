/*
 * Copies a base change and adds the id of the shuttle company concerned, with no getter. It
 * reports the same ShuttleCompanyChange category as the ShuttleCompanyChange class.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.selnenix.shiftapp.general.Common;

public class RemoveShuttleCompanyChange extends BaseCreateChange {

    private Long shuttleCompanyId;

    public RemoveShuttleCompanyChange(BaseCreateChange create_change, Long shuttleCompanyId) {
        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());

        this.shuttleCompanyId = shuttleCompanyId;
    }

    @Override
    public Common.ManagerChangeType getManagerChangeType() {
        return Common.ManagerChangeType.ShuttleCompanyChange;
    }
}
