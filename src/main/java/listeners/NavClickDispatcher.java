/*
 * Second click router using the same kind-plus-target scheme as ClickActionDispatcher but with its
 * own numbering, so a given kind means a different action in each class. Kinds 0 and 1 act inline
 * on library views: stepping a CalendarView's pager back one page, and updating a two-value
 * selection for its second option. Kinds 2 to 23 forward the click and its view to a static
 * handler on target's class, and every other kind reaches the dialog's warning-message handler. A
 * target of the wrong class for its kind fails with ClassCastException at click time.
 */
package listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.shiftuilib.calendar.CalendarView;
import com.example.shiftuilib.custom_view_lib.TwoValuesSelectionULIB;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SpecialMealsActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.modules.login.activity.ValidationCodeActivity;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.HugimReservationCalendarActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationShiftFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AccompanyCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.PassengerCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RideStationViewHolder;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.list.activity.JoinRideSuccessActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.view.activities.PickTimeAllDayActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.LocationPermissionActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.UpdateAvailableActivity;
import com.selnenix.shiftapp.view.fragments.create_change.NotComeEnsureFragmentDialog;

/**
 * Several screens register their second or alternate button here and their first button in
 * ClickActionDispatcher, as with LoginActivity at kind 5 here and kind 9 there.
 */
public final class NavClickDispatcher implements View.OnClickListener {

    /**
     * Chooses the branch in onClick and stays fixed for the instance's life.
     */
    public final int kind;
    /**
     * Receiver of the click; it must be the class named in the kind's case, for example a
     * CalendarView for kind 0.
     */
    public final Object target;

    public NavClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    // Go back one page
                    ViewPager viewPager = ((CalendarView) target).viewPager;
                    // From page 3 this moves to page 2. On page 0 the argument is -1, which
                    // ViewPager clamps to the first page, so the click then has no visible effect.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    break;
                }
            case 1:
                {
                    // Mirror of ClickActionDispatcher kind 3 with the two boxes' roles swapped:
                    // here the second option is the one being set.
                    TwoValuesSelectionULIB selection = (TwoValuesSelectionULIB) target;
                    // Clicking the only checked option unmarks it when allowed, otherwise keeps it checked
                    if (!selection.firstValueCheckBox.isChecked() && !selection.secondValueCheckBox.isChecked()) {
                        if (!selection.enableUnmark) {
                            // Without unmarking the second box is re-checked; selectedValue stays
                            // unchanged and no listener call happens on this path.
                            selection.secondValueCheckBox.setChecked(true);
                        } else {
                            // Unmarked is written and the description refreshed before the
                            // optional listener is told, so state and text agree when it runs.
                            selection.selectedValue = TwoValuesSelectionULIB.SelectionState.Unmarked;
                            selection.updateDescriptionText();
                            TwoValuesSelectionULIB.SelectionListener listener = selection.selectionListener;
                            if (listener != null) {
                                listener.onValueSelected(selection.selectedValue);
                            }
                        }
                    } else if (selection.secondValueCheckBox.isChecked()) {
                        // The second option wins and the first box is cleared. Example: with both
                        // boxes checked on entry, first is unchecked, MarkedSecondValue is stored
                        // and it is sent to any listener.
                        selection.selectedValue = TwoValuesSelectionULIB.SelectionState.MarkedSecondValue;
                        selection.firstValueCheckBox.setChecked(false);
                        selection.updateDescriptionText();
                        TwoValuesSelectionULIB.SelectionListener listener = selection.selectionListener;
                        if (listener != null) {
                            listener.onValueSelected(selection.selectedValue);
                        }
                    }
                    // If only the first box is checked on entry, neither branch runs and nothing
                    // changes.
                    break;
                }
            case 2:
                // Kinds 2 to 23 forward to a static handler on target's class; four targets (kinds
                // 2, 3, 4 and 20) send their drawer-header clicks through here.
                SectionFoodPlanActivity.onDrawerHeaderClick((SectionFoodPlanActivity) target, view);
                break;
            case 3:
                SpecialMealsActivity.onDrawerHeaderClick((SpecialMealsActivity) target, view);
                break;
            case 4:
                FoodPlansFragment.onDrawerHeaderClick((FoodPlansFragment) target, view);
                break;
            case 5:
                LoginActivity.onSecondButtonClick((LoginActivity) target, view);
                break;
            case 6:
                ValidationCodeActivity.handleClick((ValidationCodeActivity) target, view);
                break;
            case 7:
                SelectAddressActivity.onSecondButtonClick((SelectAddressActivity) target, view);
                break;
            case 8:
                HugimReservationCalendarActivity.onDoubleClickModeClick((HugimReservationCalendarActivity) target, view);
                break;
            case 9:
                ArmyReservationsFragment.onDeleteReservationClick((ArmyReservationsFragment) target, view);
                break;
            case 10:
                ReservationShiftFragment.handleClick((ReservationShiftFragment) target, view);
                break;
            case 11:
                CreateHugimReservationFragment.handleClick((CreateHugimReservationFragment) target, view);
                break;
            case 12:
                AccompanyCreateChangeFragment.handleClick((AccompanyCreateChangeFragment) target, view);
                break;
            case 13:
                AssignSupervisorCommanderFragment.handleClick((AssignSupervisorCommanderFragment) target, view);
                break;
            case 14:
                PassengerCreateChangeFragment.handleClick((PassengerCreateChangeFragment) target, view);
                break;
            case 15:
                RideDetailsActivity.handleClick((RideDetailsActivity) target, view);
                break;
            case 16:
                // Kind 16 targets a view holder rather than a screen, so the click is handled for
                // that one list row.
                RideStationViewHolder.onNotYetStationClick((RideStationViewHolder) target, view);
                break;
            case 17:
                MapDetailsFragment.onIntoTheBusClick((MapDetailsFragment) target, view);
                break;
            case 18:
                JoinRideSuccessActivity.handleClick((JoinRideSuccessActivity) target, view);
                break;
            case 19:
                SearchRideResultActivity.onSecondButtonClick((SearchRideResultActivity) target, view);
                break;
            case 20:
                SectionFoodPlanFragmentSectionCmdr.onDrawerHeaderClick((SectionFoodPlanFragmentSectionCmdr) target, view);
                break;
            case 21:
                PickTimeAllDayActivity.handleClick((PickTimeAllDayActivity) target, view);
                break;
            case 22:
                LocationPermissionActivity.onSecondButtonClick((LocationPermissionActivity) target, view);
                break;
            case 23:
                UpdateAvailableActivity.onNeutralButtonClick((UpdateAvailableActivity) target, view);
                break;
            default:
                // Every kind outside 0 to 23 lands here and needs a NotComeEnsureFragmentDialog as
                // target.
                NotComeEnsureFragmentDialog.onWarningMessageClick((NotComeEnsureFragmentDialog) target, view);
        }
    }
}
