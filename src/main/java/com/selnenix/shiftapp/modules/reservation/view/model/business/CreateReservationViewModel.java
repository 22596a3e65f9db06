/*
 * Holds the state of the business reservation form: branch, shift, days, addresses, stations,
 * reservation information and the chosen travel directions. Most LiveData fields are created
 * lazily by the first getter or setter that needs them, so the plain ...Value getters return null
 * until then instead of creating them. The directions live in one list of direction values, which
 * the type, name, default-direction and by-direction address getters all read. The static
 * pickUpTitle and dropOffTitle fill a TitleDescriptionTextViewULIB from this model, and they need
 * setContext to have been called because they load strings through getContext().
 */
package com.selnenix.shiftapp.modules.reservation.view.model.business;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.entities.CustomerConfig;
import com.selnenix.shiftapp.model.entities.EnvironmentConfig;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationAddressType;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CreateReservationViewModel extends ViewModel {
    /**
     * Chooses between address display and station display in pickUpTitle and dropOffTitle. Any
     * value other than AnyAddress, including null, shows stations.
     */
    private ReservationAddressType addressType;
    private MutableLiveData<BranchesResponse> branchesResponse;
    /**
     * Supplied by setContext and read by the static title helpers to load string resources. It
     * stays null until set, and the ViewModel then holds it for its whole lifetime.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;
    /**
     * Caches the result of calculateDefaultDirection. Null means the value has not been computed
     * yet, so after the first successful call the customer config lookup is not repeated.
     */
    private Integer defaultDirection;
    private MutableLiveData<Address> dropOffAddress;
    /**
     * Holds the chosen direction values. getPickUpType reads Forward in this list as pick-up and
     * getDropOffType reads Back as drop-off, so both present means a round trip.
     */
    private List<Integer> dropOffPickUpType = new ArrayList<>();
    private HugimBranch dropOffStation;
    private MutableLiveData<Boolean> isDestinationEditable;
    private int maxDaysAhead;
    private MutableLiveData<Address> picUpAddress;
    private HugimBranch pickUpStation;
    private List<Date> reservationDates;
    private Reservation reservationEdit;
    private MutableLiveData<ReservationInformation> reservationInformation;
    private HugimStations reservationStations;
    private MutableLiveData<Branch> selectedBranch;
    private List<Date> selectedDays;
    private MutableLiveData<Shift> selectedShift;
    private ReservationUserInformation userAddressesInformation;

    /**
     * Unlike the other LiveData fields, this one is created eagerly, so getTitleButton never
     * returns null.
     */
    private final MutableLiveData<String> titleButton = new MutableLiveData<>();

    private int calculateDefaultDirection(Context context) {
        CustomerConfig customerConfig = getCustomerConfig(context);

        // When no setup matches the current customer, the method falls back to the Both value.
        if (customerConfig != null) {
            return customerConfig.getDefaultReservationDirection();
        }

        return Common.DirectionString.Both.getValue();
    }

    /**
     * Fills the drop-off field. For AnyAddress it shows the drop-off address title with a pencil
     * icon, plus either the full address or a select prompt. Otherwise it shows the station title
     * with a downward arrow, plus either the station name or a select-station prompt. A null view
     * or model leaves everything untouched.
     */
    public static void dropOffTitle(TitleDescriptionTextViewULIB dropOffTextView, CreateReservationViewModel mDataBinding) {
        if (dropOffTextView != null && mDataBinding != null) {
            if (mDataBinding.addressType == ReservationAddressType.AnyAddress) {
                dropOffTextView.setTitle(mDataBinding.getContext().getResources().getString(R.string.drop_off_address));
                dropOffTextView.setDrawableEnd(R.drawable.ic_pencil_light_gray);
                // getDropOffAddress creates the LiveData if it is missing, so an address that was
                // never set reaches the prompt branch instead of failing.
                if (mDataBinding.getDropOffAddress().getValue() == null) {
                    dropOffTextView.setDescription(mDataBinding.getContext().getResources().getString(R.string.select));
                } else {
                    dropOffTextView.setDescription(mDataBinding.getDropOffAddress().getValue().getFullAddress());
                }
            } else {
                dropOffTextView.setTitle(mDataBinding.getContext().getResources().getString(R.string.drop_off_station));
                dropOffTextView.setDrawableEnd(R.drawable.ic_downward_arrow);
                if (mDataBinding.getDropOffStation() == null) {
                    dropOffTextView.setDescription(mDataBinding.getContext().getResources().getString(R.string.select_station_big));
                } else {
                    dropOffTextView.setDescription(mDataBinding.getDropOffStation().getName());
                }
            }
        }
    }

    /**
     * Uses the same layout rules as dropOffTitle, but reads the pick-up address LiveData and the
     * pick-up station.
     */
    public static void pickUpTitle(TitleDescriptionTextViewULIB pickUpTextView, CreateReservationViewModel mDataBinding) {
        if (pickUpTextView != null && mDataBinding != null) {
            if (mDataBinding.addressType == ReservationAddressType.AnyAddress) {
                pickUpTextView.setTitle(mDataBinding.getContext().getResources().getString(R.string.pick_up_address));
                pickUpTextView.setDrawableEnd(R.drawable.ic_pencil_light_gray);
                if (mDataBinding.getPicUpAddress().getValue() == null) {
                    pickUpTextView.setDescription(mDataBinding.getContext().getResources().getString(R.string.select));
                } else {
                    pickUpTextView.setDescription(mDataBinding.getPicUpAddress().getValue().getFullAddress());
                }
            } else {
                pickUpTextView.setTitle(mDataBinding.getContext().getResources().getString(R.string.pick_up_station));
                pickUpTextView.setDrawableEnd(R.drawable.ic_downward_arrow);
                if (mDataBinding.getPickUpStation() == null) {
                    pickUpTextView.setDescription(mDataBinding.getContext().getResources().getString(R.string.select_station_big));
                } else {
                    pickUpTextView.setDescription(mDataBinding.getPickUpStation().getName());
                }
            }
        }
    }

    public ReservationAddressType getAddressType() {
        return addressType;
    }

    /**
     * Creating the LiveData lazily lets observers attach before setAllBranches runs;
     * setAllBranches then posts into this same instance.
     */
    public MutableLiveData<BranchesResponse> getBranchesResponse() {
        if (branchesResponse == null) {
            branchesResponse = new MutableLiveData<>();
        }
        return branchesResponse;
    }

    /**
     * Unlike getBranchesResponse, this does not create the LiveData, so it returns null when
     * nothing was set.
     */
    public BranchesResponse getBranchesResponseValue() {
        return branchesResponse == null ? null : branchesResponse.getValue();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Finds the setup for the logged-in customer in the active environment's config. A probe
     * CustomerConfig carrying only the customer id is matched against the setups list with
     * contains and indexOf, which compare through CustomerConfig.equals. It returns null when the
     * environment has no config, the setup list is empty, or no entry matches.
     */
    public CustomerConfig getCustomerConfig(Context context) {
        EnvironmentConfig environmentConfig = EnvironmentsHelper.getInstance(context)
                .getActiveEnvironment()
                .getConfig();

        CustomerConfig customerConfig = new CustomerConfig(
                AppContext
                        .getInstance()
                        .getUserInfo(context)
                        .getCustomer()
                        .getCustomerId()
        );

        if (environmentConfig != null && !environmentConfig.getSetups().isEmpty() && environmentConfig.getSetups().contains(customerConfig)) {
            return environmentConfig.getSetups().get(environmentConfig.getSetups().indexOf(customerConfig));
        } else {
            return null;
        }
    }

    /**
     * Resolves the direction to preselect. With no chosen directions it returns the cached
     * default; with two entries it returns 2; with one entry it returns that entry. For example, a
     * list holding only Back's value returns Back's value.
     */
    public int getDefaultDirection(Context context) {
        if (defaultDirection == null) {
            // Computed only on the first call, so the context matters only then; later calls reuse
            // the cached value whatever context they pass.
            defaultDirection = calculateDefaultDirection(context);
        }

        if (Objects.requireNonNull(this.getDropOffPickUpType()).size() == 0) {
            return defaultDirection;
        } else if (this.getDropOffPickUpType().size() == 2) {
            return 2;
        } else {
            return this.getDropOffPickUpType().get(0);
        }
    }

    public MutableLiveData<Address> getDropOffAddress() {
        if (dropOffAddress == null) {
            dropOffAddress = new MutableLiveData<>();
        }
        return dropOffAddress;
    }

    /**
     * Returns null unless Back is among the chosen directions. Otherwise it returns the current
     * drop-off address value, which can itself be null.
     */
    public Address getDropOffAddressByDirection() {
        return this.getDropOffType() == null ? null : this.getDropOffAddressValue();
    }

    /**
     * Returns a placeholder Address(0, 0, "") only when the LiveData was never created. Once the
     * LiveData exists it returns the stored value, which can be null.
     */
    public Address getDropOffAddressValue() {
        return dropOffAddress == null ? new Address(0, 0, "") : dropOffAddress.getValue();
    }

    public List<Integer> getDropOffPickUpType() {
        return dropOffPickUpType;
    }

    /**
     * Maps the chosen directions to a label. Forward and Back together give the Both label,
     * Forward alone gives the Forward label, and Back alone gives the Back label. An empty list
     * also gives the Both label.
     */
    public String getDropOffPickUpTypeName(Context context) {
        boolean pickUp = dropOffPickUpType.contains(Common.Direction.Forward.getValue());
        boolean dropOff = dropOffPickUpType.contains(Common.Direction.Back.getValue());

        if (pickUp && dropOff) {
            return context.getString(Common.DirectionString.Both.getStringId());
        } else if (pickUp) {
            return context.getString(Common.DirectionString.Forward.getStringId());
        } else if (dropOff) {
            return context.getString(Common.DirectionString.Back.getStringId());
        } else {
            return context.getString(Common.DirectionString.Both.getStringId());
        }
    }

    public HugimBranch getDropOffStation() {
        return dropOffStation;
    }

    /**
     * Returns Back when it is among the chosen directions and null otherwise;
     * getDropOffAddressByDirection uses this null to hide the address.
     */
    public Common.Direction getDropOffType() {
        return !this.dropOffPickUpType.contains(Common.Direction.Back.getValue()) ? null : Common.Direction.Back;
    }

    public MutableLiveData<Boolean> getIsDestinationEditable() {
        if (isDestinationEditable == null) {
            isDestinationEditable = new MutableLiveData<>();
        }
        return isDestinationEditable;
    }

    public int getMaxDaysAhead() {
        return maxDaysAhead;
    }

    public MutableLiveData<Address> getPicUpAddress() {
        if (picUpAddress == null) {
            picUpAddress = new MutableLiveData<>();
        }
        return picUpAddress;
    }

    public Address getPickUpAddressByDirection() {
        return this.getPickUpType() == null ? null : this.getPickUpAddressValue();
    }

    /**
     * Follows the same placeholder-versus-stored-value rule as getDropOffAddressValue.
     */
    public Address getPickUpAddressValue() {
        return picUpAddress == null ? new Address(0, 0, "") : picUpAddress.getValue();
    }

    public HugimBranch getPickUpStation() {
        return pickUpStation;
    }

    public Common.Direction getPickUpType() {
        return !this.dropOffPickUpType.contains(Common.Direction.Forward.getValue()) ? null : Common.Direction.Forward;
    }

    public List<Date> getReservationDates() {
        return reservationDates;
    }

    public Reservation getReservationEdit() {
        return reservationEdit;
    }

    public ReservationInformation getReservationInformation() {
        return reservationInformation == null ? null : reservationInformation.getValue();
    }

    public MutableLiveData<ReservationInformation> getReservationInformationLiveData() {
        if (reservationInformation == null) {
            reservationInformation = new MutableLiveData<>();
        }
        return reservationInformation;
    }

    public HugimStations getReservationStations() {
        return reservationStations;
    }

    public MutableLiveData<Branch> getSelectedBranch() {
        if (selectedBranch == null) {
            selectedBranch = new MutableLiveData<>();
        }
        return selectedBranch;
    }

    public Branch getSelectedBranchValue() {
        return selectedBranch == null ? null : selectedBranch.getValue();
    }

    public List<Date> getSelectedDays() {
        return selectedDays;
    }

    public Shift getSelectedShiftValue() {
        return selectedShift == null ? null : selectedShift.getValue();
    }

    public MutableLiveData<String> getTitleButton() {
        return titleButton;
    }

    /**
     * An edit is in progress exactly when setReservationEdit was last given a non-null
     * reservation.
     */
    public boolean isEdit() {
        return reservationEdit != null;
    }

    public void setAddressType(ReservationAddressType addressType) {
        this.addressType = addressType;
    }

    /**
     * Stores the given branches response in the LiveData that getBranchesResponse exposes,
     * creating that LiveData first if needed so existing observers keep the same instance.
     */
    public void setAllBranches(BranchesResponse selectedBranch) {
        if (branchesResponse == null) {
            branchesResponse = new MutableLiveData<>();
        }
        branchesResponse.setValue(selectedBranch);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDropOffAddress(Address dropOffAddress) {
        if (this.dropOffAddress == null) {
            this.dropOffAddress = new MutableLiveData<>();
        }
        // Replaces a null full address with an empty string on the passed object itself before
        // publishing it. That way observers and the title helpers always read a non-null string
        // from getFullAddress.
        if (dropOffAddress != null && dropOffAddress.getFullAddress() == null) {
            dropOffAddress.setFullAddress("");
        }

        this.dropOffAddress.setValue(dropOffAddress);
    }

    public void setDropOffPickUpType(List<Integer> value) {
        // Copies the list, so later changes to the argument do not affect the stored directions. A
        // null argument throws NullPointerException.
        this.dropOffPickUpType = new ArrayList<>(value);
    }

    /**
     * Changes the current list in place. The Both value expands to Forward and Back; any other
     * value becomes the single entry, so passing Forward's value leaves a one-entry list.
     */
    public void setDropOffPickUpTypeByIntValue(int value) {
        if (value == Common.DirectionString.Both.getValue()) {
            dropOffPickUpType.clear();
            dropOffPickUpType.add(Common.Direction.Forward.getValue());
            dropOffPickUpType.add(Common.Direction.Back.getValue());
        } else {
            dropOffPickUpType.clear();
            dropOffPickUpType.add(value);
        }
    }

    /**
     * Compares the text against the localized pick-up-only and drop-off-only strings. Any other
     * text selects both Forward and Back. The value must not be null, since equals is called on
     * it.
     */
    public void setDropOffPickUpTypeByStringValue(Context context, String value) {
        if (value.equals(context.getString(R.string.hugim_pick_up_only))) {
            dropOffPickUpType.clear();
            dropOffPickUpType.add(Common.Direction.Forward.getValue());
        } else if (value.equals(context.getString(R.string.hugim_drop_off_only))) {
            dropOffPickUpType.clear();
            dropOffPickUpType.add(Common.Direction.Back.getValue());
        } else {
            dropOffPickUpType.clear();
            dropOffPickUpType.add(Common.Direction.Forward.getValue());
            dropOffPickUpType.add(Common.Direction.Back.getValue());
        }
    }

    public void setDropOffStation(HugimBranch dropOffStation) {
        this.dropOffStation = dropOffStation;
    }

    public void setIsDestinationEditable(boolean isDestinationEditable) {
        if (this.isDestinationEditable == null) {
            this.isDestinationEditable = new MutableLiveData<>();
        }

        this.isDestinationEditable.setValue(isDestinationEditable);
    }

    public void setMaxDaysAhead(int maxDaysAhead) {
        this.maxDaysAhead = maxDaysAhead;
    }

    public void setPicUpAddress(Address picUpAddress) {
        if (this.picUpAddress == null) {
            this.picUpAddress = new MutableLiveData<>();
        }
        // Applies the same null full-address rule as setDropOffAddress before publishing the
        // pick-up address.
        if (picUpAddress != null && picUpAddress.getFullAddress() == null) {
            picUpAddress.setFullAddress("");
        }

        this.picUpAddress.setValue(picUpAddress);
    }

    public void setPickUpStation(HugimBranch pickUpStation) {
        this.pickUpStation = pickUpStation;
    }

    public void setReservationDates(List<Date> reservationDates) {
        this.reservationDates = reservationDates;
    }

    public void setReservationEdit(Reservation reservationEdit) {
        this.reservationEdit = reservationEdit;
    }

    public void setReservationInformation(ReservationInformation reservationInformation) {
        if (this.reservationInformation == null) {
            this.reservationInformation = new MutableLiveData<>();
        }

        this.reservationInformation.setValue(reservationInformation);
    }

    public void setReservationStations(HugimStations reservationStations) {
        this.reservationStations = reservationStations;
    }

    public void setSelectedBranch(Branch selectedBranch) {
        if (this.selectedBranch == null) {
            this.selectedBranch = new MutableLiveData<>();
        }

        this.selectedBranch.setValue(selectedBranch);
    }

    public void setSelectedDays(List<Date> selectedDays) {
        this.selectedDays = selectedDays;
    }

    public void setSelectedShift(Shift selectedShift) {
        if (this.selectedShift == null) {
            this.selectedShift = new MutableLiveData<>();
        }

        this.selectedShift.setValue(selectedShift);
    }

    public void setTitleButton(String title) {
        this.titleButton.setValue(title);
    }

    public void setUserAddressesInformation(ReservationUserInformation userAddressesInformation) {
        this.userAddressesInformation = userAddressesInformation;
    }
}
