/*
 * Routes a View click to one of many screens or custom views, chosen by an integer kind fixed at
 * construction, with target holding the receiver. Kinds 0 to 3 do their work inline on library and
 * drawer views: opening the month picker, flipping a check box, focusing a comment box with the
 * keyboard, and updating a two-value selection for its first option. Kinds 4 to 28 forward the
 * click and its view to a static handler on target's class, and every other kind goes to the
 * accompany-creation fragment. A target whose type doesn't match the kind throws
 * ClassCastException when the click arrives.
 */
package listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.ui.CommentDrawerFragment;
import helpers.EditTextUtils;

import com.example.shiftuilib.calendar.CalendarView;
import com.example.shiftuilib.custom_view_lib.CustomCheckBoxULIB;
import com.example.shiftuilib.custom_view_lib.TwoValuesSelectionULIB;
import com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side.ScSideDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.traffical.TrafficalDisplaySettings;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SpecialMealsActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.OrdersSummaryFragment;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ExplanationRegistrationFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationPeriodFragment;
import com.selnenix.shiftapp.modules.ride.details.adapter.updates.UpdatesAdapter;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideResultActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment;
import com.selnenix.shiftapp.modules.screensharing.view.ScreenSharingAccessCodeDialog;
import com.selnenix.shiftapp.view.activities.HealthCheckActivity;
import com.selnenix.shiftapp.view.activities.SearchRideArmyResultActivity;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.LocationPermissionActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.UpdateAvailableActivity;
import com.selnenix.shiftapp.view.custom_view.CalendarFragmentDialog;
import com.selnenix.shiftapp.view.custom_view.ShiftPeriodPickerView;
import com.selnenix.shiftapp.view.fragments.SearchArmyPassengerFragment;
import com.selnenix.shiftapp.view.fragments.create_change.CreateAccompanyFragment;

/**
 * NavClickDispatcher uses the same kind-plus-target scheme with its own numbering, so an equal
 * kind in the two classes means a different action.
 */
public final class ClickActionDispatcher implements View.OnClickListener {

    /**
     * Chooses the branch in onClick and stays fixed for the instance's life.
     */
    public final int kind;
    /**
     * Object the click acts on; it must be the class named in the kind's case, for example a
     * CalendarView for kind 0.
     */
    public final Object target;

