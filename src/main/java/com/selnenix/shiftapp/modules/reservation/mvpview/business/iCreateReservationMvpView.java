/*
 * Declares what a business reservation-creation screen must accept: the user's address
 * information, the full branch list, existing reservation data, a home address, an address type
 * and a maximum number of days ahead. It also declares calls to toggle a progress bar and to show
 * success feedback, two kinds of error (inline and pop-up, each given an int) and a time-overlap
 * pop-up.
 */
package com.selnenix.shiftapp.modules.reservation.mvpview.business;

import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.modules.reservation.model.common.ReservationAddress;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

public interface iCreateReservationMvpView extends iMvpView {

    void setUserAddressesInformation(ReservationUserInformation userInformation);

    void setAllBranches(BranchesResponse allBranches);

    void setReservationInformation(ReservationInformation reservationInformation);

    void showSuccessMessage();

    void showErrorMessage(int resource);

    void showErrorMessagePopUp(int resource);

    void showProgressBar(boolean shown);

    void setAddressType(int address);

    void showTimeOverlappingPopUp(CreateReservation reservation);

    void setHomeAddress(ReservationAddress reservationAddress);

    void setMaxDaysAhead(int maxDays);
}
