/*
 * Lets a manager change the shuttle company, driver and car of a ride, or remove them, and then
 * sends that change. onCreateView takes the ride from the host activity and observes three
 * selections held in ScDriverCarViewModel. It then seeds those selections from the ride, and the
 * presenter fills the company, driver and car lists. Tapping a field opens a searchable dialog
 * built from a sorted copy of a list, with synthetic rows that carry negative ids. Every pick goes
 * through setSelectedPerson into the view model, whose observers refresh the field text, derive
 * the linked driver or car and re-check the save button. The save button moves on to the period
 * step, and performChange later builds either a removal request or a change request, validating
 * the car first when a car id is being set.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RemoveShuttleCompanyChange;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.model.request.create_change.ValidateCar;
import com.selnenix.shiftapp.model.response.create_change.CarPerson;
import com.selnenix.shiftapp.model.response.create_change.Driver;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.modules.login.model.CustomerType;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iScDriverCarCreateChangeMvpView;
import com.selnenix.shiftapp.modules.ride.changes.presenters.ScDriverCarCreateChangePresenter;
import com.selnenix.shiftapp.modules.ride.changes.view_models.ScDriverCarViewModel;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.utils.StringCustomUtils;
import com.selnenix.shiftapp.utils.iCreateChangeHelper;
import com.selnenix.shiftapp.utils.iManagerCreateChangePersonHelper;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import selection.SelectableItem;

/**
 * Acts as the MVP view for ScDriverCarCreateChangePresenter and as a selection target for the
 * dialogs and the create-person flow through the two helper interfaces.
 */
public class ScDriverCarCreateChangeFragment extends BaseFragment<ScDriverCarCreateChangePresenter> implements iScDriverCarCreateChangeMvpView, iCreateChangeHelper, iManagerCreateChangePersonHelper {

    /**
     * Ride being changed, taken from the host activity; every comparison against "current" values
     * reads its ride info.
     */
    private Ride ride;
    /**
     * The user's own shuttle company; only this company gets the "new driver" row, and it always
     * has the driver and car fields enabled.
     */
    private long idSelfSC;
    /**
     * True for the three manager roles checked in onCreateView; these roles may pick a driver and
     * car for any company.
     */
    private boolean isAvailableDriverCar;
    /**
     * Id given to a driver or car built only from the ride's text fields; isDriverChanged and
     * isCarChanged never count it as a change, and the pairing logic replaces or skips it.
     */
    private static final int idNotCalculateAssociatedObj = -1;
    /**
     * Ids of the synthetic "remove" rows and the "new driver" row. They are compared by id, and
     * are negative so that no real item has the same id.
     */
    private static final int removeIdSc = -2;
    private static final int removeIdDriver = -3;
    private static final int removeIdCar = -4;
    private static final int addDriver = -5;
    /**
     * Filled by presenter callbacks; each callback replaces the whole list, and the dialogs work
     * on sorted copies so the synthetic rows never enter these lists.
     */
    private List<ShortPerson> scList = new ArrayList<>();
    private List<CarPerson> carList = new ArrayList<>();
    private List<Driver> driverList = new ArrayList<>();
    /**
     * Holds the three current selections; it is scoped to this fragment, so a recreated view finds
     * the earlier picks, which setDataFromRide checks first.
     */
    private ScDriverCarViewModel scDriverCarViewModel;

    private TitleDescriptionTextViewULIB tvSc;
    private TitleDescriptionTextViewULIB tvDriver;
    private TitleDescriptionTextViewULIB tvCar;
    private TitleEditTextULIB etReasonOfChange;

