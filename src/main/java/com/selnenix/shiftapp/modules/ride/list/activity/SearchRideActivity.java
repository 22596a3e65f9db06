/*
 * Builds the screen where a user sets up a search for rides to join: a pickup address (or the
 * current location), a branch, a date, a time period with an optional from/to window, and a
 * maximum distance. Every choice is written into a SearchRideViewModel, and each setX method
 * redraws its field from that model. The hasChanges flag records user edits, so closing asks for
 * confirmation only after something changed. The presenter is asked for branches on resume, and
 * the setBranches callback fills the branch drawer. Search serializes the whole view model to JSON
 * and passes it to the results screen.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.calendar.CalendarView;
import com.example.shiftuilib.custom_view_lib.TimePickerULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewCalendarULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewSmallULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.location.LocationServiceLastLocation;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.adapter.business.BranchAdapter;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ChangePassengerActionViewHolder;
import com.selnenix.shiftapp.modules.ride.list.mvp_view.iSearchRideMvpView;
import com.selnenix.shiftapp.modules.ride.list.presenter.SearchRidePresenter;
import com.selnenix.shiftapp.modules.ride.list.view_model.SearchRideViewModel;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;

import app.ui.DrawerDialogFragment;

import listeners.DateHolder;

/**
 * Implements the MVP view contract, so the presenter can push branch data back through
 * setBranches. The static methods at the end take the activity as their first argument and forward
 * to its private handlers.
 */
public class SearchRideActivity extends BaseActivity<SearchRidePresenter> implements iSearchRideMvpView {

    /**
     * Single source of search state; the Gson serialization in onSearchButtonClick sends every
     * field of it to the results screen.
     */
    private SearchRideViewModel viewModel;

    /**
     * Built once in onCreate and reused; its day-click handler writes the chosen date into the
     * view model.
     */
    private Dialog calendarDialog;
    private CalendarView calendarView;
    /**
     * Holds the date most recently picked in the calendar; onCalendarDateSelected compares it with
     * the stored date to decide whether anything changed.
     */
    private Date lastSelectedDate;
    /**
     * The two time-picker dialogs are seeded from the view model only once, when they are created
     * in onCreate.
     */
    private Dialog timePickerFromDialog;
    private Dialog timePickerToDialog;

