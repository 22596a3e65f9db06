/*
 * Holds the filter options for the display settings screen and a flag for showing canceled rides.
 * setFilterData stores the data and sorts each of its non-null lists in place by name,
 * case-insensitively. The getters then return those lists, or a fresh empty list whenever the data
 * or the list is null, so callers need not check for null. getBranches alone builds a new list,
 * putting a customer entry ahead of the branches for some customer types.
 */
package com.selnenix.shiftapp.modules.display_settings;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.modules.display_settings.model.FilterData;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.login.model.CustomerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DisplaySettingsViewModel extends ViewModel {
    /**
     * Null until setFilterData is called, which is why every getter checks it first.
     */
    private FilterData filterData;
    /**
     * Defaults to false and changes only through its setter; within this class, only the getter
     * reads it.
     */
    private boolean displayedCanceledRides;

    public DisplaySettingsViewModel() {
    }

    public static int compareByName(FilterDataValue value, FilterDataValue other) {
        // Both names are lowercased with the default locale before a case-insensitive comparison,
        // so "Beta" against "alpha" gives a positive result and Beta sorts after alpha; a null
        // name throws NullPointerException.
        return value.getName().toLowerCase().compareToIgnoreCase(other.getName().toLowerCase());
    }


    public List<FilterDataValue> getBranches(Context context) {
        if (filterData == null || filterData.getBranches() == null) {
            return new ArrayList<FilterDataValue>();
        }

        // A new list is built, so adding the customer entry leaves the stored branch list
        // unchanged.
        ArrayList<FilterDataValue> result = new ArrayList<>();

        // These customer types get their own customer entry in front of the branches
        CustomerType customerType = AppContext.getInstance().getUserInfo(context).getCustomer().getCustomerType();
        // For these three types, the customer's name goes first, with 0 as the first constructor
        // argument; other types get only the branches. Because it is added before the already
        // sorted branches, the customer entry stays on top instead of being sorted among them.
        if (customerType == CustomerType.Business ||
                customerType == CustomerType.Police ||
                customerType == CustomerType.IEC) {
            result.add(new FilterDataValue(0, AppContext.getInstance().getUserInfo(context).getCustomer().getName()));
        }

        result.addAll(filterData.getBranches());

        return result;
    }


    public List<FilterDataValue> getDepartment() {
        if (filterData == null || filterData.getDepartments() == null) {
            return new ArrayList<FilterDataValue>();
        }
        return filterData.getDepartments();
    }

    public List<FilterDataValue> getEducationInstitution() {
        if (filterData == null || filterData.getSchools() == null) {
            return new ArrayList<FilterDataValue>();
        }
        return filterData.getSchools();
    }

    public List<FilterDataValue> getGrade() {
        if (filterData == null || filterData.getGrades() == null) {
            return new ArrayList<FilterDataValue>();
        }
        return filterData.getGrades();
    }

    public List<FilterDataValue> getShifts() {
        if (filterData == null || filterData.getShifts() == null) {
            return new ArrayList<FilterDataValue>();
        }
        return filterData.getShifts();
    }

    public List<FilterDataValue> getShuttleCompanyCustomers() {
        if (filterData == null || filterData.getShuttleCompanyCustomers() == null) {
            return new ArrayList<FilterDataValue>();
        }
        return filterData.getShuttleCompanyCustomers();
    }


    public List<FilterDataValue> getTags() {
        if (filterData == null || filterData.getTags() == null) {
            return new ArrayList<FilterDataValue>();
        }
        return filterData.getTags();
    }

    public boolean isDisplayedCanceledRides() {
        return displayedCanceledRides;
    }

    public void setDisplayedCanceledRides(boolean displayedCanceledRides) {
        this.displayedCanceledRides = displayedCanceledRides;
    }


    public void setFilterData(final FilterData filterData) {
        this.filterData = filterData;
        // The argument is dereferenced right after the field is assigned, so a null FilterData is
        // stored and then throws NullPointerException here.
        if (this.filterData.getShuttleCompanyCustomers() != null) {
            // Collections.sort is stable and sorts the list the getter returns, so names equal
            // apart from case, such as "Alpha" and "alpha", keep the order they arrived in; each
            // list is sorted on its own, so the order of these blocks does not matter.
            Collections.sort(this.filterData.getShuttleCompanyCustomers(),
                    (FilterDataValue o1, FilterDataValue o2) -> o1.getName().toLowerCase().compareToIgnoreCase(o2.getName().toLowerCase()));
        }
        if (this.filterData.getDepartments() != null) {
            Collections.sort(this.filterData.getDepartments(),
                    (FilterDataValue o1, FilterDataValue o2) -> o1.getName().toLowerCase().compareToIgnoreCase(o2.getName().toLowerCase()));
        }

        if (this.filterData.getSchools() != null) {
            Collections.sort(this.filterData.getSchools(),
                    (FilterDataValue o1, FilterDataValue o2) -> o1.getName().toLowerCase().compareToIgnoreCase(o2.getName().toLowerCase()));
        }

        if (this.filterData.getGrades() != null) {
            Collections.sort(this.filterData.getGrades(),
                    (FilterDataValue o1, FilterDataValue o2) -> o1.getName().toLowerCase().compareToIgnoreCase(o2.getName().toLowerCase()));
        }

        if (this.filterData.getShifts() != null) {
            Collections.sort(this.filterData.getShifts(),
                    (FilterDataValue o1, FilterDataValue o2) -> o1.getName().toLowerCase().compareToIgnoreCase(o2.getName().toLowerCase()));
        }

        if (this.filterData.getBranches() != null) {
            Collections.sort(this.filterData.getBranches(),
                    (FilterDataValue o1, FilterDataValue o2) -> o1.getName().toLowerCase().compareToIgnoreCase(o2.getName().toLowerCase()));
        }

        if (this.filterData.getTags() != null) {
            Collections.sort(this.filterData.getTags(),
                    (FilterDataValue o1, FilterDataValue o2) -> o1.getName().toLowerCase().compareToIgnoreCase(o2.getName().toLowerCase()));
        }

    }

    // Static form of the name ordering the filter lists above sort with, called by the shared
    // comparator class.
    public static int compareByNameEntry(FilterDataValue o1, FilterDataValue o2) {
        return o1.getName().toLowerCase().compareToIgnoreCase(o2.getName().toLowerCase());
    }
}
