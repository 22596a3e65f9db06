/*
 * Copies a base change and adds a ride id and a passenger id as ints, both readable and
 * replaceable. It does not override getManagerChangeType, so unlike the other change subclasses it
 * reports null as its category.
 */
package com.selnenix.shiftapp.model.request.create_change;

public class SetSupervisor extends BaseCreateChange {
    private int rideId;
    private int passengerId;

    public SetSupervisor(BaseCreateChange create_change, int rideId, int passengerId) {

        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());

        this.rideId = rideId;
        this.passengerId = passengerId;
    }

    public int getPassengerId() {
        return passengerId;
    }

    public int getRideId() {
        return rideId;
    }

    public void setPassengerId(int passengerId) {
        this.passengerId = passengerId;
    }

    public void setRideId(int rideId) {
        this.rideId = rideId;
    }
}
