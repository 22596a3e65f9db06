/*
 * Builds and runs the shift filter section of a display settings page. It has four filters:
 * departments, shifts, branches and a single changes-approval status, and every selection is kept
 * in an activity-scoped ShiftViewModel. onResume, which the constructor also runs, asks the
 * presenter for filter data and then wires each section's header row, chip list and picker. For
 * the driver role the department, shift and branch sections are hidden and their drawers are never
 * created. Each selection change writes the model, redraws the chips and header, and asks the
 * activity to refresh its clear button.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.shift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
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
import com.selnenix.shiftapp.modules.display_settings.model.enums.MultipleSelectItemType;
import com.selnenix.shiftapp.modules.login.model.RoleType;

import androidx.core.content.res.ResourcesCompat;

import app.ui.SearchDrawerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps no selection of its own apart from the restore flag; every chosen value is read from and
 * written to shiftViewModel.
 */
public class ShiftDisplaySettings {

    /**
     * Comma-separated filter kinds sent to the presenter on every onResume, requesting data for
     * all three multi-select filters.
     */
    private static final String types = "departments,shifts,branches";
    private final Context context;
    private final DisplaySettingsActivity displaySettingsActivity;
    private final DisplaySettingsPresenter presenter;
    private final View filtersPage;
    private final FragmentManager fragmentManager;
    private final LayoutInflater layoutInflater;
    private final ShiftViewModel shiftViewModel;
    private final SPManager spManager;
    /**
     * Computed once from the active role at construction; a role change made later is not seen by
     * this instance.
     */
    private final boolean isDriverRole;
    private final DrawerMultipleSelectionUtil drawerMultipleSelectionUtil;
    private final DisplaySettingsViewModel displaySettingsViewModel;
    /**
     * Each chip list gets its own layout manager, because a RecyclerView layout manager can be
     * attached to only one RecyclerView at a time.
     */
    private final FlexboxLayoutManager shiftsFlexboxLayoutManager;
    private final FlexboxLayoutManager branchesFlexboxLayoutManager;
    private final FlexboxLayoutManager changesStatusFlexboxLayoutManager;

    private LinearLayout layBranches;
    private ImageView ivChangesStatus;
    private TextView tvBranches;
    private TextView tvChangesStatus;
    private RecyclerView rvChangesStatus;
    private RecyclerView rvBranches;
    private View vBranches;
    /**
     * Drawers stay null for the driver role, since the init drawer methods run only in the
     * non-driver branch. The public setXListToDrawer methods and the clear-button helpers check
     * for null before using them.
     */
    private SearchDrawerFragment dwBranches;
    private BottomSheetDialog dwChangesStatus;
    private ImageView ivShifts;
    private ImageView ivDepartments;
    private ImageView ivBranches;
    private TextView tvShifts;
    private TextView tvDepartments;
    private RecyclerView rvShifts;
    private RecyclerView rvDepartments;
    private SearchDrawerFragment dwDepartments;
    private SearchDrawerFragment dwShifts;
    private final FlexboxLayoutManager departmentsFlexboxLayoutManager;

    /* Whether the selected filters are restored from shared preferences */
    private boolean updateFromSharedPreference;

    public ShiftDisplaySettings(Context context, DisplaySettingsPresenter presenter,
                                DisplaySettingsActivity activity, View filtersPage,
                                FragmentManager fragmentManager,
                                LayoutInflater layoutInflater
    ) {
        this.context = context;
        displaySettingsActivity = activity;
        this.presenter = presenter;
        this.filtersPage = filtersPage;
        this.fragmentManager = fragmentManager;
        this.layoutInflater = layoutInflater;
        // Activity-scoped, so any ShiftDisplaySettings built for the same activity shares one
        // selection. The context must be a FragmentActivity or this cast throws
        // ClassCastException.
        shiftViewModel = ViewModelProviders.of((FragmentActivity) context).get(ShiftViewModel.class);

        spManager = SPManager.getInstance(context);
        isDriverRole = spManager.getActiveRoleId() == RoleType.Driver.getValue();

        drawerMultipleSelectionUtil = new DrawerMultipleSelectionUtil();

        displaySettingsViewModel = activity.getViewModel();

        departmentsFlexboxLayoutManager = getFlexboxLayoutManager();
        shiftsFlexboxLayoutManager = getFlexboxLayoutManager();

        branchesFlexboxLayoutManager = getFlexboxLayoutManager();
        changesStatusFlexboxLayoutManager = getFlexboxLayoutManager();

        // Builds all four sections at once in restore mode. In this mode the changes status is
        // read from preferences now, and the three lists are read when their setXListToDrawer
        // runs.
        onResume(true);
    }

