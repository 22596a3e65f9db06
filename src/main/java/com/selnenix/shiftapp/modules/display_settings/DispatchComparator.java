/*
 * Supplies Comparator behaviour for several model types through one class: the kind given at
 * construction picks which static comparison method compare delegates to, and both arguments are
 * cast to that method's model type. The class implements the raw Comparator type, so element types
 * are checked only through those casts, when a sort actually calls compare.
 */
package com.selnenix.shiftapp.modules.display_settings;

import com.selnenix.shiftapp.model.response.create_change.AssignedPassengers;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisor;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.FavoriteBranch;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimActivity;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AccompanyCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.JoinStationAdapter;

import java.util.Comparator;

// Compares with one of several comparison functions, chosen by kind
public final class DispatchComparator implements Comparator {
    /**
     * Fixed at construction; 0 through 7 pick the listed comparisons, and any other value uses the
     * arrival-time comparison in the default branch.
     */
    public final int kind;

    public DispatchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // The delegate's int is returned unchanged, so its sign convention decides the sort order;
        // sorting a collection whose elements do not match the kind throws ClassCastException.
        switch (kind) {
            case 0:
                // Uses the same lowercase, case-insensitive name ordering that setFilterData
                // applies to the filter lists.
                return DisplaySettingsViewModel.compareByName((FilterDataValue) o1, (FilterDataValue) o2);
            case 1:
                return AddHugimReservationActivity.compareActivityShiftNames((HugimActivity) o1, (HugimActivity) o2);
            case 2:
                return AddHugimReservationActivity.compareStationNames((FavoriteBranch) o1, (FavoriteBranch) o2);
            case 3:
                return AccompanyCreateChangeFragment.compareByName((ShortPerson) o1, (ShortPerson) o2);
            case 4:
                return AssignSupervisorCommanderFragment.compareAssignedPassengers((AssignedPassengers) o1, (AssignedPassengers) o2);
            case 5:
                return AssignSupervisorCommanderFragment.compareRideSupervisors((RideSupervisor) o1, (RideSupervisor) o2);
            case 6:
                return ScDriverCarCreateChangeFragment.compareShuttleCompanyNames((selection.SelectableItem) o1, (selection.SelectableItem) o2);
            case 7:
                return SearchRideActivity.compareBranchNamesCaseless((Branch) o1, (Branch) o2);
            default:
                return JoinStationAdapter.compareByArrivalTime((RideStation) o1, (RideStation) o2);
        }
    }
}
