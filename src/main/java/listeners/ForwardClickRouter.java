/*
 * Routes a click to one of several screen handlers from one View.OnClickListener class, in the
 * same way as the backward router but with its own numbering: kind 1 here calls onClearClicked,
 * while kind 1 there calls onApplyClicked. onClick switches on the final kind, casts the final
 * target to the type that case expects and passes it, with the clicked view, to a static method on
 * that type. Kinds 0 to 16 have cases and all others go to the default; kind 0 pages a month
 * calendar one step forward inline.
 */
package listeners;

import android.view.View;

import com.example.shiftuilib.calendar.MonthSelectionView;
import com.selnenix.shiftapp.modules.display_settings.DisplaySettingsActivity;
import com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side.ScSideDisplaySettings;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewSectionActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SpecialMealsActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationAddressFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AccompanyCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.CreateChangePeriodFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.HourCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.activity.ScanQrActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideDetailsActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.AutoStartCheckActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.NoConnectionActivity;
import com.selnenix.shiftapp.view.fragments.create_change.NotComeEnsureFragmentDialog;

import io.intercom.android.sdk.activities.IntercomCarouselActivity;
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity;

/**
 * Shared click listener; {@code kind} selects which handler of {@code target} receives the click.
 */
public final class ForwardClickRouter implements View.OnClickListener {

    /**
     * Chooses the case in onClick; any value outside 0 to 16 selects the
     * IntercomArticleSearchActivity handler in the default branch.
     */
    public final int kind;

    /**
     * Must be an instance of the type that the case chosen by kind casts to; the cast is not
     * checked until a click arrives, and a mismatch then throws ClassCastException.
     */
    public final Object target;

    public ForwardClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // A null target passes this cast but throws NullPointerException on the next line.
                MonthSelectionView monthSelectionView = (MonthSelectionView) target;
                // Advances the calendar pager by one from its current index, for example from page
                // 4 to page 5.
                monthSelectionView.calendarViewPager.setCurrentItem(monthSelectionView.calendarViewPager.getCurrentItem() + 1);
                break;
            case 1:
                DisplaySettingsActivity.onClearClicked((DisplaySettingsActivity) target, view);
                break;
            case 2:
                ScSideDisplaySettings.onFilterClick((ScSideDisplaySettings) target, view);
                break;
            case 3:
                NewSectionActivity.onSaveClick((NewSectionActivity) target, view);
                break;
            case 4:
                SpecialMealsActivity.saveSection((SpecialMealsActivity) target, view);
                break;
            case 5:
                ReservationAddressFragment.onPickUpAddressClick((ReservationAddressFragment) target, view);
                break;
            case 6:
                AccompanyCreateChangeFragment.onAccClick((AccompanyCreateChangeFragment) target, view);
                break;
            case 7:
                AssignSupervisorCommanderFragment.onAssignClick((AssignSupervisorCommanderFragment) target, view);
                break;
            case 8:
                CreateChangePeriodFragment.onNotComeClick((CreateChangePeriodFragment) target, view);
                break;
            case 9:
                HourCreateChangeFragment.onLayoutClicked((HourCreateChangeFragment) target, view);
                break;
            case 10:
                ScanQrActivity.dismissQrMismatchDialog((ScanQrActivity) target, view);
                break;
            case 11:
                SearchRideDetailsActivity.onSearchClick((SearchRideDetailsActivity) target, view);
                break;
            case 12:
                AutoStartCheckActivity.onCancelClick((AutoStartCheckActivity) target, view);
                break;
            case 13:
                NoConnectionActivity.onCancelClick((NoConnectionActivity) target, view);
                break;
            case 14:
                NotComeEnsureFragmentDialog.handleNoClick((NotComeEnsureFragmentDialog) target, view);
                break;
            case 15:
                IntercomCarouselActivity.a((IntercomCarouselActivity) target, view);
                break;
            case 16:
                ArticleFragment.f((ArticleFragment) target, view);
                break;

            // Catches kind 17 and above and all negative kinds.
            default:
                IntercomArticleSearchActivity.c((IntercomArticleSearchActivity) target, view);
                break;
        }
    }
}
