/*
 * Screen where the user picks which rides are listed: a canceled-rides switch for every role, plus
 * one customer-type-specific filter panel for non-accompany users. onCreate reads the active role
 * and the saved canceled-rides flag from SPManager, then inflates at most one panel into a
 * ViewStub and builds the matching helper object. The other three helper fields stay null, and
 * every later switch on customer type does nothing when its helper is null. Filter lists arrive
 * through setFilterData and are handed to the helper's drawers. Clear resets the view model and
 * the helper, while Apply writes the chosen values to SPManager, resets the AppContext cache and
 * closes.
 */
package com.selnenix.shiftapp.modules.display_settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.display_settings.filter_type.idf.IdfDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side.ScSideDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.traffical.TrafficalDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterData;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.view.activities.BaseActivity;

public class DisplaySettingsActivity extends BaseActivity<DisplaySettingsPresenter> implements iDisplaySettingsMvpView {

    /*
        Instance variables and view variables
     */
    private SwitchCompat swDisplayCanceledRides;
    /**
     * Enabled only while some panel filter or the canceled-rides flag is set; see
     * setClearButtonAvailable.
     */
    private Button btClear;
    /**
     * Placeholder that setFiltersLayout swaps for one panel layout; a ViewStub can be inflated
     * only once.
     */
    private ViewStub filtersContainer;

    private SPManager spManager;
    /**
     * True when the active role id equals the Accompany role value; such users get only the
     * canceled-rides switch and no filter panel.
     */
    private boolean isAccompany;

    /**
     * At most one of these four helpers is created, chosen by customer type in setFiltersLayout,
     * and the rest stay null for the life of the activity.
     */
    private IdfDisplaySettings idfDisplaySettings;
    private TrafficalDisplaySettings trafficalDisplaySettings;
    private ScSideDisplaySettings scSideDisplaySettings;
    private ShiftDisplaySettings shiftDisplaySettings;

    /**
     * Holds the unsaved canceled-rides choice and the loaded FilterData; nothing here reaches
     * SPManager until Apply.
     */
    private DisplaySettingsViewModel viewModel;


    /**
     * Public so code holding this activity reads the same view model instance used here.
     */
    public DisplaySettingsViewModel getViewModel() {
        return viewModel;
    }

    /*
        Activity lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_settings);
        // These flags let content draw under a transparent status bar with dark icons;
        // addTopMargin then pushes the main layout down by the status bar height so it is not
        // covered.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));
        addTopMargin();
        viewModel = ViewModelProviders.of(this).get(DisplaySettingsViewModel.class);
        spManager = SPManager.getInstance(this);
        isAccompany = spManager.getActiveRoleId() == RoleType.Accompany.getValue();
        // Seeds the pending choice from the saved preference on every create, so an edit that was
        // never applied is not carried over.
        viewModel.setDisplayedCanceledRides(spManager.isDisplayCanceledRides());
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        btClear = findViewById(R.id.button_clear);
        // No filter helper exists yet at this point, so for non-accompany users this call leaves
        // the button as it is and only accompany users get a computed state here.
        setClearButtonAvailable();
        btClear.setOnClickListener(v -> onClearClicked(v));
        findViewById(R.id.button_apply).setOnClickListener(v -> onApplyClicked(v));
        swDisplayCanceledRides = findViewById(R.id.switch_display_canceled_rides);
        // The switch must be looked up first, since displayCanceledRides reads and wires it.
        displayCanceledRides();
        filtersContainer = findViewById(R.id.filters_container);
        // Accompany users keep the stub uninflated and have no helper.
        setFiltersLayout();
    }


    @Override
    public String analyticsScreenName() {
        return "DisplaySettings";
    }


    /*
        Class methods
     */

    private void addTopMargin() {
        ConstraintLayout layMain = findViewById(R.id.lay_main);
        // The cast assumes the parent of lay_main supplies margin layout params; any other params
        // type throws ClassCastException.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)layMain.getLayoutParams();
        mlp.topMargin = getStatusBarHeight();
        layMain.setLayoutParams(mlp);
    }


