/*
 * Builds a SearchDrawerFragment for a filter drawer and fills it with selectable filter values.
 * getDrawerShiftDisplaySettings creates the drawer and stores its title, the localized clear and
 * apply labels and the two click listeners. The drawer it returns can then be passed to a setItems
 * overload, which gives it the value list and an adapter. The four setItems overloads differ only
 * in which display-settings object and filter kind they pass on, so rows for shift, IDF, traffical
 * and SC-side filters all come from MultipleSelectionAdapter.FilterValueAdapter. The class itself
 * keeps no state between calls.
 */
package com.selnenix.shiftapp.modules.display_settings.filter_type.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.display_settings.adapter.MultipleSelectionAdapter;
import com.selnenix.shiftapp.modules.display_settings.filter_type.idf.IdfDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side.ScSideDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.traffical.TrafficalDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.MultipleSelectItemType;

import java.util.List;

import com.selnenix.shiftapp.adapter.GeneralAdapter;

import app.ui.SearchDrawerFragment;

public class DrawerMultipleSelectionUtil {

    // Texts and listeners are stored on the drawer; its views are only updated when they already exist.
    public SearchDrawerFragment getDrawerShiftDisplaySettings(Context context, String drawerName, View.OnClickListener applyListener, View.OnClickListener clearListener) {
        SearchDrawerFragment searchDrawerFragment = new SearchDrawerFragment<>();
        searchDrawerFragment.titleText = drawerName;
        if (searchDrawerFragment.titleView != null) {
            searchDrawerFragment.titleView.setText(drawerName);
        }
        searchDrawerFragment.clearText = context.getString(R.string.clear_small);
        if (searchDrawerFragment.clearView != null) {
            searchDrawerFragment.clearView.setText(context.getString(R.string.clear_small));
        }
        searchDrawerFragment.applyText = context.getString(R.string.apply);
        if (searchDrawerFragment.applyButton != null) {
            searchDrawerFragment.applyButton.setText(context.getString(R.string.apply));
        }
        // Either listener may be null; it is stored as given and, if the view exists, set on it,
        // where a null listener removes any earlier click handler.
        searchDrawerFragment.applyListener = applyListener;
        if (searchDrawerFragment.applyButton != null) {
            searchDrawerFragment.applyButton.setOnClickListener(applyListener);
        }
        searchDrawerFragment.clearListener = clearListener;
        if (searchDrawerFragment.clearView != null) {
            searchDrawerFragment.clearView.setOnClickListener(clearListener);
        }
        return searchDrawerFragment;
    }

    /**
     * Does nothing when searchDrawerFragment is null. Otherwise it hands items to the drawer and
     * installs a GeneralAdapter over that same list. Each time the adapter calls the row factory,
     * the factory builds a new MultipleSelectionAdapter for the given parent and returns its
     * FilterValueAdapter, bound to selected, the shift settings and shiftFilter.
     */
    public void setItems(SearchDrawerFragment searchDrawerFragment, List<FilterDataValue> items, List<FilterDataValue> selected, LayoutInflater inflater, ShiftDisplaySettings shiftDisplaySettings, MultipleSelectItemType.ShiftFilter shiftFilter) {
        if (searchDrawerFragment != null) {
            searchDrawerFragment.setItems(items);
            searchDrawerFragment.setAdapter(
                    new GeneralAdapter<>(items, (parent, viewType) -> {
                        // The lambda captures the selected list reference itself, not a copy of
                        // its contents taken when setItems runs.
                        MultipleSelectionAdapter multipleSelectionAdapter = new MultipleSelectionAdapter(inflater, parent);
                        return multipleSelectionAdapter.FilterValueAdapter(selected, shiftDisplaySettings, shiftFilter);
                    })
            );
        }
    }

    /**
     * Same flow as the shift overload, but the rows are bound to the IDF settings and idfFilter.
     */
    public void setItems(SearchDrawerFragment searchDrawerFragment, List<FilterDataValue> items, List<FilterDataValue> selected, LayoutInflater inflater, IdfDisplaySettings idfDisplaySettings, MultipleSelectItemType.IdfFilter idfFilter) {
        if (searchDrawerFragment != null) {
            searchDrawerFragment.setItems(items);
            searchDrawerFragment.setAdapter(
                    new GeneralAdapter<>(items, (parent, viewType) -> {
                        MultipleSelectionAdapter multipleSelectionAdapter = new MultipleSelectionAdapter(inflater, parent);
                        return multipleSelectionAdapter.FilterValueAdapter(selected, idfDisplaySettings, idfFilter);
                    })
            );
        }
    }


    /**
     * Same flow as the shift overload, but the rows are bound to the traffical settings and
     * trafficalFilter.
     */
    public void setItems(SearchDrawerFragment searchDrawerFragment, List<FilterDataValue> items, List<FilterDataValue> selected, LayoutInflater inflater, TrafficalDisplaySettings trafficalDisplaySettings, MultipleSelectItemType.TrafficalFilter trafficalFilter) {
        if (searchDrawerFragment != null) {
            searchDrawerFragment.setItems(items);
            searchDrawerFragment.setAdapter(
                    new GeneralAdapter<>(items, (parent, viewType) -> {
                        MultipleSelectionAdapter multipleSelectionAdapter = new MultipleSelectionAdapter(inflater, parent);
                        return multipleSelectionAdapter.FilterValueAdapter(selected, trafficalDisplaySettings, trafficalFilter);
                    })
            );
        }
    }


    /**
     * Same flow as the shift overload, but the rows are bound to the SC-side settings and
     * scSideFilter.
     */
    public void setItems(SearchDrawerFragment searchDrawerFragment, List<FilterDataValue> items, List<FilterDataValue> selected, LayoutInflater inflater, ScSideDisplaySettings scSideDisplaySettings, MultipleSelectItemType.ScSideFilter scSideFilter) {
        if (searchDrawerFragment != null) {
            searchDrawerFragment.setItems(items);
            searchDrawerFragment.setAdapter(
                    new GeneralAdapter<>(items, (parent, viewType) -> {
                        MultipleSelectionAdapter multipleSelectionAdapter = new MultipleSelectionAdapter(inflater, parent);
                        return multipleSelectionAdapter.FilterValueAdapter(selected, scSideDisplaySettings, scSideFilter);
                    })
            );
        }
    }
}
