/*
 * Builds the screen for changing a ride's start or end time. A bottom-sheet list picks which time
 * to change, a 24-hour picker sets the new value, and a text field holds the reason. The ride and
 * the save button belong to the hosting ManagerCreateChangeActivity, and the button is enabled
 * only while the picked time differs from the ride's matching time. performChange sends the hour,
 * minute and a type derived from the list position to the presenter, whose callbacks hand success
 * and errors back to the activity. The picker values and the list position are kept in fields
 * across a pause, and the view model holds the selected type.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import hirondelle.date4j.DateTime;
import com.example.shiftuilib.custom_view_lib.TimePickerULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.model.request.create_change.TimeCreateChange;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ChangePassengerActionViewHolder;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iHourCreateChangeMvpView;
import com.selnenix.shiftapp.modules.ride.changes.presenters.HourCreateChangePresenter;
import com.selnenix.shiftapp.modules.ride.changes.view_models.HourChangeViewModel;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideInfo;
import com.selnenix.shiftapp.utils.iCreateChangeHelper;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.Arrays;
import java.util.List;

import selection.SelectableItem;

/**
 * Both interfaces are implemented here, but the shuttle-company and selected-person callbacks are
 * left empty because this screen only changes times.
 */
public class HourCreateChangeFragment extends BaseFragment<HourCreateChangePresenter> implements iHourCreateChangeMvpView , iCreateChangeHelper {
    /**
     * Set only when the host is ManagerCreateChangeActivity; the ride-time lookups,
     * checkButtonSave and performChange all read it.
     */
    private Ride ride;
    private TitleDescriptionTextViewULIB tvdTypeTime;
    private TimePickerULIB timePicker;
    private TitleEditTextULIB etReasonOfChange;

    private HourChangeViewModel viewModel;
    /**
     * -1 means no saved value. onPause stores the picker's time here, and setToTimePickerRideTime
     * uses it once and then resets it to -1.
     */
    private int prevSelectedHour = -1;
    private int prevSelectedMin = -1;
    /**
     * Index into hour_actions_arr. It starts at 0, is saved in onPause and is put back into the
     * view model when the view is rebuilt.
     */
    private int prevPositionSpinnerSelection = 0;

