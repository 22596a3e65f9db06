/*
 * Routes a click to one of many screen handlers through a single View.OnClickListener class. The
 * integer kind, fixed at construction, picks a case in onClick, and the target object is cast to
 * that case's type and passed, with the clicked view, to a static handler on that type. The router
 * holds no other state, and every click reads only these two final fields. Kinds 0 to 28 each have
 * their own case, and any other value, negative ones included, falls to the default case. Kind 0
 * is handled inline by paging a month calendar back one page instead of calling a handler.
 */
package listeners;

import android.view.View;

import com.example.shiftuilib.calendar.MonthSelectionView;
import com.selnenix.shiftapp.modules.display_settings.DisplaySettingsActivity;
import com.selnenix.shiftapp.modules.display_settings.filter_type.idf.IdfDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side.ScSideDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.traffical.TrafficalDisplaySettings;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewSectionActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SpecialMealsActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationAddressFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationsFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.CreateChangePeriodFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.HourCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RideStationViewHolder;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.view.activities.HealthCheckActivity;
import com.selnenix.shiftapp.view.activities.TermsOfUseActivity;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.ForceUpdateActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.PermissionsTurnOnActivity;
import com.selnenix.shiftapp.view.fragments.SearchArmyPassengerFragment;

/**
 * Shared click listener; {@code kind} selects which handler of {@code target} receives the click.
 */
public final class BackwardClickRouter implements View.OnClickListener {

    /**
     * Index into the switch in onClick. Values 0 to 28 have their own case and every other int
     * reaches the default handler, so an unlisted kind does not fail but runs
     * chooseCurrentLocation.
     */
    public final int kind;

    /**
     * Object the selected handler acts on. Its runtime type must match the case that kind picks,
     * because onClick casts it without a check, and a mismatch throws ClassCastException only when
     * the view is clicked, not when the router is built.
     */
    public final Object target;

    /**
     * Pairs a kind with its target; nothing is checked here, so a wrong pairing only shows up at
     * the first click.
     */
    public BackwardClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target and forwards the same clicked view, so a handler can tell which
        // view fired; break keeps one click from running more than one handler.
        switch (kind) {
            case 0:
                // A null target passes this cast, but the next line then throws
                // NullPointerException; in the other cases a null target is passed on to the
                // handler.
                MonthSelectionView monthSelectionView = (MonthSelectionView) target;
                // Moves the calendar pager one page back from its current index, for example from
                // page 5 to page 4; kind 0 in the forward router takes the opposite step.
                monthSelectionView.calendarViewPager.setCurrentItem(monthSelectionView.calendarViewPager.getCurrentItem() - 1);
                break;
            case 1:
                DisplaySettingsActivity.onApplyClicked((DisplaySettingsActivity) target, view);
                break;
            case 2:
                IdfDisplaySettings.onBasesDrawerDone((IdfDisplaySettings) target, view);
                break;
            case 3:
                ScSideDisplaySettings.onDrawerDone((ScSideDisplaySettings) target, view);
                break;
            case 4:
                ShiftDisplaySettings.onDrawerDone((ShiftDisplaySettings) target, view);
                break;
            case 5:
                TrafficalDisplaySettings.onDrawerDone((TrafficalDisplaySettings) target, view);
                break;
            case 6:
                NewSectionActivity.onCancelClick((NewSectionActivity) target, view);
                break;
            case 7:
                SectionFoodPlanActivity.onSaveClick((SectionFoodPlanActivity) target, view);
                break;
            case 8:
                SpecialMealsActivity.onCancelClicked((SpecialMealsActivity) target, view);
                break;
            case 9:
                FoodPlansFragment.showCalendar((FoodPlansFragment) target, view);
                break;
            case 10:
                LoginActivity.onWebLoginClick((LoginActivity) target, view);
                break;
            case 11:
                SelectAddressActivity.onBackClicked((SelectAddressActivity) target, view);
                break;
            case 12:
                AddHugimReservationActivity.onReserveClick((AddHugimReservationActivity) target, view);
                break;
            case 13:
                ArmyReservationsFragment.onResetToTodayClick((ArmyReservationsFragment) target, view);
                break;
            case 14:
                ReservationAddressFragment.onDropOffAddressClick((ReservationAddressFragment) target, view);
                break;
            case 15:
                ReservationsFragment.openCalendarDialog((ReservationsFragment) target, view);
                break;
            case 16:
                HugimReservationsFragment.onSwitchChildClick((HugimReservationsFragment) target, view);
                break;
            case 17:
                CreateChangePeriodFragment.showChangeTypeDialog((CreateChangePeriodFragment) target, view);
                break;
            case 18:
                HourCreateChangeFragment.onTimeTypeClicked((HourCreateChangeFragment) target, view);
                break;
            case 19:
                ScDriverCarCreateChangeFragment.onShuttleCompanyFieldClicked((ScDriverCarCreateChangeFragment) target, view);
                break;
            case 20:
                RideStationViewHolder.onAccompanyCallClick((RideStationViewHolder) target, view);
                break;
            case 21:
                SearchRideActivity.onCloseButtonClick((SearchRideActivity) target, view);
                break;
            case 22:
                SearchRideDetailsActivity.onBackClick((SearchRideDetailsActivity) target, view);
                break;
            case 23:
                SearchRideResultActivity.onBackClick((SearchRideResultActivity) target, view);
                break;
            case 24:
                HealthCheckActivity.onDialogOkClick((HealthCheckActivity) target, view);
                break;
            case 25:
                TermsOfUseActivity.invokeFinishOnClick((TermsOfUseActivity) target, view);
                break;
            case 26:
                ManagerCreateChangeActivity.handleCloseClick((ManagerCreateChangeActivity) target, view);
                break;
            case 27:
                ForceUpdateActivity.onUpdateClick((ForceUpdateActivity) target, view);
                break;
            case 28:
                PermissionsTurnOnActivity.onRequestPermissionClick((PermissionsTurnOnActivity) target, view);
                break;
            // Reached for kind 29 and above and for every negative kind, so target must then be a
            // SearchArmyPassengerFragment.
            default:
                SearchArmyPassengerFragment.chooseCurrentLocation((SearchArmyPassengerFragment) target, view);
                break;
        }
    }
}
