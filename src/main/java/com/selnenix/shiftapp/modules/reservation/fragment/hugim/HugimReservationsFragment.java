/*
 * Shows a list of activity reservations under a horizontally scrolling week strip. The user can
 * pick a date from the strip or from a full-month dialog, switch between children, and create,
 * edit or delete reservations. The selected date lives in the SelectedDateEventService singleton.
 * Every date change writes it there, updates or rebuilds the CalendarAdapter's day positions,
 * refreshes the month label, the weekday bolding and the back-to-today link, and then calls
 * scrollToClosestReservation on the list adapter. Loading, deleting and child switching are
 * delegated to the presenter, and results come back through the view callbacks near the end. The
 * firstOpen flag is shared between every path that scrolls the list from code and the list's
 * scroll listener, so those scrolls are not taken for user scrolls.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.shiftuilib.calendar.CalendarView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.general.header_calendar.CalendarAdapter;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.modules.login.model.ChildPassenger;
import com.selnenix.shiftapp.modules.login.model.MobileParent;
import com.selnenix.shiftapp.modules.login.model.MobilePerson;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.reservation.activity.hugim.AddHugimReservationActivity;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.HugimReservationsAdapter;
import com.selnenix.shiftapp.modules.reservation.adapter.hugim.HugimSelectChildViewHolder;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;
import com.selnenix.shiftapp.modules.reservation.mvpview.hugim.IHugimReservationsMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.hugim.HugimReservationsPresenter;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.utils.ISwitchChildHandler;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import androidx.core.content.res.ResourcesCompat;
import listeners.DateHolder;

import ru.nikartm.support.ImageBadgeView;

/**
 * Serves as the MVP view for HugimReservationsPresenter (mPresenter comes from BaseFragment) and
 * as the child-switch handler. Of its overridden view callbacks, only stopSwipeRefreshing acts
 * directly. The others post their work through HandlerUtils.runOnUiThread.
 */
public class HugimReservationsFragment extends BaseFragment<HugimReservationsPresenter> implements IHugimReservationsMvpView, ISwitchChildHandler {

    private TextView tvSelectMonthYear;
    private Dialog calendarDialog;
    /**
     * Seven weekday header labels in Sunday-to-Saturday order. Index i matches strip position % 7
     * because position 0 of the strip is always a Sunday.
     */
    private final List<TextView> weekDays = new ArrayList<>();
    private TextView headerTitle;

    private ImageBadgeView ivSwitchChild;
    private RecyclerView rvReservations;

    private HugimReservationsAdapter hugimReservationsAdapter;
    private TextView tvNoReservations;

    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView tvResetToToday;
    private View divider;

    private RecyclerView recyclerView;
    /**
     * Both listeners are kept so the previous one can be removed before a new one is added.
     * horizontalCalendar and setReservationList run many times and would otherwise stack listeners
     * that each shift positions again.
     */
    private RecyclerView.OnScrollListener calendarScrollListener;
    private RecyclerView.OnScrollListener reservationsScrollListener;

    private CalendarAdapter calendarAdapter;

    /**
     * Date last picked in the month dialog, first seeded from the service's SelectedDate member,
     * which is a different member from getSelectedDateReservation.
     */
    private Date lastSelectedDate;

    private BottomSheetDialog childSelectedBottomDialog;
    /**
     * The bottom-sheet adapter built in initDialogSelectChildren holds this same list.
     * updateChildSwitcher clears and refills it in place rather than replacing it.
     */
    private List<ChildPassenger> children;

    public static HugimReservationsFragment newInstance() {
        return new HugimReservationsFragment();
    }

