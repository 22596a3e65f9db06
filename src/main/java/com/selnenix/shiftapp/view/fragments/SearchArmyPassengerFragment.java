/*
 * Drives a passenger ride-search screen where the user picks a base, a source location (current
 * position or an autocomplete address), a date, an arrival or leave time, a distance limit and a
 * direction. onCreateView finds the views and wires small listener objects that call back through
 * the static entry points at the end of the class; place, time and base also arrive through
 * observers on the activity-scoped view model. The search button stays disabled until a base is
 * set. A search builds a RequestSearchRideListArmy and opens the result screen, either at once
 * from the chosen address or after an asynchronous last-location lookup.
 */
package com.selnenix.shiftapp.view.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.callbacks.BackendCallbackDispatcher;
import app.callbacks.CallbackDispatcher;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.location.LocationServiceLastLocation;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.request.army.SourceStationCoords;
import com.selnenix.shiftapp.model.response.ride_info.Department;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.details.activity.ListenerDispatcher;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.presenter.SearchArmyPassengerPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.view.activities.PickTimeAllDayActivity;
import com.selnenix.shiftapp.view.activities.SearchRideArmyResultActivity;
import com.selnenix.shiftapp.view.activities.view_model.HomeActivityViewModel;
import com.selnenix.shiftapp.view.custom_view.CalendarDialog;
import com.selnenix.shiftapp.view.mvpview.iSearchArmyPassengerMvpView;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import selection.SelectableItem;
import listeners.BackwardClickRouter;
import listeners.ClickActionDispatcher;
import listeners.ViewClickListener;
import callbacks.RideTimeStartCallback;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SearchArmyPassengerFragment extends BaseFragment<SearchArmyPassengerPresenter> implements iSearchArmyPassengerMvpView {
    /**
     * Scoped to the host activity, so these selections outlive this fragment's view and are shared
     * with other fragments of that activity.
     */
    private HomeActivityViewModel viewModel;
    /**
     * Copy of the list last passed to initDepartmentList; while it is null the base picker does
     * not open.
     */
    private List<Department> listDepartments;
    private TextView tvDistanceValue;
    private IndicatorSeekBar distanceSeekBar;
    /**
     * The search button is enabled only while this is set, and the search request reads its id
     * without a null check.
     */
    private Department selectedDepartment = null;
    private Place selectedPlace;
    /**
     * selectedTime null means all day; selectedDateCalendar starts as today in initCalendar and
     * holds the date sent with the search.
     */
    private Date selectedTime, selectedDateCalendar;
    private Dialog calendarDialog;

    /**
     * Holds the location and base fields; their child order sets the ride direction and is swapped
     * by switchViewsMap.
     */
    private LinearLayout switchLay;
    private TitleDescriptionTextViewULIB tvSelectBase, tdvDate, tdvUserPick, tdvTime;
    private Button btCalendar, bnConfirm;

    public static SearchArmyPassengerFragment newInstance() {
        return new SearchArmyPassengerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_army_passenger, container, false);

        smallHeader(view.findViewById(R.id.l_main_header),view.findViewById(R.id.l_header));
        viewModel = ViewModelProviders.of(requireActivity()).get(HomeActivityViewModel.class);
        tvSelectBase = view.findViewById(R.id.tv_search_base_army);
        tdvDate = view.findViewById(R.id.tvd_date_search_army);
        btCalendar = view.findViewById(R.id.bt_calendar_date_search_army);
        tdvUserPick = view.findViewById(R.id.tvd_location_pick_search_army);
        switchLay = view.findViewById(R.id.switch_lay_search_army);
        tdvTime = view.findViewById(R.id.tvd_time_search_army);
        IndicatorSeekBar seekBar = view.findViewById(R.id.distance_limits_seekbar_search_army);
        distanceSeekBar = seekBar;
        tvDistanceValue = view.findViewById(R.id.tv_value_distance_search_army);

        // The label is refreshed while dragging and again on release, and only the release records
        // the distance-change event.
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekEvent) {
                tvDistanceValue.setText(getSeekBarValue(seekEvent.progress));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_DISTANCE_CHANGE);
                tvDistanceValue.setText(getSeekBarValue(seekBar.getProgress()));
            }
        });
        // Seeds the label with the text for progress 20 before any drag; later text comes only
        // from the listener above.
        tvDistanceValue.setText(getSeekBarValue(20));
        tdvUserPick.setOnClick(new SearchArmyOptionClickListener(this, 0));
        tdvUserPick.setOnClickListenerDrawableEnd(new BackwardClickRouter(29, this));      //clear Place

        //observers
        viewModel.getPlaceArmySearch().observe(getViewLifecycleOwner(), new ListenerDispatcher(10, this));

        ClickActionDispatcher clickAction = new ClickActionDispatcher(28, this);
        tdvTime.setOnClick(clickAction);
        tdvTime.setOnClickListenerDrawableEnd(clickAction);
        // Each observer is bound to the view lifecycle, so it detaches when this view is destroyed
        // and is registered again by the next onCreateView.
        viewModel.getTimeArmySearch().observe(getViewLifecycleOwner(), new SearchArmyDateListener(this));

        SearchArmyClickListener clickListener = new SearchArmyClickListener(this, 1);
        bnConfirm = view.findViewById(R.id.button_search_army);
        bnConfirm.setOnClickListener(new SearchArmyOptionClickListener(this, 1));
        tvSelectBase.setOnClick(clickListener);
        tvSelectBase.setOnClickListenerDrawableEnd(clickListener);
        viewModel.getSelectedDepartmentArmySearch().observe(getViewLifecycleOwner(), new RideTimeStartCallback(12, this));

        view.findViewById(R.id.iv_switch_fields_army_search).setOnClickListener(new ViewClickListener(26, this));

        // initCalendar must run after tdvDate and btCalendar are found, and checkConfirmButton
        // after bnConfirm, or they would dereference null views.
        mPresenter.getDepartments();
        initCalendar();
        checkConfirmButton();
        return view;
    }

    private void checkConfirmButton() {
        // bnConfirm is null before onCreateView, so calls from an observer or lifecycle callback
        // before then do nothing.
        if (bnConfirm == null) {
            return;
        }
        bnConfirm.setEnabled(selectedDepartment != null);
    }

    private String getSeekBarValue(int v) {
        // Rounds to the nearest even number with halves going up: progress 7 gives 3.5, which
        // rounds to 4, so the label shows 8; progress 20 stays 20.
        v = 2 * Math.round(v / 2f);
        return getString(R.string._km, String.valueOf(v));
    }

    //call backs

    public void setSelectedTime(Date time) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_SELECT_ARRIVAL_TIME);
        // getString throws IllegalStateException when the fragment is not attached; the time is
        // stored before that point, so a search still uses it.
        try {
            this.selectedTime = time;
            if (time != null) {
                tdvTime.setDescription(DateTimeUtils.getHourAndMinuteFromDate(time));
            } else {
                // Null comes through the observer as "no specific time" and is displayed as all
                // day.
                tdvTime.setDescription(getString(R.string.all_day));
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDepartmentList(List<Department> listDepartments) {
        try {
            // Copies the list so later changes to the caller's list do not reach the picker; a
            // null argument throws in the copy, is caught, and leaves the previous list in place.
            this.listDepartments = new ArrayList<>(listDepartments);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_OPEN_SEARCH);
        checkConfirmButton();
    }

    /**
     * Expects a non-null department, since its name is read at once.
     */
    public void setSelectedDepartment(Department department) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_CHOOSE_BASE);
        this.selectedDepartment = department;
        this.tvSelectBase.setDescription(department.getName());
        checkConfirmButton();
    }

    public void setSelectedPlace(Place place) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_SEARCH_ADDRESS);
        this.selectedPlace = place;

        // A null place means the search will use the device's last known location.
        if (place == null) {
            tdvUserPick.setDescription(tvDistanceValue.getContext().getString(R.string.my_current_location));
            tdvUserPick.setDrawableEnd(R.drawable.background_transparent);
        } else {
            tdvUserPick.setDescription(place.getAddress());
            tdvUserPick.setDrawableEnd(R.drawable.ic_gps_location);
        }
    }

    //onClick functions

    private void initCalendar() {
        // Resets the shared selected date in the singleton to now before the dialog is built.
        SelectedDateEventService.getInstance().SelectedDate = new Date();

        CalendarDialog calendarDialog = new CalendarDialog();
        // The dialog reports a pick through saveSelectedDate, which leads to
        // onCalendarDateSelected.
        calendarDialog.initCalendarDialogData(this.getContext(), new SearchArmyDateListener(this));

        this.calendarDialog = calendarDialog.getCalendarDialog();
        // Kind 0 makes a date-field click open this dialog.
        tdvDate.setOnClick(new SearchArmyClickListener(this, 0));
        updateStartEndPeriodText(new Date());
    }

    private void onCalendarDateSelected(Date date) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_SELECT_PERIOD);
        updateStartEndPeriodText(date);
        // Dismisses only after the label and selectedDateCalendar are updated, so the closed
        // dialog never leaves the fragment with a stale date.
        this.calendarDialog.dismiss();
    }

    private void onCalendarClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_CLICK_ON_PERIOD);
        calendarDialog.show();
    }

    private void onSelectSourceClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_SELECT_SOURCE);
        setAutocompleteAddress();
    }

    private void onChooseCurrentLocationClick(View clickedView) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_CHOOSE_CURRENT_LOCATION);
        selectedPlace = null;
        tdvUserPick.setDescription(getString(R.string.my_current_location));
        tdvUserPick.setDrawableEnd(null);
    }

    private void onArrivalTimeClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_CLICK_ON_ARRIVAL_TIME);
        try {
            // Started from the activity, so the result with code 1234 goes to the activity's
            // onActivityResult, not to this fragment; the current time and the field title (leave
            // or arrive) are passed along.
            requireActivity().startActivityForResult(PickTimeAllDayActivity.newIntent(this.getContext(), this.selectedTime, tdvTime.getTitle()), 1234);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void onDepartmentSelected(DynamicChangeDialog dialog, SelectableItem selectableItem, int position) {
        dialog.dismiss();
        // The item is cast to Department, so the list must hold only departments; the choice is
        // stored in the view model, not in selectedDepartment directly.
        viewModel.setSelectedDepartmentArmySearch((Department) selectableItem);
    }

    private void onDestinationClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_SELECT_DESTINATION);
        // Departments have not arrived yet, so the click only records the analytics event.
        if (listDepartments == null) {
            return;
        }
        DynamicChangeDialog searchScreenDialog = DynamicChangeDialog.newInstance();
        searchScreenDialog.setTitle(requireContext().getResources().getString(R.string.select_base));
        searchScreenDialog.setEditTextHint(requireContext().getResources().getString(R.string.type_base_to_search));
        // The dialog gets its own copy, so filtering in it does not change listDepartments.
        searchScreenDialog.setListFindItems(new ArrayList<>(listDepartments));
        searchScreenDialog.setClickListener(new BackendCallbackDispatcher(19, this, searchScreenDialog));
        searchScreenDialog.show(getChildFragmentManager(), "select_base");
    }

    private void onSearchClick(View view) {
        getRequestForSearch();
    }

    private void onChangeDirectionClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_CHANGE_DIRECTION);
        switchViewsMap();
    }

    //other

    private void setAutocompleteAddress() {// Prepare to the auto complete place
        // Places is set up lazily with the key from resources the first time an address is
        // searched.
        if (!Places.isInitialized()) {
            Places.initialize(tvDistanceValue.getContext().getApplicationContext(), getString(R.string.google_api_key));
        }

        // LAT_LNG is needed later to build the request coordinates, and ADDRESS to label the
        // field.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

        //for the place results
        Intent autocomplete = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(tvDistanceValue.getContext().getApplicationContext());
        // Request code 1 goes to the activity, which handles the returned place.
        this.getActivity().startActivityForResult(autocomplete, 1);
    }

    private void onLastLocation(RequestSearchRideListArmy request, Location lastLocation) {
        // When no last location is available, the request keeps the 0,0 coordinates set in
        // getSourceStationCoords.
        if (lastLocation != null) {
            request.setSourceStationCoords(new SourceStationCoords(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }

        goToSearchResult(request);
    }

    private void goToSearchResult(RequestSearchRideListArmy request) {
        try {
            requireActivity().startActivity(SearchRideArmyResultActivity.newIntent(getContext(), request));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void getSourceStationCoords() {
        // Forward when the location field is first in the layout, Back when the base field is
        // first.
        Common.RideDirection direction = this.switchLay.indexOfChild(tdvUserPick) == 0 ? Common.RideDirection.Forward : Common.RideDirection.Back;

        // Relies on the search button being enabled only after a base is set.
        long departmentId = selectedDepartment.getDepartmentId();
        Date date = selectedDateCalendar;
        Date time = selectedTime;
        // The distance shown on the slider, in kilometres, is converted to metres.
        int maxDistanceMeters = 2 * Math.round(distanceSeekBar.getProgress() / 2f) * 1000;

        // The distance uses the same even rounding as the label, so progress 7 shows 8 km and
        // sends 8000 metres.
        RequestSearchRideListArmy request = new RequestSearchRideListArmy(departmentId, direction, date, time, maxDistanceMeters);

        try {
            if (selectedPlace == null) {
                // Placeholder coordinates are set first, and the search opens only when the
                // location callback reaches onLastLocation.
                request.setSourceStationCoords(new SourceStationCoords(0D, 0D));
                LocationServiceLastLocation.getInstance().getUserLastLocationOnce(requireActivity(), new CallbackDispatcher(29, this, request));
            } else {
                LatLng latLng = selectedPlace.getLatLng();
                // A chosen place takes the synchronous path and opens results at once.
                request.setSourceStationCoords(new SourceStationCoords(latLng.latitude, selectedPlace.getLatLng().longitude));
                goToSearchResult(request);
            }
        } catch (NullPointerException e) {
            // A NullPointerException in either branch, such as a place without coordinates, clears
            // the place and retries through getRequestForSearch, which then takes the
            // current-location branch and records the search-click event again.
            selectedPlace = null;
            getRequestForSearch();
        }
    }

    private void switchViewsMap() {
        // The index is read before removal, since after both removals the old order is lost.
        int ActiveTab = this.switchLay.indexOfChild(tdvUserPick);
        this.switchLay.removeView(tdvUserPick);
        this.switchLay.removeView(tvSelectBase);

        // Location was first, so the base moves to the top and the time is labelled as departure;
        // the else branch is the reverse and labels arrival.
        if (ActiveTab == 0) {
            this.switchLay.addView(tvSelectBase, 0);
            this.switchLay.addView(tdvUserPick);

            slideUp(tvSelectBase);
            slideDown(tdvUserPick);
            tdvTime.setTitle(getString(R.string.leave_at));
        } else {
            this.switchLay.addView(tvSelectBase);
            this.switchLay.addView(tdvUserPick, 0);

            slideUp(tdvUserPick);
            slideDown(tvSelectBase);
            tdvTime.setTitle(getString(R.string.arrive_at));
        }
    }

    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // Starts the view one height below its slot and moves it up over 500 ms; fill-after keeps
        // it at its final position.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                view.getHeight(),
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public void slideDown(View view) {

        // Starts the view one height above its slot and moves it down over 500 ms; a view not yet
        // laid out has height 0 and does not visibly move.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                -view.getHeight(),
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    private void updateStartEndPeriodText(Date date) {
        // This date goes unchanged into the search request.
        selectedDateCalendar = date;

        if (DateTimeUtils.isToday(selectedDateCalendar)) {
            tdvDate.setDescription(btCalendar.getContext().getString(R.string.today_big));
        } else {
            tdvDate.setDescription(DateTimeUtils.convertDateToFormat(selectedDateCalendar, Common.DateFormatKinds.RegularDate));
        }

        // The calendar button always shows just the day of the month, also when the field reads
        // today.
        btCalendar.setText(DateTimeUtils.getDayOfMonthFromDate(selectedDateCalendar));
    }

    /**
     * Shared by the search button and by the retry in getSourceStationCoords.
     */
    private void getRequestForSearch() {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_CLICK_ON_SEARCH);
        getSourceStationCoords();
    }

    // Static entry points used by the listener classes

    public static void chooseCurrentLocation(SearchArmyPassengerFragment fragment, View view) {
        fragment.onChooseCurrentLocationClick(view);
    }

    public static void showCalendar(SearchArmyPassengerFragment fragment, View view) {
        fragment.onCalendarClick(view);
    }

    public static void openAutocomplete(SearchArmyPassengerFragment fragment, View view) {
        fragment.onSelectSourceClick(view);
    }

    public static void openDestinationPicker(SearchArmyPassengerFragment fragment, View view) {
        fragment.onDestinationClick(view);
    }

    /**
     * Same action as onSearchLocationReceived.
     */
    public static void deliverLastLocation(SearchArmyPassengerFragment fragment, RequestSearchRideListArmy request, Location location) {
        fragment.onLastLocation(request, location);
    }

    /**
     * Same action as handleClick.
     */
    public static void openArrivalTimePicker(SearchArmyPassengerFragment fragment, View view) {
        fragment.onArrivalTimeClick(view);
    }

    public static void changeDirection(SearchArmyPassengerFragment fragment, View view) {
        fragment.onChangeDirectionClick(view);
    }

    public static void startSearch(SearchArmyPassengerFragment fragment, View view) {
        fragment.onSearchClick(view);
    }

    /**
     * Same action as onDialogItemSelected.
     */
    public static void selectDepartment(SearchArmyPassengerFragment fragment, DynamicChangeDialog dialog, SelectableItem selectableItem, int position) {
        fragment.onDepartmentSelected(dialog, selectableItem, position);
    }

    public static void onDateSelected(SearchArmyPassengerFragment fragment, Date date) {
        fragment.onCalendarDateSelected(date);
    }

    public static void handleClick(SearchArmyPassengerFragment fragment, View view) {
        fragment.onArrivalTimeClick(view);
    }

    public static void onSearchLocationReceived(SearchArmyPassengerFragment fragment, RequestSearchRideListArmy request, Location location) {
        fragment.onLastLocation(request, location);
    }

    public static void onDialogItemSelected(SearchArmyPassengerFragment fragment, DynamicChangeDialog dialog, SelectableItem selectableItem, int position) {
        fragment.onDepartmentSelected(dialog, selectableItem, position);
    }
}