    /**
     * The font is loaded from resources on each call rather than cached.
     */
    private Typeface boldType() {
        return ResourcesCompat.getFont(context, R.font.rubik_bold);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void branchesFilter() {
        layBranches = filtersPage.findViewById(R.id.lay_branches_filter);
        ivBranches = filtersPage.findViewById(R.id.iv_branches_filter_dot);
        tvBranches = filtersPage.findViewById(R.id.tv_branches_filter);
        rvBranches = filtersPage.findViewById(R.id.rv_branches);
        vBranches = filtersPage.findViewById(R.id.v_branches_divider);

        // For drivers the whole branches section is hidden and no drawer or chip list is built.
        if (isDriverRole) {
            layBranches.setVisibility(View.GONE);
            ivBranches.setVisibility(View.GONE);
            tvBranches.setVisibility(View.GONE);
            rvBranches.setVisibility(View.GONE);
            vBranches.setVisibility(View.GONE);
        } else {
            setBranchesFilterTitle();
            initBranchesDrawer();
            initBranchesList();
        }

        // Before the drawer opens, its clear button is synced with the current selection, so the
        // button shows only when at least one branch is chosen.
        layBranches.setOnClickListener(
                view -> {
                    AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_BRANCHES);
                    setBranchesDrawerClearBtVisibility();
                    dwBranches.show(fragmentManager, "branches");
                }
        );
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void changesStatusFilter(boolean updateFromSharedPreference) {
        LinearLayout layChangesStatus = filtersPage.findViewById(R.id.lay_changes_status_filter);
        ivChangesStatus = filtersPage.findViewById(R.id.iv_changes_status_filter_dot);
        tvChangesStatus = filtersPage.findViewById(R.id.tv_changes_status_filter);
        rvChangesStatus = filtersPage.findViewById(R.id.rv_changes_status);

        // A stored -1 means no status and maps to null; any other value is looked up with
        // ChangesApprovalStatus.getByValue. Unlike the three list filters, this one is restored
        // here and is shown for every role.
        if (updateFromSharedPreference) {
            int shiftChangesFilterId = spManager.getChangesStatusFilter();
            shiftViewModel.setChangesStatus(shiftChangesFilterId == -1 ? null : ChangesApprovalStatus.getByValue(shiftChangesFilterId));
        }
        displaySettingsActivity.setClearButtonAvailable();

        // Title and chip are drawn before the bottom sheet is built. Each onResume creates a fresh
        // BottomSheetDialog in place of the last one.
        setChangesStatusFilterTitle();
        initChangesStatusList();
        initChangesStatusDrawer();

        layChangesStatus.setOnClickListener(view -> {
            dwChangesStatus.show();
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void departmentsFilter() {
        LinearLayout layDepartments = filtersPage.findViewById(R.id.lay_departments_filter);
        ivDepartments = filtersPage.findViewById(R.id.iv_departments_filter_dot);
        tvDepartments = filtersPage.findViewById(R.id.tv_departments_filter);
        rvDepartments = filtersPage.findViewById(R.id.rv_departments);
        View vDepartments = filtersPage.findViewById(R.id.v_departments_divider);

        // For drivers the departments section is hidden and its drawer is never created.
        if (isDriverRole) {
            layDepartments.setVisibility(View.GONE);
            ivDepartments.setVisibility(View.GONE);
            tvDepartments.setVisibility(View.GONE);
            rvDepartments.setVisibility(View.GONE);
            vDepartments.setVisibility(View.GONE);
        } else {
            setDepartmentsFilterTitle();
            initDepartmentsDrawer();
            initDepartmentsList();
        }

        layDepartments.setOnClickListener(view -> onDepartmentsFilterClicked(view));
    }

    /**
     * Each call returns a new manager that lays chips out in one left-to-right row with no
     * wrapping. FLEX_START packs the chips at the start of the row, and the check skips a relayout
     * when that is already the value.
     */
    private FlexboxLayoutManager getFlexboxLayoutManager() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        if (flexboxLayoutManager.getJustifyContent() != JustifyContent.FLEX_START) {
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.requestLayout();
        }
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
        return flexboxLayoutManager;
    }

    private void initBranchesDrawer() {
        // The drawer comes from the shared utility with the branches title, and its Apply and
        // Clear buttons route to the handlers below. Its items are filled later by
        // setBranchesDrawerItem.
        dwBranches = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(
                context,
                context.getString(R.string.branches),
                v -> onBranchesDrawerApplyClicked(v),
                v -> onBranchesDrawerClearClicked(v)
        );
    }

    private void initBranchesList() {
        // Hidden when nothing is selected. Every call sets a new adapter over the model's live
        // list, so callers run this again after any change to rebuild the chips.
        rvBranches.setVisibility(shiftViewModel.getBranches().size() == 0 ? View.GONE : View.VISIBLE);
        rvBranches.setLayoutManager(branchesFlexboxLayoutManager);

        rvBranches.setAdapter(new ChooseItemAdapter(context).FilterDataAdapter(
                shiftViewModel.getBranches(),
                (e, i) -> onBranchItemDeleted(e, i))
        );
    }

    private void initChangesStatusDrawer() {
        dwChangesStatus = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        // Reuses a shared bottom-sheet layout, replacing its title text and clearing its compound
        // drawables. The context must be an Activity for this inflater cast.
        View bottomSheet = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);
        TextView tvTitle = bottomSheet.findViewById(R.id.tv_title_when);
        tvTitle.setText(context.getResources().getText(R.string.changes_status));
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        RecyclerView rvChangesStatusWhen = bottomSheet.findViewById(R.id.rv_when);

        // Lists every status from ChangesApprovalStatus.getChangesStatusList. Each row's holder
        // comes from createChangesStatusViewHolder, whose callback sets the status and closes the
        // sheet.
        rvChangesStatusWhen.setAdapter(new GeneralAdapter<>(
                ChangesApprovalStatus.getChangesStatusList(), (parent, viewType) ->
                createChangesStatusViewHolder(parent, viewType)));

        dwChangesStatus.setContentView(bottomSheet);
        dwChangesStatus.setCancelable(true);
    }

    private void initChangesStatusList() {
        // At most one status is chosen, so the chip adapter gets it wrapped in a one-element list.
        // When the status is null the list is hidden, though the adapter still receives a list
        // holding one null.
        rvChangesStatus.setVisibility(shiftViewModel.getChangesStatus() == null ? View.GONE : View.VISIBLE);
        rvChangesStatus.setLayoutManager(changesStatusFlexboxLayoutManager);

        rvChangesStatus.setAdapter(new ChooseItemAdapter(context).ChangesStatusAdapter(
                Collections.singletonList(shiftViewModel.getChangesStatus()),
                (e, i) -> onChangesStatusDeleted((ChangesApprovalStatus) e, i))
        );
    }

    private void initDepartmentsDrawer() {
        dwDepartments = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(
                context,
                context.getString(R.string.departments),
                v -> onDepartmentsDrawerApplyClicked(v),
                v -> onDepartmentsDrawerClearClicked(v)
        );
    }

    private void initDepartmentsList() {
        // Same pattern as the branches list: hidden when empty, and rebuilt with a fresh adapter
        // on each call.
        rvDepartments.setVisibility(shiftViewModel.getDepartments().size() == 0 ? View.GONE : View.VISIBLE);
        rvDepartments.setLayoutManager(departmentsFlexboxLayoutManager);

        rvDepartments.setAdapter(new ChooseItemAdapter(context).FilterDataAdapter(
                shiftViewModel.getDepartments(),
                (e, i) -> onDepartmentItemDeleted(e, i))
        );
    }

    private void initShiftsDrawer() {
        dwShifts = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(
                context,
                context.getString(R.string.shifts),
                v -> onShiftsDrawerApplyClicked(v),
                v -> onShiftsDrawerClearClicked(v)
        );
    }

    private void initShiftsList() {
        // Same pattern as the branches list, using the shifts selection and the onShiftItemDeleted
        // callback.
        rvShifts.setVisibility(shiftViewModel.getShifts().size() == 0 ? View.GONE : View.VISIBLE);
        rvShifts.setLayoutManager(shiftsFlexboxLayoutManager);

        rvShifts.setAdapter(new ChooseItemAdapter(context).FilterDataAdapter(
                shiftViewModel.getShifts(),
                (e, i) -> onShiftItemDeleted(e, i))
        );
    }

    /**
     * Logs the departments analytics event and syncs the drawer's clear button before showing the
     * drawer.
     */
    private void onDepartmentsFilterClicked(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_DEPARTMENTS);
        setDepartmentsDrawerClearBtVisibility();

        dwDepartments.show(fragmentManager, "departments");
    }

    /**
     * Clear empties the selection and refills the drawer with nothing selected. The chips and
     * header are left as they were until Apply is pressed or a chip is removed.
     */
    private void onBranchesDrawerClearClicked(View view) {
        shiftViewModel.setBranches(new ArrayList<>());
        setBranchesDrawerClearBtVisibility();

        displaySettingsActivity.setClearButtonAvailable();
        setBranchesDrawerItem();
    }

    /**
     * Apply writes nothing itself; it uses the selection already in shiftViewModel to refill the
     * drawer, rebuild the chips, redraw the header and dismiss the drawer.
     */
    private void onBranchesDrawerApplyClicked(View view) {
        setBranchesDrawerItem();
        initBranchesList();
        setBranchesFilterTitle();

        dwBranches.dismiss();
    }


    private void onBranchItemDeleted(FilterDataValue filterDataValue, int pos) {
        // Removes the value from the model's list in place, matched by equals, then rebuilds the
        // chips and header from the shortened list.
        shiftViewModel.getBranches().remove(filterDataValue);

        displaySettingsActivity.setClearButtonAvailable();

        initBranchesList();
        setBranchesFilterTitle();
    }

    /**
     * Each row of the status sheet gets its own SingleSelectionAdapter holder, and
     * onChangesStatusSelected handles its clicks.
     */
    private GeneralViewHolder createChangesStatusViewHolder(ViewGroup parent, int viewType) {
        SingleSelectionAdapter shiftsAdapter = new SingleSelectionAdapter(layoutInflater, parent);
        return shiftsAdapter.ChangesStatusAdapter((e, i) -> onChangesStatusSelected(e, i));
    }

    /**
     * The model keeps a single status, so a new pick replaces the earlier one. The chip and header
     * are then redrawn and the sheet is closed.
     */
    private void onChangesStatusSelected(ChangesApprovalStatus item, int pos) {
        shiftViewModel.setChangesStatus(item);

        displaySettingsActivity.setClearButtonAvailable();

        initChangesStatusList();
        setChangesStatusFilterTitle();

        dwChangesStatus.dismiss();
    }

    /**
     * Removing the status chip sets the status to null, which hides the chip list and switches the
     * header to the empty dot and regular font.
     */
    private void onChangesStatusDeleted(ChangesApprovalStatus item, int pos) {
        shiftViewModel.setChangesStatus(null);

        displaySettingsActivity.setClearButtonAvailable();

        initChangesStatusList();
        setChangesStatusFilterTitle();
    }

    /**
     * Mirrors the branches Apply handler for departments.
     */
    private void onDepartmentsDrawerApplyClicked(View view) {
        setDepartmentDrawerItem();
        initDepartmentsList();
        setDepartmentsFilterTitle();

        dwDepartments.dismiss();
    }

    /**
     * As with branches, Clear leaves the department chips and header untouched until Apply.
     */
    private void onDepartmentsDrawerClearClicked(View view) {
        shiftViewModel.setDepartments(new ArrayList<>());
        setDepartmentsDrawerClearBtVisibility();

        displaySettingsActivity.setClearButtonAvailable();
        setDepartmentDrawerItem();
    }

    private void onDepartmentItemDeleted(FilterDataValue filterDataValue, int pos) {
        shiftViewModel.getDepartments().remove(filterDataValue);

        displaySettingsActivity.setClearButtonAvailable();

        initDepartmentsList();
        setDepartmentsFilterTitle();
    }

    /**
     * Mirrors the branches Apply handler for shifts.
     */
    private void onShiftsDrawerApplyClicked(View view) {
        setShiftDrawerItem();
        initShiftsList();
        setShiftsFilterTitle();

        dwShifts.dismiss();
    }

    /**
     * Empties the shift selection and refills the drawer; the chips wait for Apply.
     */
    private void onShiftsDrawerClearClicked(View view) {
        shiftViewModel.setShifts(new ArrayList<>());
        setShiftsDrawerClearBtVisibility();

        displaySettingsActivity.setClearButtonAvailable();

        setShiftDrawerItem();
    }

    /**
     * Removes the matching shift in place, then redraws its chips and header.
     */
    private void onShiftItemDeleted(FilterDataValue filterDataValue, int pos) {
        shiftViewModel.getShifts().remove(filterDataValue);

        displaySettingsActivity.setClearButtonAvailable();

        initShiftsList();
        setShiftsFilterTitle();
    }

    /**
     * Reached only through the shifts row listener. It logs the shifts analytics event and syncs
     * the clear button before opening the drawer.
     */
    private void onShiftsFilterClicked(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_SHIFTS);
        setShiftsDrawerClearBtVisibility();

        dwShifts.show(fragmentManager, "shifts");
    }

