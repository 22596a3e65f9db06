/*
 * Keeps a newest-first list of recently used addresses in SPManager storage, along with the
 * screen's header drawables, title, title color and selected address. Each list operation reads
 * the stored list through getLastAddress, edits that copy and writes the whole list back with
 * saveLastAddresses; matching relies on LastAddresses.equals. Favorite entries stay in storage
 * with a flag set and are filtered out only when the list is prepared for display.
 */
package com.selnenix.shiftapp.view.activities.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.entities.LastAddresses;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectAddressViewModel extends ViewModel {

    private Drawable activityHeaderBackground;
    private Drawable activityBackArrow;
    private String activityTitle;
    private ReservationUserInformation reservationUserInformation;
    private int titleColor;
    private MutableLiveData<Address> selectedAddress;

    /**
     * Wraps the stored list in a new ArrayList, so adding and removing here leaves the list
     * SPManager returned unchanged, though the entries are the same objects. Returns null instead
     * of an empty list, and callers treat null as nothing saved yet.
     */
    private List<LastAddresses> getLastAddress(Context context) {
        SPManager SPManager = com.selnenix.shiftapp.general.SPManager.getInstance(context);
        final List<LastAddresses> addresses = new ArrayList<>(SPManager.getLastAddresses());

        return addresses.isEmpty() ? null : addresses;
    }

    public void addLastAddresses(Context context, LastAddresses address) {

        // An address equal to the reservation's own address is never recorded; with no reservation
        // info set, every address is recorded.
        boolean mapFastAddressToLastAddress = reservationUserInformation != null
                && address.equals(reservationUserInformation.getMyAddress());
        if (mapFastAddressToLastAddress) {
            return;
        }

        final List<LastAddresses> addresses = getLastAddress(context);
        // If it's first time creating list the list won't exist
        // we will create a new one and save.
        if (addresses == null) {
            List<LastAddresses> lastAddresses = new ArrayList<>();
            lastAddresses.add(address);
            SPManager.getInstance(context).saveLastAddresses(lastAddresses);
            return;
        }

        // An address already present is moved to the front instead of being duplicated. Otherwise
        // the last entry is dropped only when more than eight are stored: with nine entries one is
        // dropped and the new one added, so nine remain; with eight none is dropped and the list
        // grows to nine.
        if (addresses.contains(address)) {
            addresses.remove(address);
        } else if (addresses.size() > 8) {
            addresses.remove(addresses.size() - 1);
        }

        // Adding the new address to the first place in the list
        addresses.add(0, address);
        SPManager.getInstance(context).saveLastAddresses(addresses);
    }

    public Drawable getActivityBackArrow() {
        return activityBackArrow;
    }

    public Drawable getActivityHeaderBackground() {
        return activityHeaderBackground;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public List<LastAddresses> getLastAddressValueFilteredForPresenting(Context context) {
        final List<LastAddresses> lastAddresses = getLastAddress(context);
        if (lastAddresses == null) {
            return new ArrayList<>();
        }

        for (Iterator<LastAddresses> iterator = lastAddresses.iterator(); iterator.hasNext(); ) {
            LastAddresses address = iterator.next();
            if (address.isFavoriteAddress()) {
                iterator.remove();
            }
        }

        // Keeps only the three newest non-favorite entries, and clearing the subList view removes
        // the rest from the backing list. For example, five entries with one favorite leave four,
        // which are trimmed to three.
        if (lastAddresses.size() > 3) {
            lastAddresses.subList(3, lastAddresses.size()).clear();
        }

        return lastAddresses;
    }

    public ReservationUserInformation getReservationUserInformation() {
        return reservationUserInformation;
    }

    public MutableLiveData<Address> getSelectedAddress() {
        if (selectedAddress == null) {
            selectedAddress = new MutableLiveData<>();
        }
        return selectedAddress;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setActivityBackArrow(Drawable activityBackArrow) {
        this.activityBackArrow = activityBackArrow;
    }

    public void setActivityHeaderBackground(Drawable activityHeaderBackground) {
        this.activityHeaderBackground = activityHeaderBackground;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setReservationUserInformation(ReservationUserInformation reservationUserInformation) {
        this.reservationUserInformation = reservationUserInformation;
    }

    public void setSelectedAddress(Address selectedAddress) {
        if (this.selectedAddress == null) {
            this.selectedAddress = new MutableLiveData<>();
        }
        this.selectedAddress.setValue(selectedAddress);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void updateFavAddressToLast(Context context, LastAddresses automaticAddressSelectedToUpdate) {
        final List<LastAddresses> addresses = getLastAddress(context);

        // With nothing saved or fewer than three entries, the address goes through
        // addLastAddresses instead, which moves it or inserts it at the front and keeps its
        // favorite flag as passed in.
        if (addresses == null || addresses.size() < 3) {
            addLastAddresses(context, automaticAddressSelectedToUpdate);
            return;
        }

        // Otherwise only the favorite flag of the matching stored entry is cleared and its
        // position is kept; the list is saved even when no entry matched.
        if (addresses.contains(automaticAddressSelectedToUpdate)) {
            int indexOfAutomaticFavoriteThatGetUnFavorite = addresses.indexOf(automaticAddressSelectedToUpdate);
            addresses.get(indexOfAutomaticFavoriteThatGetUnFavorite).setFavoriteAddress(false);
        }

        SPManager.getInstance(context).saveLastAddresses(addresses);
    }

    public void updateLastAddressToFav(Context context, LastAddresses fastAddress) {
        final List<LastAddresses> addresses = getLastAddress(context);

        // Nothing saved means nothing to flag, so storage is not written.
        if (addresses == null) return;

        if (addresses.contains(fastAddress)) {
            int addressToUpdate = addresses.indexOf(fastAddress);
            addresses.get(addressToUpdate).setFavoriteAddress(true);
        }

        SPManager.getInstance(context).saveLastAddresses(addresses);
    }
}
