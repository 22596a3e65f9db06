/*
 * Drives one checkbox row in a multi-select list of filter data values, with GeneralViewHolder as
 * its base. One FilterValueAdapter overload must run first: it finds the checkbox and stores the
 * caller's chosen-values list, together with a settings object and filter kind for the shift, IDF,
 * traffical or SC-side screen. bind shows the value's name and checked state, then listens for
 * toggles. A toggle adds the value or removes it by id, and saveChosenValue hands the whole list
 * to the setter that matches the stored settings object and filter kind. Rows configured with the
 * same list share one selection.
 */
package com.selnenix.shiftapp.modules.display_settings.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.display_settings.filter_type.idf.IdfDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side.ScSideDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.traffical.TrafficalDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.display_settings.model.enums.MultipleSelectItemType.IdfFilter;
import com.selnenix.shiftapp.modules.display_settings.model.enums.MultipleSelectItemType.ScSideFilter;
import com.selnenix.shiftapp.modules.display_settings.model.enums.MultipleSelectItemType.ShiftFilter;
import com.selnenix.shiftapp.modules.display_settings.model.enums.MultipleSelectItemType.TrafficalFilter;

import java.util.ArrayList;
import java.util.List;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;

public class MultipleSelectionAdapter extends GeneralViewHolder {
    private CheckBox checkItem;
    /**
     * Starts empty so that checked() returns false before any overload supplies the real list.
     */
    private List<FilterDataValue> chosenDataValue = new ArrayList<>();
    /**
     * Only the settings object and filter kind set by the overload that was called are non-null.
     * saveChosenValue picks where to save by testing which ones are set.
     */
    private ShiftDisplaySettings shiftDisplaySettings;
    private IdfDisplaySettings idfDisplaySettings;
    private TrafficalDisplaySettings trafficalDisplaySettings;
    private ScSideDisplaySettings scSideDisplaySettings;
    private ShiftFilter shiftFilter;
    private IdfFilter idfFilter;
    private TrafficalFilter trafficalFilter;
    private ScSideFilter scSideFilter;


