/*
 * Copies a base change's type, dates, days and comment and adds a passenger id and a customer id,
 * reporting PassengerChange as its category. Both ids can be replaced after construction, but only
 * the customer id has a getter.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.selnenix.shiftapp.general.Common;

public class PassengerCreateChange extends BaseCreateChange {
    private long passengerId;
    private long customerId;

    public PassengerCreateChange(BaseCreateChange create_change, long passengerId, long customerId) {
        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());
        this.passengerId = passengerId;
        this.customerId = customerId;
    }

    public long getCustomerId() {
        return customerId;
    }

    @Override
    public Common.ManagerChangeType getManagerChangeType() {
        return Common.ManagerChangeType.PassengerChange;

    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setPassengerId(long passengerId) {
        this.passengerId = passengerId;
    }
}
