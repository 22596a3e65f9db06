/*
 * Packages a deferred call as a Runnable: each instance holds a kind, a target and one argument,
 * and run passes the target and the argument, each cast to the types that kind expects, to one
 * static method. Because all three fields are final and set in the constructor, the argument
 * reference is fixed when the instance is created, not when it runs.
 */
package com.selnenix.shiftapp.modules.display_settings;

import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.modules.display_settings.model.FilterData;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationCalendarTabPickupFragment;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;

import java.util.List;

// Runs one of several callbacks, chosen by kind, on the given target and argument
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Its expected type depends on kind: FilterData, CreateReservation, ReservationUserInformation
     * or HugimStations for kinds 0 to 3, a raw List for kinds 4 and 5, and a String for the
     * default branch.
     */
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Values 0 through 5 select one case each; kind 6 and every other value reach the default
        // branch, so a wrong kind and argument pairing fails with ClassCastException only when run
        // executes.
        switch (kind) {
            case 0:
                DisplaySettingsActivity.onFilterDataSet(
                        (DisplaySettingsActivity) target,
                        (FilterData) argument
                );
                return;
            case 1:
                CreateReservationActivity.openOverlapTimeDialog(
                        (CreateReservationActivity) target,
                        (CreateReservation) argument
                );
                return;
            case 2:
                SelectAddressActivity.updateUserInformation(
                        (SelectAddressActivity) target,
                        (ReservationUserInformation) argument
                );
                return;
            case 3:
                CreateHugimReservationFragment.applyPickUpStations(
                        (CreateHugimReservationFragment) target,
                        (HugimStations) argument
                );
                return;
            case 4:
                CreateHugimReservationFragment.applyDefaultActivityLocation(
                        (CreateHugimReservationFragment) target,
                        (List) argument
                );
                return;
            case 5:
                HugimReservationCalendarTabPickupFragment.invokeSetAvailableDates(
                        (HugimReservationCalendarTabPickupFragment) target,
                        (List) argument
                );
                return;
            default:
                CreatePersonActivity.showCannotCreateDialog(
                        (CreatePersonActivity) target,
                        (String) argument
                );
        }
    }
}
