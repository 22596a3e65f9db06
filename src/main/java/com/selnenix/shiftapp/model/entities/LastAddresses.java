/*
 * Wraps an Address as a selectable list item that carries a mutable favorite flag and shows and
 * filters by its full address text. The constructor copies latitude, longitude and full address
 * out of the given address, so later changes to that address object do not reach this one.
 */
package com.selnenix.shiftapp.model.entities;

public class LastAddresses extends Address implements iFavNotFavItem
{
    private boolean isFavoriteAddress;

    /**
     * A null address throws NullPointerException on the first getter call.
     */
    public LastAddresses(Address address, boolean isFavoriteAddress) {
        super(address.getLatitude(), address.getLongitude(), address.getFullAddress());
        this.isFavoriteAddress = isFavoriteAddress;
    }

    @Override
    public String getName()
    {
        return this.getFullAddress();
    }

    public boolean isFavoriteAddress()
    {
        return isFavoriteAddress;
    }

    public void setFavoriteAddress(boolean favoriteAddress)
    {
        isFavoriteAddress = favoriteAddress;
    }

    /**
     * Equality uses the full address text and the two coordinates compared with != and ignores the
     * favorite flag, so one place marked favorite and not favorite compares equal. A null full
     * address on this object throws NullPointerException.
     */
    @Override
    public boolean equals( Object object )
    {
        if( this == object )
        {
            return true;
        }
        if( object == null )
        {
            return false;
        }
        if( getClass() != object.getClass() )
        {
            return false;
		}

        LastAddresses operatorItem = (LastAddresses)object;

        boolean result = true;
        if( !this.getFullAddress().equals( operatorItem.getFullAddress() ) ||
            this.getLatitude() != operatorItem.getLatitude() ||
            this.getLongitude() != operatorItem.getLongitude() )
        {
            result = false;
        }

        return result;
    }

    /**
     * The display text and the filter text both come from getName, which is the full address.
     */
    @Override
    public String nameToShow()
    {
        return getName();
    }

    @Override
    public String byThisStringFilter()
    {
        return this.getName();
    }
}