    public ClickActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only the forwarding kinds pass the clicked view on; kinds 0 to 3 ignore it and act on
     * target's own fields.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    CalendarView calendarView = (CalendarView) target;
                    calendarView.setVisibilityToMonthView(0);
                    // The new CallbackDispatcher2 wraps this CalendarView with kind 0; its b
                    // method ignores kind, so a picked month goes to CalendarView.onMonthSelected
                    // for this view.
                    calendarView.monthPicker.setOnMonthClickListener(new CallbackDispatcher2(0, calendarView));
                    break;
                }
            case 1:
                {
                    // Flips the inner box, so a click on the custom view has the same effect as
                    // tapping the box: checked becomes unchecked and unchecked becomes checked.
                    CompoundButton checkBox = ((CustomCheckBoxULIB) target).checkBox;
                    checkBox.setChecked(!checkBox.isChecked());
                    break;
                }
            case 2:
                {
                    CommentDrawerFragment drawer = (CommentDrawerFragment) target;
                    // Focus is requested before the keyboard is asked for, so the soft input
                    // attaches to the comment field and not to whatever held focus before.
                    drawer.etComment.requestFocus();
                    ((InputMethodManager) drawer.getContext().getSystemService("input_method"))
                            .showSoftInput(drawer.etComment, 1);
                    // Move the cursor to the end of existing text
                    if (!EditTextUtils.isEmpty(drawer.etComment)) {
                        EditText input = drawer.etComment;
                        // With existing text "abc" the selection goes to index 3, after the last
                        // character, so typing appends rather than inserting at the start.
                        input.setSelection(input.getText().length());
                    }
                    break;
                }
            case 3:
                {
                    TwoValuesSelectionULIB selection = (TwoValuesSelectionULIB) target;
                    // Clicking the only checked option unmarks it when allowed, otherwise keeps it checked
                    if (!selection.firstValueCheckBox.isChecked() && !selection.secondValueCheckBox.isChecked()) {
                        if (!selection.enableUnmark) {
                            // With unmarking disabled the first box is checked again;
                            // selectedValue is left as it was and no listener call is made.
                            selection.firstValueCheckBox.setChecked(true);
                        } else {
                            // Unmarked is stored and the description refreshed before the listener
                            // runs, so the listener sees state and text that already agree.
                            selection.selectedValue = TwoValuesSelectionULIB.SelectionState.Unmarked;
                            selection.updateDescriptionText();
                            TwoValuesSelectionULIB.SelectionListener listener = selection.selectionListener;
                            // The listener is optional; with none set the state still changes and
                            // only the notification is skipped.
                            if (listener != null) {
                                listener.onValueSelected(selection.selectedValue);
                            }
                        }
                    } else if (selection.firstValueCheckBox.isChecked()) {
                        // The first option wins and the second box is cleared, so only one value
                        // stays marked. Example: with both boxes checked on entry, the second is
                        // unchecked, MarkedFirstValue is stored and it is sent to any listener.
                        selection.selectedValue = TwoValuesSelectionULIB.SelectionState.MarkedFirstValue;
                        selection.secondValueCheckBox.setChecked(false);
                        selection.updateDescriptionText();
                        TwoValuesSelectionULIB.SelectionListener listener = selection.selectionListener;
                        if (listener != null) {
                            listener.onValueSelected(selection.selectedValue);
                        }
                    }
                    // If only the second box is checked on entry, neither branch runs and nothing
                    // changes here.
                    break;
                }
            case 4:
                // Kinds 4 to 28 forward to a static handler on target's class together with the
                // clicked view, leaving what the click means to that class.
                ScSideDisplaySettings.handleClick((ScSideDisplaySettings) target, view);
                break;
            case 5:
                TrafficalDisplaySettings.handleClick((TrafficalDisplaySettings) target, view);
                break;
            case 6:
                SectionFoodPlanActivity.onDrawerHeaderActionClick((SectionFoodPlanActivity) target, view);
                break;
            case 7:
                SpecialMealsActivity.onCartClick((SpecialMealsActivity) target, view);
                break;
            case 8:
                OrdersSummaryFragment.onFakeOrderClick((OrdersSummaryFragment) target, view);
                break;
            case 9:
                // LoginActivity, SelectAddressActivity, SearchRideResultActivity and
                // LocationPermissionActivity have their first-button handler here and their
                // second-button handler under other kinds in NavClickDispatcher.
                LoginActivity.onFirstButtonClick((LoginActivity) target, view);
                break;
            case 10:
                ArmyReservationActivity.onListCalendarClick((ArmyReservationActivity) target, view);
                break;
            case 11:
                CreateReservationActivity.handleClick((CreateReservationActivity) target, view);
                break;
            case 12:
                SelectAddressActivity.onFirstButtonClick((SelectAddressActivity) target, view);
                break;
            case 13:
                // ArmyReservationsFragment appears here for the delete-dialog click and in
                // NavClickDispatcher kind 9 for the delete click itself.
                ArmyReservationsFragment.onDeleteReservationDialogClick((ArmyReservationsFragment) target, view);
                break;
            case 14:
                ExplanationRegistrationFragment.handleClick((ExplanationRegistrationFragment) target, view);
                break;
            case 15:
                ReservationPeriodFragment.onStartTimeClick((ReservationPeriodFragment) target, view);
                break;
            case 16:
                // Kinds 16 and 18 target list adapters rather than screens; the item view that was
                // clicked is what reaches their handler.
                UpdatesAdapter.onItemViewClick((UpdatesAdapter) target, view);
                break;
            case 17:
                SearchRideResultActivity.onFirstButtonClick((SearchRideResultActivity) target, view);
                break;
            case 18:
                RideListAdapter.onItemViewClick((RideListAdapter) target, view);
                break;
            case 19:
                RideListFragment.onJoinRideClick((RideListFragment) target, view);
                break;
            case 20:
                ScreenSharingAccessCodeDialog.onPositiveButtonClick((ScreenSharingAccessCodeDialog) target, view);
                break;
            case 21:
                HealthCheckActivity.handleClick((HealthCheckActivity) target, view);
                break;
            case 22:
                SearchRideArmyResultActivity.handleClick((SearchRideArmyResultActivity) target, view);
                break;
            case 23:
                CreatePersonActivity.handleClick((CreatePersonActivity) target, view);
                break;
            case 24:
                LocationPermissionActivity.onFirstButtonClick((LocationPermissionActivity) target, view);
                break;
            case 25:
                UpdateAvailableActivity.handleClick((UpdateAvailableActivity) target, view);
                break;
            case 26:
                CalendarFragmentDialog.handleClick((CalendarFragmentDialog) target, view);
                break;
            case 27:
                ShiftPeriodPickerView.handleClick((ShiftPeriodPickerView) target, view);
                break;
            case 28:
                SearchArmyPassengerFragment.handleClick((SearchArmyPassengerFragment) target, view);
                break;
            default:
                // Any kind outside 0 to 28, negative values included, lands here and needs a
                // CreateAccompanyFragment as target.
                CreateAccompanyFragment.handleClick((CreateAccompanyFragment) target, view);
        }
    }
}