    private void displayCanceledRides() {
        // The checked state is set before the listener is replaced, so on the first call no
        // listener fires; on later calls the previous listener is still attached, and a change of
        // state runs onCanceledRidesChanged, which refreshes the Clear button.
        swDisplayCanceledRides.setChecked(viewModel.isDisplayedCanceledRides());
        swDisplayCanceledRides.setOnCheckedChangeListener((buttonView, isChecked) -> onCanceledRidesChanged(buttonView, isChecked));
    }


    private void onCanceledRidesChanged(CompoundButton buttonView, boolean isChecked) {
        // The event is tracked for user toggles and also for programmatic changes made while the
        // listener is attached, such as those from Clear.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_CHANGE_CANCELED_RIDES_OPTION);
        viewModel.setDisplayedCanceledRides(isChecked);
        // Re-evaluated on every toggle; e.g. switch on with no panel filter enables Clear, switch
        // off with no panel filter disables it.
        setClearButtonAvailable();
    }


    private void onCloseClicked(View v) {
        finish();
    }


    private void onClearClicked(View v) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_CLEAR);
        // Accompany users have only the switch to reset.
        if (isAccompany) {
            viewModel.setDisplayedCanceledRides(false);
            displayCanceledRides();
        }
        else {
            // Business, Police and IEC share the shift panel; customer types not listed, or a null
            // helper, leave everything unchanged.
            switch (AppContext.getInstance().getUserInfo(this).getCustomer().getCustomerType()) {
                case Business:
                case Police:
                case IEC:
                    if (shiftDisplaySettings != null) {
                        // The view model is reset before displayCanceledRides so the switch is
                        // redrawn unchecked; that redraw fires the attached listener, which
                        // refreshes the Clear button.
                        viewModel.setDisplayedCanceledRides(false);
                        shiftDisplaySettings.clearFilters();
                        shiftDisplaySettings.onResume(false);
                        displayCanceledRides();
                    }
                    break;
                case TransportCompany:
                    if (scSideDisplaySettings != null) {
                        viewModel.setDisplayedCanceledRides(false);
                        scSideDisplaySettings.clearFilters();
                        scSideDisplaySettings.onResume(false);
                        displayCanceledRides();
                    }
                    break;
                case Municipality:
                    if (trafficalDisplaySettings != null) {
                        viewModel.setDisplayedCanceledRides(false);
                        trafficalDisplaySettings.clearFilters();
                        trafficalDisplaySettings.onResume(false);
                        displayCanceledRides();
                    }
                    break;
                case Army:
                    if (idfDisplaySettings != null) {
                        viewModel.setDisplayedCanceledRides(false);
                        idfDisplaySettings.clearFilters();
                        idfDisplaySettings.onResume(false);
                        displayCanceledRides();
                    }
                    break;
            }
        }
    }


    private void onApplyClicked(View v) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_APPLY);
        if (isAccompany) {
            // Accompany users save only the canceled-rides flag; the filter preferences are left
            // untouched.
            spManager.updateIsDisplayCanceledRides(viewModel.isDisplayedCanceledRides());
        }
        else {
            switch (AppContext.getInstance().getUserInfo(this).getCustomer().getCustomerType()) {
                case Business:
                case Police:
                case IEC:
                    if (shiftDisplaySettings != null) {
                        spManager.updateIsDisplayCanceledRides(viewModel.isDisplayedCanceledRides());
                        // Selections are stored in the string forms produced by the helper's view
                        // model.
                        spManager.setDepartmentFilter(shiftDisplaySettings.getShiftViewModel().getDepartmentsString());
                        spManager.setShiftsFilter(shiftDisplaySettings.getShiftViewModel().getShiftsString());
                        spManager.setBranchesFilter(shiftDisplaySettings.getShiftViewModel().getBranchesString());
                        // Stores -1 when no changes status is chosen; e.g. a null selection stores
                        // -1, and a status whose id is 2 stores 2.
                        spManager.setChangesStatusFilter(shiftDisplaySettings.getShiftViewModel().getChangesStatus() != null ? shiftDisplaySettings.getShiftViewModel().getChangesStatus().getId() : -1);
                    }
                    break;
                case TransportCompany:
                    if (scSideDisplaySettings != null) {
                        spManager.updateIsDisplayCanceledRides(viewModel.isDisplayedCanceledRides());
                        spManager.setCustomersFilter(scSideDisplaySettings.getScSideViewModel().getCustomersString());
                        // The direction uses the same -1 convention for no selection.
                        spManager.setDirectionFilter(scSideDisplaySettings.getScSideViewModel().getDirection() != null ? scSideDisplaySettings.getScSideViewModel().getDirection().getId() : -1);
                        spManager.updateIsDriverAssignmentFilter(scSideDisplaySettings.getScSideViewModel().isDriverAssignment());
                        spManager.updateIsVehicleAssignmentFilter(scSideDisplaySettings.getScSideViewModel().isVehicleAssignment());
                        spManager.setChangesStatusFilter(scSideDisplaySettings.getScSideViewModel().getChangesStatus() != null ? scSideDisplaySettings.getScSideViewModel().getChangesStatus().getId() : -1);
                    }
                    break;
                case Municipality:
                    if (trafficalDisplaySettings != null) {
                        spManager.updateIsDisplayCanceledRides(viewModel.isDisplayedCanceledRides());
                        spManager.setDepartmentFilter(trafficalDisplaySettings.getTrafficalViewModel().getDepartmentsString());
                        spManager.setEducationInstitutionFilter(trafficalDisplaySettings.getTrafficalViewModel().getEducationInstitutionString());
                        spManager.setGradeFilter(trafficalDisplaySettings.getTrafficalViewModel().getGradesString());
                        spManager.setChangesStatusFilter(trafficalDisplaySettings.getTrafficalViewModel().getChangesStatus() != null ? trafficalDisplaySettings.getTrafficalViewModel().getChangesStatus().getId() : -1);
                    }
                    break;
                case Army:
                    if (idfDisplaySettings != null) {
                        spManager.updateIsDisplayCanceledRides(viewModel.isDisplayedCanceledRides());
                        spManager.setTagsFilter(idfDisplaySettings.getIdfViewModel().getTagsString());
                        // Army bases are written to the same branches preference that the shift
                        // panel uses.
                        spManager.setBranchesFilter(idfDisplaySettings.getIdfViewModel().getBasesString());
                        spManager.setChangesStatusFilter(idfDisplaySettings.getIdfViewModel().getChangesStatus() != null ? idfDisplaySettings.getIdfViewModel().getChangesStatus().getId() : -1);
                    }
                    break;
            }
        }
        // Runs after every branch, including when no helper matched, so each Apply resets the
        // cache before the screen closes.
        AppContext.getInstance().resetCache();
        finish();
    }


    /**
     * Enables Clear when the active panel reports a filter or canceled rides are shown; with no
     * helper for the customer type, the button keeps its current state.
     */
    public void setClearButtonAvailable() {
        if (isAccompany) {
            btClear.setEnabled(viewModel.isDisplayedCanceledRides());
        }
        else {
            switch (AppContext.getInstance().getUserInfo(this).getCustomer().getCustomerType()) {
                case Business:
                case Police:
                case IEC:
                    if (shiftDisplaySettings != null) {
                        btClear.setEnabled(shiftDisplaySettings.hasFilter() || viewModel.isDisplayedCanceledRides());
                    }
                    break;
                case TransportCompany:
                    if (scSideDisplaySettings != null) {
                        btClear.setEnabled(scSideDisplaySettings.hasFilter() || viewModel.isDisplayedCanceledRides());
                    }
                    break;
                case Municipality:
                    if (trafficalDisplaySettings != null) {
                        btClear.setEnabled(trafficalDisplaySettings.hasFilter() || viewModel.isDisplayedCanceledRides());
                    }
                    break;
                case Army:
                    if (idfDisplaySettings != null) {
                        btClear.setEnabled(idfDisplaySettings.hasFilter() || viewModel.isDisplayedCanceledRides());
                    }
                    break;
            }
        }
    }


    @Override
    public void setFilterData(FilterData filterData) {
        // Posts the work to the main thread so view updates happen there regardless of which
        // thread the presenter callback uses.
        runOnUiThread(() -> onFilterDataSet(filterData));
    }


    private void onFilterDataSet(FilterData filterData) {
        // The data is stored first, so it is in the view model before the helpers fill their
        // drawers.
        viewModel.setFilterData(filterData);

        // Only the helper built for this customer type is non-null, so only its drawers are
        // filled.
        if (shiftDisplaySettings != null) {
            shiftDisplaySettings.setDepartmentListToDrawer();
            shiftDisplaySettings.setShiftListToDrawer();
            shiftDisplaySettings.setBranchListToDrawer();
        }
        if (idfDisplaySettings != null) {
            idfDisplaySettings.setTagsListToDrawer();
            idfDisplaySettings.setBaseListToDrawer();
        }
        if (trafficalDisplaySettings != null) {
            trafficalDisplaySettings.setDepartmentListToDrawer();
            trafficalDisplaySettings.setEducationInstitutionListToDrawer();
            trafficalDisplaySettings.setGradeListToDrawer();
        }
        if (scSideDisplaySettings != null) {
            scSideDisplaySettings.setCustomerListToDrawer();
        }
    }


    public static Intent newIntent(Context context) {
        return new Intent(context, DisplaySettingsActivity.class);
    }

    private void setFiltersLayout() {
        if (!isAccompany) {
            switch (AppContext.getInstance().getUserInfo(this).getCustomer().getCustomerType()) {
                case Business:
                case Police:
                case IEC:
                    // setLayoutResource must come before inflate; inflate replaces the stub with
                    // that layout and returns its root, which the helper receives.
                    filtersContainer.setLayoutResource(R.layout.layout_display_settings_shift);
                    shiftDisplaySettings = new ShiftDisplaySettings(this, presenter, this, filtersContainer.inflate(), getSupportFragmentManager(), getLayoutInflater());
                    break;
                case TransportCompany:
                    filtersContainer.setLayoutResource(R.layout.layout_display_settings_sc_side);
                    scSideDisplaySettings = new ScSideDisplaySettings(this, presenter, this, filtersContainer.inflate(), getSupportFragmentManager(), getLayoutInflater());
                    break;
                case Municipality:
                    filtersContainer.setLayoutResource(R.layout.layout_display_settings_traffical);
                    trafficalDisplaySettings = new TrafficalDisplaySettings(this, presenter, this, filtersContainer.inflate(), getSupportFragmentManager(), getLayoutInflater());
                    break;
                case Army:
                    filtersContainer.setLayoutResource(R.layout.layout_display_settings_idf);
                    idfDisplaySettings = new IdfDisplaySettings(this, presenter, this, filtersContainer.inflate(), getSupportFragmentManager(), getLayoutInflater());
                    break;
            }
        }
    }

    // Static forms of the listeners and posted action above, called by the shared listener
    // classes (each a switch over many screens' callbacks).

    public static void onCloseClicked(DisplaySettingsActivity activity, View v) {
        activity.onCloseClicked(v);
    }

    public static void onClearClicked(DisplaySettingsActivity activity, View v) {
        activity.onClearClicked(v);
    }

    public static void onApplyClicked(DisplaySettingsActivity activity, View v) {
        activity.onApplyClicked(v);
    }

    /**
     * Forwards to the canceled-rides handler; buttonView is passed through but not read there.
     */
    public static void onSettingCheckedChanged(DisplaySettingsActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.onCanceledRidesChanged(buttonView, isChecked);
    }

    public static void onFilterDataSet(DisplaySettingsActivity activity, FilterData filterData) {
        activity.onFilterDataSet(filterData);
    }

}
