/*
 * Runs the screen for creating or editing an army ride reservation, which records a direction, a
 * base, a drop-off or pick-up address or station, a date and a time. onCreate binds each field
 * view to a LiveData in ArmyReservationViewModel, and setup then asks the presenter for initial
 * data, which fills the base and station drawers. Once a base and an address or station are
 * chosen, available dates are fetched, the calendar is refreshed to its minimum date, and the
 * times for that date are fetched. validate enables saving only when every field that the address
 * type needs is set. In edit mode, setReservation restores the stored values and chains the date
 * and time fetches so the stored shift is selected again.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import app.ui.DrawerDialogFragment;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewCalendarULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.databinding.ActivityArmyReservationBinding;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.request.army.GetArmyReservationAvailableDatesRequest;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.adapter.army.ReservationBaseViewHolder;
import com.selnenix.shiftapp.modules.reservation.adapter.army.ReservationStationViewHolder;
import com.selnenix.shiftapp.modules.reservation.adapter.army.ShiftTimeViewHolder;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ExplanationRegistrationFragment;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDates;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDirection;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationInitialData;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationAddressType;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.modules.reservation.model.army.Station;
import com.selnenix.shiftapp.modules.reservation.mvpview.army.IArmyReservationMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.army.ArmyReservationPresenter;
import com.selnenix.shiftapp.modules.reservation.view.model.army.ArmyReservationViewModel;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.custom_view.CalendarDialog;
import com.selnenix.shiftapp.view.custom_view.iSelectedDateOnCalendarListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import hirondelle.date4j.DateTime;

/**
 * Implements IArmyReservationMvpView so the presenter can report progress, success, failure and a
 * loaded reservation; those methods post their work with runOnUiThread, so they can be called from
 * any thread.
 */
public class ArmyReservationActivity extends BaseActivity<ArmyReservationPresenter> implements IArmyReservationMvpView {

    /**
     * Request code for SelectAddressActivity; onActivityResult accepts an address only when this
     * code arrives together with result code 19.
     */
    public static final int REQUEST_CODE_ADDRESS = 1278;
    /**
     * Intent extra keys; onCreate reads both back with getSerializableExtra, and each is null when
     * the intent did not carry it.
     */
    public static final String RESERVATION_DIRECTION = "RESERVATION_DIRECTION";
    /**
     * A non-null value here puts the screen in edit mode, which changes the title, the save
     * action, back handling and the buttons shown on the success panel.
     */
    public static final String RESERVATION_EDIT = "RESERVATION_EDIT";

    /**
     * Drawers are built by the init*Drawer methods in onCreate and are given their items later,
     * from fillInitialData and applyAvailableTimes.
     */
    private DrawerDialogFragment<Station> basesDrawer;
    private DrawerDialogFragment<Station> stationsDrawer;
    private DrawerDialogFragment<ArmyReservationTime> timeDrawer;
    private BottomSheetDialog directionDrawer;

    private ArmyReservationViewModel viewModel;
    private CalendarDialog calendarDialog;
    private LinearLayout fieldsContainer;
    private LinearLayout selectorContainer;
    private TitleDescriptionTextViewULIB baseTextView;
    private TitleDescriptionTextViewULIB stationTextView;
    private TitleDescriptionTextViewULIB addressTextView;
    private TitleDescriptionTextViewCalendarULIB dateTextView;
    private TitleDescriptionTextViewULIB timeTextView;
    private FrameLayout fragmentExplanation;
    private View progressLayout;
    /**
     * Final and filled in place by onInitialDataReceived; validate reads its address type, and for
     * any type other than AnyAddress or Station the save button stays off.
     */
    private final ArmyReservationInitialData initialData = new ArmyReservationInitialData();
    /**
     * Holds the synthetic main base at index 0, followed by the sorted bases; setReservation
     * searches it by branch id.
     */
    private final List<Station> allBases = new ArrayList<>();
    /**
     * Not final, because an empty station result replaces it with a new list; stationsDrawer
     * receives whichever list is current at that moment.
     */
    private List<Station> allStations = new ArrayList<>();
    /**
     * Holds every fetched time, including unavailable ones; updateTimeDescription and
     * selectActiveTime scan it.
     */
    private final List<ArmyReservationTime> allTimes = new ArrayList<>();
    /**
     * Both date lists are cleared and refilled on each dates response; refreshCalendar and
     * setReservation pick one of them by direction.
     */
    private final List<Date> forwardDates = new ArrayList<>();
    private final List<Date> backDates = new ArrayList<>();

