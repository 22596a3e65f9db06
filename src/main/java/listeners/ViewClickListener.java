/*
 * Turns a view click into one of 29 actions, chosen by kind and applied to the object held in
 * target. Both fields are fixed at construction, so an instance always performs the same action.
 * Kinds 2 to 27 cast target to one screen, adapter, dialog or view-holder class and pass it, with
 * the clicked view, to a static method of that class. Kinds 0 and 1 work on target's fields
 * directly. A target whose class does not match its kind throws ClassCastException on click.
 */
package listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ui.CommentDrawerFragment;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewItemActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.OrdersSummaryFragment;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ExplanationRegistrationFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationAddressFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.PassengerCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.adapter.updates.UpdatesAdapter;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.RidePassengerViewHolder;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.screensharing.view.ScreenSharingAccessCodeDialog;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.view.activities.HealthCheckActivity;
import com.selnenix.shiftapp.view.activities.HomeActivity;
import com.selnenix.shiftapp.view.activities.SearchRideArmyResultActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.PermissionsTurnOnActivity;
import com.selnenix.shiftapp.view.custom_view.CalendarDialog;
import com.selnenix.shiftapp.view.fragments.SearchArmyPassengerFragment;

import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;
import io.intercom.android.sdk.helpcenter.component.HelpCenterUiComponentsKt;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Values 0 to 27 each have their own case, and any other value takes the default branch.
     */
    public final int kind;
    /**
     * Its runtime class must be the one the kind's branch casts to; a null target fails in kinds 0
     * and 1, where one of its fields is read.
     */
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {

            case 0: {
                // Reads the pager's current page and sets the next one, so page 3 becomes page 4.
                ViewPager v = ((CalendarView) this.target).viewPager;
                v.setCurrentItem(v.getCurrentItem() + 1);
                break;
            }

            case 1:
                ((CommentDrawerFragment) this.target).etComment.setText("");
                break;

            case 2:
                // This branch and all those below it up to 27 follow one pattern: the cast names
                // the class target must be, and that class's static method decides what the click
                // does.
                NewItemActivity.onSpecialMealsClick((NewItemActivity)this.target, view);
                break;

            case 3:
                // Kinds 3 and 5 call methods with the same name on different classes, so the kind,
                // not the method name, decides which class target must be.
                OrdersSummaryFragment.showCalendarDialog((OrdersSummaryFragment)this.target, view);
                break;

            case 4:
                // Reads the same target field as the other branches, only without the this
                // qualifier.
                LoginActivity.onLoginWithSmsClick((LoginActivity)target, view);
                break;

            case 5:
                ArmyReservationActivity.showCalendarDialog((ArmyReservationActivity) this.target, view);
                break;

            case 6:
                CreateReservationActivity.finishOnEditDeclined((CreateReservationActivity)this.target, view);
                break;

            case 7:
                ArmyReservationsFragment.onMonthYearClick((ArmyReservationsFragment)this.target, view);
                break;

            case 8:
                ExplanationRegistrationFragment.navigateBack((ExplanationRegistrationFragment)this.target, view);
                break;

            case 9:
                ReservationAddressFragment.onDestinationClick((ReservationAddressFragment)this.target, view);
                break;

            case 10:
                // Kinds 10 and 20 call reset-to-today handlers on two different host classes, and
                // neither accepts the other's type.
                ReservationsFragment.resetToToday((ReservationsFragment) this.target, view);
                break;

            case 11:
                AssignSupervisorCommanderFragment.onViewClicked((AssignSupervisorCommanderFragment)this.target, view);
                break;

            case 12:
                PassengerCreateChangeFragment.showPeriodFragment((PassengerCreateChangeFragment) this.target, view);
                break;

            case 13:
                ScDriverCarCreateChangeFragment.onDriverFieldClicked((ScDriverCarCreateChangeFragment) this.target, view);
                break;

            case 14:
                // Kinds 14, 15 and 18 expect a list adapter or a view holder as target rather than
                // an activity or fragment.
                UpdatesAdapter.toggleFutureUpdatesFromFooter((UpdatesAdapter) this.target, view);
                break;

            case 15:
                RidePassengerViewHolder.callAccompanyFromLayout((RidePassengerViewHolder) this.target, view);
                break;

            case 16:
                SearchRideDetailsActivity.onViewClicked((SearchRideDetailsActivity) this.target, view);
                break;

            case 17:
                SearchRideResultActivity.onCloseClick((SearchRideResultActivity) this.target, view);
                break;

            case 18:
                RideListAdapter.showNotComingDisabledDialog((RideListAdapter) this.target, view);
                break;

            case 19:
                // Kinds 19 and 25 take dialog classes as target.
                ScreenSharingAccessCodeDialog.closeDialog((ScreenSharingAccessCodeDialog)this.target, view);
                break;

            case 20:
                SectionFoodPlanFragmentSectionCmdr.onResetToTodayClick((SectionFoodPlanFragmentSectionCmdr)this.target, view);
                break;

            case 21:
                HealthCheckActivity.onBackClick((HealthCheckActivity) this.target, view);
                break;

            case 22:
                HomeActivity.finishAffinityOnClick((HomeActivity)this.target, view);
                break;

            case 23:
                SearchRideArmyResultActivity.onBackButtonClick((SearchRideArmyResultActivity) this.target, view);
                break;

            case 24:
                PermissionsTurnOnActivity.onSettingsClick((PermissionsTurnOnActivity) this.target, view);
                break;

            case 25:
                CalendarDialog.onBackDialogClick((CalendarDialog) this.target, view);
                break;

            case 26:
                SearchArmyPassengerFragment.changeDirection((SearchArmyPassengerFragment) this.target, view);
                break;

            case 27:
                // Kind 27 is the only numbered branch whose target class comes from the
                // help-center library; the cast still throws on any other type.
                ArticleFragment.i((ArticleFragment) this.target, view);
                break;

            // Every kind outside 0 to 27, including negatives, lands here and needs target to be a
            // help-center click action (the Intercom stand-in takes any object).
            default:
                // target is passed without a cast, so this line itself cannot throw
                // ClassCastException.
                HelpCenterUiComponentsKt.a(this.target, view);
        }
    }
}
