/*
 * Immutable wrapper for a single branch id, with no getter.
 */
package com.selnenix.shiftapp.model.response.reservation;

public class BranchId {
    private final int branchId;

    public BranchId(int branchId) {
        this.branchId = branchId;
    }
}
