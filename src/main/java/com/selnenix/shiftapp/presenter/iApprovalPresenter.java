package com.selnenix.shiftapp.presenter;

import android.content.Context;

import com.selnenix.shiftapp.model.request.ride_details.ApprovalParams;

import java.util.Date;

/**
 * Sends the approval or rejection of a route change; the change list of the rider is reloaded
 * for the given date afterwards.
 */
public interface iApprovalPresenter {

    void approveChange(Context context, ApprovalParams approvalParams, long riderId, Date dt);
}
