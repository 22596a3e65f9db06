/*
 * Builds and drives three filter rows on the display-settings page. Tags and bases each open a
 * multi-select search drawer, and the changes-approval status is picked from a bottom sheet.
 * Selections live in an activity-scoped IdfViewModel, and each change redraws that row's chip
 * list, its dot icon and title weight, then asks the activity to refresh its clear button.
 * onResume requests filter data from the presenter and rebuilds all three rows; the saved status
 * is restored at once, while saved tags and bases are applied when setTagsListToDrawer and
 * setBaseListToDrawer are called. The driver role gets no tags or bases rows.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.idf;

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
import com.selnenix.shiftapp.config.AppContext;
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

public class IdfDisplaySettings {
    private final IdfViewModel idfViewModel;
    private final Context context;
    private final DisplaySettingsPresenter presenter;
    private final DisplaySettingsActivity displaySettingsActivity;
    private final View filtersPage;
    private final SPManager spManager;
    private final FragmentManager fragmentManager;
    private final DrawerMultipleSelectionUtil drawerMultipleSelectionUtil;
    private final LayoutInflater layoutInflater;
    /**
     * One manager per list, because a RecyclerView LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    private final FlexboxLayoutManager tagsFlexboxLayoutManager, basesFlexboxLayoutManager, changesStatusFlexboxLayoutManager;
    private SearchDrawerFragment dwTags, dwBases;
    private BottomSheetDialog dwChangesStatus;
    private RecyclerView rvTags, rvBases, rvChangesStatus;
    private LinearLayout layBases;
    private TextView tvTags, tvBases, tvChangesStatus;
    private ImageView ivTags, ivBases, ivChangesStatus;
    private View vBases;
    private final boolean isDriverRole;
    /**
     * Sent to presenter.getFilterData for customers that are not master.
     */
    private final static String types = "tags,branches";
    /**
     * Stored by onResume so that the later setTagsListToDrawer and setBaseListToDrawer calls know
     * whether to rebuild the selection from saved ids or keep the current one.
     */
    private boolean updateFromSharedPreference;
    private final DisplaySettingsViewModel displaySettingsViewModel;

    public IdfDisplaySettings(Context context, DisplaySettingsPresenter presenter,
                              DisplaySettingsActivity displaySettingsActivity, View filtersPage,
                              FragmentManager fragmentManager, LayoutInflater layoutInflater) {
        this.context = context;
        this.displaySettingsActivity = displaySettingsActivity;
        this.presenter = presenter;
        this.filtersPage = filtersPage;
        this.fragmentManager = fragmentManager;
        this.layoutInflater = layoutInflater;
        // Scoped to the activity, so selections are kept across rebuilds of this object; the cast
        // requires context to be a FragmentActivity.
        idfViewModel = ViewModelProviders.of(((FragmentActivity) context)).get(IdfViewModel.class);
        spManager = SPManager.getInstance(context);
        // The role is read once here; changing the active role later does not reshow or hide rows.
        isDriverRole = spManager.getActiveRoleId() == RoleType.Driver.getValue();
        drawerMultipleSelectionUtil = new DrawerMultipleSelectionUtil();
        displaySettingsViewModel = displaySettingsActivity.getViewModel();
        tagsFlexboxLayoutManager = getFlexboxLayoutManager();
        basesFlexboxLayoutManager = getFlexboxLayoutManager();
        changesStatusFlexboxLayoutManager = getFlexboxLayoutManager();
        // The first load always restores selections from shared preferences.
        onResume(true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void tagsFilter() {

        LinearLayout layTags = filtersPage.findViewById(R.id.lay_tags_filter);
        ivTags = ((ImageView) filtersPage.findViewById(R.id.iv_tags_filter_dot));
        tvTags = ((TextView) filtersPage.findViewById(R.id.tv_tags_filter));
        rvTags = filtersPage.findViewById(R.id.rv_tags);
        View vTags = filtersPage.findViewById(R.id.v_tags_divider);

        // For drivers the drawer and list are never built, so dwTags stays null and
        // setTagsListToDrawer does nothing.
        if (isDriverRole) {
            layTags.setVisibility(View.GONE);
            ivTags.setVisibility(View.GONE);
            tvTags.setVisibility(View.GONE);
            rvTags.setVisibility(View.GONE);
            vTags.setVisibility(View.GONE);
        } else {
            setTagsFilterTitle();
            initTagsDrawer();
            initTagsList();
        }

        // The click listener is attached in both branches.
        layTags.setOnClickListener(this::onTagsFilterClick);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void basesFilter() {

        layBases = filtersPage.findViewById(R.id.lay_bases_filter);
        ivBases = ((ImageView) filtersPage.findViewById(R.id.iv_bases_filter_dot));
        tvBases = ((TextView) filtersPage.findViewById(R.id.tv_bases_filter));
        rvBases = filtersPage.findViewById(R.id.rv_bases);
        vBases = filtersPage.findViewById(R.id.v_bases_divider);


        if (isDriverRole) {
            layBases.setVisibility(View.GONE);
            ivBases.setVisibility(View.GONE);
            tvBases.setVisibility(View.GONE);
            rvBases.setVisibility(View.GONE);
            vBases.setVisibility(View.GONE);
        } else {
            setBasesFilterTitle();
            initBasesDrawer();
            initBasesList();
        }
        layBases.setOnClickListener(this::onBasesFilterClick);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void changesStatusFilter(boolean updateFromSharedPreference) {
        LinearLayout layChangesStatus = filtersPage.findViewById(R.id.lay_changes_status_filter);
        ivChangesStatus = ((ImageView) filtersPage.findViewById(R.id.iv_changes_status_filter_dot));
        tvChangesStatus = ((TextView) filtersPage.findViewById(R.id.tv_changes_status_filter));
        rvChangesStatus = filtersPage.findViewById(R.id.rv_changes_status);

        // A stored -1 means no status filter; any other value is mapped back to the enum. When
        // false, the status already in the view model is kept.
        if (updateFromSharedPreference) {
            if (spManager.getChangesStatusFilter() == -1) idfViewModel.setChangesStatus(null);
            else
                idfViewModel.setChangesStatus(ChangesApprovalStatus.getByValue(spManager.getChangesStatusFilter()));
        }

        // The restored status may change whether any filter is active, so the activity re-checks
        // its clear button.
        displaySettingsActivity.setClearButtonAvailable();
        setChangesStatusFilterTitle();
        initChangesStatusList();
        // A new bottom sheet is created on every call.
        initChangesStatusDrawer();

        layChangesStatus.setOnClickListener(this::onChangesStatusFilterClick);
    }

    private FlexboxLayoutManager getFlexboxLayoutManager() {

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // reset the justify content to FLEX_START and request a new layout when it changes
        if (flexboxLayoutManager.getJustifyContent() != JustifyContent.FLEX_START) {
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.requestLayout();
        }
        // NOWRAP keeps all chips of one filter on a single line.
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
        return flexboxLayoutManager;
    }

    private void initTagsDrawer() {
        // Done commits the drawer and closes it; Clear empties the selection but leaves the drawer
        // open.
        dwTags = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(context, context.getString(R.string.tags),
                this::onTagsDrawerDone,
                this::onTagsDrawerClear);
    }


    private void initBasesList() {
        // The row is hidden when nothing is chosen; a new adapter is built on each call so that
        // the chips match the current list.
        rvBases.setVisibility(idfViewModel.getBases().size() == 0 ? View.GONE : View.VISIBLE);
        rvBases.setLayoutManager(basesFlexboxLayoutManager);
        ChooseItemAdapter rvAdapter = new ChooseItemAdapter(context);
        ChooseItemAdapter rvAdapterD = rvAdapter.FilterDataAdapter(idfViewModel.getBases(),
                this::onBaseRemoved);
        rvBases.setAdapter(rvAdapterD);

    }

    private void initBasesDrawer() {
        dwBases = drawerMultipleSelectionUtil.getDrawerShiftDisplaySettings(context, context.getString(R.string.bases),
                this::onBasesDrawerDone,
                this::onBasesDrawerClear);

    }

    private void initChangesStatusDrawer() {

        dwChangesStatus = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        // Requires context to be an Activity; the inflated layout gets the status title and loses
        // its title icons.
        View bottomSheetView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.layout_bottom_dialog_when_reservation, null);

        TextView tvSaveTo = bottomSheetView.findViewById(R.id.tv_title_when);
        tvSaveTo.setText(context.getResources().getText(R.string.changes_status));
        tvSaveTo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        RecyclerView rvSaveTo = bottomSheetView.findViewById(R.id.rv_when);
        // Lists every status from getChangesStatusList; tapping a row reaches
        // onChangesStatusDrawerSelected through the holder built in createChangesStatusViewHolder.
        rvSaveTo.setAdapter(new GeneralAdapter<>(ChangesApprovalStatus.getChangesStatusList(),
                this::createChangesStatusViewHolder));

        dwChangesStatus.setContentView(bottomSheetView);
        dwChangesStatus.setCancelable(true);
    }

    private void initChangesStatusList() {
        // With no status the chip row is hidden, yet singletonList still hands the adapter a
        // one-element list that holds null.
        rvChangesStatus.setVisibility(idfViewModel.getChangesStatus() == null ? View.GONE : View.VISIBLE);
        rvChangesStatus.setLayoutManager(changesStatusFlexboxLayoutManager);
        ChooseItemAdapter rvAdapter = new ChooseItemAdapter(context);
        ChooseItemAdapter rvAdapterD = rvAdapter.ChangesStatusAdapter(
                Collections.singletonList(idfViewModel.getChangesStatus()),
                this::onChangesStatusListCleared);
        rvChangesStatus.setAdapter(rvAdapterD);

    }

    private void initTagsList() {
        rvTags.setVisibility(idfViewModel.getTags().size() == 0 ? View.GONE : View.VISIBLE);
        rvTags.setLayoutManager(tagsFlexboxLayoutManager);
        ChooseItemAdapter rvAdapter = new ChooseItemAdapter(context);
        ChooseItemAdapter rvAdapterD = rvAdapter.FilterDataAdapter(idfViewModel.getTags(),
                this::onTagRemoved);

        rvTags.setAdapter(rvAdapterD);

    }


    private void onTagsFilterClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_TAGS);
        // Refreshed before showing, so the drawer's clear button matches the selection at open
        // time.
        setTagsDrawerClearBtVisibility();
        dwTags.show(fragmentManager, "tags");

    }

    private void onChangesStatusFilterClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_CHANGES_STATUS);
        dwChangesStatus.show();
    }

    private void onBasesFilterClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_BASES);
        setBasesDrawerClearBtVisibility();
        dwBases.show(fragmentManager, "bases");
    }

    private void onTagsDrawerDone(View view) {
        // Re-seeds the drawer from the current selection, then redraws the chips and the title
        // from the view model before the drawer closes.
        setTagDrawerItem();
        initTagsList();
        setTagsFilterTitle();
        dwTags.dismiss();
    }

    private void onBasesDrawerDone(View view) {
        setBasesDrawerItem();
        initBasesList();
        setBasesFilterTitle();
        dwBases.dismiss();
    }

    private void onTagsDrawerClear(View view) {
        // Replaces the list instead of clearing it, so a list already given to the chip adapter is
        // not mutated; setTagDrawerItem then unchecks the drawer items.
        idfViewModel.setTags(new ArrayList<>());
        setTagsDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();
        setTagDrawerItem();
    }

    private void onBasesDrawerClear(View view) {
        idfViewModel.setBases(new ArrayList<>());
        setBasesDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();
        setBasesDrawerItem();
    }

    public void onTagRemoved(FilterDataValue filterDataValue, int pos) {

        // Removes from the view model's own list, matched by FilterDataValue equality, and then
        // rebuilds the chips so the removed one disappears.
        idfViewModel.getTags().remove(filterDataValue);
        displaySettingsActivity.setClearButtonAvailable();
        initTagsList();
        setTagsFilterTitle();

    }


    public void onBaseRemoved(FilterDataValue filterDataValue, int pos) {

        idfViewModel.getBases().remove(filterDataValue);
        displaySettingsActivity.setClearButtonAvailable();
        initBasesList();
        setBasesFilterTitle();

    }

    private GeneralViewHolder createChangesStatusViewHolder(ViewGroup viewGroup, int viewType) {
        // Every status row routes its tap to onChangesStatusDrawerSelected.
        return new SingleSelectionAdapter(layoutInflater, viewGroup)
                .ChangesStatusAdapter(this::onChangesStatusDrawerSelected);
    }


    /**
     * A single tap both applies the status and closes the sheet, after the chip and the title are
     * redrawn.
     */
    private void onChangesStatusDrawerSelected(ChangesApprovalStatus changesStatus, int pos) {
        idfViewModel.setChangesStatus(changesStatus);
        displaySettingsActivity.setClearButtonAvailable();
        initChangesStatusList();
        setChangesStatusFilterTitle();
        dwChangesStatus.dismiss();
    }

    /**
     * Called from the chip's remove action; the bottom sheet is left alone.
     */
    private void onChangesStatusListCleared(ChangesApprovalStatus changesStatus, int pos) {
        idfViewModel.setChangesStatus(null);
        displaySettingsActivity.setClearButtonAvailable();
        initChangesStatusList();
        setChangesStatusFilterTitle();
    }

    /**
     * The font is looked up again on each call.
     */
    private Typeface boldType() {
        return ResourcesCompat.getFont(context, R.font.rubik_bold);
    }

    private Typeface regularType() {
        return ResourcesCompat.getFont(context, R.font.rubik_regular);
    }
    
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setTagsFilterTitle() {
        // Empty dot and regular weight when nothing is chosen, full dot and bold otherwise; the
        // same rule is used for bases and status.
        ivTags.setImageDrawable(idfViewModel.getTags().size() == 0 ? context.getDrawable(R.drawable.ic_filter_empty_dot) : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvTags.setTypeface(idfViewModel.getTags().size() == 0 ? regularType() : boldType());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setBasesFilterTitle() {
        ivBases.setImageDrawable(idfViewModel.getBases().size() == 0 ? context.getDrawable(R.drawable.ic_filter_empty_dot) : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvBases.setTypeface(idfViewModel.getBases().size() == 0 ? regularType() : boldType());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setChangesStatusFilterTitle() {
        ivChangesStatus.setImageDrawable(idfViewModel.getChangesStatus() == null ? context.getDrawable(R.drawable.ic_filter_empty_dot) : context.getDrawable(R.drawable.ic_filter_full_dot));
        tvChangesStatus.setTypeface(idfViewModel.getChangesStatus() == null ? regularType() : boldType());
    }

    private void setTagDrawerItem() {
        // Gives the drawer utility the full tag list, the current selection, this instance and the
        // TAGS item type.
        drawerMultipleSelectionUtil.setItems(dwTags, displaySettingsViewModel.getTags(),
                idfViewModel.getTags(), layoutInflater, IdfDisplaySettings.this, MultipleSelectItemType.IdfFilter.TAGS);
    }

    private void setBasesDrawerItem() {
        // With no branches at all, the whole bases row is hidden and the drawer is not filled.
        if (displaySettingsViewModel.getBranches(context).size() == 0) {
            layBases.setVisibility(View.GONE);
            ivBases.setVisibility(View.GONE);
            tvBases.setVisibility(View.GONE);
            rvBases.setVisibility(View.GONE);
            vBases.setVisibility(View.GONE);
        } else {

            drawerMultipleSelectionUtil.setItems(dwBases, displaySettingsViewModel.getBranches(context),
                    idfViewModel.getBases(), layoutInflater, IdfDisplaySettings.this, MultipleSelectItemType.IdfFilter.BASES);
        }
    }

    private void setTagsDrawerClearBtVisibility() {
        // The drawer is null for the driver role or before basesFilter has run.
        if (dwTags != null) {
            dwTags.setClearVisibility(idfViewModel.getTags().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void setBasesDrawerClearBtVisibility() {
        if (dwBases != null) {
            dwBases.setClearVisibility(idfViewModel.getBases().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void onResume(boolean updateFromSharedPreference) {
        this.updateFromSharedPreference = updateFromSharedPreference;
        // Master customers use a separate presenter request; all others request the tags and
        // branches types.
        boolean isMaster = AppContext
                .getInstance().getUserInfo(context)
                .getCustomer().isMaster();
        if(isMaster)
            presenter.getFilterDataForMasterCustomer();
        else
            presenter.getFilterData(types);
        tagsFilter();
        basesFilter();
        changesStatusFilter(updateFromSharedPreference);
    }

    public IdfViewModel getIdfViewModel() {
        return idfViewModel;
    }

    public void setBaseListToDrawer() {
        if (dwBases != null) {
            // Saved ids are applied only when onResume was called with true; otherwise the
            // selection already in the view model is re-rendered unchanged.
            List<FilterDataValue> basesList = null;
            if (updateFromSharedPreference) {
                basesList = new ArrayList<>();
                if (!spManager.getBranchesFilter().isEmpty()) {
                    // For example, a saved value of "3,7," splits into ["3","7"], because
                    // String.split drops trailing empty strings.
                    List<String> ids = new ArrayList<>(Arrays.asList(spManager.getBranchesFilter().split(",")));
                    if (ids.size() > 0 && !ids.get(0).isEmpty()) {
                        // Matching uses String.valueOf(id) and walks the branch list, so the
                        // result follows branch order and skips unknown ids: saved "3,7" with
                        // branches 7,3,5 gives [7,3].
                        for (FilterDataValue item : displaySettingsViewModel.getBranches(context)) {
                            if (ids.contains(String.valueOf(item.getId()))) basesList.add(item);
                        }
                    }
                }
            } else
                basesList = idfViewModel.getBases();

            // The list is set even when it is unchanged, so the title, chips and drawer below all
            // redraw from one source.
            idfViewModel.setBases(basesList);
            displaySettingsActivity.setClearButtonAvailable();
            setBasesFilterTitle();
            initBasesList();
            setBasesDrawerItem();
        }
    }

    public void setTagsListToDrawer() {
        if (dwTags != null) {
            List<FilterDataValue> tagsList = null;
            if (updateFromSharedPreference) {
                tagsList = new ArrayList<>();
                if (!spManager.getTagsFilter().isEmpty()) {
                    // Same parsing as setBaseListToDrawer, applied to the saved tags value and the
                    // view model's tag list.
                    List<String> ids = new ArrayList<>(Arrays.asList(spManager.getTagsFilter().split(",")));
                    if (ids.size() > 0 && !ids.get(0).isEmpty()) {
                        for (FilterDataValue item : displaySettingsViewModel.getTags()) {
                            if (ids.contains(String.valueOf(item.getId()))) tagsList.add(item);
                        }
                    }
                }
            } else
                tagsList = idfViewModel.getTags();

            idfViewModel.setTags(tagsList);
            displaySettingsActivity.setClearButtonAvailable();
            setTagsFilterTitle();
            initTagsList();
            setTagDrawerItem();
        }
    }
    /**
     * True when any one of the three filters holds a value.
     */
    public boolean hasFilter() {
        return idfViewModel.getTags().size() != 0
                || idfViewModel.getBases().size() != 0
                || idfViewModel.getChangesStatus() != null;
    }

    /**
     * Only the view model is reset; nothing here redraws the rows.
     */
    public void clearFilters() {
        idfViewModel.setTags(new ArrayList<>());
        idfViewModel.setBases(new ArrayList<>());
        idfViewModel.setChangesStatus(null);
    }

    /**
     * Updates the selection and the clear buttons without redrawing chips or titles; those are
     * refreshed when Done runs.
     */
    public void setChosenTagValue(List<FilterDataValue> values) {
        idfViewModel.setTags(values);
        setTagsDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();


    }

    public void setChosenBasesValue(List<FilterDataValue> values) {
        idfViewModel.setBases(values);
        setBasesDrawerClearBtVisibility();
        displaySettingsActivity.setClearButtonAvailable();

    }

    // Static form of the drawer listener above, called by the shared listener classes.
    public static void onBasesDrawerDone(IdfDisplaySettings settings, View view) {
        // Delegates to the private instance listener with the same view.
        settings.onBasesDrawerDone(view);
    }

}
