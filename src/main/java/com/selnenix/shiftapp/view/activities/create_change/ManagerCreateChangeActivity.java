/*
 * Screen for creating a change to a ride, shown as one or two steps in a fragment container: a
 * change-type fragment, then a period fragment. onCreate reads the ride and change type from the
 * extras that newIntent writes. replaceFragment swaps the step and calls updateTitle to set the
 * title, button text, dots and back arrow. The active fragment is held as createChangeHelper, and
 * in some types as createPersonHelper; saves and picked persons go to it. Server results arrive
 * through handleResponseErrors and showSuccessMessage, which post UI work through small Runnable
 * and listener classes that call this class's static entry points.
 */
package com.selnenix.shiftapp.view.activities.create_change;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeError;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AccompanyCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.CreateChangePeriodFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.HourCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.PassengerCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.presenter.ManagerCreateChangePresenter;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.ManagerChangesUtils;
import com.selnenix.shiftapp.utils.iCreateChangeHelper;
import com.selnenix.shiftapp.utils.iManagerCreateChangePersonHelper;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.activities.FindSelectObjActivity;
import com.selnenix.shiftapp.view.mvpview.iManagerCreateChangeMvpView;

import dialogs.DialogTextFinder;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Timer;

public class ManagerCreateChangeActivity extends BaseActivity<ManagerCreateChangePresenter> implements iManagerCreateChangeMvpView {
    /**
     * Stores the ride and the change type's int value, which onCreate reads back.
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of this screen in the
     * task.
     */
    public static Intent newIntent(Context context, Ride ride, Common.ManagerChangeType changeType) {
        Intent intent = new Intent(context, ManagerCreateChangeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(RIDE, ride);
        intent.putExtra(CHANGE_TYPE, changeType.getValue());
        return intent;
    }

    /**
     * Not-come variant: it forces the NotCome type and adds the passenger id that getPassNotComeId
     * reads.
     */
    public static Intent newIntent(Context context, Ride ride, long passId) {
        Intent intent = new Intent(context, ManagerCreateChangeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(RIDE, ride);
        intent.putExtra(CHANGE_TYPE, Common.ManagerChangeType.NotCome.getValue());
        intent.putExtra(PASSENGER_NOT_COME, passId);
        return intent;
    }

    public Long getPassNotComeId() {
        // The default 0 means no passenger, so an absent extra, an id of 0 or a negative id all
        // give null.
        long id = getIntent().getLongExtra(PASSENGER_NOT_COME, 0);
        if (id > 0)
            return id;
        return null;
    }

    public static final String RIDE = "RIDE";
    public static final String CHANGE_TYPE = "CHANGE_TYPE";
    public static final String PASSENGER_NOT_COME = "PASSENGER_NOT_COME";

    private Ride ride;
    private Common.ManagerChangeType changeType;
    /**
     * Step now on screen. It starts at the change step unless onCreate moves it to the period
     * step.
     */
    private Common.CreateChangeFragmentType activeTypeOfFragment = Common.CreateChangeFragmentType.Change;


    /**
     * Created on first use by replaceFragment and then reused, so going back to the period step
     * shows the same instance.
     */
    private Fragment PeriodFragment;
    /**
     * Built once by setFragmentChangeByChange. It stays null for types that method leaves in its
     * default branch, and replaceFragment then falls back to a new period fragment.
     */
    private Fragment ChangesFragment;
    private TextView tvTitleFragment;
    private ImageView ivBack;
    private BottomButtonULIB btSave;
    private ConstraintLayout lBottom;
    private ImageView ivFDot;
    private ImageView ivSDot;
    private TextView tvErrorMessage;
    private TextView tvSuccess;
    /**
     * Finishes the activity two seconds after a successful save. onDestroy cancels it so the task
     * does not run after destroy.
     */
    private Timer successTimer;
    public Ride getRide() {
        return ride;
    }

    public Common.ManagerChangeType getChangeType() {
        return changeType;
    }

    /**
     * Fragment that sends the save and takes a picked person. It stays null for the assign types
     * and for types without a change fragment, and performChangeAction and performCapacityChange
     * then do nothing.
     */
    private iCreateChangeHelper createChangeHelper;
    /**
     * Set only for the shuttle company, driver, car and accompany types. onActivityResult checks
     * it for null before handing over a created person.
     */
    private iManagerCreateChangePersonHelper createPersonHelper;


    /**
     * Empty, so the system back action does nothing here. Leaving goes through the close icon and
     * its confirm dialog, and the back arrow moves between steps.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_create_change);


        // Lets content run behind a transparent status bar with dark icons, and gives the
        // navigation bar the footer colour.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        smallHeader(findViewById(R.id.l_main_header), findViewById(R.id.l_header));

        findViewById(R.id.iv_close_change).setOnClickListener(this::handleCloseAction);

        tvTitleFragment = findViewById(R.id.tv_title_create_change);
        btSave = findViewById(R.id.save_create_change);
        lBottom = findViewById(R.id.l_bottom);
        ivFDot = findViewById(R.id.iv_first_dot);
        ivSDot = findViewById(R.id.iv_second_dot);

        tvErrorMessage = findViewById(R.id.error_message_create_change);
        tvSuccess = findViewById(R.id.message_success_create_change);

        ivBack = findViewById(R.id.iv_back_change);
        // Kind 0 makes the back arrow return to the change step.
        ivBack.setOnClickListener(new ActivityClickListener(this, 0));

        ride = (Ride) getIntent().getSerializableExtra(RIDE);
        // A missing change type extra reads as 0.
        changeType = Common.ManagerChangeType.getByValue(getIntent().getIntExtra(CHANGE_TYPE, 0));

        // Cancel-route and not-come changes have only the period step, so they start there with
        // the bottom bar hidden.
        if (changeType == Common.ManagerChangeType.CancelTrackChange || changeType == Common.ManagerChangeType.NotCome) {
            activeTypeOfFragment = Common.CreateChangeFragmentType.Period;
            lBottom.setVisibility(View.GONE);
        }

        // Shows the first step. Through updateTitle it also sets the title and the button text.
        replaceFragment(activeTypeOfFragment);
    }

    @Override
    public String analyticsScreenName() {
        return "Create Reservation";
    }

    @Override
    public void onDestroy() {
        if (successTimer != null) {
            successTimer.cancel();
            successTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1654: a person was picked in FindSelectObjActivity; 1854: a person was created in CreatePersonActivity
        if (requestCode == 1654) {
            // Only result code 17 counts. Any other code leaves the selection unchanged.
            if (resultCode == 17) {
                createChangeHelper.setSelectedPerson(FindSelectObjActivity.getObjFromIntentResult(data));
            }
        } else if (requestCode == 1854){
            // Only result code 19 counts. A type with no person helper ignores the created person.
            if(resultCode == 19){
                if(createPersonHelper!=null)
                    createPersonHelper.setCreatePerson(CreatePersonActivity.getObjFromIntentResult(data));
            }
        }
        // Called after the handling above, so the superclass still gets every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleCloseAction(View view) {
        onCloseClick();
    }

    private void handleBackAction(View view) {
        // Always returns to the change step. The period fragment stays stored in PeriodFragment
        // for reuse.
        replaceFragment(Common.CreateChangeFragmentType.Change);
    }

    
    public void replaceFragment(Common.CreateChangeFragmentType type) {
        Fragment fragment = null;
        // Set before the switch because updateTitle, run at the end, reads it.
        activeTypeOfFragment = type;

        switch (type) {
            case Change:
                setFragmentChangeByChange();
                fragment = ChangesFragment;
                break;
            case Period:
                if (PeriodFragment == null) {
                    PeriodFragment = CreateChangePeriodFragment.newInstance();
                    // The helper moves to the period fragment only for cancel-route and not-come,
                    // which have no change step. Other types keep their change fragment as helper.
                    if (changeType == Common.ManagerChangeType.CancelTrackChange || changeType == Common.ManagerChangeType.NotCome) {
                        createChangeHelper = (CreateChangePeriodFragment)PeriodFragment;
                    }
                }
                fragment = PeriodFragment;
                break;
        }
        if (fragment == null) {
            // Fallback when there is no change fragment for the type. This new period fragment is
            // neither stored nor made the helper.
            fragment = CreateChangePeriodFragment.newInstance();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment not yet added has a null tag, so the first replace sets no tag and a reused
        // fragment keeps none.
        fragmentTransaction.replace(R.id.container_fragment_create_change, fragment, fragment.getTag());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        updateTitle();

    }

    private void updateTitle() {
        // The step sets the defaults first, then change-type rules override them in order.
        // Example: NotCome on the period step starts with period_of_change, save_close, dot 2 and
        // a visible back arrow, then ends with not_coming_title and no back arrow.
        int titleId = 0;
        int btTextId = 0;
        switch (activeTypeOfFragment) {
            case Change:
                titleId = changeType.getStringId();
                btTextId = R.string.next;
                setDots(1);
                ivBack.setVisibility(View.GONE);
                break;
            case Period:
                titleId = R.string.period_of_change;
                btTextId = R.string.save_close;
                setDots(2);
                ivBack.setVisibility(View.VISIBLE);
                break;
        }
        if (changeType == Common.ManagerChangeType.CancelTrackChange) {
            titleId = R.string.cancel_route_title;
            ivBack.setVisibility(View.GONE);
        }
        if (changeType == Common.ManagerChangeType.NotCome) {
            titleId = R.string.not_coming_title;
            ivBack.setVisibility(View.GONE);
        }
        // Assign types save from inside their own fragment, so the bottom bar and back arrow are
        // hidden.
        if (changeType == Common.ManagerChangeType.AssignCommander || changeType == Common.ManagerChangeType.AssignSupervisor) {
            lBottom.setVisibility(View.GONE);
            btTextId = R.string.save_close;
            ivBack.setVisibility(View.GONE);
        }
        if(changeType == Common.ManagerChangeType.PassengerChange && ride.getRideInfo().isFullManual())
            titleId = R.string.remove_passenger_title;
        tvTitleFragment.setText(getString(titleId));
        btSave.setButtonText(getString(btTextId));
    }

    private void setFragmentChangeByChange() {
        // Runs its switch once per activity. Later calls return here, so the bottom bar visibility
        // set below is not applied again.
        if (ChangesFragment != null) return;
        switch (changeType) {
            default:
                break;
            case ShuttleCompanyChange:
            case DriverChange:
            case CarChange:
                lBottom.setVisibility(View.VISIBLE);
                ChangesFragment = ScDriverCarCreateChangeFragment.newInstance();
                createChangeHelper = (ScDriverCarCreateChangeFragment) ChangesFragment;
                // Shuttle company, driver and car changes share one fragment, which also takes
                // created persons.
                createPersonHelper = (iManagerCreateChangePersonHelper)ChangesFragment;
                break;
            case HourChange:
                lBottom.setVisibility(View.VISIBLE);
                ChangesFragment = HourCreateChangeFragment.newInstance();
                createChangeHelper = (HourCreateChangeFragment) ChangesFragment;
                break;
            case AccompanyChange:
                lBottom.setVisibility(View.VISIBLE);
                ChangesFragment = AccompanyCreateChangeFragment.newInstance();
                createChangeHelper = (AccompanyCreateChangeFragment) ChangesFragment;
                createPersonHelper = (iManagerCreateChangePersonHelper)ChangesFragment;
                break;
            case PassengerChange:
                lBottom.setVisibility(View.VISIBLE);
                ChangesFragment = PassengerCreateChangeFragment.newInstance();
                createChangeHelper = (PassengerCreateChangeFragment) ChangesFragment;
                break;
            case AssignSupervisor:
            case AssignCommander:
                // The assign fragment gets the ride id, route id, supervisor id and name, and the
                // manual flag, and sets neither helper.
                ChangesFragment = AssignSupervisorCommanderFragment.newInstance(changeType, ride.getRideInfo().getRideId(), ride.getRouteId(), ride.getRideInfo().getSupervisorId(), ride.getRideInfo().getSupervisor(), ride.getRideInfo().isFullManual());
                break;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDots(int position) {
        // Does nothing if either dot view is missing.
        if(ivFDot==null || ivSDot==null)
            return;
        // Position 1 darkens the first dot and 2 the second. Any other value changes neither.
        switch (position) {
            case 1:
                ivFDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_dark));
                ivSDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_light));
                break;
            case 2:
                ivFDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_light));
                ivSDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dot_dark));
                break;
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    public void performChange(BaseCreateChange createChange) {
        // Entry point for fragments to save a change.
        performChangeOrShowDialog(createChange);
    }

    public void onCloseClick() {
        // Closing always asks for confirmation first.
        showDialogEnsureCancelCreateChange();
    }

    @Override
    public void handleResponseErrors(List<CompositeServerError> errors, ShuttleCompanyChange change) {
        // Every branch posts its UI work through runOnUiThread, so this method can be called from
        // any thread. A null or empty list shows the server error line.
        if (errors == null || errors.isEmpty()) {
            runOnUiThread(new ForwardingRunnable(1, this));
            return;
        }

        // indexOf gives -1 when nothing matches.
        int index = Iterables.indexOf(errors, ManagerCreateChangeActivity::isRouteLockedError);

        if (index != -1) {
            runOnUiThread(new UiActionRunnable(this, 1));
            return;
        }
        index = Iterables.indexOf(errors, ManagerCreateChangeActivity::isVehicleSubceedsCapacityError);

        if (index != -1) {
            // The change is captured so the dialog's OK can resend it with the capacity override.
            runOnUiThread(() -> showCapacityErrorDialog(change));
            return;
        }

        // Any other error codes show the generic save-fail line.
        runOnUiThread(this::showSaveFailMessage);
    }

    private void showSaveFailMessage() {
        // Shows the error line and hides the success line, so only one message is visible.
        tvErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(getString(R.string.save_fail_server_error));
        tvSuccess.setVisibility(View.GONE);
    }

    public static boolean isRouteLockedError(CompositeServerError error) {
        // Compares the code as text, ignoring case, with the enum value turned into a string. A
        // null code gives false.
        return String.valueOf(CreateChangeError.RouteLocked.getValue()).equalsIgnoreCase(error.getCode());
    }

    public static boolean isVehicleSubceedsCapacityError(CompositeServerError error) {
        return String.valueOf(CreateChangeError.VehicleSubceedsCarTypeCapacity.getValue()).equalsIgnoreCase(error.getCode());
    }

    private void showRouteLockedDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());

        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.findTextView(dialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText))
                .setText(getString(R.string.route_locked_message));

        // Not cancelable, so back presses and outside taps do not close it. The OK button must be
        // used.
        dialog.setCancelable(false);

        // The two-button row is hidden in favour of a single OK button, which uses
        // ChoiceClickListener kind 1 to dismiss.
        dialog.findViewById(R.id.lay_buttons_base_dialog).setVisibility(View.GONE);
        dialog.findViewById(R.id.positive_button_single).setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.positive_button_single)).setText(getString(R.string.confirm_ok));
        dialog.findViewById(R.id.positive_button_single).setOnClickListener(new ChoiceClickListener(1, dialog));
        dialog.show();
    }

    private static void dismissRouteLockedDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void showSuccessMessage() {
        // Kind 0 shows the success line and schedules the finish.
        runOnUiThread(new UiActionRunnable(this, 0));
    }

    @Override
    public void hideErrorMessage() {
        // Posted to the UI thread like the other view-facing callbacks.
        runOnUiThread(this::hideErrorMessageView);
    }

    private void showServerErrorMessage() {
        tvErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(getString(R.string.save_fail_server_error));
        tvSuccess.setVisibility(View.GONE);
    }

    private void showSuccessState() {
        tvSuccess.setVisibility(View.VISIBLE);
        tvErrorMessage.setVisibility(View.GONE);

        // Cancels an earlier timer so at most one finish is pending. The task hops back to the UI
        // thread before it finishes.
        if (successTimer != null) {
            successTimer.cancel();
        }
        successTimer = new Timer();
        successTimer.schedule(new FinishActivityTask(this), 2000L);
    }

    private void hideErrorMessageView() {
        tvErrorMessage.setVisibility(View.GONE);
    }

    public void setEnableBtSave(boolean enable) {
        btSave.setIsEnable(enable);
    }


    
    public void setBottomOk() {
        btSave.setButtonText(getString(R.string.ok_upper_case));
        lBottom.setVisibility(View.GONE);
    }

    
    public void setOnClickListenerToSaveButton(View.OnClickListener listener) {
        btSave.setOnClickListener(listener);
    }

    private void performChangeOrShowDialog(BaseCreateChange createChange) {
        // Passes the ride, the change and a callback that runs performChangeAction to
        // ManagerChangesUtils, which decides whether the callback runs.
        ManagerChangesUtils.showDialogRouteWasDoneOrPerformChange(this, ride, () -> performChangeAction(createChange), createChange);
    }

    private void performChangeAction(BaseCreateChange createChange) {
        // With no helper, nothing is sent and the analytics event is not tracked.
        if (createChangeHelper != null) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SAVE);
            createChangeHelper.performChange(createChange);
        }
    }

    private void finishOnCancelAction(View view) {
        finish();
    }

    public static void dismissCancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }


    private void showCapacityErrorDialog(ShuttleCompanyChange change) {
        // Two-button dialog that cannot be cancelled. OK resends the change, allowing the car type
        // capacity to be subceeded, and Cancel only dismisses.
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());

        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.findTextView(dialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText))
                .setText(getString(R.string.vehicl_subceeds_car_type_capacity_error));

        dialog.setCancelable(false);

        dialog.findViewById(R.id.lay_buttons_base_dialog).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.positive_button_single).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.confirm_ok));
        dialog.findViewById(R.id.positive_button).setOnClickListener(view -> performCapacityChange(change, dialog, view));

        ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.cancel_small));
        dialog.findViewById(R.id.negative_button).setOnClickListener(view -> dismissCapacityDialog(dialog, view));
        dialog.show();
    }

    private void performCapacityChange(ShuttleCompanyChange change, Dialog dialog, View view) {
        // With no helper or no change, nothing is resent, but the dialog still closes.
        if (createChangeHelper != null && change != null) {
            createChangeHelper.performChangeWithAllowSubceedCarTypeCapacity(change);
        }
        dialog.dismiss();
    }

    private static void dismissCapacityDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void showDialogEnsureCancelCreateChange() {
        // Asks before leaving. Yes finishes the activity through ActivityClickListener kind 1, and
        // No only dismisses.
        Dialog dialog = DialogUtils.createDialogMachWidth(null, this);

        dialog.setContentView(R.layout.base_dialog);
        dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.subtitleText)).setText(getString(R.string.sure_cancel_create_change));

        dialog.setCancelable(false);

        ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.yes));
        ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));
        dialog.findViewById(R.id.positive_button).setOnClickListener(new ActivityClickListener(this, 1));
        dialog.findViewById(R.id.negative_button).setOnClickListener(view -> dismissCancelDialog(dialog, view));
        dialog.show();
    }

    // Static entry points for the callback classes of this package.

    public static void callDismissRouteLockedDialog(Dialog dialog, View view) {
        // Used by ChoiceClickListener for the route-locked dialog's OK button.
        dismissRouteLockedDialog(dialog, view);
    }

    public static void callDismissCancelDialog(Dialog dialog, View view) {
        dismissCancelDialog(dialog, view);
    }

    public static void handleCloseClick(ManagerCreateChangeActivity activity, View view) {
        activity.handleCloseAction(view);
    }

    public static void callShowCapacityErrorDialog(ManagerCreateChangeActivity activity, ShuttleCompanyChange change) {
        activity.showCapacityErrorDialog(change);
    }

    public static void onChangeOccupancyConfirmClick(ManagerCreateChangeActivity activity, ShuttleCompanyChange change, Dialog dialog, View view) {
        activity.performCapacityChange(change, dialog, view);
    }

    public static void handleBackClick(ManagerCreateChangeActivity activity, View view) {
        // Used by ActivityClickListener kind 0 for the back arrow.
        activity.handleBackAction(view);
    }

    public static void callShowServerErrorMessage(ManagerCreateChangeActivity activity) {
        // Used by ForwardingRunnable when the error list is null or empty.
        activity.showServerErrorMessage();
    }

    public static void callShowSuccessState(ManagerCreateChangeActivity activity) {
        // Used by UiActionRunnable kind 0 after a successful save.
        activity.showSuccessState();
    }

    public static void runPostedAction(ManagerCreateChangeActivity activity) {
        activity.hideErrorMessageView();
    }

    public static void dismissDialog10(Dialog dialog, View view) {
        dismissCapacityDialog(dialog, view);
    }

    public static boolean callIsVehicleSubceedsCapacityError(CompositeServerError error) {
        return isVehicleSubceedsCapacityError(error);
    }

    public static void finishOnCancelConfirm(ManagerCreateChangeActivity activity, View view) {
        // Used by ActivityClickListener for the cancel dialog's yes button.
        activity.finishOnCancelAction(view);
    }

    public static boolean callIsRouteLockedError(CompositeServerError error) {
        return isRouteLockedError(error);
    }

    public static void callShowRouteLockedDialog(ManagerCreateChangeActivity activity) {
        // Used by UiActionRunnable for route-locked errors.
        activity.showRouteLockedDialog();
    }

    public static void callShowSaveFailMessage(ManagerCreateChangeActivity activity) {
        activity.showSaveFailMessage();
    }
}