    private Typeface regularType() {
        return ResourcesCompat.getFont(context, R.font.rubik_regular);
    }

    private void setBranchesDrawerClearBtVisibility() {
        // INVISIBLE rather than GONE hides the button for an empty selection while it still takes
        // up its space in the drawer.
        if (dwBranches != null) dwBranches.setClearVisibility(shiftViewModel.getBranches().size() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void setBranchesDrawerItem() {
        // Only the branches section is hidden as a whole when the activity offers no branches.
        // Otherwise the drawer gets every available branch together with the current selection,
        // this instance and the BRANCHES item type.
        if (displaySettingsViewModel.getBranches(context).size() == 0) {
            layBranches.setVisibility(View.GONE);
            ivBranches.setVisibility(View.GONE);
            tvBranches.setVisibility(View.GONE);
            rvBranches.setVisibility(View.GONE);
            vBranches.setVisibility(View.GONE);
        } else {
            drawerMultipleSelectionUtil.setItems(
                    dwBranches,
                    displaySettingsViewModel.getBranches(context),
                    shiftViewModel.getBranches(),
                    layoutInflater,
                    this,
                    MultipleSelectItemType.ShiftFilter.BRANCHES);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setBranchesFilterTitle() {
        // The dot and font show whether the filter is active: an empty dot and regular font for no
        // selection, a full dot and bold font for one or more.
        ivBranches.setImageDrawable(shiftViewModel.getBranches().size() == 0 ?
                context.getDrawable(R.drawable.ic_filter_empty_dot) :
                context.getDrawable(R.drawable.ic_filter_full_dot));
        tvBranches.setTypeface(shiftViewModel.getBranches().size() == 0 ? regularType() : boldType());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setChangesStatusFilterTitle() {
        // The same active marker as the list filters, where null stands for no status chosen.
        ivChangesStatus.setImageDrawable(shiftViewModel.getChangesStatus() == null ?
                context.getDrawable(R.drawable.ic_filter_empty_dot) :
                context.getDrawable(R.drawable.ic_filter_full_dot));
        tvChangesStatus.setTypeface(shiftViewModel.getChangesStatus() == null ? regularType() : boldType());
    }

    private void setDepartmentDrawerItem() {
        // Unlike branches, departments are passed to the drawer even when none are available.
        drawerMultipleSelectionUtil.setItems(
                dwDepartments,
                displaySettingsViewModel.getDepartment(),
                shiftViewModel.getDepartments(),
                layoutInflater,
                this,
                MultipleSelectItemType.ShiftFilter.DEPARTMENTS);
    }

    private void setDepartmentsDrawerClearBtVisibility() {
        // Same rule as for branches: the clear button is invisible while no department is
        // selected.
        if (dwDepartments != null) dwDepartments.setClearVisibility(shiftViewModel.getDepartments().size() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setDepartmentsFilterTitle() {
        ivDepartments.setImageDrawable(shiftViewModel.getDepartments().size() == 0 ?
                context.getDrawable(R.drawable.ic_filter_empty_dot) :
                context.getDrawable(R.drawable.ic_filter_full_dot));
        tvDepartments.setTypeface(shiftViewModel.getDepartments().size() == 0 ? regularType() : boldType());
    }

    private void setShiftDrawerItem() {
        // Gives the shifts drawer every available shift plus the current selection, tagged with
        // the SHIFTS item type.
        drawerMultipleSelectionUtil.setItems(
                dwShifts,
                displaySettingsViewModel.getShifts(),
                shiftViewModel.getShifts(),
                layoutInflater,
                this,
                MultipleSelectItemType.ShiftFilter.SHIFTS);
    }

    private void setShiftsDrawerClearBtVisibility() {
        if (dwShifts != null) dwShifts.setClearVisibility(shiftViewModel.getShifts().size() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setShiftsFilterTitle() {
        // Full dot and bold font while at least one shift is selected.
        ivShifts.setImageDrawable(shiftViewModel.getShifts().size() == 0 ?
                context.getDrawable(R.drawable.ic_filter_empty_dot) :
                context.getDrawable(R.drawable.ic_filter_full_dot));
        tvShifts.setTypeface(shiftViewModel.getShifts().size() == 0 ? regularType() : boldType());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void shiftsFilter() {
        LinearLayout layShifts = filtersPage.findViewById(R.id.lay_shifts_filter);
        ivShifts = filtersPage.findViewById(R.id.iv_shifts_filter_dot);
        tvShifts = filtersPage.findViewById(R.id.tv_shifts_filter);
        rvShifts = filtersPage.findViewById(R.id.rv_shifts);
        View vShifts = filtersPage.findViewById(R.id.v_shifts_divider);

        // For drivers the shifts section is hidden and its drawer is never created.
        if (isDriverRole) {
            layShifts.setVisibility(View.GONE);
            ivShifts.setVisibility(View.GONE);
            tvShifts.setVisibility(View.GONE);
            rvShifts.setVisibility(View.GONE);
            vShifts.setVisibility(View.GONE);
        } else {
            setShiftsFilterTitle();
            initShiftsDrawer();
            initShiftsList();
        }

        layShifts.setOnClickListener(view -> onShiftsFilterClicked(view));
    }

    /**
     * Resets all four selections in the model only. It redraws no views and writes nothing to
     * shared preferences.
     */
    public void clearFilters() {
        shiftViewModel.setDepartments(new ArrayList<>());
        shiftViewModel.setShifts(new ArrayList<>());
        shiftViewModel.setBranches(new ArrayList<>());
        shiftViewModel.setChangesStatus(null);
    }

    public ShiftViewModel getShiftViewModel() {
        return shiftViewModel;
    }

    public boolean hasFilter() {
        // True when any one of the four filters holds a value; an empty list and a null status
        // both count as unset.
        return (shiftViewModel.getDepartments().size() != 0
                || shiftViewModel.getShifts().size() != 0
                || shiftViewModel.getBranches().size() != 0
                || shiftViewModel.getChangesStatus() != null);
    }

    public void onResume(boolean updateFromSharedPreference) {
        // Stores the restore flag for the setXListToDrawer calls that come later, requests data
        // for all three kinds, then rebuilds each section. The status sheet needs no fetched data
        // because its choices come from ChangesApprovalStatus.
        this.updateFromSharedPreference = updateFromSharedPreference;
        presenter.getFilterData(types);

        departmentsFilter();
        shiftsFilter();
        branchesFilter();
        changesStatusFilter(updateFromSharedPreference);
    }

    public void setBranchListToDrawer() {
        // Does nothing while the drawer is null, as for drivers. When restoring, the saved
        // comma-separated ids are matched against the available branches by
        // String.valueOf(getId()). For example, saved "3,7" with ids 3, 5 and 7 on offer selects 3
        // and 7. Saved ids that are no longer offered are dropped, and a leading empty token, as
        // in ",7", restores nothing.
        if (dwBranches != null) {
            List<FilterDataValue> selectedItems = new ArrayList<>();
            if (updateFromSharedPreference) {
                String branchesFilter = spManager.getBranchesFilter();
                if (!branchesFilter.isEmpty()) {
                    List<String> savedBranchIds = new ArrayList<>(Arrays.asList(branchesFilter.split(",")));
                    if (savedBranchIds.size() > 0 && !savedBranchIds.get(0).isEmpty()) {
                        for (FilterDataValue branch : displaySettingsViewModel.getBranches(context)) {
                            if (savedBranchIds.contains(String.valueOf(branch.getId()))) selectedItems.add(branch);
                        }
                    }
                }
            } else {
                // Without restore, the current selection is kept and only redrawn.
                selectedItems = shiftViewModel.getBranches();
            }
            // Written back even when unchanged, so the header, chips and drawer below all draw
            // from this one list.
            shiftViewModel.setBranches(selectedItems);
            displaySettingsActivity.setClearButtonAvailable();

            setBranchesFilterTitle();
            initBranchesList();
            setBranchesDrawerItem();
        }
    }

    /**
     * Stores the drawer's choice and syncs its clear button; the chips and header are not redrawn
     * here.
     */
    public void setChosenBranchesValue(List<FilterDataValue> items) {
        shiftViewModel.setBranches(items);
        setBranchesDrawerClearBtVisibility();

        displaySettingsActivity.setClearButtonAvailable();
    }

    /**
     * Same as for branches: the department chips and header wait for Apply.
     */
    public void setChosenDepartmentValue(List<FilterDataValue> items) {
        shiftViewModel.setDepartments(items);
        setDepartmentsDrawerClearBtVisibility();

        displaySettingsActivity.setClearButtonAvailable();
    }

    /**
     * Same as for branches: the shift chips and header wait for Apply.
     */
    public void setChosenShiftValue(List<FilterDataValue> items) {
        shiftViewModel.setShifts(items);
        setShiftsDrawerClearBtVisibility();

        displaySettingsActivity.setClearButtonAvailable();
    }

    public void setDepartmentListToDrawer() {
        // Same restore as setBranchListToDrawer, using the saved department ids and
        // displaySettingsViewModel.getDepartment() as the available list.
        if (dwDepartments != null) {
            List<FilterDataValue> selectedItems = new ArrayList<>();
            if (updateFromSharedPreference) {
                String departmentFilter = spManager.getDepartmentFilter();
                if (!departmentFilter.isEmpty()) {
                    List<String> savedDepartmentIds = new ArrayList<>(Arrays.asList(departmentFilter.split(",")));
                    if (savedDepartmentIds.size() > 0 && !savedDepartmentIds.get(0).isEmpty()) {
                        for (FilterDataValue department : displaySettingsViewModel.getDepartment()) {
                            if (savedDepartmentIds.contains(String.valueOf(department.getId()))) selectedItems.add(department);
                        }
                    }
                }
            } else {
                selectedItems = shiftViewModel.getDepartments();
            }
            shiftViewModel.setDepartments(selectedItems);
            displaySettingsActivity.setClearButtonAvailable();

            setDepartmentsFilterTitle();
            initDepartmentsList();
            setDepartmentDrawerItem();
        }
    }

    public void setShiftListToDrawer() {
        // Same restore as setBranchListToDrawer, using the saved shift ids and
        // displaySettingsViewModel.getShifts() as the available list.
        if (dwShifts != null) {
            List<FilterDataValue> selectedItems = new ArrayList<>();
            if (updateFromSharedPreference) {
                String shiftsFilter = spManager.getShiftsFilter();
                if (!shiftsFilter.isEmpty()) {
                    List<String> savedShiftsIds = new ArrayList<>(Arrays.asList(shiftsFilter.split(",")));
                    if (savedShiftsIds.size() > 0 && !savedShiftsIds.get(0).isEmpty()) {
                        for (FilterDataValue shift : displaySettingsViewModel.getShifts()) {
                            if (savedShiftsIds.contains(String.valueOf(shift.getId()))) selectedItems.add(shift);
                        }
                    }
                }
            } else {
                selectedItems = shiftViewModel.getShifts();
            }
            shiftViewModel.setShifts(selectedItems);
            displaySettingsActivity.setClearButtonAvailable();

            setShiftsFilterTitle();
            initShiftsList();
            setShiftDrawerItem();
        }
    }

    // Static forms of the listeners above, called by the shared listener classes (each a switch
    // over many screens' callbacks).

    public static GeneralViewHolder createViewHolder(ShiftDisplaySettings settings, ViewGroup parent, int viewType) {
        // Forwards to the given instance's status row holder factory.
        return settings.createChangesStatusViewHolder(parent, viewType);
    }

    public static void onDrawerDone(ShiftDisplaySettings settings, View view) {
        // Forwards only to the branches Apply handler, whichever drawer raised the call.
        settings.onBranchesDrawerApplyClicked(view);
    }

    public static void onFilterValueClick(ShiftDisplaySettings settings, FilterDataValue filterDataValue, int pos) {
        // Removes a branch chip from the given instance, despite the generic name.
        settings.onBranchItemDeleted(filterDataValue, pos);
    }

    public static void onFilterRemoved(ShiftDisplaySettings settings, FilterDataValue filterDataValue, int pos) {
        // Removes a department chip from the given instance.
        settings.onDepartmentItemDeleted(filterDataValue, pos);
    }

    public static void onFilterItemClick(ShiftDisplaySettings settings, FilterDataValue filterDataValue, int pos) {
        // Removes a shift chip from the given instance.
        settings.onShiftItemDeleted(filterDataValue, pos);
    }
}