    private TitleDescriptionTextViewULIB directionTextView;
    private BottomButtonULIB saveButton;
    /**
     * Mirrors the save button's enabled state; showDialogSureEditReservation reads it to leave
     * edit mode without a prompt when the form is incomplete.
     */
    private boolean isValidFields = false;
    private Button reservationForOtherDirection;
    private Button btClose;
    private Button btGotIt;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes a start reuse an instance already in the task by clearing the
     * activities above it. This overload leaves both extras unset.
     */
    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, ArmyReservationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    /**
     * Used by createReservationForOtherDirection to open a new form preset to the opposite
     * direction.
     */
    public static Intent newIntent(Context context, ArmyReservationDirection direction) {
        Intent i = new Intent(context, ArmyReservationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(RESERVATION_DIRECTION, direction);
        return i;
    }

    /**
     * The reservation passed here is stored in the view model, and its id is later sent to
     * presenter.getReservationForEdit from fillInitialData.
     */
    public static Intent newIntent(Context context, ArmyReservation reservationEdit) {
        Intent i = new Intent(context, ArmyReservationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(RESERVATION_EDIT, reservationEdit);
        return i;
    }

    @Override
    public String analyticsScreenName() {
        return "Reservation activity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ViewModel survives configuration changes, but the two setters below overwrite its
        // edit reservation and direction from the intent on every onCreate.
        super.onCreate(savedInstanceState);
        ActivityArmyReservationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_army_reservation);
        viewModel = ViewModelProviders.of(this).get(ArmyReservationViewModel.class);

        viewModel.setReservationEdit((ArmyReservation) getIntent().getSerializableExtra(RESERVATION_EDIT));
        // Stays null when no direction extra was passed; setup then defaults it to GoingOut.
        viewModel.setSelectedDirection((ArmyReservationDirection) getIntent().getSerializableExtra(RESERVATION_DIRECTION));

        smallHeader(binding.lMainHeader, binding.lHeader);

        // Lets the layout draw behind a transparent status bar that uses dark icons.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Always starts in form mode; showSuccessState swaps the visibility of these two views
        // once a save succeeds.
        View success = findViewById(R.id.message_success_registration);
        success.setVisibility(View.GONE);
        View scrollMain = findViewById(R.id.scroll_v_registration);
        scrollMain.setVisibility(View.VISIBLE);

        if (viewModel.getReservationEdit() != null)
            binding.tvTitle.setText(getString(R.string.edit_reservation_army));
        fragmentExplanation = binding.flExplanationFragmentRegistration;

        binding.ivReservationQuestion.setOnClickListener(v -> openExplanationPage());
        binding.backReservation.setOnClickListener(v -> onBackPressed());

        progressLayout = binding.progressLayout;

        directionTextView = binding.reservationDirection;
        // Both a tap on the field and a tap on its end icon open the direction bottom sheet.
        directionTextView.setOnClick(v -> showDirectionDrawer());
        directionTextView.setOnClickListenerDrawableEnd(v -> showDirectionDrawer());
        // LiveData delivers values only once the activity is started, after onCreate returns, so
        // the drawers that applyDirection touches already exist by the time this observer runs.
        // Every non-null direction reruns setDirection and validate.
        viewModel.getSelectedDirection().observe(this, direction -> {
            if (direction != null) {
                setDirection(direction);
                validate();
            }
        });

        saveButton = binding.saveReservation;
        // Saves a new reservation; setReservation replaces this listener with editReservation once
        // a reservation has been loaded for editing.
        saveButton.setOnClickListener(this::onSaveReservation);

        reservationForOtherDirection = binding.btCreateReservationForOtherDirection;
        reservationForOtherDirection.setOnClickListener(v -> createReservationForOtherDirection());
        btClose = binding.btClose;
        btClose.setOnClickListener(v -> finish());
        btGotIt = binding.btGotIt;
        // Close and Got it appear only on the success panel and finish without a confirmation
        // dialog.
        btGotIt.setOnClickListener(v -> finish());

        fieldsContainer = binding.reservationFields;
        selectorContainer = binding.selectorContainer;

        baseTextView = binding.reservationBase;
        // Each selection observer updates its field's text and reruns validate, so the save button
        // always follows the latest selection.
        viewModel.getIsBasesEditable().observe(this, selectable -> setBaseEnabledState(selectable));
        viewModel.getSelectedBase().observe(this, station -> updateBaseDescription(station));

        stationTextView = binding.reservationStation;
        // Hidden until fillInitialData shows it for the Station address type.
        stationTextView.setVisibility(View.GONE);
        viewModel.getIsStationsEditable().observe(this, selectable -> setStationEnabledState(selectable));
        viewModel.getSelectedStation().observe(this, station -> updateStationDescription(station));

        addressTextView = binding.reservationAddress;
        // Visible by default; fillInitialData hides it for any type other than AnyAddress.
        addressTextView.setVisibility(View.VISIBLE);
        addressTextView.setOnClick(onSelectAddressField());
        viewModel.getSelectedAddress().observe(this, address -> updateAddressDescription(address));

        dateTextView = binding.reservationDate;
        dateTextView.setStyleToCalendarDate(R.style.UI_LIB_CalendarButtonStyle);
        dateTextView.setOnClick(v -> showCalendarDialog());
        viewModel.getSelectedDate().observe(this, date -> onDateSelected(date));

        timeTextView = binding.reservationTime;
        viewModel.getSelectedTime().observe(this, time -> updateTimeDescription(time));
        viewModel.getIsTimesEditable().observe(this, selectable -> setTimeEnabledState(selectable));

        // Because the base is now null, fetchAvailableDates returns at its first check, so these
        // two calls only clear the base and station. They do this on every onCreate, including
        // after a configuration change.
        applySelectedBase(null);
        viewModel.setSelectedStation(null);

        binding.setViewModel(viewModel);

        // Initialize state
        initCalendar();
        initDirectionDrawer();
        initBasesDrawer();
        initStationsDrawer();
        initTimeDrawer();
        setup();
    }

    private void createReservationForOtherDirection() {
        // Opens a fresh form for the opposite direction; any other direction value starts nothing.
        switch (viewModel.getSelectedDirection().getValue()) {
            case GoingOut:
                startActivity(ArmyReservationActivity.newIntent(this, ArmyReservationDirection.ComingBack));
                break;
            case ComingBack:
                startActivity(ArmyReservationActivity.newIntent(this, ArmyReservationDirection.GoingOut));
                break;
        }
    }

    /**
     * Shows the help container and replaces whatever fragment it holds; onBackPressed only hides
     * the container again and does not remove the fragment.
     */
    private void openExplanationPage() {
        fragmentExplanation.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ExplanationRegistrationFragment explanationFragment = ExplanationRegistrationFragment.newInstance();
        fragmentTransaction.replace(R.id.fl_explanation_fragment_registration, explanationFragment);
        fragmentTransaction.commit();
    }

    /**
     * Setting the default direction emits through LiveData, so setDirection runs later through the
     * observer, not inline here.
     */
    private void setup() {
        if (viewModel.getSelectedDirection().getValue() == null)
            viewModel.setSelectedDirection(ArmyReservationDirection.GoingOut);
        deactivateSaveButton();
        // The presenter's callback fills initialData and then the drawers; until it arrives, the
        // save button stays disabled.
        presenter.getInitialData(data -> onInitialDataReceived(data));
    }

    /**
     * A null from or to bound falls back to the current time. disabledDays is passed on to
     * initCalendarDialogCommonData, which skips weekday disabling when it is null.
     */
    private void setupCalendar(DateTime from, DateTime to, List<Integer> disabledDays, List<Date> activeDays, iSelectedDateOnCalendarListener onDateSelected) {
        calendarDialog = new CalendarDialog();
        calendarDialog.initCalendarDialogData(this, onDateSelected);

        Date dateFrom = new Date();
        Date dateTo = new Date();
        if (from != null)
            dateFrom.setTime(from.getMilliseconds(TimeZone.getDefault()));
        if (to != null)
            dateTo.setTime(to.getMilliseconds(TimeZone.getDefault()));
        initCalendarDialogCommonData(disabledDays, calendarDialog, dateFrom, dateTo);

        if (activeDays != null && !activeDays.isEmpty()) {
            // Compares the string forms of the first active day and today's midnight, so today is
            // preselected only when the first active day matches that instant down to the second.
            if (activeDays.get(0).toString().equals(DateTimeUtils.getTodayMidnight().toString()))
                calendarDialog.updateLastSelectedDate(DateTimeUtils.getTodayMidnight());
        }
    }

    /**
     * Turns the date field on or off together with its pencil icon; the empty icon takes the
     * pencil's place when the field is off.
     */
    private void setupDateSelection(boolean selectable) {
        dateTextView.setEnabled(selectable);
        dateTextView.setClickable(selectable);
        dateTextView.setDrawableEnd(selectable ? R.drawable.ic_pencil_light_gray : R.drawable.ic_empty_20);
    }

    /**
     * Also sets the time field's end icon, as setTimeEnabledState does; whichever of the two runs
     * last decides the icon.
     */
    private void setupTimeSelection(boolean selectable) {
        timeTextView.setEnabled(selectable);
        timeTextView.setClickable(selectable);
        timeTextView.setDrawableEnd(selectable ? R.drawable.ic_downward_arrow : R.drawable.ic_empty_20);
    }

    private void fillInitialData() {
        // Posted with runOnUiThread because it changes views and can be reached from a presenter
        // callback.
        runOnUiThread(() -> {
            // For the AnyAddress and Station types, exactly one of the address and station fields
            // is shown; any other type hides both.
            addressTextView.setVisibility(initialData.getReservationAddressType() == ReservationAddressType.AnyAddress ? View.VISIBLE : View.GONE);
            stationTextView.setVisibility(initialData.getReservationAddressType() == ReservationAddressType.Station ? View.VISIBLE : View.GONE);

            // AnyAddress preselects the home address, copied into a new Address built from its
            // latitude, longitude and full address.
            if (initialData.getReservationAddressType() == ReservationAddressType.AnyAddress)
                viewModel.setSelectedAddress(new Address(
                        initialData.getHomeAddress().getLatitude(),
                        initialData.getHomeAddress().getLongitude(),
                        initialData.getHomeAddress().getFullAddress()));

            //stations
            List<Station> stations = initialData.getStations();
            // Sorts stations case-insensitively by name before they reach the drawer.
            Collections.sort(stations, ArmyReservationActivity::compareStationsByNameAlt);
            if (stations.size() > 0) {
                allStations.clear();
                allStations.addAll(stations);
            } else {
                allStations = new ArrayList<>();
            }

            // The station field is clickable only when at least one station exists.
            viewModel.setIsStationsEditable(allStations.size() > 0);
            stationsDrawer.setItems(allStations);

            //bases
            List<Station> bases = initialData.getBases();
            Collections.sort(bases, ArmyReservationActivity::compareStationsByName);

            // The main base has id 0 and always sits first in the list, outside the name sort.
            // Example: bases "b", "A" produce the order [main, A, b].
            final Station mainBase = new Station(0, getString(R.string.main_base_army));

            if (initialData.getBases().size() > 0) {
                viewModel.setIsBasesEditable(true);
                allBases.clear();
                allBases.add(mainBase);
                allBases.addAll(bases);
            } else {
                viewModel.setIsBasesEditable(false);
                allBases.clear();
                allBases.add(mainBase);
                viewModel.setSelectedBase(mainBase);
            }
            basesDrawer.setItems(allBases);

            // Date and time stay off until a dates response lets refreshCalendar enable them.
            setupDateSelection(false);
            setupTimeSelection(false);

            viewModel.setMaxDaysAhead(initialData.getMaxDaysAhead());

            // Requested only after allStations and allBases are filled, because setReservation
            // matches the loaded station id and branch id against those lists.
            if (viewModel.getReservationEdit() != null)
                presenter.getReservationForEdit(viewModel.getReservationEdit().getId());
        });
    }

    @Override
    public void showErrorMessageSaveReservation() {
        // The dialog's callback finishes the activity, so a failed save ends the screen.
        DialogUtils.dialogErrorMessage(
                this,
                R.string.error_create_reservation_army,
                () -> finish()
        );
    }

    /**
     * Logs an analytics event on every non-null direction emission, including the default and the
     * one restored in edit mode.
     */
    private void setDirection(ArmyReservationDirection direction) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_SELECT_DIRECTION);
        directionTextView.setDescription(getString(direction.getStringId()));
        applyDirection();
    }

    private void showDirectionDrawer(){
        directionDrawer.show();
    }

    private void showBasesDrawer() {
        // The isAdded guard keeps a fast second tap from showing the same drawer fragment again
        // while it is open.
        if (!basesDrawer.isAdded())
            basesDrawer.show(getSupportFragmentManager(), basesDrawer.getTag());
    }

    private void showStationsDrawer() {
        if (!stationsDrawer.isAdded())
            stationsDrawer.show(getSupportFragmentManager(), stationsDrawer.getTag());
    }

    private void showTimeDrawer() {
        if (!timeDrawer.isAdded())
            timeDrawer.show(getSupportFragmentManager(), timeDrawer.getTag());
    }

    private void setBaseEnabledState(boolean selectable) {
        // A null listener leaves the field without a click action, and the empty icon replaces the
        // arrow to show that.
        baseTextView.setOnClick(selectable ? v -> showBasesDrawer() : null);
        baseTextView.setDrawableEnd(selectable ? R.drawable.ic_downward_arrow : R.drawable.ic_empty_20);
    }

    private void setStationEnabledState(boolean selectable) {
        stationTextView.setOnClick(selectable ? v -> showStationsDrawer() : null);
        stationTextView.setDrawableEnd(selectable ? R.drawable.ic_downward_arrow : R.drawable.ic_empty_20);
    }

    private void setTimeEnabledState(boolean selectable) {
        timeTextView.setOnClick(selectable ? v -> showTimeDrawer() : null);
        timeTextView.setDrawableEnd(selectable ? R.drawable.ic_downward_arrow : R.drawable.ic_empty_20);
    }

    private void displayAddressSelection() {
        // Passes the current address so the picker can start from it; the chosen address comes
        // back in onActivityResult.
        startActivityForResult(SelectAddressActivity.newIntent(getContext(), viewModel.getSelectedAddress().getValue()), REQUEST_CODE_ADDRESS);
    }

    private void applyDirection() {
        // Both views are removed first because adding a view that already has a parent throws an
        // exception. GoingOut then puts the base at the top and the selector block at the end, and
        // ComingBack does the reverse.
        fieldsContainer.removeView(baseTextView);
        fieldsContainer.removeView(selectorContainer);
        if (viewModel.getSelectedDirection().getValue() == ArmyReservationDirection.GoingOut) {
            addressTextView.setTitle(getString(R.string.drop_off_address));
            addressTextView.setDrawableStart(R.drawable.ic_reservation_location);
            stationTextView.setTitle(getString(R.string.drop_off_station));
            stationTextView.setDrawableStart(R.drawable.ic_reservation_location);
            baseTextView.setDrawableStart(R.drawable.ic_reservation_drop_off);
            timeTextView.setTitle(getString(R.string.reservation_departure_time));
            fieldsContainer.addView(baseTextView, 0);
            fieldsContainer.addView(selectorContainer);
            timeDrawer.setTitle(getString(R.string.reservation_select_departure_time));
            timeDrawer.setSubtitle(getString(R.string.reservation_departure_time_description));
        } else if (viewModel.getSelectedDirection().getValue() == ArmyReservationDirection.ComingBack) {
            addressTextView.setTitle(getString(R.string.pick_up_address));
            addressTextView.setDrawableStart(R.drawable.ic_reservation_location);
            stationTextView.setTitle(getString(R.string.pick_up_station));
            stationTextView.setDrawableStart(R.drawable.ic_reservation_location);
            baseTextView.setDrawableStart(R.drawable.ic_reservation_pick_up);
            timeTextView.setTitle(getString(R.string.reservation_arrival_time));
            fieldsContainer.addView(selectorContainer, 0);
            fieldsContainer.addView(baseTextView);
            timeDrawer.setTitle(getString(R.string.reservation_select_arrival_time));
            timeDrawer.setSubtitle(getString(R.string.reservation_arrival_time_description));
        }
        // Each drawer's title icon copies the start icon of its field. The time field's start icon
        // is not set here, so it keeps whatever the layout gave it.
        basesDrawer.setTitleIcon(ContextCompat.getDrawable(this, baseTextView.getDrawableStart()));
        stationsDrawer.setTitleIcon(ContextCompat.getDrawable(this, stationTextView.getDrawableStart()));
        timeDrawer.setTitleIcon(ContextCompat.getDrawable(this, timeTextView.getDrawableStart()));
        // Ends every direction change with a calendar refresh, which in turn refetches times.
        applyReservationDates();
    }

    private void applyReservationDates() {
        // Posted to the UI thread because it also runs from date-fetch callbacks.
        runOnUiThread(() -> refreshCalendar());
    }

    /**
     * Does nothing without a base, and then the callback never runs. A missing address is sent as
     * Address(0, 0, "") and a missing station as id 0.
     */
    private void fetchAvailableDates(Callable<Void> callback) {
        if (viewModel.getSelectedBase().getValue() == null)
            return;
        GetArmyReservationAvailableDatesRequest request = new GetArmyReservationAvailableDatesRequest(
                viewModel.getSelectedBase().getValue() != null ? viewModel.getSelectedBase().getValue().getId() : 0,
                viewModel.getSelectedAddress().getValue() != null ? viewModel.getSelectedAddress().getValue() : new Address(0, 0, ""),
                viewModel.getSelectedStation().getValue() != null ? viewModel.getSelectedStation().getValue().getId() : 0
        );

        presenter.fetchAvailableDates(request, dates -> applyAvailableDates(callback, dates));
    }

    /**
     * Both lists are cleared first, so a null response or null lists leave them empty, and the
     * next refreshCalendar then clears the selected date. The callback runs on the same thread as
     * this method.
     */
    private void applyAvailableDates(Callable<Void> callback, ArmyReservationDates response) throws Exception {
        forwardDates.clear();
        backDates.clear();

        if (response != null) {
            if ((response.getForwardDates() != null) && !response.getForwardDates().isEmpty())
                forwardDates.addAll(response.getForwardDates());
            if ((response.getBackDates() != null) && !response.getBackDates().isEmpty())
                backDates.addAll(response.getBackDates());
        }

        if (callback != null)
            callback.call();
    }

    private void refreshCalendar() {
        // Exits without a base, which also guarantees a non-null base for the fetchAvailableTimes
        // call at the end.
        if (viewModel.getSelectedBase().getValue() == null)
            return;

        // GoingOut takes backDates and ComingBack takes forwardDates; any other direction keeps
        // the active dates already set.
        if (viewModel.getSelectedDirection().getValue() == ArmyReservationDirection.GoingOut)
            viewModel.setActiveCalendarDates(backDates);
        else if (viewModel.getSelectedDirection().getValue() == ArmyReservationDirection.ComingBack)
            viewModel.setActiveCalendarDates(forwardDates);

        calendarDialog.setMinDate(new Date(viewModel.getMinDate().getMilliseconds(TimeZone.getDefault())));
        calendarDialog.setMaxDate(new Date(viewModel.getMaxDate().getMilliseconds(TimeZone.getDefault())));
        calendarDialog.setActiveDays(viewModel.getActiveCalendarDates());

        // A non-empty date list selects the view model's minimum date, not the first active date;
        // an empty list clears the date.
        if (viewModel.getActiveCalendarDates().isEmpty()) {
            viewModel.setSelectedDate(null);
        } else {
            viewModel.setSelectedDate(viewModel.getMinDate());
        }

        // Date and time are enabled only when a date was selected above.
        setupDateSelection(viewModel.getSelectedDate().getValue() != null);
        setupTimeSelection(viewModel.getSelectedDate().getValue() != null);
        fetchAvailableTimes(null);
    }

    /**
     * Needs non-null direction and base values, because both are dereferenced here. Only
     * refreshCalendar, onCalendarDateSelected and the setReservation chain call it, and each runs
     * after a base is set.
     */
    private void fetchAvailableTimes(Callable<Void> callback) {
        presenter.fetchAvailableTimes(
                viewModel.getSelectedDate().getValue(),
                viewModel.getSelectedDirection().getValue().getValue(),
                viewModel.getSelectedBase().getValue().getId(),
                times -> {
                    // applyAvailableTimes is posted before the callback runs. When the callback
                    // posts work of its own, such as selectActiveTime, that work runs after
                    // allTimes has been refilled.
                    runOnUiThread(() -> applyAvailableTimes(times));
                    if (callback != null)
                        callback.call();
                }
        );
    }

    /**
     * The drawer lists every time, but only available ones count. Example: three times with one
     * available preselects that one; two available leaves the time empty for the user to pick.
     */
    private void applyAvailableTimes(ArrayList<ArmyReservationTime> times) {
        // allTimes is refilled before setSelectedTime, because the time observer's
        // updateTimeDescription scans allTimes.
        allTimes.clear();
        allTimes.addAll(times);
        timeDrawer.setItems(allTimes);

        ArrayList<ArmyReservationTime> availables = new ArrayList<>();
        for (ArmyReservationTime time : times)
            if (time.isAvailable()) availables.add(time);

        if (availables.isEmpty())
            viewModel.setSelectedTime(null);
        else if (availables.size() == 1)
            viewModel.setSelectedTime(availables.get(0));
        else
            viewModel.setSelectedTime(null);
        viewModel.setIsTimesEditable(!availables.isEmpty());

        setupTimeSelection(!availables.isEmpty());
    }

    private void applySelectedBase(Station base) {
        // Dates are fetched only once an address or a station also exists; otherwise the fetch
        // waits for that choice.
        viewModel.setSelectedBase(base);
        if (viewModel.getSelectedStation().getValue() != null || viewModel.getSelectedAddress().getValue() != null)
            fetchAvailableDates(this::applyReservationDatesFromStations);
    }

    /**
     * Callable adapter returning null, as a Void result requires, so the dates callback can
     * refresh the calendar.
     */
    private Void applyReservationDatesFromStations() throws Exception {
        applyReservationDates();
        return null;
    }

    /**
     * Sets the base, which may start a dates fetch, and then closes the drawer; position is
     * unused.
     */
    private void onBaseChosen(Station base, int position) {
        applySelectedBase(base);
        basesDrawer.dismiss();
    }

    /**
     * Factory used by the bases drawer's adapter; each row reports a tap back through
     * onBaseChosen.
     */
    private GeneralViewHolder createBaseViewHolder(ViewGroup viewGroup, int viewType) {
        return new ReservationBaseViewHolder(getLayoutInflater(), viewGroup,
                (station, position) -> onBaseChosen(station, position));
    }

    private void updateBaseDescription(Station station) {
        baseTextView.setDescription(station == null ? getString(R.string.reservation_select_base_placeholder) : station.getName());
        validate();
    }

    private GeneralViewHolder createStationViewHolder(ViewGroup viewGroup, int viewType) {
        return new ReservationStationViewHolder(getLayoutInflater(), viewGroup,
                (station, position) -> onStationChosen(station, position));
    }

    private void onStationChosen(Station station, int position) {
        // Unlike applySelectedBase, this fetches dates only when a base already exists, since
        // fetchAvailableDates needs one.
        viewModel.setSelectedStation(station);
        if (viewModel.getSelectedBase().getValue() != null)
            fetchAvailableDates(this::applyReservationDatesAfterResult);
        stationsDrawer.dismiss();
    }

    /**
     * Same role as applyReservationDatesFromStations; used after station and address choices.
     */
    private Void applyReservationDatesAfterResult() throws Exception {
        applyReservationDates();
        return null;
    }

    private void updateStationDescription(Station station) {
        stationTextView.setDescription(station == null ? getString(R.string.reservation_select_station_placeholder) : station.getName());
        validate();
    }

    private void updateAddressDescription(Address address) {
        // A null address shows the placeholder; either way validate runs again.
        addressTextView.setDescription(address == null ? getString(R.string.reservation_select_address_placeholder) : address.getFullAddress());
        validate();
    }

    private GeneralViewHolder createTimeViewHolder(ViewGroup viewGroup, int viewType) {
        // Factory used by the time drawer's adapter; a tapped row becomes the selected time and
        // the drawer closes.
        return new ShiftTimeViewHolder(getLayoutInflater(), viewGroup, (time, position) -> {
            onTimeChosen(time, position);
        });
    }

    private void onTimeChosen(ArmyReservationTime time, int position) {
        viewModel.setSelectedTime(time);
        timeDrawer.dismiss();
    }

    private void showCalendarDialog() {
        calendarDialog.getCalendarDialog().show();
    }

    private void onCalendarDateSelected(Date date) {
        // Formats the picked Date with the ShortDateAudit pattern and parses the string into a
        // DateTime, so the DateTime holds only what that pattern keeps.
        DateTime startDate = new DateTime(DateTimeUtils.convertDateToFormat(date, Common.DateFormatKinds.ShortDateAudit));
        viewModel.setSelectedDate(startDate);
        calendarDialog.getCalendarDialog().dismiss();
        // A new date refetches times, and applyAvailableTimes then clears the time unless exactly
        // one is available.
        fetchAvailableTimes(null);
    }

    private void onDateSelected(DateTime date) {
        // A null date blanks the calendar badge and shows the no-dates text, and the time field
        // switches to the no-times text.
        dateTextView.setTextCalendar(date == null ? "" : DateTimeUtils.getMinFromDateTime(date));
        dateTextView.setDescription(date == null ? getString(R.string.reservation_no_dates) : DateTimeUtils.convertDateTimeToFormat(date, Common.DateFormatKinds.ShortDateDateTimeLongYear));
        if (date == null)
            timeTextView.setDescription(getString(R.string.reservation_no_times));
        validate();
    }

    private void updateTimeDescription(ArmyReservationTime time) {
        // When allTimes has no available entry, the no-times text replaces the description even if
        // a time object is set.
        timeTextView.setDescription(time == null ? "" : time.getTime());
        ArrayList<ArmyReservationTime> availables = new ArrayList<>();
        for (ArmyReservationTime ti : allTimes) if (ti.isAvailable()) availables.add(ti);
        if (availables.isEmpty())
            timeTextView.setDescription(getString(R.string.reservation_no_times));
        validate();
    }

    private void validate() {
        // Starts from disabled on every call, so a field that becomes null disables saving again.
        deactivateSaveButton();
        // Base, date and time are always required; AnyAddress also needs an address and Station
        // also needs a station.
        if (initialData.getReservationAddressType() == ReservationAddressType.AnyAddress) {
            if (viewModel.getSelectedBase().getValue() != null && viewModel.getSelectedAddress().getValue() != null
                    && viewModel.getSelectedDate().getValue() != null && viewModel.getSelectedTime().getValue() != null)
                activateSaveButton();
        } else if (initialData.getReservationAddressType() == ReservationAddressType.Station) {
            if (viewModel.getSelectedBase().getValue() != null && viewModel.getSelectedStation().getValue() != null
                    && viewModel.getSelectedDate().getValue() != null && viewModel.getSelectedTime().getValue() != null)
                activateSaveButton();
        }
    }

    private void activateSaveButton() {
        isValidFields = true;
        saveButton.setIsEnable(true);
    }

    private void deactivateSaveButton() {
        isValidFields = false;
        saveButton.setIsEnable(false);
    }

    /**
     * Sends the selected values as a new reservation; getRequestSaveReservation dereferences the
     * direction, time and base.
     */
    private void onSaveReservation(View view) {
        presenter.saveReservation(getRequestSaveReservation());
    }

    private void editReservation() {
        ReservationArmy reservationArmy = getRequestSaveReservation();
        // Reuses the save request and copies over the id of the reservation loaded in
        // setReservation.
        reservationArmy.setId(viewModel.getActiveReservation().getId());
        presenter.editReservation(reservationArmy);
    }

    private ReservationArmy getRequestSaveReservation() {
        // Passes both address and station; the one the address type does not use may be null.
        return new ReservationArmy(
                viewModel.getSelectedDirection().getValue().getValue(),
                ((DateTime) viewModel.getSelectedDate().getValue()),
                viewModel.getSelectedTime().getValue().getShiftId(),
                viewModel.getSelectedBase().getValue().getId(),
                viewModel.getSelectedAddress().getValue(),
                viewModel.getSelectedStation().getValue()
        );
    }

    @Override
    public void setProgressVisibility(boolean visible) {
        runOnUiThread(() -> setProgressVisible(visible));
    }

    @Override
    public void showSuccessMessage() {
        // Posted so that the presenter can report success from any thread.
        runOnUiThread(this::showSuccessState);
    }

    private void showSuccessState() {
        findViewById(R.id.message_success_registration).setVisibility(View.VISIBLE);
        findViewById(R.id.scroll_v_registration).setVisibility(View.GONE);

        // A new reservation offers the opposite direction plus Close, and GoingOutComingBack hides
        // the opposite-direction offer. An edit shows only Got it.
        if (viewModel.getReservationEdit() == null) {
            reservationForOtherDirection.setVisibility(View.VISIBLE);
            btClose.setVisibility(View.VISIBLE);

            switch (viewModel.getSelectedDirection().getValue()) {
                case GoingOut:
                    reservationForOtherDirection.setText(getContext().getResources().getString(R.string.reserve_ride_back_to_base));
                    break;
                case ComingBack:
                    reservationForOtherDirection.setText(getContext().getResources().getString(R.string.reserve_ride_out_of_base));
                    break;
                case GoingOutComingBack:
                    reservationForOtherDirection.setVisibility(View.GONE);
                    break;
            }
        } else {
            btGotIt.setVisibility(View.VISIBLE);
        }
    }

    private void setProgressVisible(boolean visible) {
        progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Used for stations; it compares names case-insensitively, exactly as compareStationsByName
     * does for bases.
     */
    private static int compareStationsByNameAlt(Station station, Station t1) {
        return station.getName().compareToIgnoreCase(t1.getName());
    }

    private static int compareStationsByName(Station station, Station t1) {
        return station.getName().compareToIgnoreCase(t1.getName());
    }

    private View.OnClickListener onSelectAddressField() {
        return v -> displayAddressSelection();
    }

    /**
     * Closing the sheet and setting the direction lets the direction observer handle the labels,
     * layout order and calendar refresh.
     */
    private View.OnClickListener onDirectionSelectedListener(ArmyReservationDirection direction) {
        return v -> {
            directionDrawer.dismiss();
            viewModel.setSelectedDirection(direction);
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the address request with result code 19 is handled; dates are fetched again only
        // when a base exists.
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == 19) {
            viewModel.setSelectedAddress(SelectAddressActivity.getObjFromIntentResult(data));
            if (viewModel.getSelectedBase().getValue() != null)
                fetchAvailableDates(this::applyReservationDatesAfterResult);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called before any data arrives, so the bounds come from the view model's current min and max
     * and no weekdays are disabled.
     */
    private void initCalendar() {
        setupCalendar(
                viewModel.getMinDate(), viewModel.getMaxDate(),
                null,
                viewModel.getActiveCalendarDates(),
                date -> onCalendarDateSelected(date)
        );
    }

    private void initCalendarDialogCommonData(List<Integer> disabledDays, CalendarDialog calendarDialog, Date minDate, Date maxDate) {
        calendarDialog.setMinDate(minDate);
        calendarDialog.setMaxDate(maxDate);
        // A null disabledDays list skips weekday disabling entirely.
        if (disabledDays != null)
            calendarDialog.disableWeekDays(minDate, maxDate, getInactiveDatesForCalendar(disabledDays));
    }

    /**
     * Returns the complement of its input over the span from Sunday's value to Saturday's value,
     * and that complement is what gets disabled. Example: if Sunday is 1 and Saturday is 7, input
     * [1, 7] returns [2, 3, 4, 5, 6].
     */
    public List<Integer> getInactiveDatesForCalendar(List<Integer> disablesDays) {
        ArrayList<Integer> inactiveDaysNumbers = new ArrayList<>();
        for (int dayInt = Common.DaysNumbers.Sunday.getValue(); dayInt <= Common.DaysNumbers.Saturday.getValue(); dayInt++) {
            if (!disablesDays.contains(dayInt))
                inactiveDaysNumbers.add(dayInt);
        }
        return inactiveDaysNumbers;
    }

    private void initDirectionDrawer() {
        directionDrawer = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.army_drawer_reservation_direction, null);
        directionDrawer.setContentView(view);
        directionDrawer.setCancelable(true);

        // The sheet offers only GoingOut and ComingBack, so GoingOutComingBack can come only from
        // an intent or a loaded reservation.
        directionDrawer.findViewById(R.id.going_out_direction).setOnClickListener(onDirectionSelectedListener(ArmyReservationDirection.GoingOut));
        directionDrawer.findViewById(R.id.coming_back_direction).setOnClickListener(onDirectionSelectedListener(ArmyReservationDirection.ComingBack));

        // The black navigation bar is applied only on API 27 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            DialogUtils.setBlackNavigationBar(directionDrawer);
    }

    private void initBasesDrawer() {
        // Each drawer starts with an empty adapter; setItems supplies the rows later.
        basesDrawer = new DrawerDialogFragment<>();
        GeneralAdapter adapter = new GeneralAdapter<>(new ArrayList<>(),
                (viewGroup, viewType) -> createBaseViewHolder(viewGroup, viewType));
        basesDrawer.setTitle(getString(R.string.base));
        basesDrawer.setSearchHint(getString(R.string.search_base_small));
        basesDrawer.setAdapter(adapter);
    }

    private void initStationsDrawer() {
        stationsDrawer = new DrawerDialogFragment<>();
        GeneralAdapter adapter = new GeneralAdapter<>(new ArrayList<>(),
                (viewGroup, viewType) -> createStationViewHolder(viewGroup, viewType));
        stationsDrawer.setTitle(getString(R.string.reservation_station));
        stationsDrawer.setSearchHint(getString(R.string.reservation_search_station));
        stationsDrawer.setAdapter(adapter);
    }

    private void initTimeDrawer() {
        timeDrawer = new DrawerDialogFragment<>();
        GeneralAdapter adapter = new GeneralAdapter<>(new ArrayList<>(),
                (viewGroup, viewType) -> createTimeViewHolder(viewGroup, viewType));
        // The time drawer has no search box; applyDirection sets its title and subtitle for each
        // direction.
        timeDrawer.setSearchVisibility(false);
        timeDrawer.setAdapter(adapter);
    }

    /**
     * Not cancelable: Yes sends the edit and No finishes without saving the changes.
     */
    private void showSaveChangesDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
        TextView text = dialog.findViewById(R.id.subtitleText);
        text.setText(getString(R.string.sure_save_changes_reservation));
        dialog.setCancelable(false);
        TextView textYes = dialog.findViewById(R.id.positive_button);
        textYes.setText(getString(R.string.yes));
        TextView textNo = dialog.findViewById(R.id.negative_button);
        textNo.setText(getString(R.string.no));
        dialog.findViewById(R.id.positive_button).setOnClickListener(v -> {
            dialog.dismiss();
            editReservation();
        });
        dialog.findViewById(R.id.negative_button).setOnClickListener(v -> finish());
        dialog.show();
    }

    /**
     * Not cancelable: Yes abandons the new reservation by finishing, and No just closes the
     * dialog.
     */
    private void showCancelDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
        TextView text = dialog.findViewById(R.id.subtitleText);
        text.setText(getString(R.string.sure_cancel_reservation));
        dialog.setCancelable(false);
        TextView textYes = dialog.findViewById(R.id.positive_button);
        textYes.setText(getString(R.string.yes));
        TextView textNo = dialog.findViewById(R.id.negative_button);
        textNo.setText(getString(R.string.no));
        dialog.findViewById(R.id.positive_button).setOnClickListener(v -> finish());
        dialog.findViewById(R.id.negative_button).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void showDialogCancelCreateReservation() {
        runOnUiThread(this::showCancelDialog);
    }

    private void showDialogSureEditReservation() {
        // An incomplete form leaves at once, which also keeps the dereferences below away from a
        // null time or base.
        if (!isValidFields) {
            finish();
            return;
        }
        ReservationArmy activeReservation = viewModel.getActiveReservation();
        // The prompt appears only when the current selections differ from the loaded reservation,
        // as isDataChanged decides.
        if (!activeReservation.isDataChanged(
                viewModel.getSelectedDirection().getValue().getValue(),
                viewModel.getSelectedDate().getValue(),
                viewModel.getSelectedTime().getValue().getShiftId(),
                viewModel.getSelectedBase().getValue().getId(),
                viewModel.getSelectedAddress().getValue(),
                viewModel.getSelectedStation().getValue()
        )) {
            finish();
            return;
        }

        runOnUiThread(this::showSaveChangesDialog);
    }

    @Override
    public void onBackPressed() {
        // Back first hides an open help page; only a second press reaches the quit dialogs.
        if (fragmentExplanation.getVisibility() == View.VISIBLE) {
            fragmentExplanation.setVisibility(View.GONE);
        } else {
            showDialogQuitReservation();
        }
    }

    private void showDialogQuitReservation() {
        // Edit mode asks whether to save the changes, and create mode asks whether to cancel.
        if (viewModel.getReservationEdit() != null) showDialogSureEditReservation();
        else showDialogCancelCreateReservation();
    }

    @Override
    public void setReservation(ReservationArmy object) {
        runOnUiThread(() -> {
            viewModel.setActiveReservation(object);

            // The direction is matched by its numeric value; any other value keeps the current
            // direction.
            if (object.getDirection() == ArmyReservationDirection.GoingOut.getValue()) {
                viewModel.setSelectedDirection(ArmyReservationDirection.GoingOut);
            } else if (object.getDirection() == ArmyReservationDirection.ComingBack.getValue()) {
                viewModel.setSelectedDirection(ArmyReservationDirection.ComingBack);
            }

            // The address is restored only when it has a non-empty full address, so a
            // station-based reservation keeps the current address.
            if (!TextUtils.isEmpty(object.getAddress().getFullAddress()))
                viewModel.setSelectedAddress(object.getAddress());

            // Station and base are looked up by id in the lists that fillInitialData filled. With
            // no matching base, fetchAvailableDates returns without calling back, so the date and
            // time stay unset.
            if (object.getStationId() != null) {
                for (Station station : allStations) {
                    if (station.getId() == object.getStationId().intValue()) {
                        viewModel.setSelectedStation(station);
                        break;
                    }
                }
            }

            for (Station base : allBases) {
                if (base.getId() == object.getBranchId()) {
                    viewModel.setSelectedBase(base);
                    break;
                }
            }

            // Repeats the date setup of refreshCalendar, but selects the reservation's own date
            // instead of the minimum date and enables the date field regardless.
            fetchAvailableDates(() -> {
                runOnUiThread(() -> {
                    if (viewModel.getSelectedDirection().getValue() == ArmyReservationDirection.GoingOut)
                        viewModel.setActiveCalendarDates(backDates);
                    else if (viewModel.getSelectedDirection().getValue() == ArmyReservationDirection.ComingBack)
                        viewModel.setActiveCalendarDates(forwardDates);

                    calendarDialog.setMinDate(new Date(viewModel.getMinDate().getMilliseconds(TimeZone.getDefault())));
                    calendarDialog.setMaxDate(new Date(viewModel.getMaxDate().getMilliseconds(TimeZone.getDefault())));
                    calendarDialog.setActiveDays(viewModel.getActiveCalendarDates());

                    viewModel.setSelectedDate(object.getDate());
                    setupDateSelection(true);
                    // Refetches times for the restored date; selectActiveTime is posted after
                    // applyAvailableTimes, so it searches the fresh allTimes.
                    fetchAvailableTimes(() -> {
                        runOnUiThread(() -> {
                            selectActiveTime();
                        });
                        return null;
                    });
                });
                return null;
            });
            // From now on the save button edits the loaded reservation instead of creating a new
            // one.
            saveButton.setOnClickListener(v -> editReservation());
        });
    }

    private void onInitialDataReceived(ArmyReservationInitialData object) {
        // Copies the response into the final initialData before fillInitialData reads it.
        initialData.fill(object);
        fillInitialData();
    }

    private void selectActiveTime() {
        for (ArmyReservationTime time : allTimes) {
            // Matches by shift id; without a match, the selection that applyAvailableTimes left
            // stays in place.
            if (time.getShiftId() == viewModel.getActiveReservation().getShiftId()) {
                viewModel.setSelectedTime(time);
                break;
            }
        }
    }

    // Static forms of the listeners, observers and posted actions above, called by the shared
    // listener classes (each a switch over many screens' callbacks).

    public static void lambda$setupClickListeners$0(ArmyReservationActivity activity, View v) {
        // Same action as the explanation icon's click listener in onCreate.
        activity.openExplanationPage();
    }

    public static void lambda$setupClickListeners$1(ArmyReservationActivity activity, View v) {
        // Routes through onBackPressed, so the help page and quit dialogs behave as for the system
        // back key.
        activity.onBackPressed();
    }

    public static void lambda$setupClickListeners$2(ArmyReservationActivity activity, View v) {
        // These two forward the direction field's tap and end-icon tap to the same sheet.
        activity.showDirectionDrawer();
    }

    public static void lambda$setupClickListeners$3(ArmyReservationActivity activity, View v) {
        activity.showDirectionDrawer();
    }

    public static void lambda$setupClickListeners$4(ArmyReservationActivity activity, View v) {
        // Opens the bases drawer with the same isAdded guard, whether or not the field is
        // currently clickable.
        activity.showBasesDrawer();
    }

    public static void lambda$setupClickListeners$5(ArmyReservationActivity activity, View v) {
        activity.showStationsDrawer();
    }

    public static void lambda$setupClickListeners$6(ArmyReservationActivity activity, View v) {
        activity.showTimeDrawer();
    }

    public static void lambda$setupClickListeners$32(ArmyReservationActivity activity, View v) {
        // Always saves as a new reservation, whichever listener the save button currently has.
        activity.onSaveReservation(v);
    }

    public static void lambda$setupClickListeners$33(ArmyReservationActivity activity, View v) {
        activity.createReservationForOtherDirection();
    }

    public static void lambda$setupClickListeners$39(ArmyReservationActivity activity, View v) {
        activity.finish();
    }

    public static void onListCalendarClick(ArmyReservationActivity activity, View v) {
        // The name says calendar, but this opens the address picker, as the address field does.
        activity.displayAddressSelection();
    }

    public static void showCalendarDialog(ArmyReservationActivity activity, View v) {
        activity.showCalendarDialog();
    }

    /**
     * Same steps as the listener from onDirectionSelectedListener: close the sheet, then let the
     * direction observer react.
     */
    public static void onDirectionChosen(ArmyReservationActivity activity, ArmyReservationDirection direction, View v) {
        activity.directionDrawer.dismiss();
        activity.viewModel.setSelectedDirection(direction);
    }

    /**
     * Each of these three finishes the activity directly, matching the Close, Got it and No
     * actions.
     */
    public static void lambda$onBackPressedClicked$2(ArmyReservationActivity activity, View v) {
        activity.finish();
    }

    public static void lambda$onBackPressedClicked$3(ArmyReservationActivity activity, View v) {
        activity.finish();
    }

    public static void lambda$onBackPressedClicked$4(ArmyReservationActivity activity, View v) {
        activity.finish();
    }

    public static void lambda$onSureEditConfirmed$41(ArmyReservationActivity activity, Dialog dialog, View v) {
        // Matches the Yes action of the save-changes dialog: close the dialog, then send the edit.
        dialog.dismiss();
        activity.editReservation();
    }

    public static void dismissDialog5(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void lambda$onBackPressedClicked$6(ArmyReservationActivity activity) {
        activity.onBackPressed();
    }

    public static void lambda$showCancelDialog$28(ArmyReservationActivity activity) {
        // Shows the cancel dialog inline, without the runOnUiThread posting that
        // showDialogCancelCreateReservation adds.
        activity.showCancelDialog();
    }

    public static void lambda$showSaveChangesDialog$27(ArmyReservationActivity activity) {
        activity.showSaveChangesDialog();
    }

    public static void lambda$showSuccessDialog$29(ArmyReservationActivity activity) {
        // Swaps to the success panel directly; showSuccessMessage is the posted form.
        activity.showSuccessState();
    }

    public static void lambda$showTimeDrawer$22(ArmyReservationActivity activity) {
        activity.showTimeDrawer();
    }

    public static void lambda$onCalendarDateSelected$14(ArmyReservationActivity activity) {
        // Refreshes the calendar inline, which reselects the minimum date and refetches times.
        activity.refreshCalendar();
    }

    public static void lambda$subscribeLiveData$9(ArmyReservationActivity activity, ArmyReservationDirection direction) {
        // Mirrors the direction observer: a null direction is ignored.
        if (direction != null) {
            activity.setDirection(direction);
            activity.validate();
        }
    }

    public static void lambda$subscribeLiveData$7(ArmyReservationActivity activity, Boolean selectable) {
        // Each of these forwards an editable flag to the matching enabled-state method.
        activity.setBaseEnabledState(selectable);
    }

    public static void lambda$subscribeLiveData$8(ArmyReservationActivity activity, Boolean selectable) {
        activity.setStationEnabledState(selectable);
    }

    public static void lambda$subscribeLiveData$30(ArmyReservationActivity activity, Boolean selectable) {
        activity.setTimeEnabledState(selectable);
    }

    public static void lambda$subscribeLiveData$5(ArmyReservationActivity activity, Station station) {
        // These forward base, station, address and time emissions to their description methods,
        // each of which reruns validate.
        activity.updateBaseDescription(station);
    }

    public static void lambda$subscribeLiveData$10(ArmyReservationActivity activity, Station station) {
        activity.updateStationDescription(station);
    }

    public static void lambda$subscribeLiveData$15(ArmyReservationActivity activity, Address address) {
        activity.updateAddressDescription(address);
    }

    public static void lambda$subscribeLiveData$11(ArmyReservationActivity activity, ArmyReservationTime time) {
        activity.updateTimeDescription(time);
    }

    public static void lambda$subscribeLiveData$12(ArmyReservationActivity activity, Date date) {
        // Takes a calendar Date, not a DateTime, and handles it as a calendar pick that closes the
        // dialog and refetches times.
        activity.onCalendarDateSelected(date);
    }

    public static void onDateSelected(ArmyReservationActivity activity, DateTime date) {
        // Handles a DateTime emission by updating the date text, as the selected-date observer
        // does.
        activity.onDateSelected(date);
    }

    public static void lambda$setupInitialDataListener$17(ArmyReservationActivity activity, ArmyReservationInitialData data) {
        // Fills initialData and then the drawers, as the setup callback does.
        activity.onInitialDataReceived(data);
    }

    public static GeneralViewHolder lambda$showBasesDrawer$17(ArmyReservationActivity activity, ViewGroup viewGroup, int viewType) {
        // These three supply row holders for the bases, stations and time drawers.
        return activity.createBaseViewHolder(viewGroup, viewType);
    }

    public static GeneralViewHolder lambda$showStationsDrawer$19(ArmyReservationActivity activity, ViewGroup viewGroup, int viewType) {
        return activity.createStationViewHolder(viewGroup, viewType);
    }

    public static GeneralViewHolder lambda$showTimeDrawer$20(ArmyReservationActivity activity, ViewGroup viewGroup, int viewType) {
        return activity.createTimeViewHolder(viewGroup, viewType);
    }

    public static void lambda$showBasesDrawer$16(ArmyReservationActivity activity, Station base, int position) {
        // Sets the base, which may start a dates fetch, and then closes the bases drawer.
        activity.onBaseChosen(base, position);
    }

    public static Void applyReservationDatesAfterResult(ArmyReservationActivity activity) {
        // Refreshes the calendar and returns null for the Void result.
        activity.applyReservationDates();
        return null;
    }

    /**
     * The presenter prints whatever the dates and times listeners throw; these forms do the same,
     * as their callers declare no exception.
     */
    public static void applyAvailableDates(ArmyReservationActivity activity, Callable<Void> callback, ArmyReservationDates response) {
        try {
            // Any exception, including one thrown from the callback, is printed here instead of
            // being passed on.
            activity.applyAvailableDates(callback, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runAvailableTimesCallback(ArmyReservationActivity activity, Callable<Void> callback, ArrayList<ArmyReservationTime> times) {
        // Keeps the same order as the fetchAvailableTimes callback: apply is posted first, then
        // the callback runs, and an exception from the callback is printed.
        activity.runOnUiThread(() -> activity.applyAvailableTimes(times));
        try {
            if (callback != null)
                callback.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