    @SuppressWarnings("RedundantCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"NotifyDataSetChanged", "CutPasteId"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_hugim, container, false);

        ConstraintLayout constraintLayout = view.findViewById(R.id.l_main_header);
        ConstraintLayout linearLayout = view.findViewById(R.id.l_header);
        bigHeader(constraintLayout, linearLayout);

        setProgressLayoutMarginTop();

        headerTitle = view.findViewById(R.id.tv_header_title);
        tvSelectMonthYear = view.findViewById(R.id.tv_selected_month_year);

        // Resets the selected date to now on every view creation. It must come before
        // initCalendar, whose horizontalCalendar reads it to lay out the strip.
        SelectedDateEventService.getInstance().setSelectedDateReservation(Calendar.getInstance(TimeZone.getDefault()).getTime());

        // The divider and the reset link are looked up before initCalendar because showToday,
        // reached through horizontalCalendar, sets their visibility.
        divider = view.findViewById(R.id.divider);

        tvResetToToday = view.findViewById(R.id.tv_reset_to_today);

        tvResetToToday.setOnClickListener(this::onResetToTodayClick);

        initCalendar(view);

        ivSwitchChild = view.findViewById(R.id.iv_switch_child_ride_list);
        rvReservations = view.findViewById(R.id.rv_reservation);
        tvNoReservations = view.findViewById(R.id.tv_no_reservations);

        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh_reservation);
        swipeRefreshLayout.setOnRefreshListener(
                this::onRefreshReservations
        );

        ImageView ivAddReservation = view.findViewById(R.id.iv_add_reservation);
        ivSwitchChild.setBadgeColor(requireContext().getResources().getColor(R.color.hugim_color));
        ivSwitchChild.setBadgeTextFont(ResourcesCompat.getFont(requireContext(), R.font.rubik_light));
        ivSwitchChild.setOnClickListener(this::onSwitchChildClick
        );
        ivAddReservation.setOnClickListener(this::onAddReservationClick);

