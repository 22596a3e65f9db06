/*
 * Holds the user's list of favorite addresses and the user's own address.
 */
package com.selnenix.shiftapp.model.response.reservation;

import com.selnenix.shiftapp.model.entities.Address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReservationUserInformation implements Serializable {
    private List<FavoriteAddress> favoriteAddresses;
    private Address myAddress;

    public List<FavoriteAddress> getFavoriteAddresses() {
        // Created lazily and stored, so callers never get null and items added to the returned
        // list stay in this object.
        if (favoriteAddresses == null) {
            favoriteAddresses = new ArrayList<>();
        }

        return favoriteAddresses;
    }

    public Address getMyAddress() {
        return myAddress;
    }
}
