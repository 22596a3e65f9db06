/*
 * A create-change request that copies an existing change's fields and adds the passenger to
 * promote.
 */
package com.selnenix.shiftapp.model.request.create_change;

/**
 * Change that makes a ride's passenger its supervisor.
 */
public class AddSupervisor extends BaseCreateChange {
    private long passengerId;

    public AddSupervisor(BaseCreateChange create_change, long passengerId) {
        // The given change must not be null; only its values are copied, and the object itself is
        // not kept.
        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());
        this.passengerId = passengerId;
    }
}