        // Delete goes through a confirmation dialog. Edit opens the add/edit activity with the
        // tapped reservation and logs an analytics event.
        hugimReservationsAdapter = new HugimReservationsAdapter(new HugimReservationsAdapter.iOnItemClickListener() {
            @Override
            public void onDeleteClick(Reservation item) {
                openDialogDeleteReservation(item);
            }

            @Override
            public void onEditClick(Reservation item) {
                openEditReservation(item);
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_EDIT);

            }
        });

        rvReservations.setAdapter(hugimReservationsAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so the badge count and header title follow the current children
        // and user.
        setupChildSwitcher();
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_OPEN_RESERVATIONS);

        // The first load passes false, while pull-to-refresh in onRefreshReservations passes true.
        mPresenter.getReservations(false);
        // Marks the next onScrolled of the reservations list as coming from code so the list's
        // scroll listener skips it.
        firstOpen = true;
    }

    private void setupChildSwitcher()
    {
        HandlerUtils.runOnUiThread(
                this::updateChildSwitcher);
    }

    @SuppressLint("SetTextI18n")
    private void updateChildSwitcher() {

        // Created lazily, then cleared and refilled in place so the bottom sheet's adapter keeps
        // pointing at the same list.
        if (children == null)
            children = new ArrayList<>();

        children.clear();
        children.addAll(AppContext.getInstance().getChildrens());

        int Count = AppContext.getInstance().getChildrens().size();
        MobilePerson currentUser = AppContext.getInstance().getUserInfo(getContext()).getPerson();
        MobileParent parent = AppContext.getInstance().getUserInfo(getContext()).getParent();
        // The switcher appears only when there is at least one child, the logged-in person has the
        // Passenger role and the parent reports isAvailable.
        boolean isPassengerParentWithAvailableUser = (Count > 0 && currentUser.getRoleType() == RoleType.Passenger && parent.isAvailable());

        // In every other case the switcher is hidden and the header shows only the plain title.
        if (!isPassengerParentWithAvailableUser) {
            ivSwitchChild.setVisibility(View.GONE);
            headerTitle.setText(requireContext().getResources().getString(R.string.activities_));
            return;
        } else {
            ivSwitchChild.setVisibility(Count > 0 ? View.VISIBLE : View.GONE);
            if (Count > 0) {
                ivSwitchChild.setBadgeValue(Count);
            }
            // Name order follows the language. English gives "title - first name"; any other
            // language gives "first name - title".
            if (SPManager.getInstance(requireContext()).getLanguage().equals(AppLanguage.English.getCode())) {
                headerTitle.setText(requireContext().getResources().getString(R.string.activities_) + " - " + AppContext.getInstance().getUserInfo(getContext()).getPerson().getFirstName());
            } else {
                headerTitle.setText(AppContext.getInstance().getUserInfo(getContext()).getPerson().getFirstName() + " - " + requireContext().getResources().getString(R.string.activities_));
            }
        }
    }

    @Override
    public void performSwitchChild(final int memberID) {
        // Only delegates to the presenter. The successSwitchChild callback is what rebuilds the
        // switcher afterwards.
        mPresenter.switchChild(memberID);
    }

    @SuppressWarnings("deprecation")
    private void initCalendar(@NonNull View view) {
        // The layout is set on the dialog before initCalendarDialogData, which looks up the
        // calendar view and buttons inside it.
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_calendar_view);
        // onCalendarRecreate runs after a date is picked in the dialog and rebuilds the strip
        // around that date.
        initCalendarDialogData(this::onCalendarRecreate);

        recyclerView = view.findViewById(R.id.rv_calendar);
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);

        // Filled only while empty, so repeated initCalendar calls don't append duplicates. Labels
        // come from R.array.days_2 by index, so that array needs at least seven Sunday-first
        // entries.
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
            weekDays.get(i).setText(requireContext().getResources().getStringArray(R.array.days_2)[i]);
        }

        horizontalCalendar();
    }

    /**
     * Rebuilds the strip with one adapter position per day over 1825 days, starting two years
     * before the selected date. It records three positions: today, the selected day and the Sunday
     * that starts the selected week. For example, if the selected day lands at 733 (733 % 7 = 5, a
     * Friday), the week start is 728. It then scrolls to that week, refreshes the labels and
     * installs a fresh fling listener.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void horizontalCalendar() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
        // Stepping back two years and then to a Sunday makes position 0 a Sunday. Other code
        // relies on this when it uses position % 7 as the weekday.
        cal.add(Calendar.YEAR, -2);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        ArrayList<Integer> days = new ArrayList<>();

        final int daysCount = 1825; // 5 years in days
        for (int i = 0; i < daysCount; i++) {
            // The adapter receives only day-of-month numbers. The real date of position i is the
            // start date plus i days.
            days.add(cal.get(Calendar.DAY_OF_MONTH));

            Calendar calInit = Calendar.getInstance(TimeZone.getDefault());
            Calendar calSelect = Calendar.getInstance(TimeZone.getDefault());
            calSelect.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());

            Calendar calSelectWeek = Calendar.getInstance(TimeZone.getDefault());
            calSelectWeek.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
            calSelectWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

            // Dates are compared by year, month and day only, so the time of day is ignored. A
            // date outside the 1825-day range sets no position at all.
            if (cal.get(Calendar.YEAR) == calInit.get(Calendar.YEAR)
                    && cal.get(Calendar.MONTH) == calInit.get(Calendar.MONTH)
                    && cal.get(Calendar.DAY_OF_MONTH) == calInit.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setCurrentDayPosition(i);
            if (cal.get(Calendar.YEAR) == calSelect.get(Calendar.YEAR)
                    && cal.get(Calendar.MONTH) == calSelect.get(Calendar.MONTH)
                    && cal.get(Calendar.DAY_OF_MONTH) == calSelect.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setChooseDayPosition(i);
            if (cal.get(Calendar.YEAR) == calSelectWeek.get(Calendar.YEAR)
                    && cal.get(Calendar.MONTH) == calSelectWeek.get(Calendar.MONTH)
                    && cal.get(Calendar.DAY_OF_MONTH) == calSelectWeek.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setShowStartWeekPosition(i);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendarAdapter.setDays(days);
        calendarAdapter.notifyDataSetChanged();

        // Scrolls so the selected week is in view, then refreshes the labels from the positions
        // just computed.
        recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();

        // Single-element arrays let the anonymous listener change these values, and each rebuild
        // starts them fresh. needToScroll records whether a fling is settling. addition records
        // whether the last week jump went backward (true, also the start value) or forward
        // (false).
        final boolean[] needToScroll = {false};
        final boolean[] addition = {true};

        // Removing the old listener first leaves only one week-jump handler on the strip.
        if (calendarScrollListener != null) recyclerView.removeOnScrollListener(calendarScrollListener);
        calendarScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 2 is RecyclerView.SCROLL_STATE_SETTLING, so week jumps happen only while a fling
                // settles, not during a drag or when idle.
                needToScroll[0] = (newState == 2);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                calendar.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());

                // calendar starts at the Sunday of the selected week, and the branches below move
                // it one week forward or back.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                if (dx != 0 && needToScroll[0]) {
                    // In English a positive dx moves forward one week. For any other language the
                    // sign is mirrored, so a negative dx moves forward.
                    if (SPManager.getInstance(HugimReservationsFragment.this.getContext()).getLanguage().equals(AppLanguage.English.getCode())) {
                        if (dx > 0) {
                            // The first forward jump after a backward one, or after a rebuild,
                            // moves the week start by 13 instead of 7. Likewise the first backward
                            // jump after a forward one moves it by 13. Starting from 728: forward
                            // gives 741, forward 748, backward 735, backward 728.
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                // Moves the chosen day to the next week's Sunday: 730 + 7 - (730 %
                                // 7 = 2) = 735.
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - (calendarAdapter.getChooseDayPosition() % 7));
                                addition[0] = false;
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - (calendarAdapter.getChooseDayPosition() % 7));
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 7);
                        } else {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                                // Moves the chosen day to the previous week's Sunday: 730 - 7 - 2
                                // = 721, and 721 % 7 = 0.
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - (calendarAdapter.getChooseDayPosition() % 7));
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - (calendarAdapter.getChooseDayPosition() % 7));
                                addition[0] = true;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, -7);
                        }
                    } else {
                        // Same steps as the English branch, with a negative dx as the forward
                        // direction.
                        if (dx < 0) {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - (calendarAdapter.getChooseDayPosition() % 7));
                                addition[0] = false;
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - (calendarAdapter.getChooseDayPosition() % 7));
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 7);
                        } else {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - (calendarAdapter.getChooseDayPosition() % 7));
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - (calendarAdapter.getChooseDayPosition() % 7));
                                addition[0] = true;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, -7);
                        }
                    }

                    // The stored date becomes that adjacent Sunday, matching the chosen position
                    // set above.
                    SelectedDateEventService.getInstance().setSelectedDateReservation(calendar.getTime());

                    setSelectedMonthYear();
                    setSelectedWeekDay();
                    showToday();
                    calendarAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
                    // Set before the list is scrolled from code, so the reservations listener
                    // ignores that scroll.
                    firstOpen = true;
                    hugimReservationsAdapter.scrollToClosestReservation(rvReservations);
                }
            }
        };
        recyclerView.addOnScrollListener(calendarScrollListener);
    }

    @NonNull
    @SuppressLint("NotifyDataSetChanged")
    private CalendarAdapter getCalendarAdapter() {
        // Each call builds a new adapter. Callers put it into recyclerView and then call
        // horizontalCalendar to fill it.
        return new CalendarAdapter(getContext(), this::onCalendarDayClick);
    }

    /**
     * Moves the selected date by the distance between the tapped position and the current chosen
     * one, since positions are consecutive days. With 730 chosen, tapping 733 adds 3 days and
     * tapping 728 subtracts 2. The day value itself is not used.
     */
    private void onCalendarDayClick(Integer day, int position) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());

        int difference = position - calendarAdapter.getChooseDayPosition();
        calendar.add(Calendar.DAY_OF_MONTH, difference);

        SelectedDateEventService.getInstance().setSelectedDateReservation(calendar.getTime());

        calendarAdapter.setChooseDayPosition(position);
        calendarAdapter.notifyDataSetChanged();

        setSelectedMonthYear();
        setSelectedWeekDay();

        showToday();
        firstOpen = true;
        hugimReservationsAdapter.scrollToClosestReservation(rvReservations);
    }

    /**
     * Builds a new bottom sheet listing the children list, with the title icon on the left for
     * English and on the right otherwise. It casts requireContext to Activity, so the fragment's
     * context must be an Activity.
     */
    @SuppressLint({"InflateParams", "NotifyDataSetChanged"})
    private void initDialogSelectChildren() {
        childSelectedBottomDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialog);
        Activity activity = (Activity) requireContext();
        View rootView = activity.getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);

        TextView title = rootView.findViewById(R.id.tv_title_when);
        title.setText(requireContext().getResources().getText(R.string.my_children));

        if (SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.English.getCode())) {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_passenger_switch_child, 0, 0, 0);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_passenger_switch_child, 0);
        }

        childSelectedBottomDialog.setContentView(rootView);
        childSelectedBottomDialog.setCancelable(true);

        RecyclerView rvWhen = childSelectedBottomDialog.findViewById(R.id.rv_when);
        GeneralAdapter<ChildPassenger> adapter = new GeneralAdapter<>(children, this::createChildViewHolder);
        // Throws NullPointerException if the inflated layout has no rv_when.
        Objects.requireNonNull(rvWhen);
        rvWhen.setAdapter(adapter);
        // The black navigation bar is applied only on API 27 (O_MR1) and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            DialogUtils.setBlackNavigationBar(childSelectedBottomDialog);
        }
    }

    /**
     * True while the next onScrolled of the reservations list is expected to come from code. The
     * list's listener consumes it by skipping that one call and resetting it to false. Date
     * changes, resume and strip rebuilds set it back to true.
     */
    private boolean firstOpen = true;

    private void openCreateReservation() {
        // A NullPointerException while starting the activity is printed and swallowed, and the tap
        // then has no effect.
        try {
            requireContext().startActivity(
                    AddHugimReservationActivity.newIntent(requireContext()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable by back or an outside tap, so only Yes or No closes it, and only Yes deletes.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void openDialogDeleteReservation(Reservation reservation) {
        Dialog deleteTourBookingDialog = DialogUtils.createDialogMachWidth(null, getContext());
        deleteTourBookingDialog.setContentView(R.layout.base_dialog);

        TextView mainTitle = deleteTourBookingDialog.findViewById(R.id.title_text_base_dialog);
        deleteTourBookingDialog.findViewById(R.id.subtitleText).setVisibility(View.GONE);
        mainTitle.setText(getString(R.string.sure_delete_reservation));

        deleteTourBookingDialog.setCancelable(false);

        ((TextView) deleteTourBookingDialog.findViewById(R.id.positive_button)).setText(getString(R.string.yes));
        ((TextView) deleteTourBookingDialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));

        deleteTourBookingDialog.findViewById(R.id.positive_button).setOnClickListener(
                v -> onDeleteConfirmClick(reservation, deleteTourBookingDialog, v));
        deleteTourBookingDialog.findViewById(R.id.negative_button).setOnClickListener(
                v -> onDeleteCancelClick(deleteTourBookingDialog, v));

        deleteTourBookingDialog.show();
    }

    private void openEditReservation(Reservation item) {
        try {
            requireContext().startActivity(
                    AddHugimReservationActivity.newIntentEditReservation(getContext(), item));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showDialogSwitchPassenger() {

        initDialogSelectChildren();

        // Rebuilt on every open so the sheet reflects the children list as it is now.
        childSelectedBottomDialog.show();
    }

    //Calendar
    private void initCalendarDialogData(@NonNull iOnViewClickListener iOnViewClickListener) {
        CalendarView calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
        calendarDialog.findViewById(R.id.calendar_cancel_dialog).setOnClickListener(
                this::onCalendarCancelClick);

        calendarDialog.setCancelable(true);
        lastSelectedDate = SelectedDateEventService.getInstance().SelectedDate;

        calendarView.setOnDayClickListener(
                date -> onCalendarDateSelected(calendarView, iOnViewClickListener, date));

        // The back button's visibility is set to whatever value the calendar reports for its month
        // view.
        calendarView.setOnMonthVisibilityChangeListener(this::setCalendarBackVisibility);

        calendarDialog.findViewById(R.id.calendar_back_dialog).setOnClickListener(
                v -> onCalendarBackClick(calendarView, v));
    }

    /**
     * A missing view or a date outside the calendar's range is printed and ignored, so the dialog
     * keeps its previous date.
     */
    private void setDateToCalendarView(Date selectedDate) {
        try {
            ((CalendarView) calendarDialog.findViewById(R.id.calendarView_custom_view)).setDate(selectedDate);
        } catch (NullPointerException | OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }

    private void setSelectedMonthYear() {
        tvSelectMonthYear.setText(DateTimeUtils.getMonthYearFromDate(getContext(),
                SelectedDateEventService.getInstance().getSelectedDateReservation()));
        // The same click listener is attached again on every refresh.
        tvSelectMonthYear.setOnClickListener(this::onMonthYearClick);
    }

    /**
     * Bolds the label at index chosenPosition % 7 and gives every other label the regular font.
     * Position 733 gives 5, so the Friday label is bolded.
     */
    private void setSelectedWeekDay() {
        for (int i = 0; i < weekDays.size(); i++) {
            Typeface tf;
            if (i == calendarAdapter.getChooseDayPosition() % 7) {
                tf = ResourcesCompat.getFont(requireContext(), R.font.rubik_bold);
            } else {
                tf = ResourcesCompat.getFont(requireContext(), R.font.rubik_regular);
            }
            weekDays.get(i).setTypeface(tf);
        }
    }

    private void onRefreshReservations() {
        mPresenter.getReservations(true);
    }

    /**
     * Today is written first, then a new adapter is built so horizontalCalendar recomputes every
     * position from scratch.
     */
    private void onResetToTodayClick(View view) {
        SelectedDateEventService.getInstance().setSelectedDateReservation(Calendar.getInstance(
                TimeZone.getDefault()).getTime());
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();

        firstOpen = true;
        hugimReservationsAdapter.scrollToClosestReservation(rvReservations);
    }

    /**
     * Hides the back-to-today link and its divider when the selected date falls on today's
     * calendar day, and shows them for any other day.
     */
    private void showToday() {
        Calendar calInit = Calendar.getInstance(TimeZone.getDefault());
        Calendar calSelect = Calendar.getInstance(TimeZone.getDefault());
        calSelect.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
        if (calInit.get(Calendar.YEAR) == calSelect.get(Calendar.YEAR) &&
                calInit.get(Calendar.MONTH) == calSelect.get(Calendar.MONTH) &&
                calInit.get(Calendar.DAY_OF_MONTH) == calSelect.get(Calendar.DAY_OF_MONTH)) {
            tvResetToToday.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvResetToToday.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void onSwitchChildClick(View view) {
        showDialogSwitchPassenger();
    }

    private void onAddReservationClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_CREATE);
        openCreateReservation();
    }

    private void onCalendarCancelClick(View view) {
        calendarDialog.dismiss();
    }

    private void onMonthYearClick(View view) {
        setDateToCalendarView(SelectedDateEventService.getInstance().getSelectedDateReservation());
        calendarDialog.show();
    }

    private void onCalendarBackClick(CalendarView calendarView, View view) {
        // Closes the month view together with its back button.
        calendarView.setVisibilityToMonthView(View.GONE);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(View.GONE);
    }

    /**
     * Stores the picked date and closes the dialog. It then runs the given listener
     * (onCalendarRecreate here), which rebuilds the strip around the new date before the list is
     * scrolled.
     */
    private void onCalendarDateSelected(CalendarView calendarView,
                                        iOnViewClickListener iOnViewClickListener,
                                        DateHolder date) {
        lastSelectedDate = date.date.getTime();
        try {
            // A date out of the calendar's range is only printed, and the date is still stored
            // below.
            calendarView.setDate(date.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        SelectedDateEventService.getInstance().setSelectedDateReservation(lastSelectedDate);

        calendarDialog.dismiss();
        calendarView.setVisibilityToMonthView(View.GONE);
        iOnViewClickListener.onButtonsClick();
        hugimReservationsAdapter.scrollToClosestReservation(rvReservations);
    }

    private void onDeleteConfirmClick(Reservation reservation, Dialog dialog, View v) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_DELETE);
        // The dialog closes right after the request is made, without waiting for its result.
        mPresenter.deleteReservation(reservation.getId());
        dialog.dismiss();
    }

    /**
     * Only closes the dialog, and nothing is deleted.
     */
    public static void onDeleteCancelClick(Dialog dialog, View v) {
        dialog.dismiss();
    }
    /**
     * Sets firstOpen first so the list scroll that follows a rebuild counts as coming from code.
     * It then swaps in a new adapter and rebuilds the strip.
     */
    private void onCalendarRecreate() {
        firstOpen = true;
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
    }

    private void setCalendarBackVisibility(int visibility) {
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(visibility);
    }

    private void onChildPassengerSelected(ChildPassenger item, int position) {
        onChildrenSelectedListener(item);
    }

    /**
     * Switches only when a different member is picked. Picking the current member just closes the
     * sheet.
     */
    private void onChildrenSelectedListener(ChildPassenger item) {
        if (AppContext.getInstance().getUserInfo(getContext()).getPerson().getMemberId() != item.getMemberId()) {
            performSwitchChild(item.getMemberId());
        }

        childSelectedBottomDialog.dismiss();
    }

    private GeneralViewHolder<ChildPassenger> createChildViewHolder(ViewGroup parent, int viewType) {
        // Each row reports taps to onChildPassengerSelected, which ignores the position.
        return new HugimSelectChildViewHolder(((Activity) requireContext()).getLayoutInflater(), parent, R.layout.layout_item_when, this::onChildPassengerSelected);
    }

    @Override
    public void showErrorMessagePopUp(int message) {
        // Posts to the UI thread before showing the dialog. showErrorDialog2 below shows it
        // without posting.
        HandlerUtils.runOnUiThread(
                () -> showErrorPopUpMessage(message));
    }

    private void showErrorPopUpMessage(int message) {
        DialogUtils.dialogErrorMessage(getContext(), message, null);
    }

    @Override
    public void successSwitchChild() {
        // Re-reads the children and user through setupChildSwitcher, which posts to the UI thread
        // once more.
        HandlerUtils.runOnUiThread(
                this::setupChildSwitcher);
    }

    @Override
    public void setReservationList(ReservationListResponse reservationListResponse) {
        HandlerUtils.runOnUiThread(
                new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void run() {
                        // For an empty response only the empty label and the items change. The
                        // editable flag, scroll position and scroll listener keep their earlier
                        // state.
                        if (reservationListResponse.getReservations().size() == 0) {
                            tvNoReservations.setVisibility(View.VISIBLE);
                            hugimReservationsAdapter.setItemsReservations(reservationListResponse.getReservations());
                            hugimReservationsAdapter.notifyDataSetChanged();
                        } else {
                            tvNoReservations.setVisibility(View.GONE);
                            hugimReservationsAdapter.setItemsReservations(reservationListResponse.getReservations());
                            hugimReservationsAdapter.notifyDataSetChanged();
                            // Rows are editable unless the response is marked read-only.
                            hugimReservationsAdapter.setEditableReservations(!reservationListResponse.getReadonly());
                            hugimReservationsAdapter.scrollToClosestReservation(rvReservations);
                            // The old listener is removed first, so repeated loads leave a single
                            // listener on the list.
                            if (reservationsScrollListener != null) rvReservations.removeOnScrollListener(reservationsScrollListener);
                            reservationsScrollListener = new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    // The first callback after firstOpen was set is skipped and
                                    // clears the flag. Later scrolls pass the first fully visible
                                    // row to the adapter. The cast requires the list to use a
                                    // LinearLayoutManager.
                                    if (!firstOpen) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                        Objects.requireNonNull(manager);
                                        hugimReservationsAdapter.setFirstPosition(manager.findFirstCompletelyVisibleItemPosition());
                                    } else firstOpen = false;
                                }
                            };
                            rvReservations.addOnScrollListener(reservationsScrollListener);
                        }
                    }
                }
        );
    }

    @Override
    public void stopSwipeRefreshing() {
        // Acts directly, without posting to the UI thread.
        swipeRefreshLayout.setRefreshing(false);
    }

    // Static forms of the listeners and posted actions above, called by the shared listener
    // classes (each a switch over many screens' callbacks).

    public static void runPostedAction(HugimReservationsFragment fragment) {
        // Runs updateChildSwitcher directly, without the UI-thread post that setupChildSwitcher
        // adds.
        fragment.updateChildSwitcher();
    }

    public static void handleButtonsClick(HugimReservationsFragment fragment) {
        // Matches the iOnViewClickListener passed to initCalendarDialogData: it rebuilds the strip
        // after a dialog pick.
        fragment.onCalendarRecreate();
    }

    public static void onCalendarDayClick(HugimReservationsFragment fragment, Integer day, int position) {
        // Same day-tap handling as the strip adapter's own callback, including the position
        // difference applied to the date.
        fragment.onCalendarDayClick(day, position);
    }

    public static GeneralViewHolder<ChildPassenger> createChildViewHolder(HugimReservationsFragment fragment, ViewGroup parent, int viewType) {
        return fragment.createChildViewHolder(parent, viewType);
    }

    public static void onResetToTodayClick(HugimReservationsFragment fragment, View view) {
        fragment.onResetToTodayClick(view);
    }

    public static void onSwitchChildClick(HugimReservationsFragment fragment, View view) {
        fragment.onSwitchChildClick(view);
    }

    public static void onAddReservationClick(HugimReservationsFragment fragment, View view) {
        fragment.onAddReservationClick(view);
    }

    public static void onCalendarCancelClick(HugimReservationsFragment fragment, View view) {
        fragment.onCalendarCancelClick(view);
    }

    public static void onMonthYearClick(HugimReservationsFragment fragment, View view) {
        fragment.onMonthYearClick(view);
    }

    public static void onCalendarBackClick(HugimReservationsFragment fragment, CalendarView calendarView, View view) {
        fragment.onCalendarBackClick(calendarView, view);
    }

    public static void setCalendarBackVisibility(HugimReservationsFragment fragment, int visibility) {
        fragment.setCalendarBackVisibility(visibility);
    }

    public static void onDeleteConfirmClick(HugimReservationsFragment fragment, Reservation reservation, Dialog dialog, View v) {
        fragment.onDeleteConfirmClick(reservation, dialog, v);
    }

    public static void showErrorDialog2(HugimReservationsFragment fragment, int message) {
        // Shows the error dialog without the UI-thread post that showErrorMessagePopUp performs.
        fragment.showErrorPopUpMessage(message);
    }
}