    /**
     * Takes no arguments; the ride and the save action come from the host activity in
     * onCreateView.
     */
    public static ScDriverCarCreateChangeFragment newInstance() {
        return new ScDriverCarCreateChangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Resizes the window when the soft keyboard opens, instead of letting it cover the
            // layout.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The ride and the save action are set only when the host is ManagerCreateChangeActivity.
        ManagerCreateChangeActivity activity = null;
        if (getActivity() instanceof ManagerCreateChangeActivity)
            activity = (ManagerCreateChangeActivity)getActivity();
        if (activity != null) {
            ride = activity.getRide();
            // the save button leads on to the period step
            activity.setOnClickListenerToSaveButton(this::openPeriodPage);
        }
        scDriverCarViewModel = ViewModelProviders.of(this).get(ScDriverCarViewModel.class);
        View v = inflater.inflate(R.layout.fragment_create_change_sc_driver_car, container, false);
        tvSc = v.findViewById(R.id.tvd_select_sc_change);
        tvDriver = v.findViewById(R.id.tvd_select_driver_change);
        tvCar = v.findViewById(R.id.tvd_select_car_change);
        etReasonOfChange = v.findViewById(R.id.et_reason_of_change_sc);

        // The active role, read from SPManager, decides whether driver and car can be changed for
        // companies other than the user's own.
        RoleType role = SPManager.getInstance(tvCar.getContext()).getActiveRoleType();
        isAvailableDriverCar = role == RoleType.BusinessTransportationManager ||
                role == RoleType.TravelDirector ||
                role == RoleType.ArmyTransportationManager;
        idSelfSC = AppContext.getInstance().getUserInfo(getContext()).getCustomer().getSelfShuttleCompanyId();

        // Observers are registered before setDataFromRide runs; LiveData delivers the values it
        // sets once the view lifecycle is started, so the fields show the seeded picks.
        scDriverCarViewModel.getScSelected().observe(getViewLifecycleOwner(), this::onShuttleCompanyPicked);
        scDriverCarViewModel.getDriverSelected().observe(getViewLifecycleOwner(), this::onDriverPicked);
        scDriverCarViewModel.getCarSelected().observe(getViewLifecycleOwner(), this::onCarPicked);

        setDataFromRide();

        // The field body and its end drawable share one listener per field, so both open the same
        // dialog.
        View.OnClickListener scClickListener = this::onShuttleCompanyFieldClicked;
        View.OnClickListener driverClickListener = this::onDriverFieldClicked;
        View.OnClickListener carClickListener = view -> openPageSelectCar();

        tvSc.setOnClickListenerDrawableEnd(scClickListener);
        tvSc.setOnClick(scClickListener);
        tvDriver.setOnClick(driverClickListener);
        tvDriver.setOnClickListenerDrawableEnd(driverClickListener);
        tvCar.setOnClick(carClickListener);
        tvCar.setOnClickListenerDrawableEnd(carClickListener);

        return v;
    }

    //region open pages
    private void openPageSelectDriver() {
        // Alpha doubles as the enabled flag: disableViewCarDriver sets 1f when enabled and 0.4f
        // otherwise, so a disabled field opens nothing.
        if (tvDriver.getAlpha() != 1f)
            return;

        ArrayList<Driver> items = new ArrayList<>(driverList);
        // Sorts case-insensitively by display name, e.g. "alpha" before "Beta".
        Collections.sort(items, (first, second) ->
                first.nameToShow().toLowerCase().compareTo(second.nameToShow().toLowerCase()));

        List<String> itemsBlue = new ArrayList<>();
        ShortPerson selectedSc = scDriverCarViewModel.getScSelectedPerson();
        // "Remove" is offered only when the ride has a driver and the selected company is still
        // the ride's company; e.g. ride company 7 with driver 12 and selected 7 adds the row,
        // while selected 9 does not.
        if (ride.getRideInfo().getDriverId() > 0 && selectedSc != null &&
                selectedSc.getId() == ride.getRideInfo().getShuttleCompanyId()) {
            items.add(0, getObjDriverRemoveId());
            itemsBlue = new ArrayList<>();
            itemsBlue.add(getString(R.string.remove));
        }

        // Only the user's own company can get a new driver. The row carries the addDriver id, so
        // picking it opens the create page instead of selecting it. It is inserted at 0 after
        // "remove", so it ends up first.
        if (scDriverCarViewModel.getScSelectedPerson().getId() == idSelfSC) {
            items.add(0, new Driver(addDriver, getString(R.string.new_driver_small), null));
            itemsBlue.add(getString(R.string.new_driver_small));
        }
        DynamicChangeDialog dialog = DynamicChangeDialog.newInstance();
        dialog.setTitle(requireContext().getResources().getString(R.string.select_driver));
        dialog.setEditTextHint(requireContext().getResources().getString(R.string.search_driver));
        dialog.setListFindItems(items);
        dialog.setItemsToBeInBlue(itemsBlue);
        // Every dialog pick, synthetic rows included, ends in setSelectedPerson.
        dialog.setClickListener((selectedItem, position) -> onDriverDialogSelected(dialog, selectedItem, position));

        dialog.show(getChildFragmentManager(), "driver_changes");
    }

