/*
 * Declares the callbacks a presenter uses to fill the address step: the address type, all
 * branches, the stations, favourite branch results and a binding refresh.
 */
package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;

/**
 * The address step of a reservation: branches, stations and favourite branches.
 */
public interface iReservationAddressMvpView extends iMvpView {

    void setAddressType(int addressType);

    void setAllBranches(BranchesResponse branchesResponse);

    void setReservationStations(HugimStations reservationStations);

    /**
     * Only success callbacks exist for favourite branches; no failure callback is declared here.
     */
    void successAddFavoriteBranch();

    void successDeleteFavoriteBranch();

    void updateDataBinding();
}
