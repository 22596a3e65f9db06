/*
 * Shows the details of one ride picked from a search. onCreate reads the ride id, branch, seat
 * count and chosen coordinates from the intent built by newIntent into a RideDetailsViewModel, and
 * every onResume asks the presenter for the ride. When the presenter answers through
 * initRideDetails, the ride is stored in the view model and initRideDetailsBaseData starts SignalR
 * monitoring, rebuilds the three tabs and fills the header with route, date, time range, status
 * and an optional countdown. The closest-station id that the presenter returns is kept in the view
 * model and handed to the join-station tab on the next tab build. onDestroy cancels the countdown
 * and stops the hub connection.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.TabAdapter;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.model.enums.RideDetailsTabIndex;
import com.selnenix.shiftapp.model.request.ride_details.Coordinate;
import com.selnenix.shiftapp.model.request.ride_details.PassengersStation;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.ShuttleFragmentCreator;
import com.selnenix.shiftapp.modules.ride.details.model.ActualCarOccupancy;
import com.selnenix.shiftapp.modules.ride.list.fragment.JoinStationFragment;
import com.selnenix.shiftapp.modules.ride.list.mvp_view.iSearchRideDetailsMvpView;
import com.selnenix.shiftapp.modules.ride.list.presenter.SearchRideDetailsPresenter;
import com.selnenix.shiftapp.notify.EventService;
import com.selnenix.shiftapp.notify.impl.SignalRMonitoredService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.TimerUtils;
import com.selnenix.shiftapp.utils.iTimerUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.activities.HomeActivity;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;
import com.selnenix.shiftapp.view.custom_view.CustomViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;
import androidx.core.content.res.ResourcesCompat;

/**
 * The presenter type parameter is the one called through the presenter field below, and it calls
 * back into this activity through the iSearchRideDetailsMvpView methods.
 */
public class SearchRideDetailsActivity extends BaseActivity<SearchRideDetailsPresenter> implements iSearchRideDetailsMvpView {

    /**
     * Intent extra keys written by newIntent and read in onCreate, where a missing ride id falls
     * back to -1 and the other values fall back to 0.
     */
    public static final String RIDE_ID = "RIDE_ID";
    public static final String BRANCH_ID = "BRANCH_ID";
    public static final String AVAILABLE_SEATS = "AVAILABLE_SEATS";
    public static final String CHOOSE_LATITUDE = "CHOOSE_LATITUDE";
    public static final String CHOOSE_LONGITUDE = "CHOOSE_LONGITUDE";

