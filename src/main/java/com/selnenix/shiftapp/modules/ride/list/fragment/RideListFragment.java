/*
 * Shows the rides of one selected day: a week strip and a month-calendar dialog pick the day, a
 * search field narrows the list, passengers can switch to a child account, and a floating button
 * offers joining a ride by search or by QR scan. The day is shared through
 * SelectedDateEventService.getInstance().SelectedDate; every way of changing it writes that field
 * and then calls loadRides, which serves the AppContext cache or asks the presenter. The presenter
 * answers through showRideList and updateRide, which reach the adapter on the UI thread. For
 * certain staff roles, onCreate also starts a SignalR connection whose pushes update one ride or
 * reload one route. The floating-menu views and their open state are static, so initFloatingMenu
 * has to run after the views are bound.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.shiftuilib.calendar.CalendarView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.databinding.FragmentRideListBinding;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.general.header_calendar.CalendarAdapter;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.response.ride_info.UpdateRideStatus;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.display_settings.DisplaySettingsActivity;
import com.selnenix.shiftapp.modules.login.model.ChildPassenger;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.HugimSelectChildViewHolder;
import com.selnenix.shiftapp.modules.ride.details.activity.ScanQrActivity;
import com.selnenix.shiftapp.modules.ride.list.activity.SearchRideActivity;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RouteSaveMessage;
import com.selnenix.shiftapp.modules.rides.presenter.RideListPresenter;
import com.selnenix.shiftapp.notify.EventService;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.notify.impl.SignalRService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.utils.ISwitchChildHandler;
import com.selnenix.shiftapp.utils.KeyboardUtils;
import com.selnenix.shiftapp.utils.LayoutUtils;
import com.selnenix.shiftapp.view.activities.HealthCheckActivity;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.mvpview.iRideListMvpView;

import hirondelle.date4j.DateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import listeners.DateHolder;

import org.json.JSONException;
import org.json.JSONObject;

import ru.nikartm.support.ImageBadgeView;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;

/**
 * Acts as the ride-list view for RideListPresenter and as the handler the child-switch flow calls
 * with a member id. The presenter is reached through mPresenter, which comes from BaseFragment.
 */
public class RideListFragment extends BaseFragment<RideListPresenter> implements iRideListMvpView, ISwitchChildHandler {

    private RecyclerView recyclerView;
    private TextView tvSelectMonthYear, tvNoRides, tvMessageSuccessJoinRideByQr, headerTitle, tvResetToToday;
    private BottomSheetDialog childSelectedBottomDialog;
    private RecyclerView rvRides;
    private ImageBadgeView ivSwitchChild;
    private RideListAdapter rideListAdapter;
    private EditText etSearchRide;
    private List<ChildPassenger> children;
    /**
     * Static, so it always holds the icon from the most recently created view of any instance, and
     * it is null until the first onCreateView.
     */
    private static ImageView ivSearchRide;
    private static ConstraintLayout laySearchJoin, layScanJoin;
    /**
     * Rebuilt by every initFloatingMenu call and faded as a group by rotateAnimation and
     * closeFloatingMenu.
     */
    private static final List<View> floatingMenu = new ArrayList<>();
    /**
     * True while the two join options are shown at full alpha. Click handlers check it because the
     * options stay VISIBLE, though transparent, while closed.
     */
    private static boolean openFloatingMenu = false;
    /**
     * Length in ms of both the icon rotation and the alpha fade that runs with it.
     */
    private static final long animationDuration = 300L;
    private CalendarAdapter calendarAdapter;
    private SwipeRefreshLayout rideSwipeRefreshLayout;
    private Dialog calendarDialog;
    private ConstraintLayout layDontHaveFavoriteRouts;
    /**
     * Set only for the Passenger role from the customer's join-ride policy; for other roles they
     * keep their starting value, false.
     */
    private boolean searchJoin = false, scanJoin = false;
    private ImageView ivDisplaySettings, ivSearchJoin, ivScanJoin, ivArrow1, ivArrow2, ivArrow3;
    private TextView tvSearchJoin, tvScanJoin;
    /**
     * Holds the seven weekday labels from Sunday to Saturday, indexed by chooseDayPosition % 7.
     */
    private final List<TextView> weekDays = new ArrayList<>();
    private Date lastSelectedDate;
    /**
     * True only when the arguments carry favorite_page == 1; it then filters the list to
     * favourites and changes the header text.
     */
    private boolean isFavoriteRoutPage = false;
    private View divider;
    /**
     * Request code of the display-settings screen; onActivityResult uses it to redraw the filter
     * icon.
     */
    private static final int DISPLAY_SETTINGS_PAGE = 1002;
    /**
     * When false and watchingRideId is non-zero, the next cached loadRides refreshes only that
     * ride and then resets both fields to true and 0.
     */
    private boolean needScrollingToClosest = true;
    private int watchingRideId = 0;

    /**
     * @return A new instance of RideListFragment.
     */
    public static RideListFragment newInstance() {
        // No arguments are set, so an instance made here is never the favourite-routes page.
        RideListFragment fragment = new RideListFragment();
        return fragment;
    }

    /**
     * These static getters return the views of the last created view, or null if no view has been
     * created yet.
     */
    public static ImageView getIvSearchRide() {
        return ivSearchRide;
    }

    public static ConstraintLayout getScanJoinLay() {
        return layScanJoin;
    }

    public static ConstraintLayout getSearchJoinLay() {
        return laySearchJoin;
    }