    public static HourCreateChangeFragment newInstance() {
        return new HourCreateChangeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the window resize for the soft keyboard so the reason field stays visible; a
            // NullPointerException here is printed and creation continues.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hour_create_change, container, false);

        // Scoped to this fragment, so the same view model is returned each time the view is
        // recreated while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(HourChangeViewModel.class);

        // Overwrites the view model's type with the array entry at the remembered position (0 on
        // first creation), so the label and the stored position match after a rebuild.
        viewModel.setTimeType(requireContext().getResources().getStringArray(R.array.hour_actions_arr)[prevPositionSpinnerSelection]);
        viewModel.setTimeTypePosition(prevPositionSpinnerSelection);
        ManagerCreateChangeActivity parentActivity = null;
        // If the host is any other activity, ride stays null and no save listener is installed.
        if (getActivity() instanceof ManagerCreateChangeActivity) {
            parentActivity = ((ManagerCreateChangeActivity) getActivity());
        }
        if (parentActivity != null) {
            ride = parentActivity.getRide();
            // The save button moves on to the period change screen
            parentActivity.setOnClickListenerToSaveButton(v ->
                    ((ManagerCreateChangeActivity) getActivity()).replaceFragment(Common.CreateChangeFragmentType.Period));
        }
        LinearLayout llLayout = rootView.findViewById(R.id.l_layout);
        tvdTypeTime = rootView.findViewById(R.id.tvd_time_type_change_hour);
        timePicker = rootView.findViewById(R.id.time_picker_hour_change);
        etReasonOfChange = rootView.findViewById(R.id.et_reason_of_change_hour);

        // Tapping the background hides the keyboard and takes focus away from the picker.
        llLayout.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            timePicker.clearFocus();
        });

        tvdTypeTime.setDescription(viewModel.getTimeType());

        // Opens a bottom sheet listing the time types from hour_actions_arr; each row is built by
        // ChangePassengerActionViewHolder.
        tvdTypeTime.setOnClickListener(v -> {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(),
                    R.style.BottomSheetDialog);

            @SuppressLint("InflateParams") View sheetView = ((Activity) requireContext()).getLayoutInflater().inflate
                    (R.layout.layout_bottom_dialog_when_reservation, null);

            TextView tvTitle = sheetView.findViewById(R.id.tv_title_when);
            tvTitle.setText(requireContext().getResources().getText(R.string.time));
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            RecyclerView recyclerView = sheetView.findViewById(R.id.rv_when);

            List<String> itemList = Arrays.asList
                    (requireContext().getResources().getStringArray(R.array.hour_actions_arr));

            recyclerView.setAdapter(new GeneralAdapter<>(itemList, (parent, viewType) -> {
                return new ChangePassengerActionViewHolder(((Activity) requireContext()).getLayoutInflater(), parent, R.layout.layout_item_when, (selectedType, type1) -> {
                    // The position must be stored before setToTimePickerRideTime and
                    // trackEventToAnalytic run, because both read it to choose start or end time.
                    viewModel.setTimeType(selectedType);
                    viewModel.setTimeTypePosition(type1);
                    tvdTypeTime.setDescription(selectedType);
                    setToTimePickerRideTime();
                    trackEventToAnalytic();
                    bottomSheetDialog.dismiss();
                });
            }));
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.setCancelable(true);
            bottomSheetDialog.show();
        });
        timePicker.setIs24HourView(true);

        // Every picker change re-checks whether saving is allowed; note that checkButtonSave takes
        // the minute first.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> checkButtonSave(minute, hourOfDay));
        return rootView;
    }

    @Override
    public void onPause() {
        // Saved before pausing so that the next type selection can restore the user's own pick
        // instead of the ride's time.
        prevSelectedHour = timePicker.getCurrentHour();
        prevSelectedMin = timePicker.getCurrentMinute();
        prevPositionSpinnerSelection = viewModel.getTimeTypePosition();
        super.onPause();
    }

    private void setToTimePickerRideTime() {
        // A restore happens if either saved value is non-negative. Both are reset to -1 right
        // after, so a pause leads to at most one restore.
        if (prevSelectedMin >= 0 || prevSelectedHour >= 0) {
            timePicker.setCurrentHour(prevSelectedHour);
            timePicker.setCurrentMinute(prevSelectedMin);
            // A restored time can differ from the ride's time, so the save state is recomputed
            // rather than forced off.
            checkButtonSave(prevSelectedMin, prevSelectedHour);
            prevSelectedHour = -1;
            prevSelectedMin = -1;
            return;
        }
        int minute;
        int hour;
        // Position 0 means start time and any other position means end time. For example, a ride
        // ending at 17:45 with position 1 puts 17:45 on the picker.
        boolean isAfterSelected = viewModel.getTimeTypePosition() == 0;
        RideInfo tmpInfo = ride.getRideInfo();
        DateTime dateTime;
        if (isAfterSelected) {
            dateTime = tmpInfo.getStartDateTime();
        } else {
            dateTime = tmpInfo.getEndDateTime();
        }
        minute = dateTime.getMinute();
        // This repeats the same branch as above, so the hour and the minute come from the same
        // DateTime.
        if (isAfterSelected) {
            dateTime = ride.getRideInfo().getStartDateTime();
        } else {
            dateTime = ride.getRideInfo().getEndDateTime();
        }
        hour = dateTime.getHour();
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        // The picker now shows the ride's own time, so nothing has changed yet and saving stays
        // disabled.
        disableButtonSave();
    }

    private void trackEventToAnalytic() {
        // Uses the same mapping as the time lookups: position 0 logs a start-time selection and
        // any other position logs an end-time selection.
        if (viewModel.getTimeTypePosition() == 0)
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_START_TIME);
        else
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_END_TIME);
    }

    @Override
    public void performChange(BaseCreateChange createChange) {
        // The reason text is put on the base change before that change is wrapped in the time
        // request.
        createChange.setComment(etReasonOfChange.getText());
        // The calculation type is looked up by position plus one: position 0 gives getByValue(1),
        // and position 1 gives getByValue(2).
        mPresenter.createChangeChangeTime(ride.getRouteId(),
                new TimeCreateChange(createChange, timePicker.getCurrentHour(),
                        timePicker.getCurrentMinute(),
                        Common.CalculationTimeType.getByValue(viewModel.getTimeTypePosition() + 1)));
    }

    @Override
    public void performChangeWithAllowSubceedCarTypeCapacity(ShuttleCompanyChange shuttleCompanyChange) {
        //not relevant
    }

    @Override
    public void showSuccessMessage() {
        // Showing success is left to the host activity; a null or differently typed host is caught
        // and printed.
        try {
            ((ManagerCreateChangeActivity) requireActivity()).showSuccessMessage();
        } catch(NullPointerException | ClassCastException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void setSelectedPerson(SelectableItem person) {
        //not relevant
    }

    @Override
    public void handleResponseErrors(List<CompositeServerError> errors) {
        // Errors go to the host with null as the second argument.
        try {
            ((ManagerCreateChangeActivity) requireActivity()).handleResponseErrors(errors, null);
        } catch(NullPointerException | ClassCastException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Saving is enabled exactly when the hour or the minute differs from the reference time. The
     * two branches test in a different order, but the result is the same. For example, a start of
     * 08:30 with the picker at 08:45 enables saving, while 08:30 disables it.
     */
    private void checkButtonSave(int minute, int hour) {
        try {
            DateTime startCalendar = ride.getRideInfo().getStartDateTime();
            DateTime endCalendar = ride.getRideInfo().getEndDateTime();
            boolean after = viewModel.getTimeTypePosition() == 0;
            boolean enableToSave = false;
            if (after) {
                if (minute != startCalendar.getMinute())
                    enableToSave = true;
                else {
                    if (hour != startCalendar.getHour())
                        enableToSave = true;
                }
            } else {
                if (hour != endCalendar.getHour())
                    enableToSave = true;
                else {
                    if (minute != endCalendar.getMinute())
                        enableToSave = true;
                }
            }
            // If the host is any other activity, the cast below throws; the exception is printed
            // and the button is left as it was.
            boolean isManagerActivity = getActivity() instanceof ManagerCreateChangeActivity;
            ManagerCreateChangeActivity parent = (ManagerCreateChangeActivity) requireActivity();
            parent.setEnableBtSave(isManagerActivity && enableToSave);
            // Any new pick clears an error message shown earlier.
            parent.hideErrorMessage();
        } catch(NullPointerException | ClassCastException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Called after the picker is reset to the ride's own time, when there is nothing to save.
     */
    private void disableButtonSave() {
        try {
            ManagerCreateChangeActivity parentActivity = (ManagerCreateChangeActivity) requireActivity();
            parentActivity.setEnableBtSave(false);
            parentActivity.hideErrorMessage();
        } catch (NullPointerException | ClassCastException exception) {
            exception.printStackTrace();
        }
    }

    // Static entry points for the listener and view holder provider classes of this package and
    // app/listeners; each runs the same code as the matching lambda in onCreateView.
    public static void onPeriodClicked(HourCreateChangeFragment fragment, View view) {
        ((ManagerCreateChangeActivity) fragment.getActivity()).replaceFragment(Common.CreateChangeFragmentType.Period);
    }

    /**
     * Does the same as the background-tap lambda: it hides the keyboard for the clicked view's
     * window and clears the picker's focus.
     */
    public static void onLayoutClicked(HourCreateChangeFragment fragment, View view) {
        InputMethodManager imm = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        fragment.timePicker.clearFocus();
    }

    /**
     * Builds the same bottom sheet as the inline listener, but its rows are created through
     * createPassengerActionViewHolder.
     */
    public static void onTimeTypeClicked(HourCreateChangeFragment fragment, View view) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog);
        @SuppressLint("InflateParams") View sheetView = ((Activity) fragment.requireContext()).getLayoutInflater()
                .inflate(R.layout.layout_bottom_dialog_when_reservation, null);
        TextView tvTitle = sheetView.findViewById(R.id.tv_title_when);
        tvTitle.setText(fragment.requireContext().getResources().getText(R.string.time));
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        RecyclerView recyclerView = sheetView.findViewById(R.id.rv_when);
        List<String> itemList = Arrays.asList(fragment.requireContext().getResources().getStringArray(R.array.hour_actions_arr));
        recyclerView.setAdapter(new GeneralAdapter<>(itemList, (parent, viewType) -> createPassengerActionViewHolder(fragment, bottomSheetDialog, parent, viewType)));
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.show();
    }

    /**
     * viewType is ignored, so every row uses layout_item_when; a tap passes the row's text and
     * position on to onTimeTypeSelected.
     */
    public static RecyclerView.ViewHolder createPassengerActionViewHolder(HourCreateChangeFragment fragment, BottomSheetDialog bottomSheetDialog, ViewGroup parent, int viewType) {
        return new ChangePassengerActionViewHolder(((Activity) fragment.requireContext()).getLayoutInflater(), parent, R.layout.layout_item_when,
                (selectedType, position) -> onTimeTypeSelected(fragment, bottomSheetDialog, selectedType, position));
    }

    /**
     * Runs in the same order as the inline row callback: the view model position is set before
     * setToTimePickerRideTime and trackEventToAnalytic read it, and the sheet is dismissed last.
     */
    public static void onTimeTypeSelected(HourCreateChangeFragment fragment, BottomSheetDialog bottomSheetDialog, String selectedType, int position) {
        fragment.viewModel.setTimeType(selectedType);
        fragment.viewModel.setTimeTypePosition(position);
        fragment.tvdTypeTime.setDescription(selectedType);
        fragment.setToTimePickerRideTime();
        fragment.trackEventToAnalytic();
        bottomSheetDialog.dismiss();
    }
}
