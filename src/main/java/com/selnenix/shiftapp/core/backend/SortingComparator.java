/*
 * A java.util.Comparator whose ordering comes from one of four static compare methods in other
 * classes, chosen by caseIndex at construction. Items are cast to the type that method expects, so
 * sorting a collection of the wrong element type throws ClassCastException on the first
 * comparison.
 */
package com.selnenix.shiftapp.core.backend;

import com.selnenix.shiftapp.modules.display_settings.DisplaySettingsViewModel;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;
import com.selnenix.shiftapp.view.fragments.SettingsFragment;

import java.util.Comparator;

// Delegates comparison to the comparator method selected by caseIndex
public final class SortingComparator implements Comparator {

    public final int caseIndex;

    public SortingComparator(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        final Object item1 = obj1;
        final Object item2 = obj2;

        switch (caseIndex) {
            case 0:
                // Case 0 and the default both compare Customer objects, but through different
                // static methods.
                return IBackendManager.BackendManager.callCompareRoleCustomers((Customer) item1, (Customer) item2);
            case 1:
                return DisplaySettingsViewModel.compareByName((FilterDataValue) item1, (FilterDataValue) item2);
            case 2:
                return AddHugimReservationActivity.compareActivityShiftNamesAlt((HugimActivity) item1, (HugimActivity) item2);
            default:
                // Reached by 3 and by any other index outside 0 to 2.
                return SettingsFragment.compareCustomers((Customer) obj1, (Customer) obj2);
        }
    }
}