    private TitleDescriptionTextViewSmallULIB tvdLocationPickSearchRide;
    private LinearLayout switchLaySearchRide;
    private TitleDescriptionTextViewSmallULIB tvSearchBranchRide;
    /**
     * Created by createBranchDrawer with an empty adapter; setBranches later fills both the drawer
     * and branchAdapter.
     */
    private DrawerDialogFragment<Branch> branchDrawerViewULIB;
    private TitleDescriptionTextViewCalendarULIB tvdDateSearch;
    private TitleDescriptionTextViewULIB tvdTimeSearchRide;
    private LinearLayout lTime;
    private TitleDescriptionTextViewULIB tvdFromTime;
    private TitleDescriptionTextViewULIB tvdToTime;
    private TimePickerULIB timePickerFromView;
    private TimePickerULIB timePickerToView;
    private TextView tvValueDistanceSearchRide;
    private IndicatorSeekBar distanceLimitsSeekbarSearchRide;
    private Button buttonSearchRide;
    /**
     * Set to true by any edit that alters a stored value (address, date, period, times, branch,
     * distance). When it is true, the close button shows the exit confirmation instead of leaving
     * at once.
     */
    private boolean hasChanges = false;
    private BranchAdapter branchAdapter;

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if this activity already exists in the task, the activities
     * above it are cleared rather than a second copy being stacked.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SearchRideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Step order matters: the layout must be set before any findViewById, and the view model must
     * exist before the fields read from it. initTime must run before the time-picker dialogs are
     * built, because the pickers copy their starting values from the view model.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_ride);
        viewModel = new ViewModelProvider(this).get(SearchRideViewModel.class);

        // Draw behind a transparent status bar with dark status bar icons
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        ConstraintLayout header = findViewById(R.id.l_main_header);
        ConstraintLayout subHeader = findViewById(R.id.l_header);
        smallHeader(header, subHeader);

        ImageView btClose = findViewById(R.id.bt_close);
        btClose.setOnClickListener(view -> {
            if (hasChanges)
                showClosePopUp();
            else
                onBackPressed();
        });

        tvdLocationPickSearchRide = findViewById(R.id.tvd_location_pick_search_ride);
        tvdLocationPickSearchRide.setOnClickListener(this::onSelectAddressClick);
        tvdLocationPickSearchRide.setOnClickListener(this::onJoinAddressClick);
        // Shows the stored address if there is one. Otherwise it shows the current-location label
        // and starts a one-shot location lookup.
        setAddress();

        switchLaySearchRide = findViewById(R.id.switch_lay_search_ride);
        ImageView ivSwitch = findViewById(R.id.iv_switch_fields_search_ride);
        // Forward goes with the address field being shown first; switchViewsMap flips the
        // direction together with the order of the two fields.
        viewModel.setRideDirection(Common.RideDirection.Forward);
        ivSwitch.setOnClickListener(this::onSwitchViewsClick);

        tvSearchBranchRide = findViewById(R.id.tv_search_branch_ride);
        // The branch field title depends on whether the Configuration.Army string equals ShiftIEC.
        // The same test picks the drawer title in createBranchDrawer and decides whether
        // setBranches adds the extra customer-named entry.
        if (Configuration.Army.toString().equals("ShiftIEC"))
            tvSearchBranchRide.setTitle(getContext().getString(R.string.base_small));
        else
            tvSearchBranchRide.setTitle(getContext().getString(R.string.branch));

        tvSearchBranchRide.setOnClickListener(this::showBranchDrawer);
        // Must run before any setBranches call, because setBranches writes into
        // branchDrawerViewULIB and branchAdapter.
        initBranchDrawer();

        tvdDateSearch = findViewById(R.id.tvd_date_search);
        // setDate is passed as the calendar callback, so the date field is redrawn after each pick
        // as well as here at start-up.
        setDate();
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_calendar_view);
        initCalendarDialogData(this::setDate);
        tvdDateSearch.setOnClick(this::showCalendarDialog);

        tvdTimeSearchRide = findViewById(R.id.tvd_time_search_ride);
        // The default period is AllDay, and the label is looked up by the period's value. This
        // only works if the order of the search_a_ride_when string array matches the RidePeriod
        // values, the same rule onRidePeriodSelected relies on.
        viewModel.setSelectTimeType(Common.RidePeriod.AllDay);
        String[] searchRideWhenArray = getContext().getResources().getStringArray(R.array.search_a_ride_when);
        tvdTimeSearchRide.setDescription(searchRideWhenArray[viewModel.getSelectTimeType().getValue()]);
        tvdTimeSearchRide.setOnClickListener(this::showWhenBottomSheet);

        lTime = findViewById(R.id.l_time);
        tvdFromTime = findViewById(R.id.tvd_from_time);
        tvdToTime = findViewById(R.id.tvd_to_time);
        // Hides the from/to time row because the period starts as AllDay.
        setLTime();

        // initTime seeds the from/to values from the clock, and setTime then draws them as HH:mm.
        initTime();
        setTime();

        // Both time-picker dialogs use the same layout, so each one looks up its own picker and
        // continue button in its own dialog instance.
        timePickerFromDialog = DialogUtils.createDialogTimePicker(timePickerFromDialog, getContext());
        timePickerToDialog = DialogUtils.createDialogTimePicker(timePickerToDialog, getContext());
        timePickerFromDialog.setContentView(R.layout.layout_time_picker_view);
        timePickerToDialog.setContentView(R.layout.layout_time_picker_view);
        initTimePickerFromDialog();
        initTimePickerToDialog();

        tvdFromTime.setOnClickListener(this::showFromTimePicker);
        tvdToTime.setOnClickListener(this::showToTimePicker);

        tvValueDistanceSearchRide = findViewById(R.id.tv_value_distance_search_ride);
        distanceLimitsSeekbarSearchRide = findViewById(R.id.distance_limits_seekbar_search_ride);
        // For Hebrew the seek bar is turned 180 degrees so that it fills from the right.
        if (SPManager.getInstance(this).getLanguage().equals(AppLanguage.Hebrew.getCode()))
            distanceLimitsSeekbarSearchRide.setRotation(180.0F);

        // The label starts from the bar's initial progress, before the user has dragged it.
        tvValueDistanceSearchRide.setText(getSeekBarValue(distanceLimitsSeekbarSearchRide.getProgress()));

        distanceLimitsSeekbarSearchRide.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Any drag counts as a change, even one that ends on the starting value.
                hasChanges = true;
                tvValueDistanceSearchRide.setText(getSeekBarValue(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // buttonSearchRide has to be assigned before setBranch runs, because setBranch enables or
        // disables it.
        buttonSearchRide = findViewById(R.id.button_search_ride);
        buttonSearchRide.setOnClickListener(this::onSearchButtonClick);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the branch list again every time the screen resumes, not just on first
        // creation.
        presenter.getBranches(false);
    }

    /**
     * Rounds progress to the nearest even number of kilometres for display. For example, 7 gives
     * 3.5, which rounds to 4, shown as 8 km; 5 gives 2.5, which rounds to 3, shown as 6 km.
     */
    private String getSeekBarValue(int progress) {
        return getString(R.string._km, String.valueOf((int) ((float) Math.round(progress / 2f) * 2)));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initBranchDrawer() {
        // Called from onCreate on the main thread, where runOnUiThread runs the action at once, so
        // the drawer exists as soon as this returns.
        runOnUiThread(() -> {
            createBranchDrawer();
        });

    }

    /**
     * Wires the calendar dialog's cancel, back and day-click handlers. The listener passed in runs
     * after a date is chosen.
     */
    private void initCalendarDialogData(iOnViewClickListener onViewClickListener) {
        calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
        View calendarCancelDialog = calendarDialog.findViewById(R.id.calendar_cancel_dialog);

        calendarCancelDialog.setOnClickListener(this::onCalendarCancelClick);
        calendarDialog.setCancelable(true);

        // Starts from the stored date, so the first comparison in onCalendarDateSelected is
        // against the current selection.
        lastSelectedDate = viewModel.getSelectDate();

        calendarView.setOnDayClickListener(eventDate -> {
            onCalendarDateSelected(onViewClickListener, eventDate);
        });

        // The calendar reports when its month view appears or disappears, and the back button's
        // visibility follows it.
        calendarView.setOnMonthVisibilityChangeListener(this::setCalendarBackVisibility);
        View calendarBackDialog = calendarDialog.findViewById(R.id.calendar_back_dialog);

        calendarBackDialog.setOnClickListener(this::onCalendarBackClick);
    }

    private void onCalendarCancelClick(View view) {
        calendarDialog.dismiss();
    }

    /**
     * Only the back button is affected; the calendar's month view is handled by the calendar
     * itself.
     */
    private void setCalendarBackVisibility(int visibility) {
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(visibility);
    }


    /**
     * Back returns the calendar from month view to day view and hides the back button along with
     * it.
     */
    private void onCalendarBackClick(View view) {
        calendarView.setVisibilityToMonthView(View.GONE);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(View.GONE);
    }

    /**
     * Marks a change only if the picked date differs from the stored one. An OutOfDateRangeException
     * is printed and the date is still stored. The dialog is reset to day view before closing, and
     * the callback then refreshes the date field.
     */
    private void onCalendarDateSelected(iOnViewClickListener onViewClickListener, DateHolder eventDate) {
        // Uses the date the user clicked, not the calendar's current date, so a failed setDate
        // below does not change what is saved.
        lastSelectedDate = eventDate.date.getTime();
        try {
            calendarView.setDate(eventDate.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        if (!lastSelectedDate.equals(viewModel.getSelectDate()))
            hasChanges = true;

        viewModel.setSelectDate(lastSelectedDate);
        calendarDialog.dismiss();
        // Switches back to day view so that the dialog reopens in day view next time.
        calendarView.setVisibilityToMonthView(View.GONE);
        onViewClickListener.onButtonsClick();
    }

    /**
     * Sets the window to start now and end one hour later, in the device's time zone. At 14:20,
     * from is 14:20 and to is 15:20; at 23:30, to becomes 00:30.
     */
    private void initTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        viewModel.setFromHour(calendar.get(Calendar.HOUR_OF_DAY));
        viewModel.setFromMinute(calendar.get(Calendar.MINUTE));
        calendar.add(Calendar.HOUR, 1);
        viewModel.setToHour(calendar.get(Calendar.HOUR_OF_DAY));
        viewModel.setToMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * Shows the picker in 24-hour mode, starting at the stored from time. It reads the view model
     * only here, so it is not refreshed when the dialog is shown again.
     */
    private void initTimePickerFromDialog() {

        timePickerFromView = timePickerFromDialog.findViewById(R.id.time_picker);
        View buttonContinue = timePickerFromDialog.findViewById(R.id.time_picker_continue);
        timePickerFromView.setIs24HourView(true);

        timePickerFromView.setCurrentHour(viewModel.getFromHour());
        timePickerFromView.setCurrentMinute(viewModel.getFromMinute());

        buttonContinue.setOnClickListener(this::onTimePickerFromContinue);
        timePickerFromDialog.setCancelable(true);

    }

    /**
     * Applies the picked start time. If the start now falls after the stored end time, the end is
     * moved up to match it.
     */
    private void onTimePickerFromContinue(View view) {

        // Change detection compares against the stored start time before it is overwritten below.
        if ((timePickerFromView.getCurrentHour() != viewModel.getFromHour())
                || (timePickerFromView.getCurrentMinute() != viewModel.getFromMinute()))
            hasChanges = true;

        // Example: with the end at 10:15 and 11:00 picked as start, 11 > 10, so the end also
        // becomes 11:00. Picking 10:15 exactly leaves the end unchanged, because minutes are
        // compared with a strict greater-than.
        if (timePickerFromView.getCurrentHour() > viewModel.getToHour()
                || (timePickerFromView.getCurrentHour() == viewModel.getToHour()
                && timePickerFromView.getCurrentMinute() > viewModel.getToMinute())) {
            viewModel.setToHour(timePickerFromView.getCurrentHour());
            viewModel.setToMinute(timePickerFromView.getCurrentMinute());
        }

        viewModel.setFromHour(timePickerFromView.getCurrentHour());
        viewModel.setFromMinute(timePickerFromView.getCurrentMinute());
        setTime();

        timePickerFromDialog.dismiss();
    }

    /**
     * Shows the end-time picker in 24-hour mode, starting at the stored end time; like the from
     * picker, it is seeded only once.
     */
    private void initTimePickerToDialog() {

        timePickerToView = timePickerToDialog.findViewById(R.id.time_picker);
        View buttonContinue = timePickerToDialog.findViewById(R.id.time_picker_continue);
        timePickerToView.setIs24HourView(true);

        timePickerToView.setCurrentHour(viewModel.getToHour());
        timePickerToView.setCurrentMinute(viewModel.getToMinute());

        // The end time may not be 00:00
        timePickerToView.setOnTimeChangedListener((view, hourOfDay, minute) -> {

                    // Setting the minute to 1 fires the listener again with 0:01, which does not
                    // match, so there is no loop.
                    if (hourOfDay == 0 && minute == 0) timePickerToView.setCurrentMinute(1);

                }
        );

        buttonContinue.setOnClickListener(this::onTimePickerToContinue);
        timePickerToDialog.setCancelable(true);

    }

    /**
     * Applies the picked end time, but never lets it fall before the start time.
     */
    private void onTimePickerToContinue(View view) {

        if (timePickerToView.getCurrentHour() != viewModel.getToHour()
                || timePickerToView.getCurrentMinute() != viewModel.getToMinute())
            hasChanges = true;

        // Example: with the start at 09:30, picking 09:10 gives the same hour with 10 < 30, so the
        // end is set to 09:30; picking 09:45 is kept as it is.
        if (timePickerToView.getCurrentHour() < viewModel.getFromHour()
                || (timePickerToView.getCurrentHour() == viewModel.getFromHour()
                && timePickerToView.getCurrentMinute() < viewModel.getFromMinute())) {
            viewModel.setToHour(viewModel.getFromHour());
            viewModel.setToMinute(viewModel.getFromMinute());
        } else {
            viewModel.setToHour(timePickerToView.getCurrentHour());
            viewModel.setToMinute(timePickerToView.getCurrentMinute());
        }
        setTime();

        timePickerToDialog.dismiss();
    }

    /**
     * Closes the screen the same way the back key does; it is used by the exit dialog's confirm
     * button.
     */
    private void onClick(View view) {
        onBackPressed();
    }

    private void setAddress() {
        if (viewModel.getSelectAddress() == null) {
            // The lookup result only updates the view model in onLocationReceived; the field text
            // below is set right away from the value present now.
            LocationServiceLastLocation.getInstance().getUserLastLocationOnce(Objects.requireNonNull(getContext()), this::onLocationReceived);
        }
        tvdLocationPickSearchRide.setDescription(viewModel.getSelectAddress() == null ? getContext().getResources().getString(R.string.my_current_location) : viewModel.getSelectAddress().getFullAddress());
    }

    /**
     * Always stores an address labelled as the current location. When no location fix is
     * available, coordinates 0.0, 0.0 are used, so getSelectAddress is not null after this
     * returns.
     */
    private void onLocationReceived(Location location) {
        if (location != null)
            viewModel.setSelectAddress(new Address(location.getLatitude(), location.getLongitude(),
                    getResources().getString(R.string.my_current_location)));
        else
            viewModel.setSelectAddress(new Address(0.0, 0.0,
                    getResources().getString(R.string.my_current_location)));
    }


    /**
     * Runs on the UI thread because it touches views and adapters. isChecking true only refreshes
     * the adapter; false also preselects the user's branch and redraws the field.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setBranches(BranchesResponse branchesResponse, boolean isChecking) {
        runOnUiThread(() -> {
            viewModel.setBranchesResponse(branchesResponse);
            // The favourites list comes from the response, and the extra entry below is added
            // directly into that list.
            List<Branch> favoritesBranches = branchesResponse.getFavoritesBranches();
            // Outside ShiftIEC, an entry named after the customer, with id 0, is put into the
            // favourites. saveFavoriteBranch and removeFavoriteBranch ignore id 0, so this entry
            // is never sent to the presenter.
            if (!Configuration.Army.toString().equals("ShiftIEC"))
                favoritesBranches.add(new Branch(AppContext.getInstance().getUserInfo(this).getCustomer().getName(), 0));
            // Both lists are sorted by lower-cased name, so "alpha" comes before "Beta". Any null
            // name would throw here.
            Collections.sort(favoritesBranches, SearchRideActivity::compareBranchesByName);
            List<Branch> favoritesBranches2 = branchesResponse.getBranches();
            Collections.sort(favoritesBranches2, SearchRideActivity::compareBranchNamesCaseless);
            // The drawer gets one merged list with favourites first, while the adapter keeps the
            // two lists separate. A branch can therefore appear twice in the merged list.
            List<Branch> branches = new ArrayList<>();
            branches.addAll(favoritesBranches);
            branches.addAll(favoritesBranches2);
            branchDrawerViewULIB.setItems(branches);
            branchAdapter.setItems(favoritesBranches, favoritesBranches2);
            if (isChecking)
                branchAdapter.notifyDataSetChanged();
            else {
                // Preselect the user's own branch on first load
                if (viewModel.getSelectBranch() == null) {
                    // Picks the first branch in the merged list whose id matches the user's own
                    // branch id. Favourites are searched first, and if nothing matches, no branch
                    // is selected.
                    for (Branch branch : branches) {
                        if (branch.getId() == AppContext.getInstance().getUserInfo(this).getPerson().getBranchId()) {
                            viewModel.setSelectBranch(branch);
                            break;
                        }
                    }
                }
                // Redraws the branch field and enables the search button only if a branch ended up
                // selected.
                setBranch();
            }
        });
    }

    /**
     * Compares names after lower-casing them with the default locale, so case differences are
     * ignored in the sort order.
     */
    private static int compareBranchesByName(Branch o1, Branch o2) {
        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
    }

    /**
     * Same ordering as compareBranchesByName; it is public, so code outside this class can sort
     * branches the same way.
     */
    public static int compareBranchNamesCaseless(Branch o1, Branch o2) {
        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
    }

    /**
     * A selected branch is the only thing that enables search, so this is the single place that
     * decides whether the button is active.
     */
    private void setBranch() {

        if (viewModel.getSelectBranch() != null) {
            tvSearchBranchRide.setDescription(viewModel.getSelectBranch().getName());
            isSearchButtonEnable(true);
        } else {
            tvSearchBranchRide.setDescription(getContext().getResources().getString(R.string.select_big));
            isSearchButtonEnable(false);
        }


    }

    /**
     * The calendar badge shows the day of the month, and the description shows the full date with
     * slashes.
     */
    private void setDate() {
        tvdDateSearch.setTextCalendar(DateTimeUtils.getDayOfMonthFromDate(viewModel.getSelectDate()));
        tvdDateSearch.setDescription(DateTimeUtils.allDateWithSlash(viewModel.getSelectDate()));
    }

    /**
     * The from/to row is shown for every period except AllDay.
     */
    private void setLTime() {
        lTime.setVisibility(viewModel.getSelectTimeType() != Common.RidePeriod.AllDay ? View.VISIBLE : View.GONE);
    }

    /**
     * Pads single digits with a leading zero, so hour 9 and minute 5 show as 09:05.
     */
    private void setTime() {
        String fromHours = viewModel.getFromHour() < 10 ? "0" + viewModel.getFromHour() : String.valueOf(viewModel.getFromHour());
        String fromMinutes = viewModel.getFromMinute() < 10 ? "0" + viewModel.getFromMinute() : String.valueOf(viewModel.getFromMinute());
        String toHours = viewModel.getToHour() < 10 ? "0" + viewModel.getToHour() : String.valueOf(viewModel.getToHour());
        String toMinutes = viewModel.getToMinute() < 10 ? "0" + viewModel.getToMinute() : String.valueOf(viewModel.getToMinute());
        tvdFromTime.setDescription(fromHours + ":" + fromMinutes);
        tvdToTime.setDescription(toHours + ":" + toMinutes);
    }

    private void showCalendarDialog(View view) {

        calendarDialog.show();
    }

    private void showFromTimePicker(View view) {
        timePickerFromDialog.show();
    }

    private void showToTimePicker(View view) {
        timePickerToDialog.show();
    }

    /**
     * Builds a new bottom sheet on every tap, listing the period labels. The clock icon sits to
     * the left of the title for English and to the right otherwise.
     */
    private void showWhenBottomSheet(View view) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
        View view1 = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);
        TextView title = view1.findViewById(R.id.tv_title_when);
        title.setText(getContext().getResources().getText(R.string.when_big));
        if (SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.English.getCode()))
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock, 0, 0, 0);
        else
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock, 0);
        RecyclerView recyclerView = view1.findViewById(R.id.rv_when);
        // Each row's click hands its label and position to onRidePeriodSelected.
        // createWhenViewHolder builds the same holder for callers outside this class.
        GeneralAdapter<String> generalAdapter = new GeneralAdapter<>(Arrays.asList(getContext().getResources().getStringArray(R.array.search_a_ride_when)), (viewGroup, viewType) -> new ChangePassengerActionViewHolder(((Activity) getContext()).getLayoutInflater(), viewGroup, R.layout.layout_item_when, (item, position) -> onRidePeriodSelected(bottomSheetDialog, item, position)));
        recyclerView.setAdapter(generalAdapter);
        bottomSheetDialog.setContentView(view1);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.show();
    }


    /**
     * The list position is turned into a RidePeriod with getByValue, so the row order must match
     * the enum values. The row's label is shown as it is.
     */
    private void onRidePeriodSelected(BottomSheetDialog bottomSheet, String item, int position) {
        tvdTimeSearchRide.setDescription(item);
        // Compares the new period with the stored one before overwriting it; reselecting the
        // current period is not counted as a change.
        if (Common.RidePeriod.getByValue(position) != viewModel.getSelectTimeType())
            hasChanges = true;
        viewModel.setSelectTimeType(Common.RidePeriod.getByValue(position));
        setLTime();
        bottomSheet.dismiss();
    }

    /**
     * Both address pickers use request code 200, but onActivityResult checks only the result code.
     */
    private void onSelectAddressClick(View view) {
        startActivityForResult(SelectAddressActivity.newIntentForHugim(getContext(), viewModel.getSelectAddress(), getContext().getResources().getString(R.string.search_address)), 200);
    }

    /**
     * Opens the address picker in its join-ride mode, starting from the address already selected.
     */
    private void onJoinAddressClick(View view) {
        startActivityForResult(SelectAddressActivity.newIntentForJoinRide(getContext(), viewModel.getSelectAddress(), getContext().getResources().getString(R.string.search_address)), 200);
    }

    /**
     * A result code of 19 is treated as an address being chosen; any other code leaves the address
     * alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 19) {
            // The current address is dereferenced here, so it must already be set, either by the
            // location lookup or by an earlier pick. data must not be null.
            if (!viewModel.getSelectAddress().getFullAddress().equals(SelectAddressActivity.getObjFromIntentResult(Objects.requireNonNull(data)).getFullAddress()))
                hasChanges = true;
            viewModel.setSelectAddress(SelectAddressActivity.getObjFromIntentResult(data));
            setAddress();
        }
    }

    /**
     * Only runs when the button is enabled, which setBranch allows only after a branch is
     * selected.
     */
    private void onSearchButtonClick(View view) {
        if (buttonSearchRide.isEnabled()) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.JOIN_RIDE_SEARCH);
            // Stores the raw seek-bar progress as the maximum distance, not the even-rounded value
            // shown in the label.
            viewModel.setMaxDistance(distanceLimitsSeekbarSearchRide.getProgress());
            // The whole view model, including the address, branch, date, period, times, direction
            // and distance, is sent as one JSON string.
            startActivity(SearchRideResultActivity.newIntent(getContext(), new GsonBuilder().create().toJson(viewModel, SearchRideViewModel.class)));
        }
    }

    private void onSwitchViewsClick(View view) {
        switchViewsMap();
    }

    /**
     * Swaps the order of the address and branch fields in the container and flips the ride
     * direction to match. The field that moves to the top slides up and the other slides down.
     */
    private void switchViewsMap() {

        // Reads the address field's position before removing it. Position 0 means the layout is
        // currently in the Forward order.
        int indexViewAddress = switchLaySearchRide.indexOfChild(tvdLocationPickSearchRide);
        switchLaySearchRide.removeView(tvdLocationPickSearchRide);
        switchLaySearchRide.removeView(tvSearchBranchRide);
        if (indexViewAddress == 0) {
            switchLaySearchRide.addView(tvSearchBranchRide, 0);
            switchLaySearchRide.addView(tvdLocationPickSearchRide);
            viewModel.setRideDirection(Common.RideDirection.Back);
            slideUp(tvSearchBranchRide);
            slideDown(tvdLocationPickSearchRide);
        } else {
            switchLaySearchRide.addView(tvSearchBranchRide);
            switchLaySearchRide.addView(tvdLocationPickSearchRide, 0);
            viewModel.setRideDirection(Common.RideDirection.Forward);
            slideUp(tvdLocationPickSearchRide);
            slideDown(tvSearchBranchRide);
        }
    }

    /**
     * Starts the view one view-height below its place and moves it up over 500 ms. fillAfter keeps
     * it at its end position.
     */
    private void slideUp(View view1) {
        view1.setVisibility(View.VISIBLE);
        TranslateAnimation animationSlideUp =
                new TranslateAnimation(0, 0, view1.getHeight(), 0);
        animationSlideUp.setDuration(500);
        animationSlideUp.setFillAfter(true);
        view1.startAnimation(animationSlideUp);
    }

    /**
     * Mirrors slideUp, starting one view-height above its place and moving down into position.
     */
    private void slideDown(View view1) {
        Animation animationSlideDown =
                new TranslateAnimation(0, 0, -view1.getHeight(), 0);
        animationSlideDown.setDuration(500);
        animationSlideDown.setFillAfter(true);
        view1.startAnimation(animationSlideDown);
    }

    /**
     * Skips showing the drawer if its fragment is already added, so rapid taps do not add it
     * twice.
     */
    private void showBranchDrawer(View view) {

        if (!branchDrawerViewULIB.isAdded())
            branchDrawerViewULIB.show(getSupportFragmentManager(), "select branch/base");

    }

    /**
     * The adapter starts with two empty lists, and setBranches fills them later. Its callbacks
     * cover selecting a branch, selecting a favourite, and adding or removing a favourite.
     */
    private void createBranchDrawer() {

        branchDrawerViewULIB = new DrawerDialogFragment<>();
        branchDrawerViewULIB.setTitleIcon(getContext().getResources().getDrawable(R.drawable.ic_hugim_location));
        if (Configuration.Army.toString().equals("ShiftIEC")) {
            branchDrawerViewULIB.setTitle(getContext().getString(R.string.base));
        } else
            branchDrawerViewULIB.setTitle(getContext().getString(R.string.branch_big));

        // The argument order is: select handler, remove-favourite handler, favourite-select
        // handler, then save-favourite handler, followed by the inflater.
        branchAdapter = new BranchAdapter(new ArrayList<>(), new ArrayList<>(), this::onBranchSelected, this::removeFavoriteBranch, this::onFavoriteBranchSelected, this::saveFavoriteBranch, getLayoutInflater());
        branchDrawerViewULIB.setAdapter(branchAdapter);

    }

    /**
     * Counts as a change when no branch was selected before or the id differs. The drawer then
     * closes.
     */
    private void onBranchSelected(Branch item, int position) {
        if (viewModel.getSelectBranch() == null || viewModel.getSelectBranch().getId() != item.getId()) {
            hasChanges = true;
        }
        viewModel.setSelectBranch(item);
        setBranch();
        branchDrawerViewULIB.dismiss();
    }

    /**
     * Behaves exactly like onBranchSelected; it is the handler for taps in the favourites section.
     */
    private void onFavoriteBranchSelected(Branch item, int position) {
        if (viewModel.getSelectBranch() == null || viewModel.getSelectBranch().getId() != item.getId()) {
            hasChanges = true;
        }
        viewModel.setSelectBranch(item);
        setBranch();
        branchDrawerViewULIB.dismiss();
    }

    /**
     * Branch id 0, such as the customer entry added in setBranches, is never saved as a favourite.
     */
    private void saveFavoriteBranch(Branch item, int position) {
        if (item.getId() != 0)
            presenter.saveRideFavoriteBranch(item.getId());
    }

    /**
     * As with saving, id 0 is skipped, so that entry cannot be removed through the presenter.
     */
    private void removeFavoriteBranch(Branch item, int position) {
        if (item.getId() != 0)
            presenter.removeRideFavoriteBranch(item.getId());
    }

    private void isSearchButtonEnable(boolean enable) {
        buttonSearchRide.setEnabled(enable);
    }

    /**
     * Calls finish after the default back handling, so the screen is closed either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the exit confirmation on the UI thread.
     */
    private void showClosePopUp() {
        runOnUiThread(this::showExitDialog);
    }

    /**
     * The confirmation is not cancelable, so the user has to choose Exit or No. Exit dismisses the
     * dialog and leaves through onClick; No only dismisses it.
     */
    private void showExitDialog() {
        Dialog exitDialog = DialogUtils.createDialogMachWidth(null, getContext());
        exitDialog.setContentView(R.layout.base_dialog);
        exitDialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
        ((TextView) exitDialog.findViewById(R.id.subtitleText)).setText(getString(R.string.you_sure_you_want_exit));

        exitDialog.setCancelable(false);

        exitDialog.findViewById(R.id.positive_button_single).setVisibility(View.GONE);
        exitDialog.findViewById(R.id.positive_button).setVisibility(View.VISIBLE);
        exitDialog.findViewById(R.id.negative_button).setVisibility(View.VISIBLE);

        ((TextView) exitDialog.findViewById(R.id.positive_button)).setText(getString(R.string.exit));
        // The dialog is dismissed before leaving, so it is not left attached to the finishing
        // activity.
        exitDialog.findViewById(R.id.positive_button).setOnClickListener(view -> {
            exitDialog.dismiss();
            onClick(view);
        });
        ((TextView) exitDialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));
        exitDialog.findViewById(R.id.negative_button).setOnClickListener(view -> exitDialog.dismiss());
        exitDialog.show();
    }

    /**
     * The name this screen reports to analytics.
     */
    @Override
    public String analyticsScreenName() {
        return "Search Ride";
    }

    // Static entry points for the listener classes of this package and app/listeners; each runs
    // the same code as the matching lambda or method reference above.
    public static void showBranchDrawer(SearchRideActivity activity, View view) {
        activity.showBranchDrawer(view);
    }

    public static void onCalendarCancelClick(SearchRideActivity activity, View view) {
        activity.onCalendarCancelClick(view);
    }

    public static void onTimePickerFromContinue(SearchRideActivity activity, View view) {
        activity.onTimePickerFromContinue(view);
    }

    public static void onSwitchViewsClick(SearchRideActivity activity, View view) {
        activity.onSwitchViewsClick(view);
    }

    public static void showToTimePicker(SearchRideActivity activity, View view) {
        activity.showToTimePicker(view);
    }

    public static void onTimePickerToContinue(SearchRideActivity activity, View view) {
        activity.onTimePickerToContinue(view);
    }

    public static void onSearchButtonClick(SearchRideActivity activity, View view) {
        activity.onSearchButtonClick(view);
    }

    public static void showCalendarDialog(SearchRideActivity activity, View view) {
        activity.showCalendarDialog(view);
    }

    public static void onJoinAddressClick(SearchRideActivity activity, View view) {
        activity.onJoinAddressClick(view);
    }

    public static void showFromTimePicker(SearchRideActivity activity, View view) {
        activity.showFromTimePicker(view);
    }

    public static void onSelectAddressClick(SearchRideActivity activity, View view) {
        activity.onSelectAddressClick(view);
    }

    public static void showWhenBottomSheet(SearchRideActivity activity, View view) {
        activity.showWhenBottomSheet(view);
    }

    public static void onCalendarBackClick(SearchRideActivity activity, View view) {
        activity.onCalendarBackClick(view);
    }

    public static void handleBackClick(SearchRideActivity activity, View view) {
        activity.onClick(view);
    }

    /**
     * Same decision as the close button's lambda in onCreate: confirm if anything changed,
     * otherwise go back.
     */
    public static void onCloseButtonClick(SearchRideActivity activity, View view) {
        if (activity.hasChanges)
            activity.showClosePopUp();
        else
            activity.onBackPressed();
    }

    /**
     * Dismisses whatever dialog it is given; the view argument is not used.
     */
    public static void dismissDialog7(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Redraws the date field from the view model; it matches the callback that
     * initCalendarDialogData receives.
     */
    public static void handleButtonsClick(SearchRideActivity activity) {
        activity.setDate();
    }

    public static void setCalendarBackVisibility(SearchRideActivity activity, int visibility) {
        activity.setCalendarBackVisibility(visibility);
    }

    public static void onLocationReceived(SearchRideActivity activity, Location location) {
        activity.onLocationReceived(location);
    }

    public static void onFavoriteBranchSelected(SearchRideActivity activity, Branch item, int position) {
        activity.onFavoriteBranchSelected(item, position);
    }

    public static void saveFavoriteBranch(SearchRideActivity activity, Branch item, int position) {
        activity.saveFavoriteBranch(item, position);
    }

    public static void onCalendarDateSelected(SearchRideActivity activity, iOnViewClickListener onViewClickListener, DateHolder eventDate) {
        activity.onCalendarDateSelected(onViewClickListener, eventDate);
    }

    public static void onRidePeriodSelected(SearchRideActivity activity, BottomSheetDialog bottomSheet, String item, int position) {
        activity.onRidePeriodSelected(bottomSheet, item, position);
    }

    /**
     * Builds a "when" row holder whose click goes to onRidePeriodSelected on the given activity
     * and bottom sheet.
     */
    public static RecyclerView.ViewHolder createWhenViewHolder(SearchRideActivity activity, BottomSheetDialog bottomSheetDialog, ViewGroup viewGroup, int viewType) {
        return new ChangePassengerActionViewHolder(((Activity) activity.getContext()).getLayoutInflater(), viewGroup, R.layout.layout_item_when, (item, position) -> activity.onRidePeriodSelected(bottomSheetDialog, item, position));
    }
}