    private void openPageCreateDriver() {
        try {
            // The new driver is created for the currently selected company.
            long shuttleId = scDriverCarViewModel.getScSelectedPerson().getId();
            Intent intent = CreatePersonActivity.newIntent(getContext(), Common.CreatePersonTypes.Driver, shuttleId);
            // Started through the host activity, so Android delivers the result to that activity
            // rather than to this fragment.
            requireActivity().startActivityForResult(intent, 1854);
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void openPageSelectCar() {
        if (tvCar.getAlpha() != 1f)
            return;

        ArrayList<CarPerson> items = new ArrayList<>(carList);
        Collections.sort(items, (first, second) ->
                first.nameToShow().toLowerCase().compareTo(second.nameToShow().toLowerCase()));

        List<String> listBlue = new ArrayList<>();
        ShortPerson selectedSc = scDriverCarViewModel.getScSelectedPerson();
        // Mirrors the driver rule: "remove" appears only when the ride has a car number and the
        // selected company is the ride's own.
        if (StringCustomUtils.checkString(ride.getRideInfo().getCarNumber()) && selectedSc != null &&
                selectedSc.getId() == ride.getRideInfo().getShuttleCompanyId()) {
            items.add(0, getObjCarRemoveId());
            listBlue = new ArrayList<>();
            listBlue.add(getString(R.string.remove));
        }

        DynamicChangeDialog dialog = DynamicChangeDialog.newInstance();
        dialog.setTitle(requireContext().getResources().getString(R.string.select_vehicle));
        dialog.setEditTextHint(requireContext().getResources().getString(R.string.search_car_number));
        dialog.setListFindItems(items);
        dialog.setItemsToBeInBlue(listBlue);
        dialog.setClickListener((selectedItem, position) -> onCarDialogSelected(dialog, selectedItem, position));

        dialog.show(getChildFragmentManager(), "vehicle_changes");
    }

    private void openPageSelectSC() {
        // Unlike the driver and car fields, the company field has no alpha check and always opens.
        ArrayList<ShortPerson> items = new ArrayList<>(scList);
        Collections.sort(items, (first, second) ->
                first.nameToShow().toLowerCase().compareTo(second.nameToShow().toLowerCase()));

        List<String> listBlue = new ArrayList<>();
        if (ride.getRideInfo().getShuttleCompanyId() > 0) {
            // The "remove" row uses the removeIdSc id. performChange turns that id into a removal
            // request.
            items.add(0, new ShortPerson(getString(R.string.remove), removeIdSc));
            listBlue = Arrays.asList(getResources().getStringArray(R.array.person_remove_arr));
        }
        DynamicChangeDialog dialog = DynamicChangeDialog.newInstance();
        dialog.setTitle(requireContext().getResources().getString(R.string.select_shuttle_company));
        dialog.setEditTextHint(requireContext().getResources().getString(R.string.search_shuttle_company));
        dialog.setListFindItems(items);
        dialog.setItemsToBeInBlue(listBlue);
        // All three dialog handlers dismiss first and then pass the item on; the position is not
        // used.
        dialog.setClickListener((selectedItem, position) -> onShuttleCompanyDialogSelected(dialog, selectedItem, position));
        dialog.show(getChildFragmentManager(), "shuttle_company_changes");
    }
    //endregion

    //region onOpenDialog

    private void onShuttleCompanyDialogSelected(DynamicChangeDialog dialog, SelectableItem selectedItem, int position) {
        dialog.dismiss();

        setSelectedPerson(selectedItem);
    }

    private void onDriverDialogSelected(DynamicChangeDialog dialog, SelectableItem selectedItem, int position) {
        dialog.dismiss();

        setSelectedPerson(selectedItem);
    }

    private void onCarDialogSelected(DynamicChangeDialog dialog, SelectableItem selectedItem, int position) {
        dialog.dismiss();

        setSelectedPerson(selectedItem);
    }
    //endregion

    //region work with sc driver car data
    private void onShuttleCompanyFieldClicked(View view) {
        openPageSelectSC();
    }

    private void onDriverFieldClicked(View view) {
        openPageSelectDriver();
    }

    /**
     * A null item shows the "select" prompt; every field update also re-checks the save button,
     * because each selection feeds isRequiredDataFilled.
     */
    private void setTextToTv(TitleDescriptionTextViewULIB tv, SelectableItem item) {
        if (item == null)
            tv.setDescription(getString(R.string.select));
        else
            tv.setDescription(item.nameToShow());
        checkButtonSave();
    }

    public void onShuttleCompanyPicked(ShortPerson shortPerson) {
        setTextToTv(tvSc, shortPerson);
    }

    /**
     * A new driver may bring in that driver's car, and a new car may bring in its driver; see the
     * two calculate methods.
     */
    private void onDriverPicked(Driver driver) {
        setTextToTv(tvDriver, driver);
        calculateAssociatedCarForDriver();
    }

    private void onCarPicked(CarPerson carPerson) {
        setTextToTv(tvCar, carPerson);
        calculateAssociatedDriverForCar();
    }

    /**
     * Save is enabled only when the host is ManagerCreateChangeActivity and something differs from
     * the ride; any other host makes the cast throw, which is caught, so nothing changes.
     */
    private void checkButtonSave() {
        try {
            boolean enableSave = getActivity() instanceof ManagerCreateChangeActivity &&
                    isRequiredDataFilled();
            ManagerCreateChangeActivity activity = (ManagerCreateChangeActivity) requireActivity();
            activity.setEnableBtSave(enableSave);
            // Any earlier error message is hidden as soon as a selection changes.
            activity.hideErrorMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two paths: if the view model already holds a company, the view was recreated, so only the
     * lists and field state are rebuilt; otherwise the selections are seeded from the ride.
     */
    private void setDataFromRide() {
        if (scDriverCarViewModel.getScSelectedPerson() != null) {
            // The lists live in the fragment, so they are loaded again and the enabled state of
            // the driver and car fields is reapplied for the held company.
            mPresenter.getShuttleList();
            long selectedScId = scDriverCarViewModel.getScSelectedPerson().getId();
            // The company "remove" row leaves nothing to pick a driver or car for, so both fields
            // stay disabled and no list is fetched.
            if (selectedScId == removeIdSc) {
                disableViewCarDriver(false);
                return;
            }
            mPresenter.getDriverCarList(selectedScId, true);
            // Enabled for transport-company customers, for the manager roles, or when the held
            // company is the user's own.
            disableViewCarDriver(AppContext.getInstance().getUserInfo(getContext()).getCustomer()
                    .getCustomerType() == CustomerType.TransportCompany
                    || isAvailableDriverCar || idSelfSC == selectedScId);
            return;
        }
        // A ride company id above zero becomes the initial company with the ride's company name;
        // otherwise nothing is selected, and the driver and car fields are disabled below.
        ShortPerson shuttleCompanyPerson = ride.getRideInfo().getShuttleCompanyId() > 0
                ? new ShortPerson(ride.getRideInfo().getShuttleCompany(), ride.getRideInfo().getShuttleCompanyId())
                : null;
        scDriverCarViewModel.setScSelected(shuttleCompanyPerson);

        mPresenter.getShuttleList();

        if (scDriverCarViewModel.getScSelectedPerson() == null) {
            disableViewCarDriver(false);
            return;
        }
        setDataDriverCarFromRide();
    }

    /**
     * Seeds the ride's driver and car as placeholder items with id -1, so they show their names
     * but count as unchanged until the user picks something.
     */
    private void setDataDriverCarFromRide() {
        long shuttleCompanyId = scDriverCarViewModel.getScSelectedPerson().getId();
        scDriverCarViewModel.setDriverSelected(getDriverFromRideCreatedLocal());
        scDriverCarViewModel.setCarSelected(getCarFromRideCreatedLocal());

        mPresenter.getDriverCarList(shuttleCompanyId, true);

        if (AppContext.getInstance().getUserInfo(getContext()).getCustomer()
                .getCustomerType() == CustomerType.TransportCompany)
            disableViewCarDriver(true);
        else
            disableViewCarDriver(isAvailableDriverCar || idSelfSC == shuttleCompanyId);
    }

    /**
     * Clears driver and car first so nothing from the previous company survives. Both branches
     * below enable the fields and fetch lists for a real company that the role, own company or
     * transport-company customer allows. Anything else, including the "remove" row, disables the
     * fields.
     */
    private void resetAndGetCarDriver() {
        scDriverCarViewModel.setDriverSelected(null);
        scDriverCarViewModel.setCarSelected(null);
        ShortPerson selectedSc = scDriverCarViewModel.getScSelectedPerson();
        if (selectedSc != null && selectedSc.getId() != removeIdSc &&
                (isAvailableDriverCar || idSelfSC == selectedSc.getId())) {
            disableViewCarDriver(true);
            mPresenter.getDriverCarList(scDriverCarViewModel.getScSelectedPerson().getId(), true);
        } else if (selectedSc != null && selectedSc.getId() != removeIdSc &&
                AppContext.getInstance().getUserInfo(getContext()).getCustomer()
                .getCustomerType() == CustomerType.TransportCompany) {
            disableViewCarDriver(true);
            mPresenter.getDriverCarList(scDriverCarViewModel.getScSelectedPerson().getId(), true);
        } else
            disableViewCarDriver(false);
    }

    /**
     * Despite the name, true enables: it makes the fields clickable at full opacity, while false
     * makes them unclickable at 0.4 alpha.
     */
    private void disableViewCarDriver(boolean disable) {
        tvCar.setClickable(disable);
        tvDriver.setClickable(disable);
        tvDriver.setAlpha(disable ? 1f : 0.4f);
        tvCar.setAlpha(disable ? 1f : 0.4f);
    }
    //endregion

    //region check if selected driver/car
    private void calculateAssociatedCarForDriver() {
        Driver selectedDriver = scDriverCarViewModel.getDriverSelectedPerson();
        if (selectedDriver != null && selectedDriver.getDriverId() == removeIdDriver) {
            CarPerson selectedCar = scDriverCarViewModel.getCarSelectedPerson();
            if (selectedCar != null && selectedCar.getCarId() == removeIdCar)
                return;
            CarPerson carFromRoute = getCarFromRoute();
            // True when the car is the placeholder built from the ride's text, which has no usable
            // id, so the ride's own car stands in for it.
            boolean selectedCarEmptyAndCarFromRouteNotEmpty = selectedCar != null && selectedCar.getCarId() == idNotCalculateAssociatedObj;
            if (selectedCarEmptyAndCarFromRouteNotEmpty)
                selectedCar = carFromRoute;
            boolean carFromRouteNotNull = carFromRoute != null;
            // With neither a selected car nor a ride car there is nothing to unpair.
            if (selectedCar == null && !(carFromRouteNotNull))
                return;
            Driver driverFromRoute = getDriverFromRoute();
            boolean driverRoutUsesSelectedCar =
                    selectedCar != null &&
                            driverFromRoute != null &&
                            selectedCar.getCarId() ==
                                    driverFromRoute.getCarId();
            if (driverRoutUsesSelectedCar) {
                boolean useDefaultCarFromRoute = carFromRouteNotNull &&
                        carFromRoute.getCarId() == selectedCar.getCarId();
                // If the paired car is the ride's car, it is removed together with the driver;
                // otherwise the car selection is cleared.
                scDriverCarViewModel.setCarSelected(useDefaultCarFromRoute
                        ? getObjCarRemoveId() : null);
            }
        } else if (selectedDriver == null || selectedDriver.getDriverId() != idNotCalculateAssociatedObj) {
            // E.g. picking driver 15 whose car id is 40 while no car is chosen selects car 40,
            // using the driver's car number as the label.
            if (selectedDriver != null && selectedDriver.getDriverId() != removeIdDriver && selectedDriver.getCarId() > 0
                    && (scDriverCarViewModel.getCarSelectedPerson() == null
                    || scDriverCarViewModel.getCarSelectedPerson().getCarId() == removeIdCar))
                scDriverCarViewModel.setCarSelected(new CarPerson(selectedDriver.getCarNumber(), selectedDriver.getCarId()));
        }
    }

    /**
     * Mirrors the driver logic: removing the car may turn the ride's driver into "remove" or clear
     * the driver, and picking a real car fills an empty or "remove" driver from driverList.
     */
    private void calculateAssociatedDriverForCar() {
        CarPerson selectedCar = scDriverCarViewModel.getCarSelectedPerson();
        if (selectedCar != null && selectedCar.getCarId() == removeIdCar) {
            Driver selectedDriver = scDriverCarViewModel.getDriverSelectedPerson();
            if (selectedDriver != null && selectedDriver.getDriverId() == removeIdDriver)
                return;
            Driver driverFromRoute = getDriverFromRoute();
            // A placeholder driver has no real id, so the ride's driver found in driverList stands
            // in for it.
            boolean selectedDriverEmptyAndDriverFromRouteNotEmpty = selectedDriver != null && selectedDriver.getDriverId() == idNotCalculateAssociatedObj;
            if (selectedDriverEmptyAndDriverFromRouteNotEmpty)
                selectedDriver = driverFromRoute;
            boolean driverFromRouteNotNull = driverFromRoute != null;
            if (selectedDriver == null && !(driverFromRouteNotNull))
                return;
            CarPerson carFromRoute = getCarFromRoute();
            boolean driverRoutUsesSelectedCar =
                    carFromRoute != null &&
                            selectedDriver != null &&
                            selectedDriver.getCarId() ==
                                    carFromRoute.getCarId();
            // The driver's car id is compared with the ride's car; if that driver is also the
            // ride's driver, it becomes "remove", otherwise null.
            if (driverRoutUsesSelectedCar) {
                boolean useDefaultDriverFromRoute = driverFromRouteNotNull &&
                        selectedDriver.getDriverId() == driverFromRoute.getDriverId();
                scDriverCarViewModel.setDriverSelected(useDefaultDriverFromRoute
                        ? getObjDriverRemoveId() : null);
            }
        } else if (selectedCar == null || selectedCar.getCarId() != idNotCalculateAssociatedObj) {
            if (selectedCar != null && selectedCar.getCarId() != removeIdCar &&
                    (scDriverCarViewModel.getDriverSelectedPerson() == null
                            || scDriverCarViewModel.getDriverSelectedPerson().getDriverId() == removeIdDriver)) {
                // The loop does not stop at the first match, so when several drivers have this
                // car, the last one in driverList ends up selected.
                for (Driver driver : driverList) {
                    if (driver.getCarId() == selectedCar.getCarId()) {
                        scDriverCarViewModel.setDriverSelected(driver);
                    }
                }
            }
        }
    }

    /**
     * Needs a company, plus at least one difference from the ride; e.g. ride company 7 with
     * company 7 re-picked and the placeholders untouched gives false.
     */
    private boolean isRequiredDataFilled() {
        ShortPerson selectedSc = scDriverCarViewModel.getScSelectedPerson();
        return selectedSc != null &&
                (selectedSc.getId() != ride.getRideInfo().getShuttleCompanyId()
                        || isDriverChanged() || isCarChanged());
    }

    private boolean isScChanged() {
        ShortPerson selectedSc = scDriverCarViewModel.getScSelectedPerson();
        return selectedSc != null && selectedSc.getId() != ride.getRideInfo().getShuttleCompanyId();
    }

    /**
     * The placeholder id never counts as changed, while the "remove" id -3 counts whenever the
     * ride's driver id differs from it.
     */
    private boolean isDriverChanged() {
        Driver selectedDriver = scDriverCarViewModel.getDriverSelectedPerson();
        return selectedDriver != null &&
                selectedDriver.getDriverId() != idNotCalculateAssociatedObj &&
                selectedDriver.getDriverId() != ride.getRideInfo().getDriverId();
    }

    private boolean isCarChanged() {
        CarPerson selectedCar = scDriverCarViewModel.getCarSelectedPerson();
        return selectedCar != null &&
                selectedCar.getCarId() != idNotCalculateAssociatedObj &&
                selectedCar.getCarId() != ride.getRideInfo().getCarId();
    }

    /**
     * Builds the ride's car with its real id, unlike getCarFromRideCreatedLocal, which uses the
     * placeholder id.
     */
    private CarPerson getCarFromRoute() {
        if (ride.getRideInfo().getCarNumber() == null)
            return null;
        return new CarPerson(ride.getRideInfo().getCarNumber(), ride.getRideInfo().getCarId());
    }

    /**
     * Looks up the ride's driver in the loaded driverList, so it returns null until that list
     * arrives or when the driver is not in it.
     */
    private Driver getDriverFromRoute() {
        long driverId = ride.getRideInfo().getDriverId();
        for (Driver driver : driverList) {
            if (driver.getDriverId() == driverId)
                return driver;
        }
        return null;
    }

    /**
     * Returns null when the ride has no driver id above zero, so the field then shows the "select"
     * prompt.
     */
    private Driver getDriverFromRideCreatedLocal() {
        if (ride.getRideInfo().getDriverId() > 0)
            return new Driver(
                    idNotCalculateAssociatedObj,
                    ride.getRideInfo().getDriver(),
                    null);
        return null;
    }

    /**
     * Uses the ride's car number only when StringCustomUtils.checkString accepts it.
     */
    private CarPerson getCarFromRideCreatedLocal() {
        return StringCustomUtils.checkString(ride.getRideInfo().getCarNumber())
                ? new CarPerson(ride.getRideInfo().getCarNumber(), idNotCalculateAssociatedObj)
                : null;
    }

    /**
     * A new "remove" row is built on each call; code recognises it by removeIdDriver, never by
     * identity.
     */
    private Driver getObjDriverRemoveId() {
        return new Driver(
                removeIdDriver,
                getString(R.string.remove),
                null);
    }

    private CarPerson getObjCarRemoveId() {
        return new CarPerson(
                getString(R.string.remove),
                removeIdCar);
    }
    //endregion

    private void openPeriodPage(View view) {
        // The cast has no check; onCreateView sets this as the save action only after the host was
        // found to be ManagerCreateChangeActivity.
        ManagerCreateChangeActivity activity = (ManagerCreateChangeActivity) getActivity();
        activity.replaceFragment(Common.CreateChangeFragmentType.Period);
    }

    private void finishHostActivity() {
        requireActivity().finish();
    }

    private void setSelectedDriver(Driver person) {

        // The "new driver" row is never stored as a selection; it only opens the create page.
        if (person.getDriverId() == addDriver) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_CREATE_NEW_DRIVER);
            openPageCreateDriver();
            return;
        }

        // Accepts a driver only if Driver equality finds it in the loaded list or it is the
        // "remove" row; the save check runs either way.
        if (driverList.contains(person) || person.getDriverId() == removeIdDriver) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_DRIVER);
            scDriverCarViewModel.setDriverSelected(person);
        }
        checkButtonSave();
    }

