/*
 * Approval decision for a change-log entry, made in a given role with an approval state.
 */
package com.selnenix.shiftapp.model.request.ride_details;

public class ApprovalParams {

    private final long changeLogId;
    private final int role;
    private final int approvalState;
    /**
     * No constructor or setter assigns it, so getMemberId returns 0.
     */
    private int memberId;

    public ApprovalParams(long changeLogId, int role, int approvalState) {
        this.changeLogId = changeLogId;
        this.role = role;
        this.approvalState = approvalState;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getRole() {
        return role;
    }
}
