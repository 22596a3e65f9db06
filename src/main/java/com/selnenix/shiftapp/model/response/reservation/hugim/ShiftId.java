/*
 * Wraps one shift id, which is fixed at construction because the field is final.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

public class ShiftId {
    private final int shiftId;

    public ShiftId(int shiftId) {
        this.shiftId = shiftId;
    }
}
