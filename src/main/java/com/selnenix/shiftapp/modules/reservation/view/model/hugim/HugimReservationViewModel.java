/*
 * Holds the state of a screen that creates a reservation or edits an existing one: the chosen
 * direction, the pick-up and drop-off dates, addresses, stations, activity, templates, and handles
 * to the screen's binding and Context. The static helpers take a bottom button or a dots indicator
 * together with this view model, and they set its enabled state, text or visibility from that
 * state. A non-null edit object switches those helpers into edit mode. Values the screen observes
 * are held in LiveData or ObservableField, and the rest are plain fields. Every field is
 * transient, so Java serialization of this object carries none of this state.
 */
package com.selnenix.shiftapp.modules.reservation.view.model.hugim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.databinding.ActivityCreateHugimReservationBinding;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationAddressType;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDropOffDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationPickUpDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimStation;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HugimReservationViewModel extends ViewModel implements Serializable {

    /**
     * Enables the button from the stored reservation-button flag. The text is the
     * finish-reservation string when an edit object is set and the reserve string otherwise. A
     * null view model leaves the button untouched.
     */
    public static void setButtonEnable(BottomButtonULIB button, HugimReservationViewModel viewModel) {
        if (viewModel != null) {
            button.setIsEnable(viewModel.isReservationButtonEnable());
            if(viewModel.getEditHugimReservation() != null)
                button.setButtonText(button.getContext().getString(R.string.hugim_finish_reservation));
            else button.setButtonText(button.getContext().getString(R.string.reserve));
        }
    }

    /**
     * Uses the same enabled flag as setButtonEnable, but hides the button entirely in edit mode
     * and shows it when creating a new reservation. A null view model changes nothing.
     */
    public static void setButtonReserveCloseEnable(BottomButtonULIB button, HugimReservationViewModel viewModel) {
        if (viewModel != null) {
            button.setIsEnable(viewModel.isReservationButtonEnable());
            if(viewModel.getEditHugimReservation() != null)
                button.setVisibility(View.GONE);
            else button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the dots in edit mode or when there are no templates. getTemplates() must not return
     * null here, because size() is called on it directly.
     */
    public static void setDotsVisibility(SpringDotsIndicator dots, HugimReservationViewModel viewModel) {
        if (viewModel != null) {
            if(viewModel.getEditHugimReservation() != null || viewModel.getTemplates().size() == 0)
                dots.setVisibility(View.GONE);
            else dots.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables the next button only when the date selection for the current step holds at least one
     * date. For example, with direction PickUpDropOff, calendar page 1 and a drop-off selection of
     * two dates, the button is enabled. With page 1 and a null drop-off value, it is disabled.
     * Unlike the other helpers, this one does not check viewModel for null.
     */
    public static void setToNextPage(BottomButtonULIB nextButton, HugimReservationViewModel viewModel) {
            // A switch on a null enum throws NullPointerException, so a direction must be set
            // before this runs.
            switch (viewModel.getSelectedDirection().getValue()) {
                case PickUp:
                    nextButton.setIsEnable(viewModel.getPickUpDate().getValue() != null &&
                            viewModel.getPickUpDate().getValue().getDates().size() != 0);
                    break;
                case DropOff:
                    nextButton.setIsEnable(viewModel.getDropOffDate().getValue() != null &&
                            viewModel.getDropOffDate().getValue().getDates().size() != 0);
                    break;
                case PickUpDropOff:
                    // calendar page 0 picks the pick-up dates, page 1 the drop-off dates
                    switch (viewModel.getCalendarPage()) {
                        // Calendar pages other than 0 and 1 match no case and leave the button as
                        // it was.
                        case 0:
                            nextButton.setIsEnable(viewModel.getPickUpDate().getValue() != null &&
                                    viewModel.getPickUpDate().getValue().getDates().size() != 0);
                            break;
                        case 1:
                            nextButton.setIsEnable(viewModel.getDropOffDate().getValue() != null &&
                                    viewModel.getDropOffDate().getValue().getDates().size() != 0);
                            break;
                    }
                    break;
            }
    }

    /**
     * The initializer applies only to dropOffAvailableDates. pickUpAvailableDates stays null until
     * setPickUpAvailableDates is called.
     */
    private transient List<Date> pickUpAvailableDates, dropOffAvailableDates = new ArrayList<>();
    private transient Reservation reservationEdit;
    private transient EditHugimReservation editHugimReservation;
    private transient ReservationAddressType addressType;
    /**
     * The suppression silences the lint warning for keeping a Context in a ViewModel field. The
     * reference is held until setContext replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private transient Context context;
    /**
     * Read by setButtonEnable and setButtonReserveCloseEnable, and changed only through
     * setReservationButtonEnable.
     */
    private transient boolean isReservationButtonEnable;
    private transient List<Template> templates = new ArrayList<>();
    private transient String templateActivity = "";
    /**
     * calendarPage is read by setToNextPage, where 0 selects the pick-up step and 1 the drop-off
     * step of a PickUpDropOff reservation.
     */
    private transient int dropOffStationId, calendarPage, pickUpStationId;
    private transient HugimStations hugimStation;
    private final transient ObservableField<HugimBranch> activityLocation = new ObservableField<>();
    private final transient ObservableField<Shift> activities = new ObservableField<>();
    /**
     * The direction, date, address and station holders are final, so observers attached to them
     * stay valid. Only their values are replaced through the setters.
     */
    private final transient MutableLiveData<HugimReservationDirection> selectedDirection = new MutableLiveData<>();
    private final transient MutableLiveData<HugimReservationPickUpDate> pickUpDate = new MutableLiveData<>();
    private final transient MutableLiveData<HugimReservationDropOffDate> dropOffDate = new MutableLiveData<>();
    private final transient MutableLiveData<Address> addressPickUp = new MutableLiveData<>();
    private final transient MutableLiveData<Address> addressDropOff = new MutableLiveData<>();
    private final transient MutableLiveData<HugimStation> stationPickUp = new MutableLiveData<>();
    private final transient MutableLiveData<HugimStation> stationDropOff = new MutableLiveData<>();
    private transient Address passengerAddress;
    private transient HugimActivities hugimActivity;
    private transient HugimActivityCenter hugimActivityCenter;
    private transient ActivityCreateHugimReservationBinding binding;

    public HugimActivities getHugimActivity() {
        return hugimActivity;
    }

    /**
     * getReservationAddressType/setReservationAddressType and getAddressType/setAddressType read
     * and write the same addressType field.
     */
    public ReservationAddressType getReservationAddressType() {
        return addressType;
    }

    public void setReservationAddressType(ReservationAddressType addressType) {
        this.addressType = addressType;
    }

    public void setHugimActivity(HugimActivities hugimActivity) {
        this.hugimActivity = hugimActivity;
    }

    public HugimActivityCenter getHugimActivityCenter() {
        return hugimActivityCenter;
    }

    public void setHugimActivityCenter(HugimActivityCenter hugimActivityCenter) {
        this.hugimActivityCenter = hugimActivityCenter;
    }

    /**
     * Derives the id from the current drop-off station rather than from the dropOffStationId
     * field. It returns 0 when no station is selected or the selected station has no inner
     * station. Otherwise it returns that inner station's id.
     */
    public int getDropOffStationId() {
        if(stationDropOff.getValue() != null && stationDropOff.getValue().getStation() != null)
            return stationDropOff.getValue().getStation().getId();
        return 0;
    }

    public void setAddressType(ReservationAddressType addressType) {
        this.addressType = addressType;
    }

    public ReservationAddressType getAddressType() {
        return addressType;
    }

    /**
     * May return null if no list has been set, since this field has no initializer.
     */
    public List<Date> getPickUpAvailableDates() {
        return pickUpAvailableDates;
    }

    public void setPickUpAvailableDates(List<Date> pickUpAvailableDates) {
        this.pickUpAvailableDates = pickUpAvailableDates;
    }

    /**
     * Starts as an empty list, and the setter replaces the reference with the given list.
     */
    public List<Date> getDropOffAvailableDates() {
        return dropOffAvailableDates;
    }

    public void setDropOffAvailableDates(List<Date> dropOffAvailableDates) {
        this.dropOffAvailableDates = dropOffAvailableDates;
    }

    public Reservation getReservationEdit() {
        return reservationEdit;
    }

    public EditHugimReservation getEditHugimReservation() {
        return editHugimReservation;
    }

    public void setEditHugimReservation(EditHugimReservation editHugimReservation) {
        this.editHugimReservation = editHugimReservation;
    }

    public void setDropOffStationId(int dropOffStationId) {
        this.dropOffStationId = dropOffStationId;
    }

    public void setReservationEdit(Reservation reservationEdit) {
        this.reservationEdit = reservationEdit;
    }

    /**
     * Holds the page index that setToNextPage uses to decide which date selection to check.
     */
    public int getCalendarPage() {
        return calendarPage;
    }

    public void setCalendarPage(int calendarPage) {
        this.calendarPage = calendarPage;
    }

    public Address getPassengerAddress() {
        return passengerAddress;
    }

    public void setPassengerAddress(Address passengerAddress) {
        this.passengerAddress = passengerAddress;
    }

    public boolean isReservationButtonEnable() {
        return isReservationButtonEnable;
    }

    public void setReservationButtonEnable(boolean reservationButtonEnable) {
        isReservationButtonEnable = reservationButtonEnable;
    }

    public ObservableField<HugimBranch> getActivityLocation() {
        return activityLocation;
    }

    /**
     * Writes the activities field that getActivity exposes, so bound views observing that
     * ObservableField see the new shift.
     */
    public void setActivity(Shift activity) {
        this.activities.set(activity);
    }

    public void setActivityLocation(HugimBranch hugimLocation) {
        this.activityLocation.set(hugimLocation);
    }

    public HugimStations getHugimStation() {
        return hugimStation;
    }

    public void setHugimStation(HugimStations hugimStation) {
        this.hugimStation = hugimStation;
    }

    public MutableLiveData<HugimReservationDirection> getSelectedDirection() {
        return selectedDirection;
    }

    /**
     * LiveData.setValue must be called on the main thread, and it notifies active observers at
     * once. The same applies to every LiveData setter in this class.
     */
    public void setSelectedDirection(HugimReservationDirection direction) {
        this.selectedDirection.setValue(direction);
    }

    public MutableLiveData<HugimReservationPickUpDate> getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(HugimReservationPickUpDate pickUpDate) {
        this.pickUpDate.setValue(pickUpDate);
    }

    public void setDropOffDate(HugimReservationDropOffDate dropOffDate) {
        this.dropOffDate.setValue(dropOffDate);
    }

    public void setPickUpStationId(int pickUpStationId) {
        this.pickUpStationId = pickUpStationId;
    }

    /**
     * Mirrors getDropOffStationId for the pick-up station: 0 when nothing is selected or the
     * selection has no inner station, otherwise that station's id.
     */
    public int getPickUpStationId() {
        if(stationPickUp.getValue() != null && stationPickUp.getValue().getStation() != null)
            return stationPickUp.getValue().getStation().getId();
        return 0;
    }

    public MutableLiveData<Address> getAddressPickUp() {
        return addressPickUp;
    }

    /**
     * The address setters replace the LiveData value rather than changing the Address already
     * held, so observers see the new object.
     */
    public void setAddressPickUp(Address addressPickUp) {
        this.addressPickUp.setValue(addressPickUp);
    }

    public MutableLiveData<Address> getAddressDropOff() {
        return addressDropOff;
    }

    public void setAddressDropOff(Address address) {
        this.addressDropOff.setValue(address);
    }

    public MutableLiveData<HugimReservationDropOffDate> getDropOffDate() {
        return dropOffDate;
    }

    public MutableLiveData<HugimStation> getStationPickUp() {
        return stationPickUp;
    }

    public void setStationPickUp(HugimStation stationPickUp) {
        this.stationPickUp.setValue(stationPickUp);
    }

    public MutableLiveData<HugimStation> getStationDropOff() {
        return stationDropOff;
    }

    public void setStationDropOff(HugimStation station) {
        this.stationDropOff.setValue(station);
    }

    /**
     * Returns the held list itself, whose size decides the dots' visibility in setDotsVisibility.
     */
    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }

    public String getTemplateActivity() {
        return templateActivity;
    }

    /**
     * templateActivity starts as an empty string and takes whatever value is set, including null.
     */
    public void setTemplateActivity(String templateActivity) {
        this.templateActivity = templateActivity;
    }

    public ActivityCreateHugimReservationBinding getBinding() {
        return binding;
    }

    /**
     * Stores the screen's binding so that code holding this view model can reach the views through
     * it.
     */
    public void setBinding(ActivityCreateHugimReservationBinding binding) {
        this.binding = binding;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stores the given Context as is and returns it from getContext until it is replaced.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Exposes the holder written by setActivity. Although the getter and setter are named in the
     * singular, the field is named activities.
     */
    public ObservableField<Shift> getActivity() {
        return activities;
    }
}
