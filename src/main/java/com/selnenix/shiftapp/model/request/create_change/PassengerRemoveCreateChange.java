/*
 * Copies a base change and adds a passenger id with flags that choose whether the station and the
 * target are removed, reporting PassengerChange as its category.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.selnenix.shiftapp.general.Common;

public class PassengerRemoveCreateChange extends BaseCreateChange {
    private long passengerId;
    private boolean removeTarget;
    private boolean removeStation;
    private boolean cancelRideIfNotValid;

    /**
     * The parameters come in the order removeStation then removeTarget, while the fields are
     * declared the other way round. Swapping the two arguments silently flips which one is
     * removed.
     */
    public PassengerRemoveCreateChange(BaseCreateChange create_change, long passengerId, boolean removeStation , boolean removeTarget) {
        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());
        this.passengerId = passengerId;
        this.removeStation = removeStation;
        this.removeTarget = removeTarget;
        // Always true; no constructor argument or setter changes it.
        this.cancelRideIfNotValid = true;
    }

    @Override
    public Common.ManagerChangeType getManagerChangeType() {
        return Common.ManagerChangeType.PassengerChange;

    }

    public void setPassengerId(long passengerId) {
        this.passengerId = passengerId;
    }

}
