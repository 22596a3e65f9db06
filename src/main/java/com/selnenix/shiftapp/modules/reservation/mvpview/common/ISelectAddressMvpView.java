/*
 * Declares what an address-selection screen must accept: a list of address search results, the
 * user's reservation information and the geodata of the chosen address. It also receives
 * confirmation that a favourite address was added or deleted, with the affected Address passed
 * back in each case.
 */
package com.selnenix.shiftapp.modules.reservation.mvpview.common;

import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.response.SearchAddress;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

public interface ISelectAddressMvpView extends iMvpView {

    void setSearchAddressList(List<SearchAddress> searchAddresses);

    void setUserInformation(ReservationUserInformation userInformation);

    void successAddFavoriteAddress(Address address);

    void successDeleteFavoriteAddress(Address address);

    void setChosenAddressGeodata(Address addressGeodata);
}
