/*
 * Builds and keeps in step the four filters of the shuttle-company filter page: customers,
 * direction, driver/vehicle assignment and changes status. All chosen values live in an
 * activity-scoped ScSideViewModel, which can be filled from SPManager when
 * updateFromSharedPreference is true. For each filter, a title marker shows whether it is set, a
 * chip RecyclerView lists the chosen values and a drawer lets the user pick them. Every change
 * writes the view model first, then asks DisplaySettingsActivity to refresh its clear button, then
 * redraws the chips, title and drawer. onResume wires all four filters and runs once from the
 * constructor.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.display_settings.DisplaySettingsActivity;
import com.selnenix.shiftapp.modules.display_settings.DisplaySettingsPresenter;
import com.selnenix.shiftapp.modules.display_settings.DisplaySettingsViewModel;
import com.selnenix.shiftapp.modules.display_settings.adapter.ChooseItemAdapter;
import com.selnenix.shiftapp.modules.display_settings.adapter.SingleSelectionAdapter;
import com.selnenix.shiftapp.modules.display_settings.filter_type.common.DrawerMultipleSelectionUtil;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.ChangesApprovalStatus;
import com.selnenix.shiftapp.modules.display_settings.model.enums.Direction;
import com.selnenix.shiftapp.modules.display_settings.model.enums.DriverVehicleAssignment;
import com.selnenix.shiftapp.modules.display_settings.model.enums.MultipleSelectItemType;
import com.selnenix.shiftapp.modules.login.model.RoleType;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.SearchDrawerFragment;

public class ScSideDisplaySettings {
    /**
     * Key passed to presenter.getFilterData on every onResume to request the shuttle company
     * customers that the customers drawer offers.
     */
    private static final String types = "shuttleCompanyCustomers";
    /**
     * Each list needs its own manager because RecyclerView refuses a LayoutManager that is already
     * attached to another RecyclerView. They are built once and re-attached whenever a list is
     * rebuilt.
     */
    private final FlexboxLayoutManager directionFlexboxLayoutManager,
            driverVehicleAssignmentFlexboxLayoutManager,
            customersFlexboxLayoutManager,
            changesStatusFlexboxLayoutManager;
    private final Context context;
    private final DisplaySettingsActivity displaySettingsActivity;
    /**
     * Obtained through ViewModelProviders with the activity, so every instance created for the
     * same activity shares one view model and its selections.
     */
    private final ScSideViewModel scSideViewModel;
    private final View filtersPage;
    private final FragmentManager fragmentManager;
    private final LayoutInflater layoutInflater;
    private final DrawerMultipleSelectionUtil drawerMultipleSelectionUtil;
    private final SPManager spManager;
    /**
     * Read once in the constructor, so a role change after construction does not alter which
     * layout onResume shows.
     */
    private final boolean isDriverRole;
    private final DisplaySettingsViewModel displaySettingsViewModel;
    private final DisplaySettingsPresenter presenter;
    /**
     * Replaced with new dialogs each time onResume runs and null before the first run. The click
     * listeners and the static helpers below dereference them without a check.
     */
    private BottomSheetDialog dwChangesStatus, dwDirection;
    /**
     * Fragment drawers built by DrawerMultipleSelectionUtil. Unlike the two bottom sheets, they
     * are shown with the fragment manager and a tag.
     */
    private SearchDrawerFragment dwCustomers, dwDriverVehicleAssignment;

    private ImageView ivCustomers, ivDriverVehicleAssignment, ivDirection, ivChangesStatus;
    private TextView tvCustomers, tvDriverVehicleAssignment, tvDirection, tvChangesStatus;
    private RecyclerView rvCustomers, rvDriverVehicleAssignment, rvDirection, rvChangesStatus;
    /**
     * Kept from the last onResume so that setCustomerListToDrawer, which runs separately, knows
     * whether to rebuild the customer selection from SPManager or keep the view model's list.
     */
    private boolean updateFromSharedPreference;

    public ScSideDisplaySettings(Context context,
                                 DisplaySettingsPresenter presenter,
                                 DisplaySettingsActivity displaySettingsActivity,
                                 View filtersPage,
                                 FragmentManager fragmentManager,
                                 LayoutInflater layoutInflater) {
        this.context = context;
        this.displaySettingsActivity = displaySettingsActivity;
        this.presenter = presenter;
        this.filtersPage = filtersPage;
        this.fragmentManager = fragmentManager;
        this.layoutInflater = layoutInflater;

        // The context must be a FragmentActivity here and an Activity in the bottom-sheet setup,
        // or the casts throw ClassCastException.
        scSideViewModel = ViewModelProviders.of((FragmentActivity) context).get(ScSideViewModel.class);
        spManager = SPManager.getInstance(context);
        // The driver role is decided by comparing the stored active role id with RoleType.Driver's
        // value. onResume uses it to choose between lay_driver_role and lay.
        isDriverRole = spManager.getActiveRoleId() == RoleType.Driver.getValue();

        drawerMultipleSelectionUtil = new DrawerMultipleSelectionUtil();

        displaySettingsViewModel = displaySettingsActivity.getViewModel();

        // These four calls produce separate managers, all laying chips out in wrapping rows.
        directionFlexboxLayoutManager = getFlexboxLayoutManager();
        driverVehicleAssignmentFlexboxLayoutManager = getFlexboxLayoutManager();
        customersFlexboxLayoutManager = getFlexboxLayoutManager();
        changesStatusFlexboxLayoutManager = getFlexboxLayoutManager();

        // The first wiring restores selections from SPManager. Later calls to onResume can pass
        // false to keep the view model's current state.
        onResume(true);
    }

    /* ui states --------------------------------------------------------------------------------- */
    //direction --------------------------------------------------------------------------------------
    private void setDirectionFilterTitle() {
        // A null direction gives an empty dot and regular font, and any value gives a full dot and
        // bold font. The other title methods follow the same pattern.
        ivDirection.setImageDrawable(scSideViewModel.getDirection() == null
                ? context.getDrawable(R.drawable.ic_filter_empty_dot)
                : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvDirection.setTypeface(scSideViewModel.getDirection() == null
                ? regularType()
                : boldType()); //text type
    }
    //driver vehicle assignment ----------------------------------------------------------------------
    private void setDriverVehicleAssignmentFilterTitle() {
        // The assignment filter counts as set when either flag is true. For example, driver false
        // and vehicle true still gives the full dot and bold title.
        ivDriverVehicleAssignment.setImageDrawable(
                !scSideViewModel.isDriverAssignment() && !scSideViewModel.isVehicleAssignment()
                        ? context.getDrawable(R.drawable.ic_filter_empty_dot)
                        : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvDriverVehicleAssignment.setTypeface(
                !scSideViewModel.isDriverAssignment() && !scSideViewModel.isVehicleAssignment()
                        ? regularType()
                        : boldType()); //text type
    }
    private void setAssignmentDrawerClearBtVisibility() {
        // Called from setChosenAssignmentValue and drawer clicks, which can run before
        // driverVehicleAssignmentFilter has created the drawer. The null guard makes such calls do
        // nothing.
        if (dwDriverVehicleAssignment == null) return;
        dwDriverVehicleAssignment.setClearVisibility(!scSideViewModel.isDriverAssignment()
                && !scSideViewModel.isVehicleAssignment() ? View.INVISIBLE : View.VISIBLE);
    }
    /**
     * Feeds the assignment drawer every option plus the options currently chosen, both rebuilt
     * from scratch on each call so the drawer always mirrors the two view-model flags.
     */
    private void setAssignmentDrawerItem() {
        //drawer list
        var items = DriverVehicleAssignment.getDriverVehicleAssignmentList();

        //main list/chosen list
        var mainList = new ArrayList<FilterDataValue>();
        // The option list has one entry per value from getDriverVehicleAssignmentList, each titled
        // with its localized string.
        for (var i : items) mainList.add(new FilterDataValue(i.getId(), context.getString(i.getTitleId())));

        //init chosen list
        var chosenList = new ArrayList<FilterDataValue>();
        // The chosen list is derived only from the flags, driver before vehicle. With both flags
        // false it is empty.
        if (scSideViewModel.isDriverAssignment())
            chosenList.add(new FilterDataValue(
                    DriverVehicleAssignment.NO_ASSIGNMENT_DRIVER.getId(),
                    context.getString(DriverVehicleAssignment.NO_ASSIGNMENT_DRIVER.getTitleId())));

        if (scSideViewModel.isVehicleAssignment())
            chosenList.add(new FilterDataValue(
                    DriverVehicleAssignment.NO_ASSIGNMENT_VEHICLE.getId(),
                    context.getString(DriverVehicleAssignment.NO_ASSIGNMENT_VEHICLE.getTitleId())));

        // Both lists go to the shared drawer util together with this screen and the ASSIGNMENT
        // item type.
        drawerMultipleSelectionUtil.setItems(
                dwDriverVehicleAssignment,
                mainList,
                chosenList,
                layoutInflater,
                this,
                MultipleSelectItemType.ScSideFilter.ASSIGNMENT);
    }
    //customers --------------------------------------------------------------------------------------
    private void setCustomersFilterTitle() {
        // An empty customer list means the filter is unset. The list itself is never replaced with
        // null by this class.
        ivCustomers.setImageDrawable(scSideViewModel.getCustomers().size() == 0
                ? context.getDrawable(R.drawable.ic_filter_empty_dot)
                : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvCustomers.setTypeface(scSideViewModel.getCustomers().size() == 0
                ? regularType()
                : boldType()); //text type
    }
    private void setCustomersDrawerClearBtVisibility() {
        if (dwCustomers == null) return;
        // The clear button is hidden while nothing is chosen, so it only appears when there is
        // something to clear.
        dwCustomers.setClearVisibility(scSideViewModel.getCustomers().size() == 0
                ? View.INVISIBLE
                : View.VISIBLE);
    }
    private void setCustomerDrawerItem() {
        // The options come from the activity's shuttle-company customer list. The chosen list is
        // the view model's own list object, not a copy.
        drawerMultipleSelectionUtil.setItems(
                dwCustomers,
                displaySettingsViewModel.getShuttleCompanyCustomers(),
                scSideViewModel.getCustomers(),
                layoutInflater,
                this,
                MultipleSelectItemType.ScSideFilter.CUSTOMERS);
    }
    //changes Status ---------------------------------------------------------------------------------
    private void setChangesStatusFilterTitle() {
        ivChangesStatus.setImageDrawable(scSideViewModel.getChangesStatus() == null
                ? context.getDrawable(R.drawable.ic_filter_empty_dot)
                : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvChangesStatus.setTypeface(scSideViewModel.getChangesStatus() == null
                ? regularType()
                : boldType()); //text type
    }

    /* drawer setup ------------------------------------------------------------------------------ */
    //direction --------------------------------------------------------------------------------------
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initDirectionDrawer() {
        //drawer init
        dwDirection = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        // The layout is inflated without a parent, then its title text is replaced and its
        // compound drawables removed before use.
        var sheetInternal = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);
        ((TextView) sheetInternal.findViewById(R.id.tv_title_when)).setText(context.getResources().getText(R.string.direction_big));
        ((TextView) sheetInternal.findViewById(R.id.tv_title_when)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((RecyclerView) sheetInternal.findViewById(R.id.rv_when)).setAdapter(new GeneralAdapter<>(Direction.getDirectionList(), (l, position) -> new SingleSelectionAdapter(layoutInflater, l).DirectionAdapter((e, p) -> {
            // The value is stored before the redraw calls because initDirectionList and
            // setDirectionFilterTitle read it back from the view model.
            scSideViewModel.setDirection(e);
            displaySettingsActivity.setClearButtonAvailable();
            initDirectionList();
            setDirectionFilterTitle();
            dwDirection.dismiss();
        })));
        dwDirection.setContentView(sheetInternal);
        // When cancelled, the sheet closes and the stored direction is not touched.
        dwDirection.setCancelable(true);
    }
    //driver vehicle assignment ----------------------------------------------------------------------
    private void initDriverVehicleAssignmentDrawer() {
        // The first listener is the apply button and the second is the clear button.
        dwDriverVehicleAssignment = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(
                context,
                context.getString(R.string.driver_vehicle_assignment),
                view -> {
                    //apply click
                    setAssignmentDrawerItem();
                    initDriverVehicleAssignmentList();
                    setDriverVehicleAssignmentFilterTitle(); //view changes
                    dwDriverVehicleAssignment.dismiss();
                },
                view -> {
                    // Clearing resets both flags but leaves the drawer open. It then refreshes the
                    // drawer items so the drawer shows an empty chosen list.
                    scSideViewModel.setDriverAssignment(false);
                    scSideViewModel.setVehicleAssignment(false);
                    setAssignmentDrawerClearBtVisibility();
                    displaySettingsActivity.setClearButtonAvailable(); //change bottom bar clear state
                    setAssignmentDrawerItem();
                });
    }
    //customers --------------------------------------------------------------------------------------
    private void initCustomersDrawer() {
        dwCustomers = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(
                context,
                context.getString(R.string.customers),
                view -> {
                    //accept click
                    setCustomerDrawerItem(); //temp customers list set
                    // Apply redraws from whatever the view model holds when the button is pressed.
                    initCustomerList();
                    setCustomersFilterTitle();
                    dwCustomers.dismiss();
                },
                view -> {
                    // A fresh empty list replaces the old one instead of emptying it in place, and
                    // setCustomerDrawerItem then hands that new object to the drawer.
                    scSideViewModel.setCustomers(new ArrayList<>());
                    setCustomersDrawerClearBtVisibility();
                    displaySettingsActivity.setClearButtonAvailable(); //change bottom bar clear state
                    setCustomerDrawerItem();
                });
    }
    //changes status ---------------------------------------------------------------------------------
    private void initChangesStatusDrawer() {
        //drawer init
        dwChangesStatus = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        var sheetInternal = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);
        ((TextView) sheetInternal.findViewById(R.id.tv_title_when)).setText(context.getResources().getText(R.string.changes_status));
        ((TextView) sheetInternal.findViewById(R.id.tv_title_when)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((RecyclerView) sheetInternal.findViewById(R.id.rv_when)).setAdapter(new GeneralAdapter<>(ChangesApprovalStatus.getChangesStatusList(), (l, position) -> new SingleSelectionAdapter(layoutInflater, l).ChangesStatusAdapter((e, p) -> {
            scSideViewModel.setChangesStatus(e);
            displaySettingsActivity.setClearButtonAvailable();
            initChangesStatusList();
            setChangesStatusFilterTitle();
            dwChangesStatus.dismiss();
        })));
        dwChangesStatus.setContentView(sheetInternal);
        dwChangesStatus.setCancelable(true);
    }

    /* lists ------------------------------------------------------------------------------------- */
    //direction --------------------------------------------------------------------------------------
    private void initDirectionList() {
        // The chip row is hidden entirely while no direction is chosen.
        rvDirection.setVisibility(scSideViewModel.getDirection() == null
                ? View.GONE
                : View.VISIBLE);
        rvDirection.setLayoutManager(directionFlexboxLayoutManager);
        // The single direction is wrapped in a one-element list for the chip adapter. Tapping the
        // chip clears the direction and rebuilds this list by calling the method again.
        rvDirection.setAdapter(new ChooseItemAdapter(context).DirectionAdapter(
                Collections.singletonList(scSideViewModel.getDirection()), (e, p) -> {
                    scSideViewModel.setDirection(null);
                    displaySettingsActivity.setClearButtonAvailable();
                    initDirectionList();
                    setDirectionFilterTitle();
                }));
    }
    //driver vehicle assignment ----------------------------------------------------------------------
    private void initDriverVehicleAssignmentList() {
        //visibility state when no items
        rvDriverVehicleAssignment.setVisibility(!scSideViewModel.isDriverAssignment() && !scSideViewModel.isVehicleAssignment()
                ? View.GONE
                : View.VISIBLE);
        //rv config
        rvDriverVehicleAssignment.setLayoutManager(driverVehicleAssignmentFlexboxLayoutManager);
        //assignment list
        var list = new ArrayList<FilterDataValue>();

        // One chip is shown per true flag, so the list holds zero, one or two chips.
        if (scSideViewModel.isDriverAssignment())
            list.add(new FilterDataValue(
                    DriverVehicleAssignment.NO_ASSIGNMENT_DRIVER.getId(),
                    context.getString(DriverVehicleAssignment.NO_ASSIGNMENT_DRIVER.getTitleId())));

        if (scSideViewModel.isVehicleAssignment())
            list.add(new FilterDataValue(
                    DriverVehicleAssignment.NO_ASSIGNMENT_VEHICLE.getId(),
                    context.getString(DriverVehicleAssignment.NO_ASSIGNMENT_VEHICLE.getTitleId())));

        // Tapping a chip clears only the flag whose id matches. For example, with both set,
        // tapping the driver chip leaves only the vehicle chip. The drawer items are then rebuilt
        // so the drawer's checks match.
        rvDriverVehicleAssignment.setAdapter(new ChooseItemAdapter(context).FilterDataAdapter(list, (e, p) -> {
            //on item click
            if (e.getId() == DriverVehicleAssignment.NO_ASSIGNMENT_DRIVER.getId()) scSideViewModel.setDriverAssignment(false);

            if (e.getId() == DriverVehicleAssignment.NO_ASSIGNMENT_VEHICLE.getId()) scSideViewModel.setVehicleAssignment(false);

            displaySettingsActivity.setClearButtonAvailable();
            initDriverVehicleAssignmentList();
            setDriverVehicleAssignmentFilterTitle();
            setAssignmentDrawerItem();
        }));
    }
    //customers --------------------------------------------------------------------------------------
    private void initCustomerList() {
        // The visibility is decided from the list's size before the adapter is replaced.
        rvCustomers.setVisibility(scSideViewModel.getCustomers().size() == 0
                ? View.GONE
                : View.VISIBLE);
        rvCustomers.setLayoutManager(customersFlexboxLayoutManager);
        rvCustomers.setAdapter(new ChooseItemAdapter(context).FilterDataAdapter(
                scSideViewModel.getCustomers(), (e, p) -> {
                    // The value is removed from the view model's list in place, so the match
                    // depends on FilterDataValue equality. Then the list and title are redrawn.
                    scSideViewModel.getCustomers().remove(e);
                    displaySettingsActivity.setClearButtonAvailable();
                    initCustomerList();
                    setCustomersFilterTitle();
                }));
    }
    //changes status ---------------------------------------------------------------------------------
    private void initChangesStatusList() {
        rvChangesStatus.setVisibility(scSideViewModel.getChangesStatus() == null
                ? View.GONE
                : View.VISIBLE);
        rvChangesStatus.setLayoutManager(changesStatusFlexboxLayoutManager);
        rvChangesStatus.setAdapter(new ChooseItemAdapter(context).ChangesStatusAdapter(
                Collections.singletonList(scSideViewModel.getChangesStatus()), (e, p) -> {
                    scSideViewModel.setChangesStatus(null);
                    displaySettingsActivity.setClearButtonAvailable();
                    initChangesStatusList();
                    setChangesStatusFilterTitle();
                }));
    }

    /**
     * Turns a chosen item list back into the two flags. Both are reset first, so any option
     * missing from the list ends up false. For example, a list holding only NO_ASSIGNMENT_VEHICLE
     * gives driver false and vehicle true, and an empty list clears both. Duplicates change
     * nothing.
     */
    public void setChosenAssignmentValue(List<FilterDataValue> items) {
        scSideViewModel.setDriverAssignment(false);
        scSideViewModel.setVehicleAssignment(false);
        for (var e : items) {
            if (e.getId() == DriverVehicleAssignment.NO_ASSIGNMENT_DRIVER.getId())
                scSideViewModel.setDriverAssignment(true);

            if (e.getId() == DriverVehicleAssignment.NO_ASSIGNMENT_VEHICLE.getId())
                scSideViewModel.setVehicleAssignment(true);

        }
        // Only the drawer's clear button and the activity's clear button are refreshed here. The
        // chips and title wait for apply.
        setAssignmentDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();
    }

    /**
     * The given list object is stored as it is and becomes the view model's customer list.
     */
    public void setChosenCustomerValue(List<FilterDataValue> items) {
        scSideViewModel.setCustomers(items);
        setCustomersDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();
    }

    /**
     * Loads the customer selection once the drawer exists and rebuilds everything that depends on
     * it. With the flag set, it reads comma-separated ids from SPManager. For example, the ids
     * "3,7" and customers with ids 3, 5 and 7 give [3, 7] in the customer list's order. Stored ids
     * with no matching customer are dropped.
     */
    public void setCustomerListToDrawer() {
        if (dwCustomers == null) return;

        List<FilterDataValue> list = new ArrayList<>();
        // The flag stays as the last onResume set it, so repeated calls keep re-reading SPManager
        // until onResume(false) runs.
        if (updateFromSharedPreference) {
            //app restored (update)
            if (!spManager.getCustomersFilter().isEmpty()) {
                //get shared pref values list
                var sp = new ArrayList<>(Arrays.asList(spManager.getCustomersFilter().split(",")));
                //get real existing values from title list
                if (sp.size() > 0 && !sp.get(0).isEmpty()) {
                    for (var t : displaySettingsViewModel.getShuttleCompanyCustomers())
                        if (sp.contains(String.valueOf(t.getId())))
                            list.add(t);
                }
            }
        } else {
            // Without a restore, the current selection is kept as it is.
            list = scSideViewModel.getCustomers();
        }

        // The selection is stored before the title, chips and drawer are rebuilt, because each of
        // them reads it back from the view model.
        scSideViewModel.setCustomers(list);
        displaySettingsActivity.setClearButtonAvailable();
        setCustomersFilterTitle();
        initCustomerList();
        setCustomerDrawerItem();
    }


    /**
     * Finds this filter's views on the page and can restore its value from SPManager. It then
     * redraws it, rebuilds its bottom sheet and makes the row open that sheet.
     */
    private void changesStatusFilter(boolean updateFromSharedPreference) {
        LinearLayout lay_changes_status_filter = filtersPage.findViewById(R.id.lay_changes_status_filter);
        ivChangesStatus = filtersPage.findViewById(R.id.iv_changes_status_filter_dot);
        tvChangesStatus = filtersPage.findViewById(R.id.tv_changes_status_filter);
        rvChangesStatus = filtersPage.findViewById(R.id.rv_changes_status);

        //prepare changes status list local val
        if (updateFromSharedPreference) {
            //get changes status
            scSideViewModel.setChangesStatus(
                    spManager.getChangesStatusFilter() == -1
                            ? null
                            : ChangesApprovalStatus.getByValue(spManager.getChangesStatusFilter())
            );
        }

        // Each filter builder refreshes the activity's clear button after possibly restoring its
        // value.
        displaySettingsActivity.setClearButtonAvailable();

        setChangesStatusFilterTitle();
        initChangesStatusList();
        // The sheet is created after the list and title, and the click listener below depends on
        // it being non-null.
        initChangesStatusDrawer();

        lay_changes_status_filter.setOnClickListener(v -> {
            // Of the four filters, only this one records an analytics event when opened.
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_CHANGES_STATUS);
            dwChangesStatus.show();
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void customersFilter() {
        LinearLayout lay_customer_filter = filtersPage.findViewById(R.id.lay_customer_filter);
        ivCustomers = filtersPage.findViewById(R.id.iv_customers_filter_dot);
        tvCustomers = filtersPage.findViewById(R.id.tv_customers_filter);
        rvCustomers = filtersPage.findViewById(R.id.rv_customers);

        setCustomersFilterTitle();
        // The drawer is created empty here. Its items are only loaded when setCustomerDrawerItem
        // runs, for example from setCustomerListToDrawer.
        initCustomersDrawer();
        initCustomerList();

        lay_customer_filter.setOnClickListener(view -> {
            // The clear button's visibility is refreshed just before showing, because the
            // selection may have changed since the drawer was last open.
            setCustomersDrawerClearBtVisibility();
            dwCustomers.show(fragmentManager, "customers");
        });
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    private void directionFilter(boolean updateFromSharedPreference) {
        LinearLayout lay_direction_filter = filtersPage.findViewById(R.id.lay_direction_filter);
        ivDirection = filtersPage.findViewById(R.id.iv_direction_filter_dot);
        tvDirection = filtersPage.findViewById(R.id.tv_direction_filter);
        rvDirection = filtersPage.findViewById(R.id.rv_directions);

        //prepare direction list local val
        if (updateFromSharedPreference) {
            //get Direction
            scSideViewModel.setDirection(
                    spManager.getDirectionFilter() == -1
                            ? null
                            : Direction.getByValue(spManager.getDirectionFilter())
            );
        }

        displaySettingsActivity.setClearButtonAvailable();

        setDirectionFilterTitle();
        initDirectionList();
        initDirectionDrawer();

        // Opening the row shows the bottom sheet built just above.
        lay_direction_filter.setOnClickListener(v -> dwDirection.show());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void driverVehicleAssignmentFilter(boolean updateFromSharedPreference) {
        LinearLayout lay_driver_vehicle_assignment_filter = filtersPage.findViewById(R.id.lay_driver_vehicle_assignment_filter);
        ivDriverVehicleAssignment = filtersPage.findViewById(R.id.iv_driver_vehicle_assignment_filter_dot);
        tvDriverVehicleAssignment = filtersPage.findViewById(R.id.tv_driver_vehicle_assignment_filter);
        rvDriverVehicleAssignment = filtersPage.findViewById(R.id.rv_driver_vehicle_assignment);

        //prepare driver vehicle ASSIGNMENT list local val
        if (updateFromSharedPreference) {
            //get Driver Assignment state
            scSideViewModel.setDriverAssignment(spManager.isDriverAssignmentFilter());
            //get Vehicle Assignment state
            scSideViewModel.setVehicleAssignment(spManager.isVehicleAssignmentFilter());
        }

        displaySettingsActivity.setClearButtonAvailable();

        setDriverVehicleAssignmentFilterTitle();
        initDriverVehicleAssignmentList();
        initDriverVehicleAssignmentDrawer();
        // Unlike customers, the assignment drawer gets its items right away because its options
        // are fixed and need no loaded data.
        setAssignmentDrawerItem();

        lay_driver_vehicle_assignment_filter.setOnClickListener(view -> {
            setAssignmentDrawerClearBtVisibility();
            dwDriverVehicleAssignment.show(fragmentManager, "driver_vehicle_assignment");
        });
    }

    /**
     * The rows run left to right from the start and wrap onto new lines, so chips flow like text.
     */
    private FlexboxLayoutManager getFlexboxLayoutManager() {
        var manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setFlexWrap(FlexWrap.WRAP);
        return manager;
    }

    private Typeface boldType() {
        // The font is looked up through ResourcesCompat on every call. Both typeface helpers are
        // used by the four title methods.
        return ResourcesCompat.getFont(context, R.font.rubik_bold);
    }

    private Typeface regularType() {
        return ResourcesCompat.getFont(context, R.font.rubik_regular);
    }

    /**
     * Only the view model is reset. Titles, chips, drawers and SPManager are not redrawn or
     * written here.
     */
    public void clearFilters() {
        scSideViewModel.setCustomers(new ArrayList<>());
        scSideViewModel.setDirection(null);
        scSideViewModel.setDriverAssignment(false);
        scSideViewModel.setVehicleAssignment(false);
        scSideViewModel.setChangesStatus(null);
    }

    public ScSideViewModel getScSideViewModel() {
        return scSideViewModel;
    }

    /**
     * Returns true as soon as any of the five values is set. It mirrors the checks used by the
     * title methods.
     */
    public boolean hasFilter() {
        return scSideViewModel.getCustomers().size() != 0 ||
                scSideViewModel.getDirection() != null ||
                scSideViewModel.isDriverAssignment() ||
                scSideViewModel.isVehicleAssignment() ||
                scSideViewModel.getChangesStatus() != null;
    }


    /**
     * Rewires the whole page: it stores the restore flag, requests customer data, shows the layout
     * for the current role and rebuilds all four filters. Each call replaces the dialogs and click
     * listeners.
     */
    public void onResume(boolean updateFromSharedPreference) {
        this.updateFromSharedPreference = updateFromSharedPreference;

        // The request is made before the filters are wired. setCustomerListToDrawer returns early
        // while dwCustomers is still null, as it is during the first call.
        presenter.getFilterData(types);

        var layDriverRole = (LinearLayout) filtersPage.findViewById(R.id.lay_driver_role);
        // Drivers see lay_driver_role and other roles see lay, so only one of the two is ever
        // visible.
        layDriverRole.setVisibility(isDriverRole ? View.VISIBLE : View.GONE);

        var lay = (LinearLayout) filtersPage.findViewById(R.id.lay);
        lay.setVisibility(isDriverRole ? View.GONE : View.VISIBLE);

        // Customers are wired first and take no flag. The other three receive it so they can
        // restore from SPManager.
        customersFilter();
        directionFilter(updateFromSharedPreference);
        driverVehicleAssignmentFilter(updateFromSharedPreference);
        changesStatusFilter(updateFromSharedPreference);
    }

    // Static forms of the listeners above, called by the shared listener classes (each a switch
    // over many screens' callbacks).

    public static void onFilterClick(ScSideDisplaySettings settings, View v) {
        // Same as the direction row's click listener, and it needs onResume to have run so the
        // sheet exists.
        settings.dwDirection.show();
    }

    public static void handleClick(ScSideDisplaySettings settings, View v) {
        // Same as the changes-status row's listener, including the analytics event.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_CHANGES_STATUS);
        settings.dwChangesStatus.show();
    }

    public static void onDrawerDone(ScSideDisplaySettings settings, View view) {
        // Mirrors the customers drawer's apply button: it reloads the drawer items, chips and
        // title, then closes the drawer.
        settings.setCustomerDrawerItem();
        settings.initCustomerList();
        settings.setCustomersFilterTitle();
        settings.dwCustomers.dismiss();
    }

    public static void onFilterValueSelected(ScSideDisplaySettings settings, FilterDataValue e, int p) {
        // Mirrors the customer chip removal in initCustomerList. It removes the value in place,
        // refreshes the clear button and redraws the list and title.
        settings.scSideViewModel.getCustomers().remove(e);
        settings.displaySettingsActivity.setClearButtonAvailable();
        settings.initCustomerList();
        settings.setCustomersFilterTitle();
    }

}
