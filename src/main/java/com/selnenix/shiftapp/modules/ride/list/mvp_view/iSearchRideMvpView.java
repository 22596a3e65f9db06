package com.selnenix.shiftapp.modules.ride.list.mvp_view;

import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

/**
 * The ride search screen; it receives the branches to search from.
 */
public interface iSearchRideMvpView extends iMvpView {

    void setBranches(BranchesResponse branchesResponse, boolean isChecking);
}