    @Override
    public void setSelectedPerson(SelectableItem selectedItem) {
        if (selectedItem instanceof Driver) {
            setSelectedDriver((Driver) selectedItem);
        } else if (selectedItem instanceof CarPerson) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_CAR);
            scDriverCarViewModel.setCarSelected((CarPerson) selectedItem);
        } else {
            ShortPerson person = (ShortPerson) selectedItem;

            // A company is accepted only if it is in the loaded scList or it is the "remove" row.
            if (scList.contains(person) || person.getId() == removeIdSc) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_SHUTTLE_COMPANY);
                scDriverCarViewModel.setScSelected(person);

                // The reset runs before the re-seed below, so re-picking the ride's own company
                // restores the placeholders and nothing counts as changed.
                resetAndGetCarDriver();

                if (person.getId() == ride.getRideInfo().getShuttleCompanyId()) {
                    scDriverCarViewModel.setDriverSelected(getDriverFromRideCreatedLocal());
                    scDriverCarViewModel.setCarSelected(getCarFromRideCreatedLocal());
                }
            }

            checkButtonSave();
        }
    }

    @Override
    public void performChange(BaseCreateChange change) {
        // The reason text goes on the shared base change before either request is built.
        change.setComment(etReasonOfChange.getText());

        // The "remove" company row sends a removal for the ride's current company, and the driver
        // and car picks are ignored.
        if (scDriverCarViewModel.getScSelectedPerson().getId() == removeIdSc) {
            RemoveShuttleCompanyChange scChangeRequest = new RemoveShuttleCompanyChange(change,
                    ride.getRideInfo().getShuttleCompanyId());
            mPresenter.removeShuttleCompany(ride.getRouteId(), scChangeRequest);
        } else {
            Long shuttleId = scDriverCarViewModel.getScSelectedPerson().getId();
            ShuttleCompanyChange scChangeRequest = new ShuttleCompanyChange(change, shuttleId);
            // Each update flag tells the request which parts differ from the ride; an id is set
            // only when its flag is true.
            scChangeRequest.setUpdateShuttleCompany(isScChanged());
            scChangeRequest.setUpdateDriver(isDriverChanged());
            if (isDriverChanged())
                scChangeRequest.setDriverId(
                        scDriverCarViewModel.getDriverSelectedPerson().getDriverId() == removeIdDriver
                                ? null : scDriverCarViewModel.getDriverSelectedPerson().getDriverId());
            scChangeRequest.setUpdateCar(isCarChanged());
            if (isCarChanged())
                scChangeRequest.setCarId(
                        scDriverCarViewModel.getCarSelectedPerson().getCarId() == removeIdCar
                                ? null : scDriverCarViewModel.getCarSelectedPerson().getCarId());
            // A car id is present only when a real car was newly chosen; that car is validated
            // first, with the pending request passed along, and otherwise the change is sent
            // directly.
            if (scChangeRequest.getCarId() != null) {
                ValidateCar validateCarRequest = new ValidateCar(scChangeRequest.getCarId(),
                        scChangeRequest.getShuttleCompanyId(),
                        change.getType().getValue(), change.getDateFrom(),
                        change.getDateTo(), change.getDays());
                mPresenter.routeChangeValidation(ride.getRouteId(), validateCarRequest, scChangeRequest);
            } else
                mPresenter.changeShuttleCompany(ride.getRouteId(), scChangeRequest);
        }
    }

    @Override
    public void performChangeWithAllowSubceedCarTypeCapacity(ShuttleCompanyChange scChangeRequest) {
        // Sends the same request again with only setAllowSubceedCarTypeCapacity(true) added.
        scChangeRequest.setAllowSubceedCarTypeCapacity(true);
        mPresenter.changeShuttleCompany(ride.getRouteId(), scChangeRequest);
    }

    @Override
    public void finishActivity() {
        try {
            // Finishing the host is posted to the UI thread through HandlerUtils.
            HandlerUtils.runOnUiThread(this::finishHostActivity);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponseErrors(List<CompositeServerError> errors, ShuttleCompanyChange scChangeRequest) {
        try {
            ((ManagerCreateChangeActivity) requireActivity()).handleResponseErrors(errors, scChangeRequest);
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCarList(List<CarPerson> carsList) {
        // Car and driver lists are stored on the UI thread, where the click handlers read them;
        // the company list below is stored directly.
        HandlerUtils.runOnUiThread(() -> {
            storeCarList(carsList);
        });
    }

    @Override
    public void setDriverList(List<Driver> driversList) {
        HandlerUtils.runOnUiThread(() -> {
            storeDriverList(driversList);
        });
    }

    @Override
    public void setScList(List<ShortPerson> shuttleCompanyList) {
        // Keeps the given list reference as-is.
        this.scList = shuttleCompanyList;
    }

    private void storeCarList(List<CarPerson> carsList) {
        this.carList = carsList;
    }

    private void storeDriverList(List<Driver> driversList) {
        this.driverList = driversList;
    }

    @Override
    public void setCreatePerson(ShortPerson person) {
        // Selects the newly created person as the driver, keeping its id and name.
        scDriverCarViewModel.setDriverSelected(new Driver(person.getId(), person.getName(), null));

        // Reloads the lists for the selected company so the new driver can be found in driverList,
        // with the flag false where the other loads pass true.
        mPresenter.getDriverCarList(scDriverCarViewModel.getScSelectedPerson().getId(), false);
    }

    @Override
    public void showSuccessMessage() {
        try {
            ((ManagerCreateChangeActivity) requireActivity()).showSuccessMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }

    }

    // Static entry points for the listener classes of this package, app/listeners and
    // app/callbacks; each runs the same code as the matching lambda or method reference above.
    public static void openPeriodPage(ScDriverCarCreateChangeFragment fragment, View view) {
        fragment.openPeriodPage(view);
    }

    public static void onShuttleCompanyFieldClicked(ScDriverCarCreateChangeFragment fragment, View view) {
        fragment.onShuttleCompanyFieldClicked(view);
    }

    public static void onDriverFieldClicked(ScDriverCarCreateChangeFragment fragment, View view) {
        fragment.onDriverFieldClicked(view);
    }

    /**
     * Runs openPageSelectCar, the same code as the car lambda in onCreateView.
     */
    public static void onCarFieldClicked(ScDriverCarCreateChangeFragment fragment, View view) {
        fragment.openPageSelectCar();
    }

    public static void onDriverDialogSelected(ScDriverCarCreateChangeFragment fragment, DynamicChangeDialog dialog, SelectableItem selectedItem, int position) {
        fragment.onDriverDialogSelected(dialog, selectedItem, position);
    }

    public static void onCarDialogSelected(ScDriverCarCreateChangeFragment fragment, DynamicChangeDialog dialog, SelectableItem selectedItem, int position) {
        fragment.onCarDialogSelected(dialog, selectedItem, position);
    }

    public static void onDriverPicked(ScDriverCarCreateChangeFragment fragment, Driver driver) {
        fragment.onDriverPicked(driver);
    }

    public static int compareShuttleCompanyNames(SelectableItem first, SelectableItem second) {
        // Same comparison as the dialog sorts: e.g. "Beta" against "alpha" compares "beta" with
        // "alpha", which is positive, so "alpha" sorts first.
        return first.nameToShow().toLowerCase().compareTo(second.nameToShow().toLowerCase());
    }
}
