/*
 * Shows one ride's detail screen: a header with route, date, status and a start countdown, a tab
 * pager of stations, company, map and sometimes updates, plus supervisor ride-time tracking and
 * accompany working-time tracking panels. onCreate moves the ride and any push or comment from the
 * intent into the view model, and initRideDetailsBaseData fills the header and subscribes to live
 * occupancy for the ride. Every onResume asks the presenter for details, and its initRideDetails
 * callback rebuilds the role-dependent panels and the tabs. onPostResume handles a pending push by
 * choosing a date and tab, switching customer or role first when they differ from the push. The
 * accompany timer keeps its start date and a per-ride on/off map in SPManager and drives a
 * one-second Handler loop; onDestroy stops that loop and the hub connection.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import androidx.core.content.res.ResourcesCompat;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gigamole.library.ShadowLayout;
import com.google.android.material.tabs.TabLayout;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.TabAdapter;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.notifications.Push;
import com.selnenix.shiftapp.core.notifications.ShiftNotificationHandlerUpdateDataByPush;
import com.selnenix.shiftapp.core.notifications.SwitchRolePresenter;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.location.LocationServiceLastLocation;
import com.selnenix.shiftapp.model.entities.iBaseRide;
import com.selnenix.shiftapp.model.enums.NotificationType;
import com.selnenix.shiftapp.model.enums.RideDetailsTabIndex;
import com.selnenix.shiftapp.model.request.ride_details.Coordinate;
import com.selnenix.shiftapp.model.request.ride_details.PassengersStation;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.request.ride_details.SaveAccEndTimeRequest;
import com.selnenix.shiftapp.model.response.ride_details.Accompany;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.login.model.SupervisorPolicy;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.RideStationFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.ShuttleFragmentCreator;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.UpdatesFragment;
import com.selnenix.shiftapp.modules.ride.details.model.ActualCarOccupancy;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.notify.EventService;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.notify.impl.SignalRMonitoredService;
import com.selnenix.shiftapp.presenter.RideDetailsPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.TimerUtils;
import com.selnenix.shiftapp.utils.iTimerUtils;
import com.selnenix.shiftapp.utils.map.MapDetailsUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.activities.HomeActivity;
import com.selnenix.shiftapp.view.activities.SplashActivity;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;
import com.selnenix.shiftapp.view.custom_view.CustomViewPager;
import com.selnenix.shiftapp.view.mvpview.iRideDetailsMvpView;

import hirondelle.date4j.DateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.json.JSONException;
import org.json.JSONObject;

public class RideDetailsActivity extends BaseActivity<RideDetailsPresenter> implements iRideDetailsMvpView{

    /**
     * One hour in milliseconds, 1000 * 60 * 60 = 3,600,000; ifShowTrackTimeAcc multiplies it by
     * three for its window around the ride.
     */
    private static final long hour=1000 * 60 * 60;
    /**
     * Shown on the accompany timer when nothing was tracked; it has the HH:mm:ss layout that
     * trackedAccTime and startTimeMinusTrackedTime read by fixed character positions.
     */
    private static final String zeroTrackedTimeAcc="00:00:00";
    /**
     * Set by applyBaseRideDetails and read later by timerTrackingLayoutConfig and tracked, so they
     * describe the ride only once the base data has been applied.
     */
    public boolean isCancelled;
    public boolean isActive;
    /**
     * Tab selected at the end of initTabs; it comes from the intent, is overwritten by processPush
     * and by each tab selection, and is null when the intent carried no index.
     */
    public RideDetailsTabIndex indexTabRideDetails;
    private CustomViewPager viewPager;
    private RideDetailsViewModel viewModel;
    private TextView tvTimerMain;
    private LinearLayout rideStatus;
    private LinearLayout tvToTimerMain;
    private LinearLayout layPassengersOnBoard;
    private LinearLayout laySeatsLeft;
    private TextView tvPassengersOnBoard;
    private TextView tvSeatsLeft;
    private ImageView showQrCode;
    /**
     * The previous countdown is handed back to TimerUtils.setTimer on each call and replaced by
     * what it returns.
     */
    private CountDownTimer timerRideStartTime;

    private TextView tvTrackingTime;
    private ConstraintLayout lAccTime;
    private ImageView ivTrackingButton;
    private RelativeLayout lExpColl;
    private ImageView ivExpColl;
    private ShadowLayout slTrackingTimer;
    private ShadowLayout slTab;
    private TabLayout tabLayout;
    private ConstraintLayout lStartStopRcRideReport;
    private ImageView ivStartStopRide;
    private TextView tvStartStopRide;
    private TextView tvResetRideReport;
    /**
     * Created with the activity, so its posts run on the main thread and updateTimerThread can
     * touch views directly.
     */
    private final Handler accTimeHandler = new Handler();
    /**
     * Epoch milliseconds the accompany timer counts from; each tick shows now minus this value.
     */
    private long accStartTrackTime;

    /**
     * Intent extra keys; the push itself travels under the literal "PUSH" rather than a constant.
     */
    public static final String RIDE_DETAILS="RIDE_DETAILS";
    private static final String INDEX_TAB_DETAILS="INDEX_TAB_DETAILS";
    public static final String RIDE="RIDE";
    private static final String IS_CHANGES_PRESENT="IS_CHANGES_PRESENT";
    private static final String IS_FROM_PUSH="IS_FROM_PUSH";
    private static final String COMMENT="COMMENT";
    private SPManager spManager;
    private Dialog ensureDialogAcc;
    /**
     * Mirrors the last value given to changeTimerButtonImage; toggleAccTimerView picks green or
     * app-color styling from it.
     */
    private boolean isAccTrackingStart = false;
    /**
     * Whether the expandable timer panel is open; both the supervisor report panel and the
     * accompany panel share it, and configuring either resets it to closed.
     */
    private boolean openTimerView = false;
    /**
     * Chooses between the two legend layouts in showMapLegend.
     */
    private boolean isNavigationMode;
    private SignalRMonitoredService signalRMonitoredService;
    private ImageView mapLegend;
    /**
     * The QR dialog, kept so dismissQrDialog can close it.
     */
    private AlertDialog dialog;
    /**
     * Kept so initTabs can remove the previous listener before adding a new one, since tabs are
     * rebuilt on every details load and stacked listeners would fire analytics several times per
     * selection.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;


    /**
     * Opens the screen on a chosen tab; IS_CHANGES_PRESENT decides whether the changes tab stays
     * clickable.
     */
    public static Intent newIntent(Context context, RideDetailsTabIndex index, iBaseRide iBaseRide, boolean isChangesPresent) {
        Intent intent = new Intent(context, RideDetailsActivity.class);
        intent.putExtra(INDEX_TAB_DETAILS, index);
        intent.putExtra(RIDE, iBaseRide);
        intent.putExtra(IS_CHANGES_PRESENT,isChangesPresent);
        return intent;
    }

    /**
     * Always opens on the changes tab and carries the comment, which onCreate hands to the view
     * model.
     */
    public static Intent newIntent(Context context, RideComment rideComment, iBaseRide ride, boolean changesPresent) {
        Intent intent = new Intent(context, RideDetailsActivity.class);
        intent.putExtra(INDEX_TAB_DETAILS, RideDetailsTabIndex.ChangesTab);
        intent.putExtra(RIDE, ride);
        intent.putExtra(COMMENT,rideComment);
        intent.putExtra(IS_CHANGES_PRESENT, changesPresent);
        return intent;
    }

    /**
     * Carries no tab index, so indexTabRideDetails starts null and the final tab selection in
     * initTabs is skipped through its caught exception.
     */
    public static Intent newIntent(Context context, iBaseRide iBaseRide, boolean isChangesPresent) {
        Intent intent = new Intent(context, RideDetailsActivity.class);
        intent.putExtra(RIDE, iBaseRide);
        intent.putExtra(IS_CHANGES_PRESENT,isChangesPresent);
        return intent;
    }

    /**
     * Marks the intent as coming from a push so back navigation opens Home; the single-top flag
     * lets an instance already at the top be reused instead of stacking another.
     */
    public static Intent newIntentNotification(Context context, Push push) {
        Intent intent = new Intent(context, RideDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(IS_FROM_PUSH, true);
        intent.putExtra("PUSH", push);
        return intent;

    }

    private void onCreateBackClick(View view) {
        onBackPressed();
    }

    /**
     * Writes the view model's push back into the intent, because processPush reads the push from
     * the intent on every post-resume.
     */
    private void putPushExtra(Push push) {
        getIntent().putExtra("PUSH", push);
    }

    /**
     * Keeps the intent's comment extra in step with the view model's comment.
     */
    private void putCommentExtra(RideComment comment) {
        getIntent().putExtra(COMMENT, comment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_details_new);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        keepScreenOnForDriverRole();
        bigHeader(findViewById(R.id.l_main_header), findViewById(R.id.l_header));
        signalRMonitoredService = SignalRMonitoredService.getInstance();

        viewModel = ViewModelProviders.of(this).get(RideDetailsViewModel.class);
        viewModel.setDateOnRideDetails(SelectedDateEventService.getInstance().SelectedDate);
        Push push = (Push) getIntent().getSerializableExtra("PUSH");
        viewModel.setPush(push);
        // When the push handler needs the splash flow, the push is forwarded there and this screen
        // finishes; the return skips all view binding, so no view field is set on this path.
        boolean needToOpenSplashActivityByPush =
                ShiftNotificationHandlerUpdateDataByPush.getInstance().isNeedToOpenSplashActivityByPush(this, push);
        if (needToOpenSplashActivityByPush) {
            startActivity(SplashActivity.newIntentOpenFromPush(this,push));
            finish();
            return;
        }
        // The comment is set before the observers below are attached, so they first fire with this
        // value.
        viewModel.setComment((RideComment) getIntent().getSerializableExtra(COMMENT));
        tabLayout = findViewById(R.id.tab_layout_details);
        viewPager = findViewById(R.id.view_pager_details);

        findViewById(R.id.iv_back).setOnClickListener(this::onCreateBackClick);
        // Observing ties the intent extras to the view model for the activity's lifecycle, so
        // later push or comment changes survive into processPush.
        viewModel.getPushMutableLiveData().observe(this, this::putPushExtra);

        viewModel.getCommentMutableLiveData().observe(this, this::putCommentExtra);
        tvTimerMain = findViewById(R.id.tv_start_time);
        tvToTimerMain = findViewById(R.id.l_start_time);
        layPassengersOnBoard = findViewById(R.id.l_occupancy);
        tvPassengersOnBoard = findViewById(R.id.tv_car_occupancy);
        laySeatsLeft = findViewById(R.id.l_seats_left);
        tvSeatsLeft = findViewById(R.id.tv_seats_left_count);
        showQrCode = findViewById(R.id.iv_qr_code);
        rideStatus = findViewById(R.id.l_status);

        lAccTime = findViewById(R.id.l_acc_timer);
        tvTrackingTime = findViewById(R.id.tv_tracking_time);
        ivTrackingButton = findViewById(R.id.iv_tracking_button);

        slTab = findViewById(R.id.sl_tab);
        lExpColl = findViewById(R.id.l_exp_coll);
        ivExpColl = findViewById(R.id.iv_exp_coll);
        slTrackingTimer = findViewById(R.id.sl_tracking_timer);

        lStartStopRcRideReport = findViewById(R.id.l_rc_ride_report);
        ivStartStopRide = findViewById(R.id.iv_start_stop_ride);
        tvStartStopRide = findViewById(R.id.tv_start_stop_ride);
        tvResetRideReport = findViewById(R.id.tv_reset_report);
        mapLegend = findViewById(R.id.bt_map_legend);
        // The click is posted to the UI thread before the legend dialog is built.
        findViewById(R.id.bt_map_legend).setOnClickListener(view -> runOnUiThread(()-> showMapLegend()));

        spManager = SPManager.getInstance(this);

        // Cast of an absent extra gives null here, which the tab selection in initTabs later
        // tolerates.
        indexTabRideDetails = (RideDetailsTabIndex) getIntent().getSerializableExtra(INDEX_TAB_DETAILS);
        // The global selected date is formatted to a short date string and parsed back into a
        // DateTime for the header; a null ride extra stops initRideDetailsBaseData right after it
        // stores null.
        initRideDetailsBaseData(
                (iBaseRide) getIntent().getSerializableExtra(RIDE),
                new DateTime(
                        DateTimeUtils.convertDateToFormat(SelectedDateEventService.getInstance().SelectedDate, Common.DateFormatKinds.ShortDateAudit)
                )
        );
    }
    /**
     * Animates a color filter from ColorFrom to ColorTo over duration milliseconds, interpolating
     * through ArgbEvaluator; only RelativeLayout backgrounds and ImageViews are tinted, any other
     * view type is left unchanged, and SRC_ATOP keeps the original alpha shape.
     */
    private void changeColor(View view, int duration, int ColorFrom, int ColorTo){
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), ColorFrom, ColorTo);
        animator.setDuration(duration);

        animator.addUpdateListener(animation -> {
            if(view instanceof RelativeLayout){
                ((RelativeLayout)view).getBackground().setColorFilter((int)animation.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP);
            }
            if(view instanceof ImageView){
                ((ImageView)view).setColorFilter((int)animation.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP);
            }
        });
        animator.start();
    }
    /**
     * Crossfades the image through a two-layer TransitionDrawable; with no current drawable there
     * is nothing to fade from, so the new one is set directly.
     */
    private void changeImage(ImageView view, int duration, Drawable secondDrawable){
        Drawable firstDrawable = view.getDrawable();
        if (firstDrawable == null) {
            view.setImageDrawable(secondDrawable);
            return;
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{firstDrawable, secondDrawable});
        view.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(duration);
    }
    /**
     * Records the tracking state and styles the toggle: tracking on uses green, off uses the app
     * color, and an open panel inverts to a white background with a colored icon, for example
     * tracking on and panel closed gives a green background with the white-on-green timer icon.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void changeTimerButtonImage(boolean isAccStart){
        isAccTrackingStart=isAccStart;
        if (isAccStart) {
            lExpColl.getBackground().setColorFilter(getContext().getResources().getColor(
                    openTimerView ? R.color.white :R.color.green), PorterDuff.Mode.SRC_ATOP);
            ivExpColl.setImageDrawable(
                    openTimerView ?
                            getContext().getResources().getDrawable(R.drawable.ic_timer_bgreen_white) :
                            getContext().getResources().getDrawable(R.drawable.ic_timer_bwhite_green));
            ivTrackingButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_stop_traking));
        }else {
            lExpColl.getBackground().setColorFilter(getContext().getResources().getColor(
                    openTimerView ? R.color.white : R.color.app_color), PorterDuff.Mode.SRC_ATOP);
            ivExpColl.setImageDrawable(
                    openTimerView ?
                            getContext().getResources().getDrawable(R.drawable.ic_timer_bapp_white) :
                            getContext().getResources().getDrawable(R.drawable.ic_timer_bwhite_app));
            ivTrackingButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_start_traking));
        }
    }
    /**
     * Inflates one tab label; the end divider is hidden only on the last tab, e.g. with tabCount 4
     * only i == 3 loses it.
     */
    private View createTabCustomView(int i, int tabCount, String titleText) {
        final View itemTabCustomView = LayoutInflater.from(this).inflate(R.layout.layout_custom_tab,
                null);
        final TextView title = itemTabCustomView.findViewById(R.id.title);
        final View endDivider = itemTabCustomView.findViewById(R.id.end_divider);
        title.setText(titleText);
        if (i == tabCount - 1){
            endDivider.setVisibility(View.GONE);
        }
        return itemTabCustomView;
    }

    /**
     * True while now is strictly inside the span from three hours before the ride starts to three
     * hours after it ends; a 10:00–11:00 ride gives a window after 07:00 and before 14:00, both in
     * the device time zone.
     */
    private boolean ifShowTrackTimeAcc(iBaseRide iBaseRide) {
        Date now = new Date();

        return iBaseRide.getRideInfo().getStartDateTime().getMilliseconds(TimeZone.getDefault()) - now.getTime() < 3 * hour && now.getTime() - iBaseRide.getRideInfo().getEndDateTime().getMilliseconds(TimeZone.getDefault()) < 3 * hour;
    }
    /**
     * Checks whether now lies within the details' start and end times widened by the customer's
     * supervisor policy limit; seconds become whole minutes by integer division, so 900 s widens
     * by 15 minutes and 90 s by only 1, and without a policy the window is exactly start to end,
     * inclusive.
     */
    private boolean inTimeTrackingLimit(){
        DateTime start = DateTimeUtils.convertStringToDateTime(viewModel.getRideDetails().getStartTime());
        DateTime end = DateTimeUtils.convertStringToDateTime(viewModel.getRideDetails().getEndTime());
        SupervisorPolicy supervisorPolicy=AppContext.getInstance().supervisorPolicy(
                viewModel.getRideDetails().getCustomerId());
        Integer minutesTimeTrackingLimit =supervisorPolicy!=null?
                supervisorPolicy.getTimeTrackingLimitSeconds()/60:0;

        // widen the ride's time window by the policy's limit on both sides
        start = start.minus(0, 0, 0, 0, minutesTimeTrackingLimit, 0, 0, DateTime.DayOverflow.LastDay);
        end = end.plus(0, 0, 0, 0, minutesTimeTrackingLimit, 0, 0, DateTime.DayOverflow.LastDay);

        DateTime now = DateTime.now(TimeZone.getDefault());
        return now.gteq(start) && now.lteq(end);
    }
    /**
     * Builds the tab pager for the ride; the order of addFragment calls sets tab positions, which
     * the listener maps back through RideDetailsTabIndex.getByValue, so that order must stay
     * aligned with the enum values.
     */
    private void initTabs(iBaseRide iBaseRide) {

        if (iBaseRide == null)
            return;
        TabAdapter tabsAdapter = new TabAdapter(getSupportFragmentManager());
        boolean isPassenger = SPManager.getInstance(this).getActiveRoleType() == RoleType.Passenger;
        // isIEC holds only when the Army configuration constant's string form equals this literal.
        boolean isIEC = "ShiftIEC".equals(Configuration.Army.toString());

        // A Ride gets a stations tab title containing the passenger count from the details, 0 when
        // no details are loaded; other ride types get the plain stations title.
        String stationsTab = !(iBaseRide instanceof Ride) ?
                getString(R.string.stations) :
                getString(R.string.passNumberTab, viewModel.getRideDetails() != null ?
                        viewModel.getRideDetails().getPassengersCount() : 0
                );
        tabsAdapter.addFragment(RideStationFragment.newInstance(iBaseRide), stationsTab);
        // requireNonNull throws if details are missing; initTabs is reached through
        // applyRideDetails after setRideDetails, which supplies them.
        tabsAdapter.addFragment(ShuttleFragmentCreator.newInstance(this, Objects.requireNonNull(viewModel.getRideDetails())), getString(R.string.company));
        tabsAdapter.addFragment(MapDetailsFragment.newInstance(viewModel.getRideDetails(), true), getString(R.string.map));

        // The updates tab exists only for Ride instances and is left out for a passenger when
        // isIEC holds; its title also depends on isIEC.
        if ((iBaseRide instanceof Ride) && !(isPassenger && isIEC)) {
            String tabName = getString((isIEC) ?R.string.updates_tab : R.string.changes_details);
            tabsAdapter.addFragment(UpdatesFragment.newInstance(), tabName);
        }
        // An IllegalStateException while attaching the adapter is logged and initTabs stops,
        // leaving the tabs without custom views or a selection listener.
        try {
            viewPager.setAdapter(tabsAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }

        viewPager.setAdapter(tabsAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Every tab gets the custom label view; setTabView styles position 0 as selected until the
        // listener restyles on selection.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            //noinspection ConstantConditions
            setTabView(tab, tabLayout.getTabCount());
        }
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setChangesToTabCustomView(tab.getCustomView(), true);
                // Storing the selected position means the next rebuild on resume reselects the
                // same tab.
                indexTabRideDetails = RideDetailsTabIndex.getByValue(tab.getPosition());
                // Tells the view model whether the changes fragment is the visible one.
                viewModel.setChangesFragmentVisibility(tab.getPosition() == RideDetailsTabIndex.ChangesTab.getValue());
                // Passing true to showQrCodeButton forces the QR button hidden, so the map tab
                // hides it while the other tabs let role and ride decide; the legend button shows
                // only on the map tab.
                switch (RideDetailsTabIndex.getByValue(tab.getPosition())){
                    case ParticipantsTab:
                        if (isIEC) {
                            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_STATIONS_TAB);
                        }else {
                            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_PASSENGERS_TAB);
                        }
                        showQrCodeButton(false);
                        mapLegend.setVisibility(View.GONE);
                        break;
                    case ShuttleTab:
                        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_COMPANY_TAB);
                        showQrCodeButton(false);
                        mapLegend.setVisibility(View.GONE);
                        break;
                    case MapTab:
                        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_MAP_TAB);
                        showQrCodeButton(true);
                        mapLegend.setVisibility(View.VISIBLE);
                        break;
                    case ChangesTab:
                        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_CHANGES_TAB);
                        showQrCodeButton(false);
                        mapLegend.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A deselected tab reverts to the gray light style.
                setChangesToTabCustomView(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Without IS_CHANGES_PRESENT the changes tab is greyed and made unclickable, though it can
        // still be selected programmatically just below.
        if (!getIntent().getBooleanExtra(IS_CHANGES_PRESENT, false))
            disableChanges();
        // A null stored index, or one with no matching tab such as the changes tab on a non-Ride,
        // raises a NullPointerException that is logged, leaving the default first tab selected.
        try {
            //noinspection ConstantConditions
            tabLayout.getTabAt(indexTabRideDetails.getValue()).select();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Only position 0 starts highlighted; getText is read before the custom view replaces it, so
     * the label keeps the adapter's title.
     */
    private void setTabView(TabLayout.Tab tab, int tabCount) {
        //noinspection ConstantConditions
        tab.setCustomView(createTabCustomView(tab.getPosition(), tabCount, tab.getText().toString()));
        setChangesToTabCustomView(tab.getCustomView(), tab.getPosition() == 0);
    }

    /**
     * Selected labels are white in medium weight, others gray in light weight; a view without a
     * title child is left untouched.
     */
    private void setChangesToTabCustomView(View view, boolean isSelected) {
        if (view != null) {
            TextView title = view.findViewById(R.id.title);
            if (title != null) {
                if (isSelected) {
                    title.setTextColor(getResources().getColor(R.color.white));
                    title.setTypeface(ResourcesCompat.getFont(this, R.font.rubik_medium));
                } else {
                    title.setTextColor(getResources().getColor(R.color.gray));
                    title.setTypeface(ResourcesCompat.getFont(this, R.font.rubik_light));
                }
            }
        }
    }

    /**
     * Does nothing until a base ride is stored; the presenter answers through initRideDetails.
     */
    public void getRideDetails() {
        if (viewModel.getBaseRide() != null)
            presenter.getRideDetails(viewModel.getBaseRide().getRideId(), null);
    }

    /**
     * Same request as getRideDetails but hands the refresh layout to the presenter so the spinner
     * can be stopped when the answer arrives.
     */
    public void getRideDetailsWithSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        if (viewModel.getBaseRide() != null)
            presenter.getRideDetails(viewModel.getBaseRide().getRideId(), swipeRefreshLayout);
    }

    @Override
    public void updateRideDetailsFromTab(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reads the changes tab out of the tab strip, the TabLayout's first child, and reports its
     * clickable flag; disableChangesTab is the only place here that clears it, and a missing tab
     * counts as disabled.
     */
    public boolean isChangesEnabled(){
        View changesTab = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(RideDetailsTabIndex.ChangesTab.getValue());
        if (changesTab != null) {
            return changesTab.isClickable();
        }
        return false;
    }

    /**
     * Posted to the UI thread so background callbacks may call it.
     */
    public void disableChanges() {
        runOnUiThread(this::disableChangesTab);
    }

    /**
     * Greys the changes tab to 30% alpha and stops clicks on it; the current selection is not
     * changed.
     */
    private void disableChangesTab(){
        View changesTab = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(RideDetailsTabIndex.ChangesTab.getValue());
        if (changesTab != null) {
            changesTab.setClickable(false);
            changesTab.setAlpha(0.3f);
        }
    }

    /**
     * With a null location nothing is sent; otherwise every station's id and coordinate go to the
     * presenter, which replies through setPassengersClosestStation.
     */
    private void requestPassengersClosestStation(RideDetails rideDetails, Location location) {
        if (location != null) {
            ArrayList<PassengersStation> stations = new ArrayList<>();
            for (RideStation rideStation : rideDetails.getStations()) {
                stations.add(new PassengersStation(rideStation.getId(), new Coordinate(rideStation.getLat(), rideStation.getLng())));
            }
            presenter.getPassengersClosestStation(stations, location);
        }
    }

    /**
     * Stores the ride even when null, so later getRideDetails calls become no-ops; the occupancy
     * feed is started only for a non-null ride and each update is shown on the UI thread.
     */
    @Override
    public void initRideDetailsBaseData(iBaseRide iBaseRide, DateTime selectedDate) {
        viewModel.setBaseRide(iBaseRide);
        if (iBaseRide == null) {
            return;
        }
        signalRMonitoredService.start(this, iBaseRide.getRideId(), new EventService<ActualCarOccupancy>() {
            @Override
            public void notifyAllListeners(ActualCarOccupancy data) {
                super.notifyAllListeners(data);
                runOnUiThread(()-> setActualOccupancy(data.getCarOccupancy()));
            }
        });
        runOnUiThread(() -> {
            applyBaseRideDetails(iBaseRide, selectedDate);
        });
    }

    @Override
    public void initRideDetails(RideDetails rideDetails) {
        runOnUiThread(()->applyRideDetails(rideDetails));
    }

    /**
     * Details are fetched on every resume, so panels and tabs are rebuilt each time the screen
     * returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRideDetails();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // The GPS check runs before the push is processed.
        GpsUtils.getInstance().startCheckLocation(this, this, null);
        processPush();
    }

    /**
     * Applies a push from the intent: picks the ride date by notification type, stores it in the
     * view model, picks the tab, then loads the pushed rides under the push's customer and role;
     * with no push it only clears the view model's push.
     */
    private void processPush() {
        Push push = (Push) getIntent().getSerializableExtra("PUSH");
        viewModel.setPush(push);
        if (push == null) return;
        DateTime selectedDate;
        // TemporaryComment and route-based pushes use the closest active day within their date
        // range and requireNonNull throws when that range is missing; RemindSupervisor uses now;
        // any other push uses its own date when present.
        if (push.getNotificationType() == NotificationType.TemporaryComment) {
            selectedDate=
                    ShiftNotificationHandlerUpdateDataByPush.getInstance().closestSelectedDateAccordingToPush(
                            Objects.requireNonNull(push.getStartDate()),
                            Objects.requireNonNull(push.getEndDate()),
                            push.getActiveDays()
                    );
        } else if (push.getNotificationType() == NotificationType.RemindSupervisor) {
            selectedDate=DateTime.now(TimeZone.getDefault());
        } else if (push.getDate() != null){
            selectedDate = push.getDate();
        } else {
            selectedDate=
                    ShiftNotificationHandlerUpdateDataByPush.getInstance().closestSelectedDateAccordingToPush(
                            Objects.requireNonNull(push.getRouteStartDate()),
                            Objects.requireNonNull(push.getRouteEndDate()),
                            push.getActiveDays()
                    );
        }
        viewModel.setDateOnRideDetails(new Date(
                selectedDate.getMilliseconds(TimeZone.getDefault())
        ));
        // A supervisor reminder opens on the participants tab; every other push opens the changes
        // tab and marks changes as present so initTabs keeps that tab enabled.
        if (push.getNotificationType() == NotificationType.RemindSupervisor) {
            indexTabRideDetails=RideDetailsTabIndex.ParticipantsTab;
            getIntent().putExtra(INDEX_TAB_DETAILS, indexTabRideDetails);
        } else {
            indexTabRideDetails=RideDetailsTabIndex.ChangesTab;
            getIntent().putExtra(INDEX_TAB_DETAILS, indexTabRideDetails);
            getIntent().putExtra(IS_CHANGES_PRESENT, true);
        }
        DateTime finalSelectedDate = selectedDate;
        SwitchRolePresenter.iResponse switchRoleResponse = new SwitchRolePresenter.iResponse() {
            @Override
            public void success() {
                // A ride id of 0 or less is sent as null, leaving the presenter only the route id.
                presenter.getRides(push.getRouteId(), push.getRideId() > 0 ? push.getRideId() : null, finalSelectedDate);
            }

            @Override
            public void fail() {
                // A failed role switch closes the screen.
                runOnUiThread(RideDetailsActivity.this::finishActivity);
            }
        };
        int currentCustomerId = AppContext.getInstance().getUserInfo(this).getCustomer().getCustomerId();
        int currentRoleId = SPManager.getInstance(this).getActiveRoleId();
        // When the logged-in customer and active role already match the push, rides are loaded at
        // once; otherwise the role switch runs first and calls back into switchRoleResponse.
        if (currentCustomerId == push.getCustomerId() && currentRoleId == push.getRoleType().getValue()) {
            switchRoleResponse.success();
        } else {
            ShiftNotificationHandlerUpdateDataByPush.getInstance().
                    getPresenter(this).switchCustomerRole(push, switchRoleResponse);
        }
    }

    @Override
    public void setPassengersClosestStation(int closestStationId) {
        // A reply arriving with no view model is dropped.
        if (viewModel != null) {
            viewModel.setClosestStationId(closestStationId);
        }
    }

    @Override
    public void getPassengersClosestStation(RideDetails rideDetails) {
        // Asks for one last-known location; a null one ends the request inside
        // requestPassengersClosestStation.
        LocationServiceLastLocation.getInstance().getUserLastLocationOnce(this, location -> requestPassengersClosestStation(rideDetails, location));
    }

    /**
     * Shows seat information for non-passenger, non-parent roles; the branch is the Configuration
     * constant named by the literal, where Army and Shift show free seats from the details and
     * ignore data, while ShiftPOC shows data over capacity, e.g. 12 and 40 give "12/40", and hides
     * the panel when data is 0 or less.
     */
    @SuppressLint("SetTextI18n")
    private void setActualOccupancy(Integer data) {
        if (spManager.getActiveRoleId() == RoleType.Passenger.getValue()
                || spManager.getActiveRoleId() == RoleType.Parent.getValue()) return;
        switch (Configuration.valueOf("ShiftIEC")) {
            case Army:
            case Shift:
                if (viewModel.getRideDetails() != null) {
                    laySeatsLeft.setVisibility(View.VISIBLE);
                    tvSeatsLeft.setText("" + viewModel.getRideDetails().getFreeSits());
                }
                break;
            case ShiftPOC:
                if (viewModel.getRideDetails() != null && viewModel.getRideDetails().getCarCapacity() != null &&
                        data > 0) {
                    layPassengersOnBoard.setVisibility(View.VISIBLE);
                    tvPassengersOnBoard.setText(data + "/" + viewModel.getRideDetails().getCarCapacity());
                } else {
                    layPassengersOnBoard.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the hub and removing the timer posts keeps updates from reaching views after
        // destruction.
        super.onDestroy();
        signalRMonitoredService.stopHubConnection();
        stopAcc();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public String analyticsScreenName() {
        return "Ride details page";
    }

    /**
     * Back from a screen opened by a push opens Home and finishes, instead of returning to the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(IS_FROM_PUSH, false)) {
            startActivity(HomeActivity.newIntent(this));
            finishActivity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the fetched details and resets the header panels to hidden before role-specific
     * setup, so a refresh starts from the same state; the accompany setup runs after the
     * supervisor setup and, when both apply, its click listener on lExpColl wins.
     */
    private void applyRideDetails(RideDetails rideDetails) {
        iBaseRide iBaseRide = viewModel.getBaseRide();
        viewModel.setRideDetails(rideDetails);
        // In the ShiftPOC branch a 0 hides the occupancy panel, which the check just below may
        // show again with the details' own counts.
        setActualOccupancy(0);
        tabLayout.setBackground(getContext().getResources().getDrawable(R.drawable.tab_layout_background));
        slTab.setIsShadowed(true);
        slTrackingTimer.setVisibility(View.GONE);
        lExpColl.setVisibility(View.GONE);
        showRideTrackingFunctionality();
        timerTrackingLayoutConfig(rideDetails, iBaseRide);
        if (!((spManager.getActiveRoleId() == RoleType.Passenger.getValue()) || (spManager.getActiveRoleId() == RoleType.Parent.getValue()))) {
            if (rideDetails.getCarCapacity() != null && rideDetails.getCarOccupancy() != null) {
                layPassengersOnBoard.setVisibility(View.VISIBLE);
                tvPassengersOnBoard.setText(passengersOnBoard(rideDetails));
            }
        }
        initTabs(viewModel.getBaseRide());
    }

    /**
     * Occupancy over capacity, e.g. 12 and 40 give "12/40".
     */
    private String passengersOnBoard(RideDetails rideDetails) {
        return rideDetails.getCarOccupancy() + "/" + rideDetails.getCarCapacity();
    }

    /**
     * Fills the header from the base ride; the status text follows a fixed precedence of
     * cancelled, not active, finished, ongoing, then new, so a Ride with 0 passengers reads not
     * active even if its status is ongoing.
     */
    private void applyBaseRideDetails(iBaseRide iBaseRide, DateTime selectedDate) {
        showQrCodeButton(false);

        TextView status = findViewById(R.id.tv_status);

        TextView routeText = findViewById(R.id.tv_route);
        routeText.setText(iBaseRide.getName());

        // ride date
        DateTimeUtils.ShowDate showDate = DateTimeUtils.getShowDate(getContext(), new Date(selectedDate.getMilliseconds(TimeZone.getDefault())));
        // The alternative date format is used only when the literal equals the ShiftNY constant's
        // string form.
        if("ShiftIEC".equals(Configuration.ShiftNY.toString())){
            showDate=DateTimeUtils.getShowDateNY(getContext(), new Date(selectedDate.getMilliseconds(TimeZone.getDefault())));
        }
        TextView dateText = findViewById(R.id.tv_ride_date);
        dateText.setText(showDate.getDayOfWeek() + ", " + showDate.getmAllDate());

        // ride status
        isCancelled = iBaseRide.getStatus(getContext())
                .equalsIgnoreCase(getString(R.string.status_cancelled));
        // Non-Ride types always count as active; a Ride needs more than 0 passengers.
        isActive = true;
        if (iBaseRide instanceof Ride){
            isActive = ((Ride)iBaseRide).getNumberOfPassengers() > 0;
        }

        boolean isOnGoing = (iBaseRide.getStatus(getContext()).equalsIgnoreCase(getString(R.string.status_ongoing))
                || iBaseRide.getStatus(getContext()).equalsIgnoreCase(getString(R.string.status_ongoing_monitored)));

        boolean isFinished = (iBaseRide.getStatus(getContext()).equalsIgnoreCase(getString(R.string.status_finished))
                || iBaseRide.getStatus(getContext()).equalsIgnoreCase((getString(R.string.status_finished_monitored))));

        if (isCancelled) {
            status.setText(getResources().getString(
                    R.string.canceled));
            status.setTextColor(getResources().getColor(R.color.red));
        } else if (!isActive) {
            status.setText(getResources().getString(
                    R.string.not_active));
            status.setTextColor(getResources().getColor(R.color.red));
        } else if (isFinished) {
            status.setText(getResources().getString(R.string.finished));
            status.setTextColor(getResources().getColor(R.color.blackGray));
        } else if (isOnGoing) {
            status.setTextColor(getResources().getColor(R.color.app_color));
            status.setText(getString(R.string.ongoing));
        } else {
            status.setText(getResources().getString(R.string.new_ride));
            status.setTextColor(getResources().getColor(R.color.app_color));
        }

        // ride time
        TextView timeText = findViewById(R.id.tv_ride_time);
        DateTime startDateTime = iBaseRide.getRideInfo().getStartDateTime();
        DateTime endDateTime = iBaseRide.getRideInfo().getEndDateTime();
        // The hour and minute parts of start and end are joined as "h:m-h:m" after passing each
        // through DateTimeUtils.getFormattedTime.
        timeText.setText(String.format("%s:%s-%s:%s", DateTimeUtils.getFormattedTime(startDateTime.getHour()), DateTimeUtils.getFormattedTime(startDateTime.getMinute())
                , DateTimeUtils.getFormattedTime(endDateTime.getHour()), DateTimeUtils.getFormattedTime(endDateTime.getMinute())));

        setTimer(iBaseRide.getRideInfo().getStartDateTime(), isActive, isCancelled, isFinished, isOnGoing);
    }

    /**
     * Asks for confirmation before resetting supervisor ride tracking; the dialog cannot be
     * cancelled by back or outside touch, so only its two buttons close it, and it reuses
     * ensureDialogAcc so those handlers can dismiss it.
     */
    private void showResetTimeTrackingDialog(){
        ensureDialogAcc = DialogUtils.createDialogMachWidth(null, this);
        ensureDialogAcc.setContentView(R.layout.base_dialog);
        TextView title = ensureDialogAcc.findViewById(R.id.title_text_base_dialog);
        title.setVisibility(View.GONE);
        TextView subTitle = ensureDialogAcc.findViewById(R.id.subtitleText);
        subTitle.setText(getString(R.string.reset_message));

        ensureDialogAcc.setCancelable(false);
        TextView btResetRide = ensureDialogAcc.findViewById(R.id.positive_button);
        btResetRide.setText(getString(R.string.reset));
        TextView btCancel = ensureDialogAcc.findViewById(R.id.negative_button);
        btCancel.setText(getString(R.string.no));
        (ensureDialogAcc.findViewById(R.id.positive_button)).setOnClickListener(view -> confirmResetTracking());
        (ensureDialogAcc.findViewById(R.id.negative_button)).setOnClickListener(view -> cancelResetTracking());

        ensureDialogAcc.show();
    }
    /**
     * Button icon and label follow the details' tracking-started flag: stop and end when started,
     * start and start ride otherwise.
     */
    private void setStartStopRideTrackingImageText() {
        ivStartStopRide.setImageDrawable(viewModel.getRideDetails().isTimeTrackingStarted() ? getContext().getResources().getDrawable(R.drawable.ic_stop_traking) : getContext().getResources().getDrawable(R.drawable.ic_start_traking));
        tvStartStopRide.setText(viewModel.getRideDetails().isTimeTrackingStarted() ? getContext().getResources().getString(R.string.end_ride)
                : getContext().getResources().getString(R.string.start_ride));
    }
    /**
     * Sends End when tracking has started and Start otherwise, then flips the local flag right
     * after sending, without waiting for the response, and refreshes the button.
     */
    private void toggleRideTracking(View view) {
        presenter.rideTimeTracking(new RideTimeTracking(viewModel.getRideDetails().getRouteId(), viewModel.getRideDetails().getRideId()), viewModel.getRideDetails().isTimeTrackingStarted() ? RideDetailsPresenter.RideTimeTrackingEvent.End : RideDetailsPresenter.RideTimeTrackingEvent.Start);
            viewModel.getRideDetails().setTimeTrackingStarted(!viewModel.getRideDetails().isTimeTrackingStarted());
            setStartStopRideTrackingImageText();
    }
    /**
     * Sends Reset, marks tracking as not started, refreshes the button and closes the dialog.
     */
    private void confirmResetTracking(){
        presenter.rideTimeTracking(new RideTimeTracking(viewModel.getRideDetails().getRouteId(), viewModel.getRideDetails().getRideId()), RideDetailsPresenter.RideTimeTrackingEvent.Reset);
        viewModel.getRideDetails().setTimeTrackingStarted(false);
        setStartStopRideTrackingImageText();
        ensureDialogAcc.dismiss();
    }

    private void cancelResetTracking(){
        ensureDialogAcc.dismiss();
    }
    /**
     * Opening shows the timer shadow, animates the toggle colors, flips the arrow 180 degrees,
     * grows the report panel to dp_148 and lifts the QR button to dp_91; closing reverses each
     * step to dp_72 and base_margin_15 and restores the footer tab background.
     */
    private void toggleRideReportView(View v) {
        if (!openTimerView) {
            slTrackingTimer.setVisibility(View.VISIBLE);
            tabLayout.setBackground(getContext().getResources().getDrawable(R.drawable.tab_layout_background));
            slTab.setIsShadowed(false);
            openTimerView = true;
            changeColor(lExpColl, 500, getContext().getResources().getColor(R.color.app_map_icon_color), getContext().getResources().getColor(R.color.white));
            changeColor(ivExpColl, 500, getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.app_map_icon_color));
            ivExpColl.animate().rotationXBy(180).setDuration(500).start();
            collapse(lStartStopRcRideReport, 500,(int)getContext().getResources().getDimension(R.dimen.dp_148));
            moveQrButton(showQrCode, 500, (int) getContext().getResources().getDimension(R.dimen.dp_91));

        } else {
            openTimerView = false;
            changeColor(lExpColl, 500, getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.app_map_icon_color));
            changeColor(ivExpColl, 500, getContext().getResources().getColor(R.color.app_map_icon_color), getContext().getResources().getColor(R.color.white));
            ivExpColl.animate().rotationXBy(-180).setDuration(500).start();
            expand(lStartStopRcRideReport, 500,(int)getContext().getResources().getDimension(R.dimen.dp_72));
            moveQrButton(showQrCode, 500, (int) getContext().getResources().getDimension(R.dimen.base_margin_15));
            slTrackingTimer.setVisibility(View.INVISIBLE);
            tabLayout.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.footer)));
            slTab.setIsShadowed(true);
        }
    }
    private void onResetReportClick(View view) {
        showResetTimeTrackingDialog();
    }
    /**
     * The supervisor report panel appears only when the user's person role is
     * BusinessRideSupervisor or ArmyRideCommander, the customer's policy exists with both its
     * active and time-tracking flags on, and now is inside inTimeTrackingLimit; this role comes
     * from the user info, not the active role in SPManager.
     */
    private void showRideTrackingFunctionality() {
        boolean isBusinessRideSupervisor = (AppContext.getInstance().getUserInfo(this).getPerson().getRole() == RoleType.BusinessRideSupervisor.getValue() ||
                AppContext.getInstance().getUserInfo(this).getPerson().getRole() == RoleType.ArmyRideCommander.getValue());
        SupervisorPolicy supervisorPolicy=AppContext.getInstance().supervisorPolicy(
                viewModel.getRideDetails().getCustomerId());
        boolean showFunctionality =
                supervisorPolicy!=null &&
                        supervisorPolicy.isActive() &&
                        supervisorPolicy.isTimeTrackingActive();

        if (isBusinessRideSupervisor && showFunctionality && inTimeTrackingLimit()) {
            openTimerView = false;
            lStartStopRcRideReport.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.white)));
            lExpColl.setOnClickListener(this::toggleRideReportView);
            ivStartStopRide.setOnClickListener(view -> toggleRideTracking(null));
            tvResetRideReport.setOnClickListener(this::onResetReportClick);
            tabLayout.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.footer)));
            slTab.setIsShadowed(true);
            slTrackingTimer.setVisibility(View.INVISIBLE);
            lStartStopRcRideReport.setVisibility(View.VISIBLE);
            lExpColl.setVisibility(View.VISIBLE);
            lExpColl.getBackground().setColorFilter(getContext().getResources().getColor(R.color.app_map_icon_color), PorterDuff.Mode.SRC_ATOP);
            ivExpColl.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_rc_ride_report_arrow));
            setStartStopRideTrackingImageText();
        }
    }

    /**
     * The accompany timer panel appears only for the active Accompany role with working-time
     * tracking enabled in its policies, for a ride applyBaseRideDetails judged active and not
     * cancelled, and while now is inside the three-hour window of ifShowTrackTimeAcc.
     */
    private void timerTrackingLayoutConfig(RideDetails rideDetails, iBaseRide iBaseRide) {
        iBaseRide iBaseRideNew = viewModel.getBaseRide();
        if (spManager.getActiveRoleType() == RoleType.Accompany &&
                AppContext.getInstance().getAccompanyPolicies().getTrackWorkingTime().isActive() &&
                (isActive) &&
                !isCancelled &&
                ifShowTrackTimeAcc(iBaseRideNew)
        ) {
            openTimerView = false;
            lAccTime.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.white)));
            tabLayout.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.footer)));
            slTab.setIsShadowed(true);
            expand(lAccTime, 500,(int)getContext().getResources().getDimension(R.dimen.dp_72));
            slTrackingTimer.setVisibility(View.INVISIBLE);
            lAccTime.setVisibility(View.VISIBLE);
            lExpColl.setVisibility(View.VISIBLE);
            tracked(rideDetails, iBaseRide);
            lExpColl.setOnClickListener(this::toggleAccTimerView);
        }
    }

    /**
     * Restores the accompany timer: the persisted per-ride flag sets the first button state,
     * server tracked time is shown when present, zeros when the ride ended outside the window, and
     * a saved start date restarts the tick loop inside the window; the final button shows tracking
     * only if the flag is on and the ride still counts as active.
     */
    private void tracked(RideDetails rideDetails, iBaseRide iBaseRide) {
        Map<Long, Boolean> trackingRides = spManager.getTrackingRides();
        boolean isTracking = false;
        if (trackingRides.containsKey(iBaseRide.getRideId())) {
            isTracking = trackingRides.get(iBaseRide.getRideId());
        }
        changeTimerButtonImage(isTracking);
        boolean rideIsActive = (isActive) && !isCancelled;
        Accompany accompany = rideDetails.getAccompany();
        if (accompany != null) {
            Date startDate = spManager.getStartDate((int) iBaseRide.getRideId());
            if (accompany.getTrackedTime() != null) {
                tvTrackingTime.setText(accompany.getTrackedTime());
                rideIsActive = true;
            } else if (!ifShowTrackTimeAcc(iBaseRide) && iBaseRide.getRideInfo().getEndDateTime().lt(DateTime.now(TimeZone.getDefault()))){
                tvTrackingTime.setText(zeroTrackedTimeAcc);
                rideIsActive = false;
            }
            if (startDate != null) {
                changeTimerButtonImage(true);
                if (ifShowTrackTimeAcc(iBaseRide)) {
                    rideIsActive = true;
                    if (accompany.getTrackedTime() == null) {
                        // Without server time the loop counts from the saved start; with it, the
                        // base is moved back by the tracked time so the display continues from
                        // that value.
                        startAcc(startDate.getTime());
                    } else {
                        startAcc(startTimeMinusTrackedTime(accompany.getTrackedTime(), startDate).getTime());
                    }
                } else {
                    rideIsActive = false;
                    if (accompany.getTrackedTime() == null) {
                        tvTrackingTime.setText(zeroTrackedTimeAcc);
                    }else {
                        tvTrackingTime.setText(accompany.getTrackedTime());
                    }
                }
            }

            // Leaving the window drops the saved start date so a later visit does not resume
            // counting.
            if (!ifShowTrackTimeAcc(iBaseRide)) spManager.clearStartDate((int) iBaseRide.getRideId());

            changeTimerButtonImage(isTracking && rideIsActive);

            ivTrackingButton.setOnClickListener(view -> onTrackingButtonClick(iBaseRide, accompany, trackingRides, view));
        }
    }

    /**
     * Re-reads the persisted flag instead of the captured map; after the ride ended outside the
     * window the timer is stopped, the start date cleared and details refetched, otherwise a
     * confirmation dialog offers start or end.
     */
    private void onTrackingButtonClick(iBaseRide iBaseRide, Accompany accompany, Map<Long, Boolean> trackingRides, View view){
        boolean start=false;
        if (spManager.getTrackingRides().containsKey(iBaseRide.getRideId())){
            //noinspection ConstantConditions
            start = spManager.getTrackingRides().get(iBaseRide.getRideId());
        }
        iBaseRide iBaseRideNew = viewModel.getBaseRide();
        // if not it day==date of tracking return time to zero and stop tracking
        Objects.requireNonNull(iBaseRideNew);
        if (!ifShowTrackTimeAcc(iBaseRideNew) && iBaseRideNew.getRideInfo().getEndDateTime().lt(DateTime.now(TimeZone.getDefault()))) {
            spManager.clearStartDate((int) iBaseRideNew.getRideId());
            stopAcc();
            presenter.getRideDetails(iBaseRideNew.getRideId(), null);
            return;
        }
            if (!start) {
                setDialogEnsureAction(R.string.ensureStart, R.string.start,
                        v -> confirmAccStart(accompany, trackingRides, iBaseRide, v));

            } else {
                setDialogEnsureAction(R.string.ensureEnd, R.string.finish,
                        v -> confirmAccEnd(trackingRides, iBaseRide, v));
            }

    }

    /**
     * Builds the shared non-cancelable confirmation dialog into ensureDialogAcc, so the confirm
     * handlers can dismiss it; the negative button only closes it.
     */
    private void setDialogEnsureAction(int message, int button, View.OnClickListener listener) {
        ensureDialogAcc = DialogUtils.createDialogMachWidth(null, this);
        ensureDialogAcc.setContentView(R.layout.base_dialog);
        TextView title = ensureDialogAcc.findViewById(R.id.title_text_base_dialog);
        title.setText(getString(R.string.track_work_hours));
        TextView subTitle = ensureDialogAcc.findViewById(R.id.subtitleText);
        subTitle.setText(getString(message));

        ensureDialogAcc.setCancelable(false);
        TextView btStart = ensureDialogAcc.findViewById(R.id.positive_button);
        btStart.setText(getString(button));
        TextView btCancel = ensureDialogAcc.findViewById(R.id.negative_button);
        btCancel.setText(getString(R.string.cancel));
        (ensureDialogAcc.findViewById(R.id.positive_button)).setOnClickListener(listener);
        (ensureDialogAcc.findViewById(R.id.negative_button)).setOnClickListener(view -> dismissEnsureDialog(null));

        ensureDialogAcc.show();
    }

    private void dismissEnsureDialog(View view) {
        ensureDialogAcc.dismiss();
    }

    /**
     * Starts counting from now when the server has no tracked time, otherwise from now minus the
     * shown time, e.g. "01:20:00" at 14:00:00 gives a base of 12:40:00 and the display continues
     * from 01:20:00; the start is then sent, saved and flagged as tracking.
     */
    private void confirmAccStart(Accompany accompany, Map<Long, Boolean> trackingRides, iBaseRide iBaseRide, View view) {
        iBaseRide iBaseRideNew = viewModel.getBaseRide();
        ensureDialogAcc.dismiss();
        if (accompany.getTrackedTime() == null) {
            startAcc(new Date().getTime());
        } else startAcc(trackedAccTime(tvTrackingTime.getText().toString()).getTime());
        presenter.saveAccStartTime(iBaseRideNew.getRideId());
        spManager.saveStartDate(new Date(), (int) iBaseRideNew.getRideId());
        trackingRides.put(iBaseRide.getRideId(), true);
        spManager.saveStartRideTracking(trackingRides);
        changeTimerButtonImage(true);
    }

    /**
     * Stops the loop and sends the currently displayed HH:mm:ss text as the tracked time, then
     * clears the saved start and turns the per-ride flag off.
     */
    private void confirmAccEnd(Map<Long, Boolean> trackingRides, iBaseRide iBaseRide, View view) {
        iBaseRide iBaseRideNew = viewModel.getBaseRide();
        ensureDialogAcc.dismiss();
        stopAcc();
        presenter.saveAccEndTime(new SaveAccEndTimeRequest(iBaseRideNew.getRideId(), tvTrackingTime.getText().toString()), iBaseRideNew.getRideId());
        spManager.clearStartDate((int) iBaseRideNew.getRideId());
        trackingRides.put(iBaseRide.getRideId(), false);
        spManager.saveStartRideTracking(trackingRides);
        changeTimerButtonImage(false);
    }

    /**
     * Stores the base time and posts the first tick at once; stopAcc removes every pending post of
     * the runnable.
     */
    public void startAcc(long trackedTime) {
        accStartTrackTime = trackedTime;
        accTimeHandler.postDelayed(updateTimerThread, 0);
    }

    public void stopAcc() {
        accTimeHandler.removeCallbacks(updateTimerThread);
    }

    /**
     * Each tick shows now minus the base as text and reposts itself 1000 ms later until stopAcc
     * removes it.
     */
    private final Runnable updateTimerThread = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            long time = new Date().getTime() - accStartTrackTime;
            tvTrackingTime.setText(DateTimeUtils.getDateFromMillis(time));
            accTimeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Animates the view's layout height from its current height to targetHeight in either
     * direction, so toggleRideReportView can use it to grow a panel to dp_148.
     */
    public void collapse(final View v, int duration, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getHeight(), targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {

            v.getLayoutParams().height = (int) animation.getAnimatedValue();
            v.requestLayout();
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
    /**
     * Makes the view visible before animating so it is laid out during the animation; the start
     * height is read before that change.
     */
    public void expand(final View v, int duration, int targetHeight) {
        int prevHeight = v.getHeight();
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(animation -> {

            v.getLayoutParams().height = (int) animation.getAnimatedValue();
            v.requestLayout();
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
    /**
     * Shows the QR button only for the Driver, ArmyRideCommander and BusinessRideSupervisor active
     * roles, on a Ride whose QR scan flag is true, and when forceHide is false; its click opens
     * the QR dialog for that ride.
     */
    private void showQrCodeButton(boolean forceHide) {
        iBaseRide iBaseRide = viewModel.getBaseRide();
        int role = spManager.getActiveRoleId();
        if((role == RoleType.Driver.getValue() || role == RoleType.ArmyRideCommander.getValue() || role == RoleType.BusinessRideSupervisor.getValue()) && iBaseRide instanceof Ride
                && ((Ride)iBaseRide).getQRScanActive() != null && ((Ride)iBaseRide).getQRScanActive() && !forceHide){
            showQrCode.setVisibility(View.VISIBLE);
            showQrCode.setOnClickListener(view -> onQrButtonClick(iBaseRide, view));
        }
        else {
            showQrCode.setVisibility(View.GONE);
        }
    }

    public boolean isQrCodeButtonVisible(){
        return showQrCode.getVisibility() == View.VISIBLE;
    }
    /**
     * Shows the route and time with a square QR code of the JSON routeId and rideId; a
     * JSONException or WriterException is logged and the dialog still opens, the latter without an
     * image.
     */
    @SuppressLint("SetTextI18n")
    private void showQrCodeDialog(iBaseRide iBaseRide) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_qr, null);
        TextView route = view.findViewById(R.id.tv_ride_route);
        TextView time = view.findViewById(R.id.tv_ride_time);
        RelativeLayout close = view.findViewById(R.id.close);
        ImageView qr = view.findViewById(R.id.iv_qr_code);
        route.setText(iBaseRide.getName());
        time.setText(DateTimeUtils.getHourAndMinuteFromDateTime(iBaseRide.getRideInfo().getStartDateTime()) + " - " + DateTimeUtils.getHourAndMinuteFromDateTime(iBaseRide.getRideInfo().getEndDateTime()));

        StringBuilder data = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("routeId", iBaseRide.getRouteId());
            jsonObject.put("rideId", iBaseRide.getRideId());
            data.append(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(String.valueOf(data), BarcodeFormat.QR_CODE,
                    (int) getResources().getDimension(R.dimen.dp_350), (int) getResources().getDimension(R.dimen.dp_350));
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            int BLACK = 0xFF000000;
            int WHITE = 0xFFFFFFFF;

            // Pixels are stored row by row, so module (x, y) goes to y * width + x; with width
            // 350, (2, 1) lands at 352, in opaque black when set and opaque white otherwise.
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? BLACK : WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            qr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        close.setOnClickListener(this::dismissQrDialog);
        builder.setView(view);
        dialog = builder.create();
        // Outside touches are ignored, so the close view dismisses it through dismissQrDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void dismissQrDialog(View view) {
        dialog.dismiss();

    }

    /**
     * Returns the time-of-day of now minus the HH:mm:ss text, added to
     * DateTimeUtils.getTodayMidnight(), with borrows between fields; now 14:05:10 and "01:20:30"
     * give seconds −20 to 40, minutes 5 − 20 − 1 = −16 to 44, hour 13, so 12:44:40, and a negative
     * hour wraps by adding 24.
     */
    private Date trackedAccTime(String time) {
        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);

        // The text must hold two-digit hours, minutes and seconds at positions 0–1, 3–4 and 6–7,
        // or substring or parseInt throws.
        int minutes = calendar.get(Calendar.MINUTE) - Integer.parseInt(time.substring(3, 5));
        int hour = calendar.get(Calendar.HOUR_OF_DAY) - Integer.parseInt(time.substring(0, 2));
        int seconds = calendar.get(Calendar.SECOND) - Integer.parseInt(time.substring(6, 8));

        calendar.setTime(DateTimeUtils.getTodayMidnight());
        if (seconds < 0) {
            minutes--;
        }
        if (minutes < 0) {
            hour--;
        }
        calendar.add(Calendar.MINUTE, minutes < 0 ? minutes + 60 : minutes);
        calendar.add(Calendar.HOUR_OF_DAY, hour < 0 ? hour + 24 : hour);
        calendar.add(Calendar.SECOND, seconds < 0 ? seconds + 60 : seconds);
        currentTime.setTime(calendar.getTimeInMillis());
        return currentTime;

    }
    /**
     * Same borrow arithmetic as trackedAccTime but subtracts the tracked text from the clock time
     * of the saved start, ignoring its date: start 09:00:00 minus "00:30:15" gives 08:29:45 on the
     * date of DateTimeUtils.getTodayMidnight().
     */
    private Date startTimeMinusTrackedTime(String time, Date startTime) {
        Date currentTime = DateTimeUtils.getTodayMidnight();
        Calendar calendarCurTime = Calendar.getInstance();
        calendarCurTime.setTime(startTime);
        int minutes = calendarCurTime.get(Calendar.MINUTE) - Integer.parseInt(time.substring(3, 5));
        int hour = calendarCurTime.get(Calendar.HOUR_OF_DAY) - Integer.parseInt(time.substring(0, 2));
        int seconds = calendarCurTime.get(Calendar.SECOND) - Integer.parseInt(time.substring(6, 8));

        calendarCurTime.setTime(currentTime);
        if (seconds < 0) {
            minutes--;
        }
        if (minutes < 0) {
            hour--;
        }
        calendarCurTime.add(Calendar.MINUTE, minutes < 0 ? minutes + 60 : minutes);
        calendarCurTime.add(Calendar.HOUR_OF_DAY, hour < 0 ? hour + 24 : hour);
        calendarCurTime.add(Calendar.SECOND, seconds < 0 ? seconds + 60 : seconds);
        currentTime.setTime(calendarCurTime.getTimeInMillis());
        return currentTime;

    }

    /**
     * Opening shrinks or grows the accompany panel to dp_148, turns the toggle white with a
     * crossfaded icon colored by isAccTrackingStart and lifts the QR button to dp_91; closing
     * returns to dp_72, the green or app-color toggle and base_margin_15.
     */
    private void toggleAccTimerView(View v) {

        if (!openTimerView) {
            slTrackingTimer.setVisibility(View.VISIBLE);
            tabLayout.setBackground(getContext().getResources().getDrawable(R.drawable.tab_layout_background));
            slTab.setIsShadowed(false);
            openTimerView = true;
            collapse(lAccTime, 500,(int)getContext().getResources().getDimension(R.dimen.dp_148));
            changeColor(lExpColl, 500, getContext().getResources().getColor(isAccTrackingStart ? R.color.green : R.color.app_color), getContext().getResources().getColor(R.color.white));
            changeImage(ivExpColl, 500, getContext().getResources().getDrawable(isAccTrackingStart ? R.drawable.ic_timer_bgreen_white : R.drawable.ic_timer_bapp_white));
            moveQrButton(showQrCode, 500, (int) getContext().getResources().getDimension(R.dimen.dp_91));

        } else {
            openTimerView = false;
            expand(lAccTime, 500,(int)getContext().getResources().getDimension(R.dimen.dp_72));
            changeColor(lExpColl, 500, getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(isAccTrackingStart ? R.color.green : R.color.app_color));
            changeImage(ivExpColl, 500, getContext().getResources().getDrawable(isAccTrackingStart ? R.drawable.ic_timer_bwhite_green : R.drawable.ic_timer_bwhite_app));
            moveQrButton(showQrCode, 500, (int) getContext().getResources().getDimension(R.dimen.base_margin_15));
            slTrackingTimer.setVisibility(View.INVISIBLE);
            tabLayout.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.footer)));
            slTab.setIsShadowed(true);
        }
    }
    private void onQrButtonClick(iBaseRide iBaseRide, View view){
        runOnUiThread(()->showQrCodeDialog(iBaseRide));
    }

    /**
     * Animates the view's bottom margin from its current value to targetHeight, reapplying the
     * layout params each frame; the view's params must be MarginLayoutParams or the cast throws.
     */
    private void moveQrButton(View view, int duration, int targetHeight){
        ViewGroup.MarginLayoutParams marginLayoutParams= (ViewGroup.MarginLayoutParams)
                view.getLayoutParams();

        ValueAnimator modifyHeightAnimation = ValueAnimator.ofInt(marginLayoutParams.bottomMargin, targetHeight);
        modifyHeightAnimation.setInterpolator(new DecelerateInterpolator());

        modifyHeightAnimation.addUpdateListener(
                animation ->{marginLayoutParams.bottomMargin= (int) animation.getAnimatedValue();
        view.setLayoutParams(marginLayoutParams);}
        );

        modifyHeightAnimation.setInterpolator(new DecelerateInterpolator());
        modifyHeightAnimation.setDuration(duration);
        modifyHeightAnimation.start();
    }
    /**
     * Read only by showMapLegend to pick the legend layout.
     */
    public void setNavigationMode(boolean isNavigationMode) {
        this.isNavigationMode = isNavigationMode;
    }
    /**
     * Builds the legend dialog in the navigation or normal layout, with a station marker bitmap
     * drawn for the number 1; the accompany station row shows only when the literal equals the
     * Mashcal constant's string form.
     */
    private void showMapLegend(){
        Dialog dialog = DialogUtils.createDialogMachWidthWithoutBackground(null, getContext());
        if (isNavigationMode) {
            dialog.setContentView(R.layout.layout_map_legend_navigation_mode);
        }
        else  {
            dialog.setContentView(R.layout.layout_map_legend);
        }
        ImageView station = dialog.findViewById(R.id.iv_station);
        station.setImageBitmap(MapDetailsUtils.getBitmapWithText(getContext(), getLayoutInflater(), 1));

        ImageView accStation = dialog.findViewById(R.id.iv_acc_station);
        TextView accStationTitle = dialog.findViewById(R.id.tv_acc_station_title);

        if("ShiftIEC".equals(Configuration.Mashcal.toString())){
            accStation.setVisibility(View.VISIBLE);
            accStationTitle.setVisibility(View.VISIBLE);
        }else {
            accStation.setVisibility(View.GONE);
            accStationTitle.setVisibility(View.GONE);
        }


        (dialog.findViewById(R.id.iv_close)).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
    /**
     * Gives other components the same occupancy service instance this screen started.
     */
    public SignalRMonitoredService getSignalRMonitoredService() {
        return signalRMonitoredService;
    }

    /**
     * Counts down to the ride start only for an active ride that is not cancelled, finished or
     * ongoing and starts within the next 120 minutes, i.e. diff above 0 and at most 7,200,000 ms;
     * a start 90 minutes away gives 5,400,000 and shows the countdown.
     */
    public void setTimer(DateTime startTime, boolean isActive, boolean isCanceled, boolean isFinished, boolean isOngoing) {
        long diff = (startTime.getMilliseconds(TimeZone.getDefault())) - new Date().getTime();
        if (isCanceled || isFinished || isOngoing
                || diff > 120 * 60 * 1000 || diff <= 0
                || !isActive) {
            setVisibilityTimer(false);
            return;
        }
        setVisibilityTimer(true);
        timerRideStartTime = TimerUtils.setTimer(timerRideStartTime, diff, new iTimerUtils() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimerMain.setText(tvTimerMain.getContext().getString(R.string.collectedHourIn, TimerUtils.getTimeFinishedWithSeconds(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends the status row returns in its place.
                setVisibilityTimer(false);
                findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Countdown and status row are mutually exclusive: showing one always hides the other.
     */
    public void setVisibilityTimer(boolean isVisible) {
        tvTimerMain.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        tvToTimerMain.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rideStatus.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    // Static entry points for the listener and runnable classes of this package and app/listeners;
    // each runs the same code as the matching lambda or method reference above.
    public static void callOnBackPressed(RideDetailsActivity activity, View view) {
        activity.onCreateBackClick(view);
    }

    public static void callOnCreateClick(RideDetailsActivity activity, View view) {
        activity.runOnUiThread(() -> activity.showMapLegend());
    }

    public static void callShowLegendDialog(RideDetailsActivity activity) {
        activity.showMapLegend();
    }

    public static void callDisableChanges(RideDetailsActivity activity) {
        activity.disableChangesTab();
    }

    public static void callPutComment(RideDetailsActivity activity, RideComment comment) {
        activity.putCommentExtra(comment);
    }

    public static void callGetPassengersClosestStation(RideDetailsActivity activity, RideDetails rideDetails, Location location) {
        activity.requestPassengersClosestStation(rideDetails, location);
    }

    public static void callTimerTrackingToggle(RideDetailsActivity activity, View view) {
        activity.toggleRideReportView(view);
    }

    public static void callToggleTimerView(RideDetailsActivity activity, View view) {
        activity.toggleAccTimerView(view);
    }

    /**
     * The passed view is ignored, as toggleRideTracking does not use it.
     */
    public static void callStartStopRideTracking(RideDetailsActivity activity, View view) {
        activity.toggleRideTracking(null);
    }

    public static void callShowResetDialog(RideDetailsActivity activity, View view) {
        activity.onResetReportClick(view);
    }

    public static void callResetTimeTracking(RideDetailsActivity activity, View view) {
        activity.confirmResetTracking();
    }

    /**
     * Closes the reset confirmation without sending anything.
     */
    public static void handleClick(RideDetailsActivity activity, View view) {
        activity.cancelResetTracking();
    }

    public static void callDismissEnsureAction(RideDetailsActivity activity, View view) {
        activity.dismissEnsureDialog(null);
    }

    /**
     * The raw Map is passed on to the typed handlers unchecked.
     */
    public static void callConfirmTracking(View view, iBaseRide iBaseRide, Accompany accompany, RideDetailsActivity activity, Map trackingRides) {
        activity.onTrackingButtonClick(iBaseRide, accompany, trackingRides, view);
    }

    public static void callStartTracking(View view, iBaseRide iBaseRide, Accompany accompany, RideDetailsActivity activity, Map trackingRides) {
        activity.confirmAccStart(accompany, trackingRides, iBaseRide, view);
    }

    public static void callStopTracking(RideDetailsActivity activity, Map trackingRides, iBaseRide iBaseRide, View view) {
        activity.confirmAccEnd(trackingRides, iBaseRide, view);
    }

    public static void callShowQrCodeClick(RideDetailsActivity activity, iBaseRide iBaseRide, View view) {
        activity.onQrButtonClick(iBaseRide, view);
    }

    public static void callDismissQrDialog(RideDetailsActivity activity, View view) {
        activity.dismissQrDialog(view);
    }

    public static void callDismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Same per-frame height update as the listeners in collapse and expand.
     */
    public static void callExpandUpdate(View v, ValueAnimator animation) {
        v.getLayoutParams().height = (int) animation.getAnimatedValue();
        v.requestLayout();
    }
}