    /**
     * Set on each tab selection event and used by initTabs to reselect that tab after a reload
     * rebuilds the tabs; it stays null until a selection event arrives.
     */
    public RideDetailsTabIndex indexTabRideDetails;
    private CountDownTimer timerRideStartTime;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private LinearLayout rideStatus;
    private RideDetailsViewModel viewModel;
    private TabAdapter tabAdapter;
    private LinearLayout tvToTimerMain;
    private TextView tvTimerMain;
    private ImageView showQrCode;
    /**
     * Both flags are recomputed every time initRideDetailsBaseData runs.
     */
    public boolean isActive;
    public boolean isCancelled;
    /**
     * Shared singleton that is started for this ride on each details load and whose hub connection
     * is stopped in onDestroy.
     */
    private SignalRMonitoredService signalRMonitoredService;
    /**
     * Kept so that initTabs can remove the previous listener before adding a new one; each reload
     * rebuilds the tabs, so without this listeners would pile up and each tab tap would fire
     * several analytics events.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public SignalRMonitoredService getSignalRMonitoredService() {
        return signalRMonitoredService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_details_new);
        // Content is drawn edge to edge under a transparent status bar with dark icons;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the status and navigation bar colours set
        // below take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));
        bigHeader((ConstraintLayout) findViewById(R.id.l_main_header), (ConstraintLayout) findViewById(R.id.l_header));
        signalRMonitoredService = SignalRMonitoredService.getInstance();

        viewModel = new ViewModelProvider(this).get(RideDetailsViewModel.class);
        // If the extra is missing, -1 is stored as the ride id and is still sent to the presenter
        // on resume.
        viewModel.setRideId(getIntent().getLongExtra(RIDE_ID, -1));
        viewModel.setBranchId(getIntent().getIntExtra(BRANCH_ID, 0));
        viewModel.setAvailableSeats(getIntent().getIntExtra(AVAILABLE_SEATS, 0));
        // A coordinate of 0 counts as no chosen point in getPassengersClosestStation.
        viewModel.setChooseLat(getIntent().getDoubleExtra(CHOOSE_LATITUDE, 0));
        viewModel.setChooseLng(getIntent().getDoubleExtra(CHOOSE_LONGITUDE, 0));

        tabLayout = findViewById(R.id.tab_layout_details);
        viewPager = findViewById(R.id.view_pager_details);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.bt_close).setVisibility(View.VISIBLE);
        findViewById(R.id.bt_close).setOnClickListener(v -> showClosePopUp());

        tvTimerMain = findViewById(R.id.tv_start_time);
        tvToTimerMain = findViewById(R.id.l_start_time);
        showQrCode = findViewById(R.id.iv_qr_code);
        rideStatus = findViewById(R.id.l_status);
    }

    @Override
    public void initRideDetails(RideDetails rideDetails) {
        // Posted to the UI thread so the presenter can deliver the result from any thread; the
        // view model is filled before the base data reads it.
        runOnUiThread(() -> {
            viewModel.setRideDetails(rideDetails);
            initRideDetailsBaseData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        //Fetch the ride details from the server
        presenter.getRideDetails(viewModel.getRideId(), null);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        GpsUtils.getInstance().startCheckLocation(this, this, null);
    }

    @Override
    public void updateRideDetailsFromTab(SwipeRefreshLayout swipeRefresh) {
        // This only stops the spinner.
        swipeRefresh.setRefreshing(false);
    }

    @SuppressLint("SetTextI18n")
    public void initRideDetailsBaseData() {
        // The listener passes each occupancy update unchanged to EventService's own
        // notifyAllListeners.
        signalRMonitoredService.start(this, viewModel.getRideId(), new EventService<ActualCarOccupancy>() {
            @Override
            public void notifyAllListeners(final ActualCarOccupancy actualCarOccupancy) {
                super.notifyAllListeners(actualCarOccupancy);
            }
        });
        runOnUiThread(() -> {
            initTabs();
            TextView tvStatus = findViewById(R.id.tv_status);

            TextView tvRoute = findViewById(R.id.tv_route);


            tvRoute.setText(Objects.requireNonNull(viewModel.getRideDetails()).getName());



            // The start time string is parsed and turned into epoch milliseconds in the device's
            // default time zone before it is formatted as a day name and a date.
            DateTime DateRangeBuilder = Objects.requireNonNull(DateTimeUtils.convertStringToDateTime(viewModel.getRideDetails().getStartTime()));
            long dataMillis = DateRangeBuilder.getMilliseconds(TimeZone.getDefault());

            DateTimeUtils.ShowDate showDate = DateTimeUtils.getShowDate(getContext(), new Date(dataMillis));
            TextView tvDay = findViewById(R.id.tv_ride_date);
            tvDay.setText(showDate.getDayOfWeek() + ", " + showDate.getmAllDate());

            // Statuses from the ride are matched case-insensitively against string resources, so
            // the result depends on those resource values.
            isCancelled = viewModel.getRideDetails().getStatus().equalsIgnoreCase(getString(R.string.status_cancelled));
            // A ride counts as active only when it has at least one passenger.
            isActive = viewModel.getRideDetails().getPassengersCount() > 0;

            //Check status to change color in tv_status
            boolean isOnGoing = viewModel.getRideDetails().getStatus().equalsIgnoreCase(getString(R.string.status_ongoing))
                    || viewModel.getRideDetails().getStatus().equalsIgnoreCase(getString(R.string.status_ongoing_monitored));

            boolean isFinished = viewModel.getRideDetails().getStatus().equalsIgnoreCase(getString(R.string.status_finished))
                    || viewModel.getRideDetails().getStatus().equalsIgnoreCase(getString(R.string.status_finished_monitored));

            // The order of the checks decides the label: cancelled wins over everything, and a
            // ride with 0 passengers shows "not active" even when its status is finished or
            // ongoing.
            if (isCancelled) {
                tvStatus.setText(getResources().getString(R.string.canceled));
                tvStatus.setTextColor(getResources().getColor(R.color.red));
            } else if (!isActive) {
                tvStatus.setText(getResources().getString(R.string.not_active));
                tvStatus.setTextColor(getResources().getColor(R.color.red));
            } else if (isFinished) {
                tvStatus.setText(getResources().getString(R.string.finished));
                tvStatus.setTextColor(getResources().getColor(R.color.blackGray));
            } else if (isOnGoing) {
                tvStatus.setTextColor(getResources().getColor(R.color.app_color));
                tvStatus.setText(getString(R.string.ongoing));
            } else {
                tvStatus.setText(getResources().getString(R.string.new_ride));
                tvStatus.setTextColor(getResources().getColor(R.color.app_color));
            }


            // The QR icon is hidden here on every load.
            showQrCode.setVisibility(View.GONE);

            TextView tvRideTime = findViewById(R.id.tv_ride_time);
            // Each hour and minute value comes from its own parsed DateTime, which
            // gives the "%s:%s-%s:%s" start-end range.
            DateTime startHour = Objects.requireNonNull(DateTimeUtils.convertStringToDateTime(viewModel.getRideDetails().getStartTime()));
            DateTime startMinute = Objects.requireNonNull(DateTimeUtils.convertStringToDateTime(viewModel.getRideDetails().getStartTime()));
            DateTime endHour = Objects.requireNonNull(DateTimeUtils.convertStringToDateTime(viewModel.getRideDetails().getEndTime()));
            DateTime endMinute = Objects.requireNonNull(DateTimeUtils.convertStringToDateTime(viewModel.getRideDetails().getEndTime()));
            // Hour and minute fields are each passed through getFormattedTime, so a ride from 7:05
            // to 8:30 is built from the parts 7, 5, 8 and 30 around ":" and "-".
            tvRideTime.setText(String.format("%s:%s-%s:%s", DateTimeUtils.getFormattedTime(startHour.getHour()),
                    DateTimeUtils.getFormattedTime(startMinute.getMinute()),
                    DateTimeUtils.getFormattedTime(endHour.getHour()),
                    DateTimeUtils.getFormattedTime(endMinute.getMinute())));


            DateTime DateRangeBuilder1 = Objects.requireNonNull(DateTimeUtils.convertStringToDateTime(viewModel.getRideDetails().getStartTime()));
            setTimer(DateRangeBuilder1, isActive, isCancelled, isFinished, isOnGoing);
        });
    }

    /**
     * Shows a live countdown only for an active ride that is not cancelled, finished or ongoing
     * and that starts within the next two hours. For example, a start 90 minutes away gives
     * 5,400,000 ms, which is at most 7,200,000, so the timer shows; a start 3 hours away
     * (10,800,000) or one already past (0 or less) shows the status instead.
     */
    public void setTimer(DateTime DateRangeBuilder1, boolean isActive, boolean isCancelled, boolean isFinished, boolean isOnGoing) {
        long dataMillis1 = DateRangeBuilder1.getMilliseconds(TimeZone.getDefault()) - new Date().getTime();
        if (isCancelled || isFinished || isOnGoing || dataMillis1 > hour * 2 || dataMillis1 <= 0 || !isActive) {
            setVisibilityTimer(false);
        } else {
            setVisibilityTimer(true);
            // The previous timer is passed in and the returned one replaces it; that is the timer
            // onDestroy cancels.
            timerRideStartTime = TimerUtils.setTimer(timerRideStartTime, dataMillis1, new iTimerUtils() {
                @Override
                public void onTick(long millis) {
                    tvTimerMain.setText(tvTimerMain.getContext().getString(R.string.collectedHourIn, TimerUtils.getTimeFinishedWithSeconds(millis)));
                }


                @Override
                public void onFinish() {
                    // When the countdown reaches zero, the timer is swapped back for the status
                    // container and the status text is forced visible.
                    setVisibilityTimer(false);
                    findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The parameter hides the field of the same name and only controls visibility: the two timer
     * views and the status container are never shown together.
     */
    public void setVisibilityTimer(boolean isActive) {
        tvTimerMain.setVisibility(isActive ? View.VISIBLE : View.GONE);
        tvToTimerMain.setVisibility(isActive ? View.VISIBLE : View.GONE);
        rideStatus.setVisibility(isActive ? View.GONE : View.VISIBLE);
    }

    private void initTabs() {
        // A fresh adapter is created on each call, so the fragments are rebuilt from the current
        // ride details and the closest-station id.
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        // This flag only chooses which analytics event the participants tab sends.
        boolean isIdfUSer = Configuration.Army.toString().equals("ShiftIEC");

        // The passenger tab title embeds the ride's passenger count through the string resource's
        // format argument.
        String passengerTabTitle = getString(R.string.passNumberTab, Objects.requireNonNull(viewModel.getRideDetails()).getPassengersCount());

        // finishMapFragment fetches the map fragment by RideDetailsTabIndex.MapTab's value, and
        // the selection switch maps positions through the same enum, so the order of the adds here
        // must match that enum's values.
        tabAdapter.addFragment(
            JoinStationFragment.newInstance(viewModel.getRideDetails(), viewModel.getClosestStationId(), viewModel.getBranchId(), viewModel.getAvailableSeats()), passengerTabTitle
        );
        tabAdapter.addFragment(
            ShuttleFragmentCreator.newInstance(this, viewModel.getRideDetails()), getString(R.string.company)
        );
        tabAdapter.addFragment(
            MapDetailsFragment.newInstance(viewModel.getRideDetails(), false), getString(R.string.map)
        );

        // If wiring the pager throws IllegalStateException, the method returns at once and the
        // tabs get no custom views, no listener and no reselection.
        try {
            viewPager.setAdapter(tabAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }

        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Each tab gets a custom view built from its adapter title; the tab count is passed so the
        // last tab can drop its divider.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = Objects.requireNonNull(tabLayout.getTabAt(i));
            setTabView(tab, tabLayout.getTabCount());
        }

        // Removes the listener from the previous build before a new one is added.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setChangesToTabCustomView(tab.getCustomView(), true);
                // The position is recorded before analytics runs, so a later rebuild reselects
                // this tab.
                indexTabRideDetails = RideDetailsTabIndex.getByValue(tab.getPosition());

                switch (RideDetailsTabIndex.getByValue(tab.getPosition())) {
                    case ShuttleTab:
                        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_COMPANY_TAB);
                        break;
                    case ParticipantsTab:
                        if (isIdfUSer) {
                            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_STATIONS_TAB);
                        } else {
                            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_PASSENGERS_TAB);
                        }
                        break;
                    case MapTab:
                        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_MAP_TAB);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setChangesToTabCustomView(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        try {
            // Restores the last selected tab; while no tab has been selected yet the index is
            // null, and the NullPointerException is caught, so the pager's default tab stays
            // selected.
            tabLayout.getTabAt(indexTabRideDetails.getValue()).select();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // gone.
        super.onDestroy();
        if (timerRideStartTime != null) {
            timerRideStartTime.cancel();
        }
        signalRMonitoredService.stopHubConnection();
    }

    /**
     * Builds a confirmation dialog on the UI thread; choosing exit starts HomeActivity without
     * finishing this activity here.
     */
    private void showClosePopUp() {
        runOnUiThread(() -> {
            Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
            dialog.setContentView(R.layout.base_dialog);
            dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
            TextView subtitle = dialog.findViewById(R.id.subtitleText);
            subtitle.setText(getString(R.string.you_sure_you_want_exit));
            // Not cancelable, so only the two buttons close it.
            dialog.setCancelable(false);

            // The base dialog layout has a single-button variant and a two-button variant; the
            // single button is hidden and the pair is shown.
            dialog.findViewById(R.id.positive_button_single).setVisibility(View.GONE);
            dialog.findViewById(R.id.positive_button).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.negative_button).setVisibility(View.VISIBLE);
            TextView positiveButton = dialog.findViewById(R.id.positive_button);
            positiveButton.setText(getString(R.string.exit));

            dialog.findViewById(R.id.positive_button).setOnClickListener(v -> startActivity(HomeActivity.newIntent(this)));
            TextView negativeButton = dialog.findViewById(R.id.negative_button);
            negativeButton.setText(getString(R.string.no));
            dialog.findViewById(R.id.negative_button).setOnClickListener(v -> dialog.dismiss());

            dialog.show();
        });
    }

    /**
     * Inflated with no parent, and the end divider is hidden only on the last position; with 3
     * tabs, position 2 has no divider.
     */
    private View createTabCustomView(int currentPosition, int tabCount, String tabTitle) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_custom_tab, null);
        TextView tv = v.findViewById(R.id.title);
        View divider = v.findViewById(R.id.end_divider);
        tv.setText(tabTitle);

        if (currentPosition == tabCount - 1) {
            divider.setVisibility(View.GONE);
        }

        return v;
    }

    private void setTabView(TabLayout.Tab tab, int tabCount) {
        tab.setCustomView(createTabCustomView(tab.getPosition(), tabCount, tab.getText().toString()));
        // Position 0 is styled as selected, matching the first page the pager shows after setup.
        setChangesToTabCustomView(tab.getCustomView(), tab.getPosition() == 0);
    }

    /**
     * Does nothing when the tab has no custom view or its view has no title; selected tabs get
     * white medium text and the others gray light text.
     */
    private void setChangesToTabCustomView(View customView, boolean selected) {
        TextView tv;
        if (customView != null) {
            tv = customView.findViewById(R.id.title);
        } else {
            return;
        }

        if (tv != null) {
            if (selected) {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTypeface(ResourcesCompat.getFont(this, R.font.rubik_medium));
            } else {
                tv.setTextColor(getResources().getColor(R.color.gray));
                tv.setTypeface(ResourcesCompat.getFont(this, R.font.rubik_light));
            }
        }
    }

    @Override
    public void finishActivity() {
        // The map fragment is told to finish before the activity closes, on both this path and the
        // back path.
        finishMapFragment();
        finish();
    }

    @Override
    public void onBackPressed() {
        finishMapFragment();
        super.onBackPressed();
    }

    /**
     * If no details have loaded, tabAdapter is still null; the NullPointerException is caught and
     * printed, and closing goes on.
     */
    public void finishMapFragment() {
        try {
            ((MapDetailsFragment) tabAdapter.getItem(RideDetailsTabIndex.MapTab.getValue())).finishMapFragment();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }




    /**
     * Pairs with onCreate: every value put here is read back under the same key.
     */
    public static Intent newIntent(Context context, long ride_id, int branchId, int availableSeats, double chooseLatitude, double chooseLongitude) {
        Intent newIntent = new Intent(context, SearchRideDetailsActivity.class);
        newIntent.putExtra(RIDE_ID, ride_id);
        newIntent.putExtra(BRANCH_ID, branchId);
        newIntent.putExtra(AVAILABLE_SEATS, availableSeats);
        newIntent.putExtra(CHOOSE_LATITUDE, chooseLatitude);
        newIntent.putExtra(CHOOSE_LONGITUDE, chooseLongitude);
        return newIntent;
    }

    /**
     * One hour in milliseconds (3,600,000); setTimer compares against twice this, 7,200,000.
     */
    private static final long hour = 60 * 60 * 1000;


    @Override
    public String analyticsScreenName() {
        return "Search ride details page";
    }


    @Override
    public void getPassengersClosestStation(RideDetails rideDetailsViewModel) {
        // Skipped when either chosen coordinate is exactly 0, which is also what onCreate stores
        // when the extras are absent.
        if (viewModel.getChooseLat() != 0 && viewModel.getChooseLng() != 0) {
            ArrayList<PassengersStation> passengersStations = new ArrayList<>();
            // Each ride station becomes a PassengersStation carrying its id and a lat/lng
            // coordinate, keeping the order of the ride's station list.
            for (RideStation station : rideDetailsViewModel.getStations()) {
                Coordinate coordinate = new Coordinate(station.getLat(), station.getLng());
                PassengersStation passengersStation = new PassengersStation(station.getId(), coordinate);
                passengersStations.add(passengersStation);
            }

            // The presenter works out the closest station to the chosen point and reports its id
            // through setPassengersClosestStation.
            presenter.getPassengersClosestStation(passengersStations, viewModel.getChooseLat(), viewModel.getChooseLng());

        }
    }

    @Override
    public void setPassengersClosestStation(int id) {
        // The id is only read when initTabs next builds the join-station fragment.
        viewModel.setClosestStationId(id);
    }


    /**
     * Reloads the same ride without a refresh layout, like onResume does.
     */
    public void getRideDetails() {
        presenter.getRideDetails(viewModel.getRideId(), null);
    }

    /**
     * Passes the refresh layout on to the presenter along with the reload.
     */
    public void getRideDetailsWithSwipeRefreshLayout(SwipeRefreshLayout swipeRefresh) {
        presenter.getRideDetails(viewModel.getRideId(), swipeRefresh);
    }

    // Static entry points for the listener classes of app/listeners; each runs the same code as
    // the matching lambda above.
    public static void onBackClick(SearchRideDetailsActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onViewClicked(SearchRideDetailsActivity activity, View view) {
        activity.showClosePopUp();
    }

    /**
     * Opens HomeActivity the same way the exit button in the close dialog does.
     */
    public static void onSearchClick(SearchRideDetailsActivity activity, View view) {
        activity.startActivity(HomeActivity.newIntent(activity));
    }

    /**
     * Closes only the dialog passed in.
     */
    public static void onDialogButtonClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
