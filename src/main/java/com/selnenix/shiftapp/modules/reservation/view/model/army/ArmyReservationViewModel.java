/*
 * Holds the user's choices on the army reservation screen. Direction, base, address, station, date
 * and time each sit in their own LiveData for observers, while the calendar dates, the active and
 * edited reservations and the day limit are plain fields. setActiveCalendarDates sorts the dates
 * in ascending order, and getMinDate and getMaxDate rely on that order to read the first and last
 * entries as the calendar bounds. The LiveData setters use setValue, so they must be called on the
 * main thread.
 */
package com.selnenix.shiftapp.modules.reservation.view.model.army;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDirection;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.modules.reservation.model.army.Station;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ArmyReservationViewModel extends ViewModel {
    /**
     * Kept in ascending order by setActiveCalendarDates; it stays null until that setter is
     * called.
     */
    private List<Date> activeCalendarDates;
    private ReservationArmy activeReservation;
    private int maxDaysAhead;
    private ArmyReservation reservationEdit;

    private final MutableLiveData<ArmyReservationDirection> selectedDirection = new MutableLiveData<>();
    private final MutableLiveData<Station> selectedBase = new MutableLiveData<>();
    private final MutableLiveData<Address> selectedAddress = new MutableLiveData<>();

    private final MutableLiveData<Station> selectedStation = new MutableLiveData<>();

    private final MutableLiveData<Boolean> isBasesEditable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isStationsEditable = new MutableLiveData<>();

    private final MutableLiveData<DateTime> selectedDate = new MutableLiveData<>();
    private final MutableLiveData<ArmyReservationTime> selectedTime = new MutableLiveData<>();

    private final MutableLiveData<Boolean> isTimesEditable = new MutableLiveData<>();

    /**
     * Never returns null. When no list is set it returns a fresh empty list, so anything added to
     * that list is not stored here.
     */
    public List<Date> getActiveCalendarDates() {
        return activeCalendarDates == null ? new ArrayList<>() : activeCalendarDates;
    }

    public ReservationArmy getActiveReservation() {
        return activeReservation;
    }

    public MutableLiveData<Boolean> getIsBasesEditable() {
        return isBasesEditable;
    }

    public MutableLiveData<Boolean> getIsStationsEditable() {
        return isStationsEditable;
    }

    public MutableLiveData<Boolean> getIsTimesEditable() {
        return isTimesEditable;
    }

    public ArmyReservation getReservationEdit() {
        return reservationEdit;
    }

    public MutableLiveData<Address> getSelectedAddress() {
        return selectedAddress;
    }

    public MutableLiveData<Station> getSelectedBase() {
        return selectedBase;
    }

    public MutableLiveData<DateTime> getSelectedDate() {
        return selectedDate;
    }

    public MutableLiveData<ArmyReservationDirection> getSelectedDirection() {
        return selectedDirection;
    }

    public MutableLiveData<Station> getSelectedStation() {
        return selectedStation;
    }

    public void setActiveCalendarDates(List<Date> activeCalendarDates) {
        this.activeCalendarDates = activeCalendarDates;
        // Collections.sort reorders the caller's own list in place, so the caller sees the sorted
        // order too. Null and empty lists are stored as given and not sorted.
        if (this.activeCalendarDates != null && !this.activeCalendarDates.isEmpty()) {
            Collections.sort(this.activeCalendarDates);
        }
    }

    public void setActiveReservation(ReservationArmy activeReservation) {
        this.activeReservation = activeReservation;
    }

    public void setIsBasesEditable(boolean isEditable) {
        isBasesEditable.setValue(isEditable);
    }

    public void setIsStationsEditable(boolean isEditable) {
        isStationsEditable.setValue(isEditable);
    }

    public void setIsTimesEditable(boolean isEditable) {
        isTimesEditable.setValue(isEditable);
    }

    public void setReservationEdit(ArmyReservation reservationEdit) {
        this.reservationEdit = reservationEdit;
    }

    public void setSelectedAddress(Address address) {
        selectedAddress.setValue(address);
    }

    public void setSelectedBase(Station selectedBase) {
        this.selectedBase.setValue(selectedBase);
    }

    public void setSelectedDate(DateTime selectedDate) {
        this.selectedDate.setValue(selectedDate);
    }

    public void setSelectedDirection(ArmyReservationDirection selectedDirection) {
        this.selectedDirection.setValue(selectedDirection);
    }

    public void setSelectedStation(Station station) {
        selectedStation.setValue(station);
    }

    public MutableLiveData<ArmyReservationTime> getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(ArmyReservationTime selectedTime) {
        this.selectedTime.setValue(selectedTime);
    }

    /**
     * Because the setter sorts the list, the last element is the latest date. It is formatted as a
     * ShortDateAudit string and parsed back into a date4j DateTime. With no dates, the bound falls
     * back to the current moment in the device time zone, so the min and max bounds then both
     * point at "now".
     */
    public DateTime getMaxDate() {
        if (activeCalendarDates != null && !activeCalendarDates.isEmpty()) {
            return new DateTime(DateTimeUtils.convertDateToFormat(activeCalendarDates.get(activeCalendarDates.size() - 1), Common.DateFormatKinds.ShortDateAudit));
        } else {
            return DateTime.now(TimeZone.getDefault());
        }
    }

    public int getMaxDaysAhead() {
        return maxDaysAhead;
    }

    public void setMaxDaysAhead(int maxDaysAhead) {
        this.maxDaysAhead = maxDaysAhead;
    }

    public DateTime getMinDate() {
        if (activeCalendarDates != null && !activeCalendarDates.isEmpty()) {
            // Mirrors getMaxDate: after sorting, index 0 is the earliest date, so it becomes the
            // lower calendar bound.
            return new DateTime(DateTimeUtils.convertDateToFormat(activeCalendarDates.get(0), Common.DateFormatKinds.ShortDateAudit));
        } else {
            return DateTime.now(TimeZone.getDefault());
        }
    }
}
