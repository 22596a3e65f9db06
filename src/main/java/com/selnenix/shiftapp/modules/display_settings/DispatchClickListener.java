/*
 * Turns one View.OnClickListener class into many click handlers: each instance stores an integer
 * kind and a target object, and onClick uses the kind to pick a static method on the target's
 * class, passing it the target and the clicked view. The kind and target are final fields set once
 * at construction, so whoever creates an instance must pass a target whose class matches the kind.
 * Activities, fragments, adapter view holders and dialogs across several modules are reached this
 * way, as well as two help-center classes from the Intercom library.
 */
package com.selnenix.shiftapp.modules.display_settings;

import android.view.View;

import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewItemActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.OrdersSummaryFragment;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.HugimReservationCalendarActivity;
import com.selnenix.shiftapp.modules.reservation.adapter.business.ReservationsAdapter;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.HugimReservationsAdapter;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.CreateChangePeriodFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.HourCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.JoinRideSuccessActivity;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.view.activities.FindSelectObjActivity;
import com.selnenix.shiftapp.view.activities.PickTimeAllDayActivity;
import com.selnenix.shiftapp.view.activities.SelectUnitActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.AutoStartCheckActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.NoConnectionActivity;
import com.selnenix.shiftapp.view.custom_view.CalendarDialog;
import com.selnenix.shiftapp.view.fragments.create_change.NotComeEnsureFragmentDialog;

import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;
import io.intercom.android.sdk.helpcenter.sections.FullHelpCenterViewHolder;

// Forwards a click to one of several handlers, chosen by kind
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the handler in onClick; the values 0 through 22 each map to one case, and every
     * other value, whether 23, larger or negative, falls to the default branch.
     */
    public final int kind;
    /**
     * Passed unchanged as the first argument of the chosen handler after a cast to the class that
     * kind expects, so a mismatched pairing, such as kind 4 with a fragment instead of a
     * LoginActivity, throws ClassCastException at click time rather than at construction.
     */
    public final Object target;

    /**
     * No check is made here, so a kind and target that do not match are only noticed when the view
     * is clicked.
     */
    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns right after its call, so exactly one handler runs per click, and the
        // clicked view is always forwarded as the second argument.
        switch (kind) {
            case 0:
                DisplaySettingsActivity.onCloseClicked((DisplaySettingsActivity) target, view);
                return;
            case 1:
                NewItemActivity.onMealTypeClick((NewItemActivity) target, view);
                return;
            case 2:
                FoodPlansFragment.dismissCalendar((FoodPlansFragment) target, view);
                return;
            case 3:
                OrdersSummaryFragment.dismissCalendarDialog((OrdersSummaryFragment) target, view);
                return;
            case 4:
                LoginActivity.onSubmitNumberClick((LoginActivity) target, view);
                return;
            case 5:
                AddHugimReservationActivity.onSaveChangesConfirmClick((AddHugimReservationActivity) target, view);
                return;
            case 6:
                HugimReservationCalendarActivity.handleSaveClick((HugimReservationCalendarActivity) target, view);
                return;
            case 7:
                ReservationsAdapter.ReservationViewHolder.onExpandClick((ReservationsAdapter.ReservationViewHolder) target, view);
                return;
            case 8:
                HugimReservationsAdapter.HugimReservationViewHolder.handleExpandClick((HugimReservationsAdapter.HugimReservationViewHolder) target, view);
                return;
            case 9:
                AssignSupervisorCommanderFragment.handleViewClick((AssignSupervisorCommanderFragment) target, view);
                return;
            case 10:
                CreateChangePeriodFragment.onSaveClick((CreateChangePeriodFragment) target, view);
                return;
            case 11:
                HourCreateChangeFragment.onPeriodClicked((HourCreateChangeFragment) target, view);
                return;
            case 12:
                RideDetailsActivity.callToggleTimerView((RideDetailsActivity) target, view);
                return;
            case 13:
                JoinRideSuccessActivity.onNewSearchClicked((JoinRideSuccessActivity) target, view);
                return;
            case 14:
                SectionFoodPlanFragmentSectionCmdr.dismissCalendarDialog((SectionFoodPlanFragmentSectionCmdr) target, view);
                return;
            case 15:
                FindSelectObjActivity.onBackClick((FindSelectObjActivity) target, view);
                return;
            case 16:
                PickTimeAllDayActivity.confirmPickedTime((PickTimeAllDayActivity) target, view);
                return;
            case 17:
                SelectUnitActivity.onApplyUnitClick((SelectUnitActivity) target, view);
                return;
            case 18:
                AutoStartCheckActivity.onConfirmClick((AutoStartCheckActivity) target, view);
                return;
            case 19:
                NoConnectionActivity.onAgreeClick((NoConnectionActivity) target, view);
                return;
            case 20:
                CalendarDialog.onCancelClick((CalendarDialog) target, view);
                return;
            case 21:
                NotComeEnsureFragmentDialog.handleYesClick((NotComeEnsureFragmentDialog) target, view);
                return;
            case 22:
                ArticleFragment.g((ArticleFragment) target, view);
                return;
            // Catches every kind not listed above, not only 23, so any unexpected kind value still
            // casts the target to FullHelpCenterViewHolder and fails with ClassCastException if
            // the target is of another type.
            default:
                FullHelpCenterViewHolder.a((FullHelpCenterViewHolder) target, view);
        }
    }
}