    /**
     * Passes the checkbox row layout to GeneralViewHolder to inflate.
     */
    public MultipleSelectionAdapter(LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater, parent, R.layout.layout_check_item);
    }

    /**
     * Values are compared by id, not by reference. If the chosen list holds a value with id 7 and
     * a new object with id 7 is bound, the box shows as checked. Data of any type other than
     * FilterDataValue throws ClassCastException.
     */
    private boolean checked(Object data) {
        for (FilterDataValue dataValue : chosenDataValue) {
            if (dataValue.getId() == ((FilterDataValue) data).getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every entry that has this id from chosenDataValue in place, so the list the caller
     * passed in stays the one that is shared and saved.
     */
    private void removeFromChosenData(Object data) {
        // The loop runs backwards so that a removal does not shift entries not yet checked. With
        // ids [7, 7, 3], removing id 7 gives: i=2 keeps 3, i=1 removes, i=0 removes, leaving [3].
        // A forward loop would step over the second 7.
        for (int i = chosenDataValue.size() - 1; i >= 0; i--) {
            if (chosenDataValue.get(i).getId() == ((FilterDataValue) data).getId()) {
                chosenDataValue.remove(i);
            }
        }
    }

    /**
     * One of these overloads must run before bind, because the checkbox is looked up here. The
     * caller's list is kept and mutated in place.
     */
    public MultipleSelectionAdapter FilterValueAdapter(List<FilterDataValue> chosenListItem,
                                                       ShiftDisplaySettings shiftDisplaySettings,
                                                       ShiftFilter shiftFilter) {
        // Each overload repeats this lookup, so whichever one the caller uses, bind finds the
        // checkbox set.
        checkItem = itemView.findViewById(R.id.tv_drawer_item);
        chosenDataValue = chosenListItem;
        this.shiftDisplaySettings = shiftDisplaySettings;
        this.shiftFilter = shiftFilter;

        return this;
    }

    public MultipleSelectionAdapter FilterValueAdapter(List<FilterDataValue> chosenListItem,
                                                       IdfDisplaySettings idfDisplaySettings,
                                                       IdfFilter idfFilter) {
        checkItem = itemView.findViewById(R.id.tv_drawer_item);
        chosenDataValue = chosenListItem;
        this.idfDisplaySettings = idfDisplaySettings;
        this.idfFilter = idfFilter;

        return this;
    }

    public MultipleSelectionAdapter FilterValueAdapter(List<FilterDataValue> chosenListItem,
                                                       TrafficalDisplaySettings trafficalDisplaySettings,
                                                       TrafficalFilter trafficalFilter) {
        checkItem = itemView.findViewById(R.id.tv_drawer_item);
        chosenDataValue = chosenListItem;
        this.trafficalDisplaySettings = trafficalDisplaySettings;
        this.trafficalFilter = trafficalFilter;

        return this;
    }

    public MultipleSelectionAdapter FilterValueAdapter(List<FilterDataValue> chosenListItem,
                                                       ScSideDisplaySettings scSideDisplaySettings,
                                                       ScSideFilter scSideFilter) {
        checkItem = itemView.findViewById(R.id.tv_drawer_item);
        chosenDataValue = chosenListItem;
        this.scSideDisplaySettings = scSideDisplaySettings;
        this.scSideFilter = scSideFilter;

        return this;
    }

    @Override
    public void bind(Object data, int index) {
        // data must be a FilterDataValue; every cast in bind and its listener assumes this.
        checkItem.setText(((FilterDataValue) data).getName());

        // The old listener is cleared and the state is set before the new listener is attached,
        // so showing the current state does not call saveChosenValue for any item.
        checkItem.setOnCheckedChangeListener(null);
        checkItem.setChecked(checked(data));
        checkItem.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                // Stores the bound object itself. Later binds match it through checked() by id,
                // not by reference.
                chosenDataValue.add((FilterDataValue) data);
            } else {
                removeFromChosenData(data);
            }

            // Each toggle sends the full current list rather than the single change, so the
            // settings object always holds the whole selection.
            saveChosenValue();
        });
    }

    private void saveChosenValue() {
        // The switches have no default, so a filter kind without a case here saves nothing.
        if (shiftDisplaySettings != null) {
            switch (shiftFilter) {
                case BRANCHES:
                    shiftDisplaySettings.setChosenBranchesValue(chosenDataValue);
                    break;
                case SHIFTS:
                    shiftDisplaySettings.setChosenShiftValue(chosenDataValue);
                    break;
                case DEPARTMENTS:
                    shiftDisplaySettings.setChosenDepartmentValue(chosenDataValue);
                    break;
            }
        }

        if (idfDisplaySettings != null) {
            switch (idfFilter) {
                case BASES:
                    idfDisplaySettings.setChosenBasesValue(chosenDataValue);
                    break;
                case TAGS:
                    idfDisplaySettings.setChosenTagValue(chosenDataValue);
                    break;
            }
        }

        if (trafficalDisplaySettings != null) {
            switch (trafficalFilter) {
                case DEPARTMENT:
                    trafficalDisplaySettings.setChosenDepartmentValue(chosenDataValue);
                    break;
                case EDUCATION_INSTITUTION:
                    trafficalDisplaySettings.setChosenEducationInstitutionValue(chosenDataValue);
                    break;
                case GRADE:
                    trafficalDisplaySettings.setChosenGradeValue(chosenDataValue);
                    break;
            }
        }

        // Assignment values go to the assignment setter and customer values to the customer
        // setter.
        if (scSideFilter != null) {
            switch (scSideFilter) {
                case ASSIGNMENT:
                    scSideDisplaySettings.setChosenAssignmentValue(chosenDataValue);
                    break;
                case CUSTOMERS:
                    scSideDisplaySettings.setChosenCustomerValue(chosenDataValue);
                    break;
            }
        }
    }
}
