/*
 * Holds one hugim address and a list of hugim favorite addresses, and reads the single address
 * back through its getter.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

import java.util.List;

public class HugimAddressInitialData {
    private HugimAddress myAddress;

    private List<HugimFavoriteAddress> favoriteAddresses;

    public HugimAddress getMyAddress() {
        return myAddress;
    }
}