    /**
     * Read by loadRides on its cached path and by refreshListWithSearch, which passes
     * watchingRideId when scrolling to the closest ride.
     */
    public void setNeedScrollingToClosest(boolean needScrollingToClosest, int rideId) {
        this.needScrollingToClosest = needScrollingToClosest;
        this.watchingRideId = rideId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        if (requestCode == DISPLAY_SETTINGS_PAGE) {
            setFilterIcon();
        } else if (i != null) {
            int rideId = i.getIntExtra("rideId", 0);
            if (rideId != 0) {
                switch (requestCode) {
                    case 201:
                        mPresenter.checkInPassenger(Boolean.TRUE, rideId, AppContext.getInstance().getUserInfo(getContext()).getPerson().getMemberId());
                        break;
                    case 202:
                        mPresenter.checkInPassenger(Boolean.FALSE, rideId, AppContext.getInstance().getUserInfo(getContext()).getPerson().getMemberId());
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getInt("favorite_page") == 1)
            isFavoriteRoutPage = true;

        RoleType roleType = AppContext.getInstance().getUserInfo(getContext()).getPerson().getRoleType();
        if (roleType == RoleType.Bouncer || roleType == RoleType.TravelDirector || roleType == RoleType.TravelDirector2 || roleType == RoleType.BusinessTransportationManager || roleType == RoleType.ArmyTransportationManager) {
            SignalRService.getInstance().start(getContext(),
                    new EventService<UpdateRideStatus>() {
                        @Override
                        public void notifyAllListeners(UpdateRideStatus item) {
                            // The base listeners are notified first; the list update is then
                            // posted to the UI thread, because the adapter's views may only be
                            // touched there.
                            super.notifyAllListeners(item);
                            HandlerUtils.runOnUiThread(() -> {
                                // A push can arrive before onResume has created the adapter, so a
                                // null adapter just skips the update.
                                if (rideListAdapter != null)
                                    rideListAdapter.updateOneItemForManager(item);
                            });
                        }
                    },
                    new EventService<RouteSaveMessage>() {
                        @Override
                        public void notifyAllListeners(RouteSaveMessage item) {
                            super.notifyAllListeners(item);
                            HandlerUtils.runOnUiThread(() -> {
                                // Parses the inclusive start and end days of the route change from
                                // the message strings.
                                DateTime d1 = DateTimeUtils.convertStringToDateTime(item.getChangeDateFrom());
                                DateTime d2 = DateTimeUtils.convertStringToDateTime(item.getChangeDateTo());
                                // Copies the shared date so that the zeroing below leaves
                                // SelectedDate itself unchanged.
                                Date current = new Date(SelectedDateEventService.getInstance().SelectedDate.getTime());
                                // A copy of the selected date has its time zeroed so that the comparison with
                                // the change range is by calendar day.
                                current.setSeconds(0);
                                current.setMinutes(0);
                                current.setHours(0);
                                // The zeroed day goes through the server date format into a
                                // DateTime, so it is compared in the same form as the two parsed
                                // ends.
                                DateTime currentDateFormat = new DateTime(DateTimeUtils.convertDateToFormat(current, Common.DateFormatKinds.ServerDateFormat));
                                // The changed route's rides are reloaded when the selected day
                                // lies in the change range (a cached day would not be asked again).
                                if (currentDateFormat.equals(d1) || currentDateFormat.equals(d2) || (currentDateFormat.gt(d1) && currentDateFormat.lt(d2))) {
                                    // The request names only the pushed route, shows no progress,
                                    // and keeps the current search text.
                                    ArrayList<Integer> routeIds = new ArrayList<>();
                                    routeIds.add((int) item.getRouteId());
                                    mPresenter.getRideList(false, etSearchRide.getText().toString(), routeIds);
                                }
                            });
                        }
                    }
            );
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRideListBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_ride_list, container, false
                , null);
        View view = binding.getRoot();

        bigHeader(view.findViewById(R.id.l_main_header), view.findViewById(R.id.l_header));
        setProgressLayoutMarginTop();

        headerTitle = view.findViewById(R.id.tv_header_title);
        tvSelectMonthYear = view.findViewById(R.id.tv_selected_month_year);
        rideSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh_ride_list);
        etSearchRide = view.findViewById(R.id.et_search_ride_list);
        tvMessageSuccessJoinRideByQr = view.findViewById(R.id.message_success_join_ride_by_qr);
        divider = view.findViewById(R.id.divider);
        tvResetToToday = view.findViewById(R.id.tv_reset_to_today);
        tvResetToToday.setOnClickListener(v -> onResetToTodayClicked());
        initCalendar(view);

        tvNoRides = view.findViewById(R.id.noExistRides);

        rvRides = view.findViewById(R.id.rv_ride_list);

        RoleType roleType = SPManager.getInstance(getContext()).getActiveRoleType();
        // The purple health badge shows only when the active environment asks health questions and
        // the active role is Driver, Accompany or Passenger.
        binding.setIsShowPurpleBadge(
                EnvironmentsHelper.getInstance(tvNoRides.getContext()).getActiveEnvironment().isHealthAsking()
                        && (roleType == RoleType.Driver || roleType == RoleType.Accompany || roleType == RoleType.Passenger));

        view.findViewById(R.id.iv_check_health).setOnClickListener(v -> onCheckHealthTapped());
        RoleType roleTypeRv = SPManager.getInstance(rvRides.getContext()).getActiveRoleType();
        // The display-settings icon is bound and shown only for Driver, Accompany or a manager
        // role per Common.isRoleTypeAsManager; otherwise ivDisplaySettings stays null.
        if (roleTypeRv == RoleType.Driver || roleTypeRv == RoleType.Accompany || Common.isRoleTypeAsManager(rvRides.getContext())) {
            ivDisplaySettings = view.findViewById(R.id.iv_display_settings);
            ivDisplaySettings.setVisibility(View.VISIBLE);
            setFilterIcon();
            ivDisplaySettings.setOnClickListener(v -> onDisplaySettingsTapped());
        }

        layDontHaveFavoriteRouts = view.findViewById(R.id.lay_dont_have_favorite_routs);
        ivArrow1 = view.findViewById(R.id.iv_arrow_1);
        ivArrow2 = view.findViewById(R.id.iv_arrow_2);
        ivArrow3 = view.findViewById(R.id.iv_arrow_3);

        ivSwitchChild = view.findViewById(R.id.iv_switch_child_ride_list);
        ivSwitchChild.setBadgeTypeface(ResourcesCompat.getFont(requireContext(), R.font.rubik_light));
        ivSwitchChild.setOnClickListener(v -> showDialogSwitchPassenger());

        ivSearchRide = view.findViewById(R.id.iv_search_ride);
        ivSearchJoin = view.findViewById(R.id.iv_search_join);
        ivScanJoin = view.findViewById(R.id.iv_scan_join);
        tvSearchJoin = view.findViewById(R.id.tv_search_join);
        tvScanJoin = view.findViewById(R.id.tv_scan_join);
        laySearchJoin = view.findViewById(R.id.lay_search_join);
        layScanJoin = view.findViewById(R.id.lay_scan_join);
        initFloatingMenu();

        commonElements();

        return view;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setFilterIcon() {
        Drawable iconResId;
        if (SPManager.getInstance(getContext()).hasFilters()) {
            iconResId = requireContext().getResources().getDrawable(R.drawable.ic_display_settings);
        } else
            iconResId = requireContext().getResources().getDrawable(R.drawable.ic_display_settings_black);
        ivDisplaySettings.setImageDrawable(iconResId);
    }

    private void setSelectedMonthYear() {
        // Also re-attaches the month-year click listener each time the label is refreshed.
        tvSelectMonthYear.setText(DateTimeUtils.getMonthYearFromDate(getContext(), SelectedDateEventService.getInstance().SelectedDate));
        tvSelectMonthYear.setOnClickListener(v -> onMonthYearTapped());
    }

    /**
     * Bolds the label at chooseDayPosition % 7 and sets the others to regular. This works because
     * the strip starts on a Sunday, so for example position 10 gives 3, which is Wednesday.
     */
    private void setSelectedWeekDay() {
        for (int i = 0; i < weekDays.size(); i++) {
            Typeface font;
            if (i == calendarAdapter.getChooseDayPosition() % 7)
                font = ResourcesCompat.getFont(requireContext(), R.font.rubik_bold);
            else
                font = ResourcesCompat.getFont(requireContext(), R.font.rubik_regular);
            weekDays.get(i).setTypeface(font);
        }
    }

    private void onMonthYearTapped() {
        // Moves the dialog's calendar to the shared date first, so the dialog opens on the day in
        // use after any week swipes.
        setDateToCalendarView(SelectedDateEventService.getInstance().SelectedDate);
        calendarDialog.show();
    }

    /**
     * A missing calendar view or an out-of-range date is printed and ignored; the dialog then
     * shows whatever month it had.
     */
    private void setDateToCalendarView(Date selectedDate) {
        try {
            CalendarView calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
            calendarView.setDate(selectedDate);
        } catch (NullPointerException | OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the month dialog and its listeners, attaches a fresh strip adapter, fills the
     * weekday labels, and builds the strip from the shared date.
     */
    private void initCalendar(View view) {
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_calendar_view);
        initCalendarDialogData(this::onCalendarDataChanged);
        recyclerView = view.findViewById(R.id.rv_calendar);
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        // The labels are collected only while the list is empty.
        if (weekDays.size() == 0) {
            weekDays.add(view.findViewById(R.id.tv_week_day_sun));
            weekDays.add(view.findViewById(R.id.tv_week_day_mon));
            weekDays.add(view.findViewById(R.id.tv_week_day_tue));
            weekDays.add(view.findViewById(R.id.tv_week_day_wed));
            weekDays.add(view.findViewById(R.id.tv_week_day_thu));
            weekDays.add(view.findViewById(R.id.tv_week_day_fri));
            weekDays.add(view.findViewById(R.id.tv_week_day_sat));
        }

        for (int i = 0; i < weekDays.size(); i++) {
            // Each label takes the entry at the same index in R.array.days_2, so the array needs
            // at least seven entries in Sunday-first order.
            weekDays.get(i).setText(requireContext().getResources().getStringArray(R.array.days_2)[i]);
        }

        horizontalCalendar();

    }

    @SuppressLint("NotifyDataSetChanged")
    private CalendarAdapter getCalendarAdapter() {
        // A new adapter starts without day or position data; horizontalCalendar fills both. Taps
        // come back as onCalendarDaySelected.
        return new CalendarAdapter(getContext(), this::onCalendarDaySelected);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void horizontalCalendar() {

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        calendar.add(Calendar.YEAR, -2);
        // Snaps the start to a Sunday, so every index i has weekday i % 7, with 0 for Sunday. The
        // week-step arithmetic in the scroll listener relies on this.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        final int size = 5 * 365;
        ArrayList<Integer> days = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Add the day number to the array of days
            days.add(day);

            // These calendars are rebuilt on each pass. Today, the selected day and the selected
            // week's Sunday are matched by year, month and day, so the time of day is ignored.
            Calendar currentCal = Calendar.getInstance(TimeZone.getDefault());
            Calendar selectedCal = Calendar.getInstance(TimeZone.getDefault());
            selectedCal.setTime(SelectedDateEventService.getInstance().SelectedDate);
            Calendar showStartWeekCal = Calendar.getInstance(TimeZone.getDefault());
            showStartWeekCal.setTime(SelectedDateEventService.getInstance().SelectedDate);
            showStartWeekCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            if (calendar.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH)
                    && calendar.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setCurrentDayPosition(i);
            if (calendar.get(Calendar.YEAR) == selectedCal.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == selectedCal.get(Calendar.MONTH)
                    && calendar.get(Calendar.DAY_OF_MONTH) == selectedCal.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setChooseDayPosition(i);
            if (calendar.get(Calendar.YEAR) == showStartWeekCal.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == showStartWeekCal.get(Calendar.MONTH)
                    && calendar.get(Calendar.DAY_OF_MONTH) == showStartWeekCal.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setShowStartWeekPosition(i);

            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // After loading the days, the method scrolls to the selected week's Sunday and refreshes
        // the month label, the bold weekday and the reset-to-today link.
        calendarAdapter.setDays(days);
        calendarAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();

        // One-element arrays let the anonymous listener change them. check is true only while a
        // fling settles, and addition picks the 13 or 7 step used below.
        boolean[] check = {false};
        boolean[] addition = {true};
        // Removes any listener from an earlier build, so each rebuild leaves exactly one
        // week-stepping listener.
        recyclerView.clearOnScrollListeners();
        // Turns a settled fling into a one-week jump. For example, with the start at 700 and
        // addition true: forward goes to 713 and clears addition, forward again goes to 720, back
        // goes to 707 and sets addition, and back again returns to 700.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                check[0] = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll callback, including ones with no horizontal movement, so
                // any scroll empties the search text.
                clearSearchBar();

                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                cal.setTime(SelectedDateEventService.getInstance().SelectedDate);
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                // English counts dx > 0 as forward; every other language reverses this, so there
                // dx < 0 moves forward.
                if (dx != 0 && check[0]) {
                    if (SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.English.getCode())) {
                        if (dx > 0) {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                // Moves the chosen position to the next Sunday, since p + 7 − p %
                                // 7 with p = 703 (weekday 3) gives 707, whose weekday is 0.
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - (calendarAdapter.getChooseDayPosition() % 7));
                                addition[0] = false;
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - (calendarAdapter.getChooseDayPosition() % 7));
                            }
                            // The new shared date is the Sunday of the following week, which
                            // matches the Sunday index chosen above.
                            cal.add(Calendar.DATE, 7);
                            SelectedDateEventService.getInstance().SelectedDate = cal.getTime();
                            setSelectedMonthYear();
                            setSelectedWeekDay();
                            showToday();
                        } else {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                                // p − 7 − p % 7 gives the previous week's Sunday, so 703 becomes
                                // 693, whose weekday is 0.
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - (calendarAdapter.getChooseDayPosition() % 7));
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - (calendarAdapter.getChooseDayPosition() % 7));
                                addition[0] = true;
                            }
                            cal.add(Calendar.DATE, -7);
                            SelectedDateEventService.getInstance().SelectedDate = cal.getTime();
                            setSelectedMonthYear();
                            setSelectedWeekDay();
                            showToday();
                        }
                    } else {
                        if (dx < 0) {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - (calendarAdapter.getChooseDayPosition() % 7));
                                addition[0] = false;
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - (calendarAdapter.getChooseDayPosition() % 7));
                            }
                            cal.add(Calendar.DATE, 7);
                            SelectedDateEventService.getInstance().SelectedDate = cal.getTime();
                            setSelectedMonthYear();
                            setSelectedWeekDay();
                            showToday();
                        } else {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - (calendarAdapter.getChooseDayPosition() % 7));
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - (calendarAdapter.getChooseDayPosition() % 7));
                                addition[0] = true;
                            }
                            cal.add(Calendar.DATE, -7);
                            SelectedDateEventService.getInstance().SelectedDate = cal.getTime();
                            setSelectedMonthYear();
                            setSelectedWeekDay();
                            showToday();
                        }
                    }
                    // Clears the cache for all dates, so loadRides always asks the presenter after
                    // a week jump.
                    AppContext.getInstance().clearRideCash();
                    loadRides();
                    calendarAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
                }
            }
        });
    }

    /**
     * Shifts the shared date by the same number of days the tap moved along the strip. For
     * example, chosen position 703 and tapped position 705 add two days. The date is written
     * before loadRides reads it, and the new position is stored only after.
     */
    private void onCalendarDaySelected(Integer dayNumber, int position) {
        clearSearchBar();
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(SelectedDateEventService.getInstance().SelectedDate);
        int dif = position - calendarAdapter.getChooseDayPosition();

        cal.add(Calendar.DATE, dif);
        SelectedDateEventService.getInstance().SelectedDate = cal.getTime();
        loadRides();

        calendarAdapter.setChooseDayPosition(position);
        calendarAdapter.notifyDataSetChanged();
        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();
    }

    private void clearSearchBar() {
        // Posted to the UI thread, so the text is cleared after the current callback finishes.
        HandlerUtils.runOnUiThread(() -> etSearchRide.setText(""));
    }

    /**
     * Runs after a month-dialog pick has already written the new shared date. It needs a fresh
     * adapter because all strip positions are worked out from that date.
     */
    private void onCalendarDataChanged() {
        clearSearchBar();
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
        loadRides();
    }

    /**
     * Wires the dialog once per view. A day click picks the date, the month-list visibility also
     * toggles the back button, and the back button closes the month list.
     */
    private void initCalendarDialogData(iOnViewClickListener onViewClickListener) {
        CalendarView calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
        calendarDialog.findViewById(R.id.calendar_cancel_dialog).setOnClickListener(v -> onCancelCalendarTapped());
        calendarDialog.setCancelable(true);
        lastSelectedDate = SelectedDateEventService.getInstance().SelectedDate;
        calendarView.setOnDayClickListener(dateHolder -> onCalendarDateSelected(calendarView, onViewClickListener, dateHolder));
        calendarView.setOnMonthVisibilityChangeListener(visibility -> setCalendarBackVisibility(visibility));
        calendarDialog.findViewById(R.id.calendar_back_dialog).setOnClickListener(v -> hideCalendarMonth(calendarView));
    }

    private void onCancelCalendarTapped() {
        calendarDialog.dismiss();
    }

    private void onCalendarDateSelected(CalendarView calendarView, iOnViewClickListener onViewClickListener, DateHolder dateHolder) {
        // The picked date becomes both lastSelectedDate and the shared date before the callback
        // runs, so onCalendarDataChanged rebuilds the strip around it.
        lastSelectedDate = dateHolder.date.getTime();
        try {
            calendarView.setDate(dateHolder.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        SelectedDateEventService.getInstance().SelectedDate = lastSelectedDate;
        calendarDialog.dismiss();
        // Closes the month list, so the next opening shows the day grid.
        calendarView.setVisibilityToMonthView(View.GONE);

        onViewClickListener.onButtonsClick();
    }

    private void setCalendarBackVisibility(int v) {
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(v);
    }

    private void hideCalendarMonth(CalendarView calendarView) {
        calendarView.setVisibilityToMonthView(View.GONE);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(View.GONE);
    }

    /**
     * Builds a new sheet on each opening, so it lists the children held at that moment. The title
     * icon sits on the left for English and on the right otherwise, and the navigation bar is made
     * black from API 27.
     */
    private void initChildSelectedBottomDialog() {
        childSelectedBottomDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialog);
        View sheetView = ((Activity) requireContext()).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);
        TextView title = sheetView.findViewById(R.id.tv_title_when);
        title.setText(requireContext().getResources().getText(R.string.my_children));
        if (SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.English.getCode()))
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_passenger_switch_child, 0, 0, 0);
        else
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_passenger_switch_child, 0);
        childSelectedBottomDialog.setContentView(sheetView);
        childSelectedBottomDialog.setCancelable(true);
        RecyclerView rv = childSelectedBottomDialog.findViewById(R.id.rv_when);
        rv.setAdapter(new GeneralAdapter<>(children, this::createChildViewHolderNow));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1)
            DialogUtils.setBlackNavigationBar(childSelectedBottomDialog);
    }

    private RecyclerView.ViewHolder createChildViewHolderNow(ViewGroup parent, int viewType) {
        // Each row calls onChildPassengerSelected with its ChildPassenger when tapped.
        return new HugimSelectChildViewHolder(((Activity) getContext()).getLayoutInflater(), parent, R.layout.layout_item_when, this::onChildPassengerSelected);
    }

    private void onChildPassengerSelected(ChildPassenger holder, int position) {
        // Only the child's member id is used; the sheet is dismissed before the presenter switches
        // accounts.
        onChildrenSelectedListener(holder);
    }

    private void showDialogSwitchPassenger() {
        initChildSelectedBottomDialog();
        childSelectedBottomDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        initFloatingMenu();
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_OPEN_RIDES);
        updateSwitchChild();
        setRideAdapter();
        loadRides();
    }

    /**
     * Uses the cache only when the day's cached list is non-empty and AppContext does not flag the
     * day for loading. An empty cached list therefore always leads to a request with progress
     * shown, the current search text and no route ids.
     */
    private void loadRides() {
        Date selectedDate = SelectedDateEventService.getInstance().SelectedDate;
        if (!AppContext.getInstance().getRideCash(selectedDate).isEmpty() && !AppContext.getInstance().needLoadRide(selectedDate)) {
            List<Ride> rides = AppContext.getInstance().getRideCash(selectedDate);
            setRideList(rides);
            // This single-ride refresh runs once: the flag and id are reset straight after.
            if (!needScrollingToClosest && this.watchingRideId != 0) {
                if (rideListAdapter != null) rideListAdapter.updateRide(AppContext.getInstance().getRideFromCash(selectedDate, this.watchingRideId));
                this.setNeedScrollingToClosest(true, 0);
            } else if (AppContext.getInstance().getUpdateDataPush() != null && DateTimeUtils.convertStringToDateTime(DateTimeUtils.convertDateToFormat(SelectedDateEventService.getInstance().SelectedDate, Common.DateFormatKinds.ShortDateAudit)).equals(AppContext.getInstance().getUpdateDataPush().getDate())) {
                ArrayList<Integer> routeIds = new ArrayList<>();
                routeIds.add(AppContext.getInstance().getUpdateDataPush().getRouteId());
                mPresenter.getRideList(false, etSearchRide.getText().toString(), routeIds);
            }
        } else {
            mPresenter.getRideList(true, etSearchRide.getText().toString(), new ArrayList<>());
        }
    }

    /**
     * Copies the children from AppContext into a fresh list each time, so the bottom sheet lists
     * the current set.
     */
    private void updateSwitchChild() {
        if (children == null) {
            children = new ArrayList<>();
        }
        children = new ArrayList<>();
        children.addAll(AppContext.getInstance().getChildrens());

        // The switch icon shows only when there are children, the person is a Passenger and the
        // parent account is available. In that case the header shows the person's first name next
        // to the page title, with the name after the title for English and before it for other
        // languages.
        boolean show = AppContext.getInstance().getChildrens().size() > 0 &&
                AppContext.getInstance().getUserInfo(getContext()).getPerson().getRoleType() == RoleType.Passenger &&
                AppContext.getInstance().getUserInfo(getContext()).getParent().isAvailable();
        if (show) {
            this.ivSwitchChild.setVisibility(AppContext.getInstance().getChildrens().size() > 0 ? View.VISIBLE : View.GONE);

            if (AppContext.getInstance().getChildrens().size() > 0) {
                ivSwitchChild.setBadgeValue(AppContext.getInstance().getChildrens().size());
            }
            if (isFavoriteRoutPage) {
                if (SPManager.getInstance(requireContext()).getLanguage().equals(AppLanguage.English.getCode()))
                    headerTitle.setText(requireContext().getResources().getString(R.string.favorite_routes) + " - " + AppContext.getInstance().getUserInfo(getContext()).getPerson().getFirstName());
                else
                    headerTitle.setText(AppContext.getInstance().getUserInfo(getContext()).getPerson().getFirstName() + " - " + requireContext().getResources().getString(R.string.favorite_routes));
            } else {
                if (SPManager.getInstance(requireContext()).getLanguage().equals(AppLanguage.English.getCode()))
                    headerTitle.setText(requireContext().getResources().getString(R.string.agenda_) + " - " + AppContext.getInstance().getUserInfo(getContext()).getPerson().getFirstName());
                else
                    headerTitle.setText(AppContext.getInstance().getUserInfo(getContext()).getPerson().getFirstName() + " - " + requireContext().getResources().getString(R.string.agenda_));
            }
        } else {
            // Without the switch, the header shows the plain title: favourite routes on that page,
            // "my rides" otherwise.
            this.ivSwitchChild.setVisibility(View.GONE);
            if (isFavoriteRoutPage)
                headerTitle.setText(requireContext().getResources().getString(R.string.favorite_routes));
            else
                headerTitle.setText(requireContext().getResources().getString(R.string.my_rides));
        }

    }

    private void setRideAdapter() {
        // Skipped when the fragment is not attached. The adapter keeps the shared date from the
        // moment it is created.
        if (isAdded()) {
            this.rideListAdapter = new RideListAdapter(getActivity(), mPresenter, RideListFragment.this, SelectedDateEventService.getInstance().SelectedDate);
            this.rvRides.setAdapter(rideListAdapter);
        }
    }

    private void onChildrenSelectedListener(ChildPassenger holder) {
        childSelectedBottomDialog.dismiss();
        performSwitchChild(holder.getMemberId());
    }

    @Override
    public void performSwitchChild(int uaId) {
        mPresenter.switchChild(uaId);
    }

    private void onCheckHealthTapped() {
        openPageCheckHealth();
    }

    private void openPageCheckHealth() {
        startActivity(HealthCheckActivity.newIntent(getContext()));
    }

    private void onDisplaySettingsTapped() {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_FILTER_OPEN);
        // Started for a result so that returning from the screen redraws the filter icon.
        startActivityForResult(DisplaySettingsActivity.newIntent(requireContext()), DISPLAY_SETTINGS_PAGE);
    }

    @Override
    public void showRideList(ArrayList<Ride> rides, Date selectedDate, boolean hasNoRideNumber) {
        // Only a response without search text replaces the cached list for the date; a search
        // shows its own result.
        if (hasNoRideNumber) AppContext.getInstance().setRideListCash(selectedDate, rides);
        setRideList(hasNoRideNumber ? AppContext.getInstance().getRideCash(selectedDate) : rides);
    }

    @Override
    public void updateRide(List<Ride> ride) {
        // Each ride is handed to the adapter by itself; without an adapter the updates are
        // dropped.
        for (Ride r : ride) {
            if (rideListAdapter != null) rideListAdapter.updateRide(r);
        }
    }

    @Override
    public void openManagerChangesPage(Ride ride, Common.ManagerChangeType passengersKia) {
        startActivity(ManagerCreateChangeActivity.newIntent(getContext(), ride, passengersKia));
    }

    @Override
    public SPManager getSPManager() {
        return SPManager.getInstance(getContext());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void changeChildrenName() {
        // Refreshes the child switch and header on the UI thread.
        HandlerUtils.runOnUiThread(this::refreshChildrenName);
    }

    private void refreshChildrenName() {
        updateSwitchChild();
    }

    private void setRideList(List<Ride> rides) {
        // Every list display goes through the UI thread, whichever thread the rides came from.
        HandlerUtils.runOnUiThread(() -> refreshListWithSearch(rides));
    }

    /**
     * Every branch stops the swipe-refresh spinner. A non-empty list is shown, and on today's date
     * the list scrolls to the closest ride, keeping watchingRideId in view. An empty list shows
     * the "no rides" label. On the favourites page the rides are first filtered by isFavorite, and
     * an empty result shows the empty-favourites layout.
     */
    private void refreshListWithSearch(List<Ride> rides) {
        if (!isFavoriteRoutPage) {
            if (!rides.isEmpty()) {
                tvNoRides.setVisibility(View.GONE);
                rideSwipeRefreshLayout.setRefreshing(false);
                if (rideListAdapter != null) {
                    rideListAdapter.showRides(rides);
                }
                if (DateTimeUtils.isToday(SelectedDateEventService.getInstance().SelectedDate))
                    if (rideListAdapter != null) {
                        rideListAdapter.scrollToClosestRide(rvRides, watchingRideId);
                    }
            } else {
                tvNoRides.setVisibility(View.VISIBLE);
                rideSwipeRefreshLayout.setRefreshing(false);
                if (rideListAdapter != null)
                    rideListAdapter.showRides(new ArrayList<>());
            }
        } else {
            if (!rides.isEmpty() && favoriteItems(rides).size() != 0) {
                layDontHaveFavoriteRouts.setVisibility(View.GONE);
                tvNoRides.setVisibility(View.GONE);
                rideSwipeRefreshLayout.setRefreshing(false);
                if (rideListAdapter != null)
                    rideListAdapter.showRides(favoriteItems(rides));
                if (DateTimeUtils.isToday(SelectedDateEventService.getInstance().SelectedDate))
                    if (rideListAdapter != null) {
                        rideListAdapter.scrollToClosestRide(rvRides, watchingRideId);
                    }
            } else {
                showNotFavoriteRoutsLayout();
                rideSwipeRefreshLayout.setRefreshing(false);
                if (rideListAdapter != null)
                    rideListAdapter.showRides(new ArrayList<>());
            }
        }
    }

    @Override
    public void showSuccessMessage() {
        HandlerUtils.runOnUiThread(this::showSuccessMessageAndHide);
    }

    /**
     * Shows the QR-join message and hides it after 2000 ms. The timer thread cancels its own timer
     * and posts the hide to the UI thread.
     */
    private void showSuccessMessageAndHide() {
        tvMessageSuccessJoinRideByQr.setVisibility(View.VISIBLE);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                HandlerUtils.runOnUiThread(() -> tvMessageSuccessJoinRideByQr.setVisibility(View.GONE));
            }
        }, 2000);
    }

    public void joinRideByQr(JSONObject o) {
        // Expects integer "rideId" and "routeId" keys. If either is missing or not an int, the
        // JSONException is printed and no join is requested.
        HandlerUtils.runOnUiThread(() -> {
            try {
                mPresenter.joinRideByQr(o.getInt("rideId"), o.getInt("routeId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Resets the menu to closed and fills the static list from this instance's views. With both
     * join options allowed, the icon toggles a two-item menu. With one, the icon becomes a plus or
     * a QR code and opens that option directly. With none, the icon is hidden.
     */
    private void initFloatingMenu() {
        openFloatingMenu = false;
        floatingMenu.clear();
        floatingMenu.add(ivSearchJoin);
        floatingMenu.add(ivScanJoin);
        floatingMenu.add(tvSearchJoin);
        floatingMenu.add(tvScanJoin);
        floatingMenu.add(laySearchJoin);
        floatingMenu.add(layScanJoin);

        if (SPManager.getInstance(getContext()).getActiveRoleType() == RoleType.Passenger) {
            // Both flags come from the join-ride policy of the logged-in person's customer; a
            // missing policy leaves them false.
            searchJoin = AppContext.getInstance().passengerPolicy(AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId()) != null
                    && AppContext.getInstance().passengerPolicy(AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId()).getJoinRidePolicy().isActive();
            scanJoin = AppContext.getInstance().passengerPolicy(AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId()) != null
                    && AppContext.getInstance().passengerPolicy(AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId()).getJoinRidePolicy().isQrScanActive();
        }

        ivSearchRide.setVisibility(searchJoin || scanJoin ? View.VISIBLE : View.GONE);

        if (searchJoin && scanJoin) {
            for (View view : floatingMenu)
                view.setVisibility(View.VISIBLE);
            for (View floatMenuItem : floatingMenu)
                changeAlpha(floatMenuItem, 1.0f, 0.0f, 0L);
            ivSearchRide.setOnClickListener(RideListFragment::toggleFloatingMenu);
            laySearchJoin.setOnClickListener(v -> onSearchJoinMenuClicked());
            layScanJoin.setOnClickListener(v -> onScanJoinMenuClicked());
        } else {
            for (View floatMenuItem : floatingMenu)
                floatMenuItem.setVisibility(View.GONE);
            if (searchJoin) {
                ivSearchRide.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_plus));
                ivSearchRide.setOnClickListener(v -> onSearchJoinMenuOnlyClicked());
            }
            if (scanJoin) {
                ivSearchRide.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_qr_code));
                ivSearchRide.setOnClickListener(v -> onScanJoinMenuItemClicked());
            }
        }
    }

    private static void toggleFloatingMenu(View view) {
        // The rotation is chosen from the state before the flip, and its start listener fades the
        // items in or out at the same time.
        ivSearchRide.startAnimation(rotateAnimation(openFloatingMenu, animationDuration));
        openFloatingMenu = !openFloatingMenu;
    }

    /**
     * Static so other screens can close the menu. It makes the items transparent at once, then
     * plays the closing rotation, whose start listener fades them from 1 to 0 again. It does
     * nothing when the menu is already closed.
     */
    public static void closeFloatingMenu() {
        if (openFloatingMenu) {
            for (View floatMenuItem : floatingMenu)
                changeAlpha(floatMenuItem, 1.0f, 0.0f, 0L);
            ivSearchRide.startAnimation(rotateAnimation(openFloatingMenu, animationDuration));
            openFloatingMenu = !openFloatingMenu;
        }
    }

    private void onSearchJoinMenuClicked() {
        // Ignored while the menu is closed. Otherwise it opens the search screen and plays the
        // closing rotation, which fades the items out.
        if (openFloatingMenu) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.JOIN_RIDE_START);
            Intent intent = SearchRideActivity.newIntent(getContext());
            startActivity(intent);
            ivSearchRide.startAnimation(rotateAnimation(openFloatingMenu, animationDuration));
        }
    }

    private void onScanJoinMenuClicked() {
        if (!openFloatingMenu) return;
        // Without camera permission it only requests it, with request code 0, and the scanner is
        // not opened. With permission the scanner starts for result with code 200.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionRequest(0);
        } else {
            startActivityForResult(ScanQrActivity.newIntent(requireContext(), 0L, true), 200);
            ivSearchRide.startAnimation(rotateAnimation(openFloatingMenu, animationDuration));
        }
    }

    /**
     * Used when search-join is the only option, so no open-menu check is needed.
     */
    private void onSearchJoinMenuOnlyClicked() {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.JOIN_RIDE_START);
        Intent intent = SearchRideActivity.newIntent(requireContext());
        startActivity(intent);
    }

    /**
     * Used when scan-join is the only option. It has the same permission handling and request code
     * 200, but plays no animation.
     */
    private void onScanJoinMenuItemClicked() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionRequest(0);
        } else {
            startActivityForResult(ScanQrActivity.newIntent(requireContext(), 0L, true), 200);
        }
    }

    @Override
    public void cameraPermissionRequest(int permission) {
        // Uses the host activity, so the permission result is delivered to the activity rather
        // than to this fragment.
        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, permission);
    }

    /**
     * An open menu gets the closing rotation and fades items from 1 to 0; a closed menu gets the
     * opening rotation and fades them from 0 to 1. Each fade starts together with the rotation and
     * lasts animationDuration.
     */
    private static Animation rotateAnimation(boolean _open, long duration) {
        int d = _open ? R.anim.rotate_close_image : R.anim.rotate_open_image;
        Animation anim = AnimationUtils.loadAnimation(ivSearchRide.getContext(), d);
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                for (View floatMenuItem : floatingMenu) {
                    float start = _open ? 1f : 0f, end = _open ? 0f : 1f;
                    changeAlpha(floatMenuItem, start, end, animationDuration);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    private static void changeAlpha(View view, float start, float end, long duration) {
        // Moves the view's alpha from start to end over the given time; a duration of 0 jumps to
        // end.
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(start, end);
        fadeAnim.addUpdateListener(fadeAnimVal -> view.setAlpha((float) fadeAnimVal.getAnimatedValue()));
        fadeAnim.setDuration(duration);
        fadeAnim.start();
    }

    /**
     * On Done the keyboard is hidden, and after 1000 ms the list is requested with progress and no
     * route ids, using the search text as it is at that time. Other editor actions return false
     * and keep their default handling. Losing focus also hides the keyboard.
     */
    private void searchRide() {
        etSearchRide.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                Handler handler = new Handler();
                Bundle bundle = new Bundle();
                bundle.putString("search_pattern", String.valueOf(etSearchRide.getText()));

                handler.postDelayed(() -> {
                    ArrayList<Integer> routeIds = new ArrayList<>();
                    mPresenter.getRideList(true, etSearchRide.getText().toString(), routeIds);
                }, 1000);
                return true;
            }
            return false;
        });

        etSearchRide.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                KeyboardUtils.hideSoftKeyboard(etSearchRide, tvNoRides.getContext());
            }
        });
    }

    /**
     * Returns a new list of the favourite rides in their original order, skipping null entries.
     */
    private ArrayList<Ride> favoriteItems(List<Ride> list) {
        ArrayList<Ride> data = new ArrayList<>();
        for (Ride ride : list) {
            if (ride != null)
                if (ride.isFavorite())
                    data.add(ride);
        }

        return data;
    }

    @Override
    public void startActivityForGetQR(Intent intent, int requestCode) {
        // The activity is started from the UI thread; its result returns to onActivityResult with
        // the given code, where 201 and 202 act.
        HandlerUtils.runOnUiThread(() -> startActivityForResult(intent, requestCode));
    }

    @Override
    public void clearSearchRideFocus() {
        // The null checks cover a call that arrives before onCreateView has bound the views.
        HandlerUtils.runOnUiThread(() -> {
            if (tvNoRides != null && etSearchRide != null)
                etSearchRide.clearFocus();
        });
    }

    private void commonElements() {
        etSearchRide.setVisibility(View.VISIBLE);
        // A swipe reloads the day without the progress layout, keeping the search text and passing
        // no route ids.
        rideSwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.getRideList(false, etSearchRide.getText().toString(), new ArrayList<>()));
        searchRide();
    }

    private void showNotFavoriteRoutsLayout() {
        // Hides the search field along with showing the empty-favourites layout. On right-to-left
        // layouts the three hint arrows are mirrored.
        etSearchRide.setVisibility(View.GONE);
        layDontHaveFavoriteRouts.setVisibility(View.VISIBLE);
        if (LayoutUtils.isRTL(requireContext())) {
            ivArrow1.setRotationY(180);
            ivArrow2.setRotationY(180);
            ivArrow3.setRotationY(180);
        }
    }

    private void onResetToTodayClicked() {
        // Sets the shared date to now, then rebuilds the strip with a fresh adapter in the same
        // way a month-dialog pick does, and loads that day.
        clearSearchBar();
        Calendar currentCal = Calendar.getInstance(TimeZone.getDefault());
        SelectedDateEventService.getInstance().SelectedDate = currentCal.getTime();
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
        loadRides();
    }

    /**
     * The reset link and its divider are hidden exactly when the selected day is today, compared
     * by year, month and day.
     */
    private void showToday() {
        Calendar currentCal = Calendar.getInstance(TimeZone.getDefault());
        Calendar selectedCal = Calendar.getInstance(TimeZone.getDefault());
        selectedCal.setTime(SelectedDateEventService.getInstance().SelectedDate);
        if (currentCal.get(Calendar.YEAR) == selectedCal.get(Calendar.YEAR)
                && currentCal.get(Calendar.MONTH) == selectedCal.get(Calendar.MONTH)
                && currentCal.get(Calendar.DAY_OF_MONTH) == selectedCal.get(Calendar.DAY_OF_MONTH)) {
            tvResetToToday.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvResetToToday.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    // Static entry points for the listener and runnable classes of this package and app/listeners;
    // each runs the same code as the matching lambda above.
    public static void onMonthYearClicked(RideListFragment fragment, View view) {
        // These forward to the private handlers; the View argument is not used.
        fragment.onMonthYearTapped();
    }

    public static void dismissCalendarDialog(RideListFragment fragment, View view) {
        fragment.onCancelCalendarTapped();
    }

    public static void onSwitchChildClicked(RideListFragment fragment, View view) {
        fragment.showDialogSwitchPassenger();
    }

    public static void onSearchJoinMenuItemClicked(RideListFragment fragment, View view) {
        fragment.onSearchJoinMenuClicked();
    }

    public static void onCheckHealthClicked(RideListFragment fragment, View view) {
        fragment.onCheckHealthTapped();
    }

    public static void onScanQrMenuClicked(RideListFragment fragment, View view) {
        fragment.onScanJoinMenuClicked();
    }

    /**
     * This goes back to today and loads that day, not just the current date.
     */
    public static void onRefreshRides(RideListFragment fragment, View view) {
        fragment.onResetToTodayClicked();
    }

    public static void onScanQrMenuItemClicked(RideListFragment fragment, View view) {
        fragment.onScanJoinMenuItemClicked();
    }

    public static void onDisplaySettingsClicked(RideListFragment fragment, View view) {
        fragment.onDisplaySettingsTapped();
    }

    public static void onJoinRideClick(RideListFragment fragment, View view) {
        fragment.onSearchJoinMenuOnlyClicked();
    }

    /**
     * The same path as a month-dialog pick: the strip is rebuilt from the shared date and rides
     * are loaded.
     */
    public static void handleButtonsClick(RideListFragment fragment) {
        fragment.onCalendarDataChanged();
    }

    public static void onCalendarDayClicked(RideListFragment fragment, Integer dayNumber, int position) {
        fragment.onCalendarDaySelected(dayNumber, position);
    }

    public static void refreshRideList(RideListFragment fragment) {
        // The same request as a swipe refresh: no progress, current search text, no route ids.
        fragment.mPresenter.getRideList(false, fragment.etSearchRide.getText().toString(), new ArrayList<>());
    }

    public static void clearSearchText(RideListFragment fragment) {
        // Sets the text directly rather than posting it, so it must be called on the UI thread.
        fragment.etSearchRide.setText("");
    }

    public static void refreshSwitchChild(RideListFragment fragment) {
        fragment.refreshChildrenName();
    }

    public static void updateRideStatus(RideListFragment fragment, UpdateRideStatus item) {
        // Unlike the SignalR listener, this is not posted, so it must be called on the UI thread.
        if (fragment.rideListAdapter != null)
            fragment.rideListAdapter.updateOneItemForManager(item);
    }

    public static void hideSuccessMessage(RideListFragment fragment) {
        fragment.tvMessageSuccessJoinRideByQr.setVisibility(View.GONE);
    }

    public static void handleJoinRideQrResult(RideListFragment fragment, JSONObject o) {
        try {
            // Needs the same integer keys as joinRideByQr, but runs on the calling thread.
            fragment.mPresenter.joinRideByQr(o.getInt("rideId"), o.getInt("routeId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The search reload posted 1000 ms after the Done action. */
    public static void runPostedTask(RideListFragment fragment) {
        fragment.mPresenter.getRideList(true, fragment.etSearchRide.getText().toString(), new ArrayList<>());
    }

    /** The focus clearing posted by clearSearchRideFocus. */
    public static void runPostedAction(RideListFragment fragment) {
        if (fragment.tvNoRides != null && fragment.etSearchRide != null)
            fragment.etSearchRide.clearFocus();
    }

    /**
     * The same Done handling as searchRide, with the delayed reload routed through runPostedTask;
     * other actions return false.
     */
    public static boolean onSearchEditorAction(RideListFragment fragment, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
            new Handler().postDelayed(() -> runPostedTask(fragment), 1000);
            return true;
        }
        return false;
    }

    public static void onSearchFocusChanged(RideListFragment fragment, View v, boolean hasFocus) {
        // Hides the keyboard only when the search field loses focus.
        if (!hasFocus) {
            KeyboardUtils.hideSoftKeyboard(fragment.etSearchRide, fragment.tvNoRides.getContext());
        }
    }

    public static void updateAlphaFromAnimator(View view, ValueAnimator fadeAnimVal) {
        // Applies one animator frame as the view's alpha, just as the listener in changeAlpha
        // does.
        view.setAlpha((float) fadeAnimVal.getAnimatedValue());
    }
}
