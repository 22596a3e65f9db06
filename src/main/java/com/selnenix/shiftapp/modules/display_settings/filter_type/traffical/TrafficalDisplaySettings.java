/*
 * Builds the filter section of a display settings page and keeps it in step with the current
 * selections. It has three multi-choice filters (departments, schools, grades), each chosen in a
 * search drawer, and one single-choice changes-status filter chosen in a bottom sheet. Selections
 * live in an activity-scoped TrafficalViewModel, while the option lists come from the activity's
 * DisplaySettingsViewModel after presenter.getFilterData is asked for them. Each filter has a
 * header row with a dot and title, a one-line chip list of chosen values, and a drawer; every
 * change goes through the view model, then the chips, header and activity clear button are
 * rebuilt. onResume wires all four sections, and with resume true restores selections from
 * SPManager; for the driver role the three multi-choice sections are hidden and their drawers
 * never built.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.traffical;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.SearchDrawerFragment;

public class TrafficalDisplaySettings {
    /**
     * Comma-separated list of filter data kinds passed unchanged to presenter.getFilterData on
     * every onResume; the three names line up with the three multi-choice filters.
     */
    private static final String types = "departments,schools,grades";
    /**
     * Activity-scoped holder of the current selections; any other code that asks
     * ViewModelProviders for TrafficalViewModel on the same activity gets this same instance, and
     * getTrafficalViewModel hands it out as well.
     */
    private final TrafficalViewModel trafficalViewModel;
    private final DrawerMultipleSelectionUtil drawerMultipleSelectionUtil;
    /**
     * Source of the full option lists that the drawers show and that stored IDs are matched
     * against; taken from the activity rather than created here.
     */
    private final DisplaySettingsViewModel displaySettingsViewModel;
    private final SPManager spManager;
    private final Context context;
    private final DisplaySettingsPresenter presenter;
    private final DisplaySettingsActivity displaySettingsActivity;
    private final View filtersPage;
    private final FragmentManager fragmentManager;
    /**
     * Set by onResume and read later by the three set...ListToDrawer methods: true means rebuild
     * each selection from the IDs saved in SPManager, false means keep what the view model already
     * holds.
     */
    private boolean updateFromSharedPreference;


    /**
     * One layout manager per chip list, because a RecyclerView layout manager can be attached to
     * only one RecyclerView at a time; keeping them as fields lets each list reuse its own manager
     * every time it is rebuilt.
     */
    private final FlexboxLayoutManager departmentFlexboxLayoutManager;
    private final FlexboxLayoutManager educationInstitutionFlexboxLayoutManager;
    private final FlexboxLayoutManager gradeFlexboxLayoutManager;
    private final FlexboxLayoutManager changesStatusFlexboxLayoutManager;


    //Drawers
    private SearchDrawerFragment dwDepartment;
    /**
     * Assigned only in the matching init...Drawer methods, so they stay null for the driver role;
     * the set...ListToDrawer and clear-button methods check for null before using them.
     */
    private SearchDrawerFragment dwEducationInstitution;
    private SearchDrawerFragment dwGrade;
    /**
     * A new dialog is created on each changesStatusFilter call; the click handlers read this field
     * at click time, so they show the latest one.
     */
    private BottomSheetDialog dwChangesStatus;

    private TextView tvDepartment;
    private TextView tvEducationInstitution;
    private TextView tvGrade;
    private TextView tvChangesStatus;

    private ImageView ivDepartment;
    private ImageView ivEducationInstitution;
    private ImageView ivGrade;
    private ImageView ivChangesStatus;

    private RecyclerView rvDepartment;
    private RecyclerView rvEducationInstitution;
    private RecyclerView rvGrade;
    private RecyclerView rvChangesStatus;

    /**
     * Read once from the active role in SPManager at construction; a later role change is not seen
     * by this object.
     */
    private final boolean isDriverRole;
    private final LayoutInflater layoutInflater;


    public TrafficalDisplaySettings(Context context, DisplaySettingsPresenter presenter, DisplaySettingsActivity displaySettingsActivity, View filtersPage, FragmentManager fragmentManager, LayoutInflater layoutInflater) {
        this.context = context;
        this.displaySettingsActivity = displaySettingsActivity;
        this.presenter = presenter;
        this.filtersPage = filtersPage;
        this.fragmentManager = fragmentManager;
        this.layoutInflater = layoutInflater;
        // The cast requires the context to be a FragmentActivity, otherwise it throws
        // ClassCastException; the view model then lives as long as that activity, so selections
        // outlast a rebuilt instance of this class.
        trafficalViewModel = ViewModelProviders.of((FragmentActivity) context).get(TrafficalViewModel.class);
        spManager = SPManager.getInstance(context);
        isDriverRole = spManager.getActiveRoleId() == RoleType.Driver.getValue();
        drawerMultipleSelectionUtil = new DrawerMultipleSelectionUtil();
        displaySettingsViewModel = displaySettingsActivity.getViewModel();

        departmentFlexboxLayoutManager = getFlexboxLayoutManager();
        educationInstitutionFlexboxLayoutManager = getFlexboxLayoutManager();
        gradeFlexboxLayoutManager = getFlexboxLayoutManager();
        changesStatusFlexboxLayoutManager = getFlexboxLayoutManager();
        // Must stay last, because onResume uses every field set above (presenter, views, both view
        // models, layout managers); passing true makes the changes status load from SPManager.
        onResume(true);
    }

    private Typeface boldType() {
        return ResourcesCompat.getFont(context, R.font.rubik_bold);
    }

    /**
     * Finds the status header views, optionally restores the stored status, then builds the
     * header, chip list and bottom sheet in that order; the click handler only shows the sheet, so
     * the sheet must exist before a tap.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void changesStatusFilter(boolean resume) {
        LinearLayout layChangesStatusFilter = filtersPage.findViewById(R.id.lay_changes_status_filter);
        ivChangesStatus = filtersPage.findViewById(R.id.iv_changes_status_filter_dot);
        tvChangesStatus = filtersPage.findViewById(R.id.tv_changes_status_filter);
        rvChangesStatus = filtersPage.findViewById(R.id.rv_changes_status);

        if ((resume)) {
            // SPManager holds -1 for no status, which becomes null; any other stored value, say 3,
            // is looked up with ChangesApprovalStatus.getByValue(3).
            ChangesApprovalStatus changesApprovalStatusFromSP = spManager.getChangesStatusFilter() == -1 ? null : ChangesApprovalStatus.getByValue(spManager.getChangesStatusFilter());
            trafficalViewModel.setChangesStatus(changesApprovalStatusFromSP);
        }

        // Runs after a possible restore so the activity's clear button reflects the restored
        // status as well.
        displaySettingsActivity.setClearButtonAvailable();
        setChangesStatusFilterTitle();
        initChangesStatusList();
        initChangesStatusDrawer();

        layChangesStatusFilter.setOnClickListener(v -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_CHANGES_STATUS);
            dwChangesStatus.show();
        });
    }

    /**
     * For the driver role, hides the header row, dot, title, chips and divider and skips building
     * the drawer and chips; the click listener is still attached, but to a row that is GONE and so
     * receives no taps.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void departmentFilter() {
        LinearLayout layDepartmentFilter = filtersPage.findViewById(R.id.lay_department_filter);
        ivDepartment = filtersPage.findViewById(R.id.iv_department_filter_dot);
        tvDepartment = filtersPage.findViewById(R.id.tv_department_filter);
        rvDepartment = filtersPage.findViewById(R.id.rv_department);
        View vDepartmentDivider = filtersPage.findViewById(R.id.v_department_divider);


        if (isDriverRole) {
            layDepartmentFilter.setVisibility(View.GONE);
            ivDepartment.setVisibility(View.GONE);
            tvDepartment.setVisibility(View.GONE);
            rvDepartment.setVisibility(View.GONE);
            vDepartmentDivider.setVisibility(View.GONE);
        } else {
            setDepartmentFilterTitle();
            initDepartmentDrawer();
            initDepartmentList();
        }

        layDepartmentFilter.setOnClickListener(v -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_DEPARTMENTS);
            // Refreshes the drawer's clear button before showing it, because chip removals on the
            // page may have changed the selection since the drawer was last open.
            setDepartmentDrawerClearBtVisibility();
            dwDepartment.show(fragmentManager, "department");
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void educationInstitutionFilter() {
        LinearLayout layEducationInstitutionFilter = filtersPage.findViewById(R.id.lay_education_institution_filter);
        ivEducationInstitution = filtersPage.findViewById(R.id.iv_education_institution_filter_dot);
        tvEducationInstitution = filtersPage.findViewById(R.id.tv_education_institution_filter);
        rvEducationInstitution = filtersPage.findViewById(R.id.rv_education_institution);
        View vDepartmentDivider = filtersPage.findViewById(R.id.v_education_institution_divider);


        if (isDriverRole) {
            layEducationInstitutionFilter.setVisibility(View.GONE);
            ivEducationInstitution.setVisibility(View.GONE);
            tvEducationInstitution.setVisibility(View.GONE);
            rvEducationInstitution.setVisibility(View.GONE);
            vDepartmentDivider.setVisibility(View.GONE);
        } else {
            setEducationInstitutionFilterTitle();
            initEducationInstitutionDrawer();
            initEducationalInstitutionList();
        }

        layEducationInstitutionFilter.setOnClickListener(v -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_SCHOOLS);
            setEducationInstitutionDrawerClearBtVisibility();
            dwEducationInstitution.show(fragmentManager, "education_institution");
        });
    }

    /**
     * Builds a row-direction, start-aligned, non-wrapping flexbox layout manager, so all chips of
     * one filter sit on a single line.
     */
    private FlexboxLayoutManager getFlexboxLayoutManager() {
        FlexboxLayoutManager flexboxLayoutManager;
        flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        if (flexboxLayoutManager.getJustifyContent() != JustifyContent.FLEX_START) {
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.requestLayout();
        }
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
        return flexboxLayoutManager;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void gradeFilter() {
        LinearLayout layGradeFilter = filtersPage.findViewById(R.id.lay_grade_filter);
        ivGrade = filtersPage.findViewById(R.id.iv_grade_filter_dot);
        tvGrade = filtersPage.findViewById(R.id.tv_grade_filter);
        rvGrade = filtersPage.findViewById(R.id.rv_grade);
        View vGradeDivider = filtersPage.findViewById(R.id.v_grade_divider);


        if (isDriverRole) {
            layGradeFilter.setVisibility(View.GONE);
            ivGrade.setVisibility(View.GONE);
            tvGrade.setVisibility(View.GONE);
            rvGrade.setVisibility(View.GONE);
            vGradeDivider.setVisibility(View.GONE);
        } else {
            setGradeFilterTitle();
            initGradeDrawer();
            initGradeList();
        }

        layGradeFilter.setOnClickListener(v -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_GRADES);
            setGradeDrawerClearBtVisibility();
            dwGrade.show(fragmentManager, "grade");
        });
    }

    /**
     * Inflates layout_bottom_dialog_when_reservation and reuses its title and list views for the
     * status choice; the sheet can be dismissed by the user because it is cancelable.
     */
    private void initChangesStatusDrawer() {
        dwChangesStatus = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        View v7 = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);

        TextView tvTitleChangesStatus = v7.findViewById(R.id.tv_title_when);
        tvTitleChangesStatus.setText(context.getResources().getText(R.string.changes_status));
        // Passing 0 for all four sides removes any compound drawables the inflated layout places
        // around the title.
        tvTitleChangesStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // This local list is the one inside the sheet; it shadows the field of the same name,
        // which is the chip list on the page.
        RecyclerView rvChangesStatus = v7.findViewById(R.id.rv_when);

        // Each row gets a callback that stores the picked status, updates the clear button,
        // rebuilds the page chip and header, then closes the sheet; createViewHolder below builds
        // the same callback.
        rvChangesStatus.setAdapter(new GeneralAdapter<>(ChangesApprovalStatus.getChangesStatusList(), (view, position) -> {
            return new SingleSelectionAdapter(layoutInflater, view).ChangesStatusAdapter((value, pos) -> {
                trafficalViewModel.setChangesStatus(value);
                displaySettingsActivity.setClearButtonAvailable();
                initChangesStatusList();
                setChangesStatusFilterTitle();
                dwChangesStatus.dismiss();
            });
        }));

        dwChangesStatus.setContentView(v7);
        dwChangesStatus.setCancelable(true);
    }

    private void initChangesStatusList() {
        // Shows at most one chip; with no status the list is hidden, so the single null element
        // passed below is never displayed.
        rvChangesStatus.setVisibility(trafficalViewModel.getChangesStatus() == null ? View.GONE : View.VISIBLE);

        rvChangesStatus.setLayoutManager(changesStatusFlexboxLayoutManager);
        rvChangesStatus.setAdapter(new ChooseItemAdapter(context).ChangesStatusAdapter(Collections.singletonList(trafficalViewModel.getChangesStatus()),
                (value, position) -> {
                    // Removing the chip sets the status to null and re-runs this method, which
                    // then hides the list; the header goes back to the empty dot.
                    trafficalViewModel.setChangesStatus(null);
                    displaySettingsActivity.setClearButtonAvailable();
                    initChangesStatusList();
                    setChangesStatusFilterTitle();
                }));
    }

    private void initDepartmentDrawer() {
        // The first listener is the done action: it copies the drawer's selection into the drawer
        // items, rebuilds the page chips and header, then dismisses. The second is the clear
        // action: it empties the selection and refreshes the drawer but leaves it open and does
        // not rebuild the page chips.
        dwDepartment = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(context, context.getString(R.string.department),
                (view) -> {
                    setDepartmentDrawerItem();
                    initDepartmentList();
                    setDepartmentFilterTitle();
                    dwDepartment.dismiss();
                },
                (view) -> {
                    trafficalViewModel.setDepartments(new ArrayList<>());
                    setDepartmentDrawerClearBtVisibility();
                    displaySettingsActivity.setClearButtonAvailable();
                    setDepartmentDrawerItem();
                });
    }

    private void initDepartmentList() {
        // Hidden when nothing is selected, e.g. zero departments gives GONE, two gives VISIBLE
        // with two chips.
        rvDepartment.setVisibility(trafficalViewModel.getDepartments().size() == 0 ? View.GONE : View.VISIBLE);

        rvDepartment.setLayoutManager(departmentFlexboxLayoutManager);
        rvDepartment.setAdapter(new ChooseItemAdapter(context).FilterDataAdapter(trafficalViewModel.getDepartments(),
                (value, position) -> {
                    // Removes the tapped chip's value from the selection list the view model
                    // returns, then rebuilds this list and the header; removing the last chip
                    // hides the list and empties the dot.
                    trafficalViewModel.getDepartments().remove(value);
                    displaySettingsActivity.setClearButtonAvailable();
                    initDepartmentList();
                    setDepartmentFilterTitle();
                }));
    }


    private void initEducationInstitutionDrawer() {
        // Same done and clear listeners as initDepartmentDrawer, applied to the school selection.
        dwEducationInstitution = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(context, context.getString(R.string.education_institution),
                (view) -> {
                    setEducationalInstitutionDrawerItem();
                    initEducationalInstitutionList();
                    setEducationInstitutionFilterTitle();
                    dwEducationInstitution.dismiss();
                },
                (view) -> {
                    trafficalViewModel.setEducationInstitution(new ArrayList<>());
                    setEducationInstitutionDrawerClearBtVisibility();
                    displaySettingsActivity.setClearButtonAvailable();
                    setEducationalInstitutionDrawerItem();
                });
    }

    private void initEducationalInstitutionList() {
        // Same as initDepartmentList, for the school selection.
        rvEducationInstitution.setVisibility(trafficalViewModel.getEducationInstitution().size() == 0 ? View.GONE : View.VISIBLE);

        rvEducationInstitution.setLayoutManager(educationInstitutionFlexboxLayoutManager);
        rvEducationInstitution.setAdapter(new ChooseItemAdapter(context).FilterDataAdapter(trafficalViewModel.getEducationInstitution(),
                (value, position) -> {
                    trafficalViewModel.getEducationInstitution().remove(value);
                    displaySettingsActivity.setClearButtonAvailable();
                    initEducationalInstitutionList();
                    setEducationInstitutionFilterTitle();
                }));
    }

    private void initGradeDrawer() {
        // Same done and clear listeners as initDepartmentDrawer, applied to the grade selection.
        dwGrade = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(context, context.getString(R.string.grade),
                (view) -> {
                    setGradeDrawerItem();
                    initGradeList();
                    setGradeFilterTitle();
                    dwGrade.dismiss();
                },
                (view) -> {
                    trafficalViewModel.setGrades(new ArrayList<>());
                    setGradeDrawerClearBtVisibility();
                    displaySettingsActivity.setClearButtonAvailable();
                    setGradeDrawerItem();
                });
    }

    private void initGradeList() {
        // Same as initDepartmentList, for the grade selection.
        rvGrade.setVisibility(trafficalViewModel.getGrades().size() == 0 ? View.GONE : View.VISIBLE);

        rvGrade.setLayoutManager(gradeFlexboxLayoutManager);
        rvGrade.setAdapter(new ChooseItemAdapter(context).FilterDataAdapter(trafficalViewModel.getGrades(),
                (value, position) -> {
                    trafficalViewModel.getGrades().remove(value);
                    displaySettingsActivity.setClearButtonAvailable();
                    initGradeList();
                    setGradeFilterTitle();
                }));
    }

    private Typeface regularType() {
        return ResourcesCompat.getFont(context, R.font.rubik_regular);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setChangesStatusFilterTitle() {
        // A null status gives the empty dot and regular title; any status gives the full dot and
        // bold title, so the header shows whether this filter is active.
        ivChangesStatus.setImageDrawable(trafficalViewModel.getChangesStatus() == null ?
                context.getDrawable(R.drawable.ic_filter_empty_dot) : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvChangesStatus.setTypeface(trafficalViewModel.getChangesStatus() == null ? regularType() : boldType());
    }

    private void setDepartmentDrawerClearBtVisibility() {
        // INVISIBLE rather than GONE keeps the button's space in the drawer when the selection is
        // empty; the null check covers the driver role, where the drawer is never built.
        if (dwDepartment != null) {
            dwDepartment.setClearVisibility(trafficalViewModel.getDepartments().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void setDepartmentDrawerItem() {
        // Gives the drawer every department option from displaySettingsViewModel, the current
        // selection, and this object with the DEPARTMENT type, so the drawer can redraw its items
        // from both lists.
        drawerMultipleSelectionUtil.setItems(dwDepartment, displaySettingsViewModel.getDepartment(), trafficalViewModel.getDepartments(),
                layoutInflater, this, MultipleSelectItemType.TrafficalFilter.DEPARTMENT);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setDepartmentFilterTitle() {
        // Zero departments gives the empty dot and regular title; one or more gives the full dot
        // and bold title.
        ivDepartment.setImageDrawable(trafficalViewModel.getDepartments().size() == 0 ?
                context.getDrawable(R.drawable.ic_filter_empty_dot) : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvDepartment.setTypeface(trafficalViewModel.getDepartments().size() == 0 ? regularType() : boldType());
    }

    private void setEducationInstitutionDrawerClearBtVisibility() {
        // Same as setDepartmentDrawerClearBtVisibility, for the school drawer.
        if (dwEducationInstitution != null) {
            dwEducationInstitution.setClearVisibility(trafficalViewModel.getEducationInstitution().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setEducationInstitutionFilterTitle() {

        ivEducationInstitution.setImageDrawable(trafficalViewModel.getEducationInstitution().size() == 0 ?
                context.getDrawable(R.drawable.ic_filter_empty_dot) : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvEducationInstitution.setTypeface(trafficalViewModel.getEducationInstitution().size() == 0 ? regularType() : boldType());
    }

    /**
     * Same as setDepartmentDrawerItem, with the school options, selection and
     * EDUCATION_INSTITUTION type.
     */
    private void setEducationalInstitutionDrawerItem() {
        drawerMultipleSelectionUtil.setItems(dwEducationInstitution, displaySettingsViewModel.getEducationInstitution(),
                trafficalViewModel.getEducationInstitution(), layoutInflater, this,
                MultipleSelectItemType.TrafficalFilter.EDUCATION_INSTITUTION);
    }

    /**
     * Same as setDepartmentDrawerClearBtVisibility, for the grade drawer.
     */
    private void setGradeDrawerClearBtVisibility() {
        if (dwGrade != null) {
            dwGrade.setClearVisibility(trafficalViewModel.getGrades().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Same as setDepartmentDrawerItem, with the grade options, selection and GRADE type.
     */
    private void setGradeDrawerItem() {
        drawerMultipleSelectionUtil.setItems(dwGrade, displaySettingsViewModel.getGrade(), trafficalViewModel.getGrades(),
                layoutInflater, this, MultipleSelectItemType.TrafficalFilter.GRADE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setGradeFilterTitle() {
        ivGrade.setImageDrawable(trafficalViewModel.getGrades().size() == 0 ?
                context.getDrawable(R.drawable.ic_filter_empty_dot) : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvGrade.setTypeface(trafficalViewModel.getGrades().size() == 0 ? regularType() : boldType());
    }

    /**
     * Resets only the view model: empty lists for the three multi-choice filters and null for the
     * status. Headers, chips and drawers keep showing the old state until they are rebuilt, for
     * example by onResume(false), and SPManager is not touched here.
     */
    public void clearFilters() {
        trafficalViewModel.setDepartments(new java.util.ArrayList<>());
        trafficalViewModel.setEducationInstitution(new java.util.ArrayList<>());
        trafficalViewModel.setGrades(new java.util.ArrayList<>());
        trafficalViewModel.setChangesStatus(null);

    }

    public TrafficalViewModel getTrafficalViewModel() {
        return trafficalViewModel;
    }

    /**
     * True when any one filter is set, e.g. no departments, schools or grades but a chosen status
     * still returns true.
     */
    public boolean hasFilter() {
        return (trafficalViewModel.getDepartments().size() != 0 ||
                trafficalViewModel.getEducationInstitution().size() != 0 ||
                trafficalViewModel.getGrades().size() != 0 ||
                trafficalViewModel.getChangesStatus() != null);
    }

    /**
     * The flag is stored first because the set...ListToDrawer methods read it. The data request
     * follows, then the four sections are built. With resume false, selections already in the view
     * model are kept instead of being reloaded from SPManager.
     */
    public void onResume(boolean resume) {
        this.updateFromSharedPreference = resume;
        presenter.getFilterData(types);
        departmentFilter();
        educationInstitutionFilter();
        gradeFilter();
        changesStatusFilter(resume);
    }

    /**
     * Replaces the department selection and refreshes both clear buttons; the page chips and
     * header are rebuilt only when the drawer's done listener runs.
     */
    public void setChosenDepartmentValue(List<FilterDataValue> departments) {
        trafficalViewModel.setDepartments(departments);

        setDepartmentDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();
    }


    /**
     * Same as setChosenDepartmentValue, for the school selection.
     */
    public void setChosenEducationInstitutionValue(List<FilterDataValue> educationInstitution) {
        trafficalViewModel.setEducationInstitution(educationInstitution);

        setEducationInstitutionDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();
    }

    /**
     * Same as setChosenDepartmentValue, for the grade selection.
     */
    public void setChosenGradeValue(List<FilterDataValue> grades) {
        trafficalViewModel.setGrades(grades);

        setGradeDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();
    }

    /**
     * Does nothing until the department drawer exists, so it has no effect for the driver role or
     * before onResume has built the drawer. Otherwise it sets the selection, then refreshes the
     * clear button, header, chips and drawer items in turn.
     */
    public void setDepartmentListToDrawer() {
        if (dwDepartment != null) {
            List<FilterDataValue> departmentList = new ArrayList<>();

            if (updateFromSharedPreference) {
                if (!spManager.getDepartmentFilter().isEmpty()) {
                    // The stored value is a comma-separated ID string, e.g. "3,7" splits into "3"
                    // and "7".
                    List<String> departmentsIds = new ArrayList<>(Arrays.asList(spManager.getDepartmentFilter().split(",")));

                    // A stored string that starts with a comma, such as ",5", splits into an empty
                    // first element and "5"; this check then skips the whole restore, leaving the
                    // selection empty.
                    if (departmentsIds.size() > 0 && !departmentsIds.get(0).isEmpty()) {
                        List<FilterDataValue> departments = displaySettingsViewModel.getDepartment();

                        // Keeps only options whose ID, as a string, appears in the stored list, so
                        // the result follows the option list's order and any stored ID with no
                        // matching option is dropped.
                        for (FilterDataValue dep : departments) {
                            if (departmentsIds.contains(String.valueOf(dep.getId())))
                                departmentList.add(dep);
                        }
                    }
                }
            } else {
                // Without the restore flag, the current selection list is passed straight back, so
                // only the refresh steps below take effect.
                departmentList = trafficalViewModel.getDepartments();
            }

            trafficalViewModel.setDepartments(departmentList);
            displaySettingsActivity.setClearButtonAvailable();
            setDepartmentFilterTitle();
            initDepartmentList();
            setDepartmentDrawerItem();
        }
    }

    /**
     * Same restore-or-keep logic as setDepartmentListToDrawer, using the stored school IDs and the
     * school options; it does nothing while the school drawer is null.
     */
    public void setEducationInstitutionListToDrawer() {
        if (dwEducationInstitution != null) {
            List<FilterDataValue> educationInstitutionList = new ArrayList<>();

            if (updateFromSharedPreference) {
                if (!spManager.getEducationInstitutionFilter().isEmpty()) {
                    List<String> educationInstitution = new ArrayList<>(Arrays.asList(spManager.getEducationInstitutionFilter().split(",")));
                    if (educationInstitution.size() > 0 && !educationInstitution.get(0).isEmpty()) {
                        List<FilterDataValue> educationInstitutions = displaySettingsViewModel.getEducationInstitution();

                        for (FilterDataValue dep : educationInstitutions) {
                            if (educationInstitution.contains(String.valueOf(dep.getId())))
                                educationInstitutionList.add(dep);
                        }
                    }
                }
            } else {
                educationInstitutionList = trafficalViewModel.getEducationInstitution();
            }

            trafficalViewModel.setEducationInstitution(educationInstitutionList);
            displaySettingsActivity.setClearButtonAvailable();
            setEducationInstitutionFilterTitle();
            initEducationalInstitutionList();
            setEducationalInstitutionDrawerItem();
        }
    }

    /**
     * Same restore-or-keep logic as setDepartmentListToDrawer, using the stored grade IDs and the
     * grade options; it does nothing while the grade drawer is null.
     */
    public void setGradeListToDrawer() {
        if (dwGrade != null) {
            List<FilterDataValue> gradeList = new ArrayList<>();

            if (updateFromSharedPreference) {
                if (!spManager.getGradeFilter().isEmpty()) {
                    List<String> grades = new ArrayList<>(Arrays.asList(spManager.getGradeFilter().split(",")));
                    if (grades.size() > 0 && !grades.get(0).isEmpty()) {
                        List<FilterDataValue> gradeses = displaySettingsViewModel.getGrade();

                        for (FilterDataValue dep : gradeses) {
                            if (grades.contains(String.valueOf(dep.getId())))
                                gradeList.add(dep);
                        }
                    }
                }
            } else {
                gradeList = trafficalViewModel.getGrades();
            }

            trafficalViewModel.setGrades(gradeList);
            displaySettingsActivity.setClearButtonAvailable();
            setGradeFilterTitle();
            initGradeList();
            setGradeDrawerItem();
        }
    }

    // Static forms of the listeners above, called by the shared listener classes (each a switch
    // over many screens' callbacks).

    public static SingleSelectionAdapter createViewHolder(TrafficalDisplaySettings settings, ViewGroup view, int position) {
        // Builds the same row callback as initChangesStatusDrawer for the given instance; position
        // is not used, and the sheet closed is the one in the instance's field at the time of the
        // pick.
        return new SingleSelectionAdapter(settings.layoutInflater, view).ChangesStatusAdapter((value, pos) -> {
            settings.trafficalViewModel.setChangesStatus(value);
            settings.displaySettingsActivity.setClearButtonAvailable();
            settings.initChangesStatusList();
            settings.setChangesStatusFilterTitle();
            settings.dwChangesStatus.dismiss();
        });
    }

    /**
     * Same action as the status header click handler; the clicked view is not used, and the
     * instance's sheet must already have been built by changesStatusFilter.
     */
    public static void handleClick(TrafficalDisplaySettings settings, View v) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_CHANGES_STATUS);
        settings.dwChangesStatus.show();
    }

    /**
     * Same steps as the done listener in initDepartmentDrawer; unlike the set...ListToDrawer
     * methods it does not check the drawer for null, so it requires initDepartmentDrawer to have
     * run.
     */
    public static void onDrawerDone(TrafficalDisplaySettings settings, View view) {
        settings.setDepartmentDrawerItem();
        settings.initDepartmentList();
        settings.setDepartmentFilterTitle();
        settings.dwDepartment.dismiss();
    }
}
