/*
 * An Address that can be kept as a favorite. It has its own id, and its filter text, display text
 * and name all come from the full address.
 */
package com.selnenix.shiftapp.model.response.reservation;

import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.entities.iFavNotFavItem;

import java.util.Objects;

public class FavoriteAddress extends Address implements iFavNotFavItem {
    /**
     * The constructor does not copy this, so it stays 0 until setId is called.
     */
    private int id;

    public FavoriteAddress(Address address) {
        super(address.getLatitude(), address.getLongitude(), address.getFullAddress());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // The getClass check means a plain Address never equals a FavoriteAddress.
        if (getClass() != obj.getClass()) return false;
        Address that = (FavoriteAddress) obj;
        // Identity is the full address plus both coordinates; id is ignored, so two favorites with
        // different ids at the same place are equal.
        return this.getFullAddress().equals(that.getFullAddress())
                && this.getLatitude() == that.getLatitude()
                && this.getLongitude() == that.getLongitude();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(getFullAddress(), getLatitude(), getLongitude());
    }

    @Override
    public String byThisStringFilter() {
        return getFullAddress();
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return getFullAddress();
    }

    @Override
    public String nameToShow() {
        return getFullAddress();
    }

    public void setId(int id) {
        this.id = id;
    }
}
