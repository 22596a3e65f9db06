/*
 * Shows the user's reservations under a horizontal day strip and a month-calendar dialog, all
 * driven by one selected date kept in the SelectedDateEventService singleton. Each date change
 * (tapping a strip day, flinging the strip a week, picking a dialog date, or the reset link)
 * writes that date first. It then refreshes the month label, the weekday fonts, the reset link and
 * the reservation list's position, and these read the date back. Date jumps rebuild the strip with
 * a new CalendarAdapter, while flings and taps only move the existing adapter's positions. The
 * presenter loads reservations on resume and on swipe-to-refresh and returns them through
 * setReservationsListToView. The shared firstOpen flag stops the first scroll callback after a
 * jump from being stored as the list's first visible row.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.business;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.general.header_calendar.CalendarAdapter;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.adapter.business.ReservationsAdapter;
import com.selnenix.shiftapp.modules.reservation.model.business.Reservation;
import com.selnenix.shiftapp.modules.reservation.mvpview.business.IReservationsMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.business.ReservationsPresenter;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import androidx.core.content.res.ResourcesCompat;
import listeners.DateHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class ReservationsFragment extends BaseFragment<ReservationsPresenter> implements IReservationsMvpView {
    /**
     * The reservations list. The recyclerView field below is the horizontal day strip, not this
     * list.
     */
    private RecyclerView rvReservations;
    private RecyclerView recyclerView;
    private TextView tvNoReservations;
    private ReservationsAdapter reservationsAdapter;
    /**
     * Replaced by a fresh instance on every rebuild, so its day, chosen and week-start positions
     * always index the days list from the latest horizontalCalendar call.
     */
    private CalendarAdapter calendarAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Dialog calendarDialog;
    private Date lastSelectedDate;
    private TextView tvSelectMonthYear;
    private TextView tvResetToToday;
    private View divider;
    /**
     * Sunday-to-Saturday header labels. Label i matches strip position p when p % 7 == i, because
     * strip position 0 is always a Sunday.
     */
    private final List<TextView> weekDays = new ArrayList<>();
    private ImageView ivAddReservation;
    // When set, the next scroll event of the reservations list only clears this flag
    private boolean firstOpen = true;
    /**
     * Both listeners are kept so the previous one can be removed before a replacement is added;
     * otherwise each rebuild or reload would stack another listener on the same list.
     */
    private RecyclerView.OnScrollListener calendarScrollListener;
    private RecyclerView.OnScrollListener reservationsScrollListener;

    @SuppressLint("NotifyDataSetChanged")
    private CalendarAdapter getCalendarAdapter() {
        // Builds an empty adapter whose day taps go to onDayChosen. Callers must set it on
        // recyclerView and run horizontalCalendar to fill it with days and positions.
        return new CalendarAdapter(getContext(), this::onDayChosen);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void horizontalCalendar() {
        // Needs calendarAdapter, recyclerView, the weekday labels and the header views already
        // bound. The loop starts at a Sunday in the week two years before the selected date, so
        // every strip position that is a multiple of seven is a Sunday.
        Calendar tempDay = Calendar.getInstance(TimeZone.getDefault());
        tempDay.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());

        // Start two years before the selected date
        tempDay.add(Calendar.YEAR, -2);

        // Move to the Sunday of that week
        tempDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        // Array to hold the day of month for each day
        ArrayList<Integer> days = new ArrayList<>();

        // Calculate number of days to show from min Year to max Year
        int daysToShow = 365 * 5;

        // Loop to add dates to the calendar_base
        for (int i = 0; i < daysToShow; i++) {
            days.add(tempDay.get(Calendar.DAY_OF_MONTH));

            // Check if the current date matches today, the selected day or the start of the selected week
            Calendar todayDay = Calendar.getInstance(TimeZone.getDefault());
            Calendar selectedDay = Calendar.getInstance(TimeZone.getDefault());
            selectedDay.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
            Calendar startWeekDay = Calendar.getInstance(TimeZone.getDefault());
            startWeekDay.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
            startWeekDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

            if (tempDay.get(Calendar.YEAR) == todayDay.get(Calendar.YEAR) && tempDay.get(Calendar.MONTH) == todayDay.get(Calendar.MONTH) && tempDay.get(Calendar.DAY_OF_MONTH) == todayDay.get(Calendar.DAY_OF_MONTH)) {
                calendarAdapter.setCurrentDayPosition(i);
            }

            if (tempDay.get(Calendar.YEAR) == selectedDay.get(Calendar.YEAR) && tempDay.get(Calendar.MONTH) == selectedDay.get(Calendar.MONTH) && tempDay.get(Calendar.DAY_OF_MONTH) == selectedDay.get(Calendar.DAY_OF_MONTH)) {
                // Example: if the selected date is a Wednesday whose Sunday sits 735 days after
                // the start, the week-start position is 735 and the chosen position is 738. Since
                // 738 % 7 = 3, Wednesday's label is set bold.
                calendarAdapter.setChooseDayPosition(i);
            }

            if (tempDay.get(Calendar.YEAR) == startWeekDay.get(Calendar.YEAR) && tempDay.get(Calendar.MONTH) == startWeekDay.get(Calendar.MONTH) && tempDay.get(Calendar.DAY_OF_MONTH) == startWeekDay.get(Calendar.DAY_OF_MONTH)) {
                calendarAdapter.setShowStartWeekPosition(i);
            }

            // Move to the next day
            tempDay.add(Calendar.DATE, 1);
        }

        // Notify adapter and scroll to the selected week
        calendarAdapter.setDays(days);
        calendarAdapter.notifyDataSetChanged();
        // scrollToPosition only brings the item into view with the smallest scroll. The +13 and
        // -13 week steps in the listener below rely on that.
        recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());

        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();
        // Flag set while the RecyclerView is settling
        boolean[] mIsScrolling = {false};
        // Selects which step size the next week change uses
        boolean[] columnChecker = {true};
        recyclerView.removeOnScrollListener(calendarScrollListener);
        calendarScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the settling phase after a fling counts. A drag that ends without a fling
                // goes straight to idle and moves no week.
                boolean isScrolling = newState == RecyclerView.SCROLL_STATE_SETTLING;
                mIsScrolling[0] = isScrolling;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The Sunday of the currently selected week, which is the base for the seven-day
                // step below.
                Calendar selectedDate = Calendar.getInstance(TimeZone.getDefault());
                selectedDate.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
                selectedDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                // Check if the user is actively scrolling
                if (dx != 0 && mIsScrolling[0]) {
                    // Only English reads positive dx as forward. Every other language code takes
                    // the mirrored branch below.
                    if (SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.English.getCode())) {
                        if (dx > 0) {
                            // User is scrolling to the right
                            if (columnChecker[0]) {
                                calendarAdapter.setShowStartWeekPosition((calendarAdapter.getShowStartWeekPosition()) + 13);
                                // Moves the chosen day to the next week's Sunday. Example: 738 + 7
                                // - 738 % 7 = 738 + 7 - 3 = 742, the Sunday after 735.
                                calendarAdapter.setChooseDayPosition((calendarAdapter.getChooseDayPosition()) + 7 - calendarAdapter.getChooseDayPosition() % 7);
                                columnChecker[0] = false;
                            }
                            else {
                                calendarAdapter.setShowStartWeekPosition((calendarAdapter.getShowStartWeekPosition()) + 7);
                                calendarAdapter.setChooseDayPosition((calendarAdapter.getChooseDayPosition()) + 7 - calendarAdapter.getChooseDayPosition() % 7);
                            }
                            selectedDate.add(Calendar.DATE, 7);
                        } else {
                            // User is scrolling to the left
                            if (columnChecker[0]) {
                                calendarAdapter.setShowStartWeekPosition((calendarAdapter.getShowStartWeekPosition()) - 7);
                                // Moves the chosen day to the previous week's Sunday. Example: 738
                                // - 7 - 3 = 728, which is 735 - 7.
                                calendarAdapter.setChooseDayPosition((calendarAdapter.getChooseDayPosition()) - 7 - calendarAdapter.getChooseDayPosition() % 7);
                            }
                            else {
                                // From a Saturday, subtracting 13 lands on the Sunday of the
                                // previous week. Example: 755 - 13 = 742, and the flag returns to
                                // true.
                                calendarAdapter.setShowStartWeekPosition((calendarAdapter.getShowStartWeekPosition()) - 13);
                                calendarAdapter.setChooseDayPosition((calendarAdapter.getChooseDayPosition()) - 7 - calendarAdapter.getChooseDayPosition() % 7);
                                columnChecker[0] = true;
                            }
                            selectedDate.add(Calendar.DATE, -7);
                        }
                    }
                    else {
                        // Mirrors the English branch with the sign of dx reversed. The position
                        // arithmetic and the flag changes are the same.
                        if (dx < 0) {
                            // Right-to-left layout: scrolling to the left moves forward
                            if (columnChecker[0]) {
                                calendarAdapter.setShowStartWeekPosition((calendarAdapter.getShowStartWeekPosition()) + 13);
                                calendarAdapter.setChooseDayPosition((calendarAdapter.getChooseDayPosition()) + 7 - calendarAdapter.getChooseDayPosition() % 7);
                                columnChecker[0] = false;
                            }
                            else {
                                calendarAdapter.setShowStartWeekPosition((calendarAdapter.getShowStartWeekPosition()) + 7);
                                calendarAdapter.setChooseDayPosition((calendarAdapter.getChooseDayPosition()) + 7 - calendarAdapter.getChooseDayPosition() % 7);
                            }
                            selectedDate.add(Calendar.DATE, 7);
                        } else {
                            // Right-to-left layout: scrolling to the right moves back
                            if (columnChecker[0]) {
                                calendarAdapter.setShowStartWeekPosition((calendarAdapter.getShowStartWeekPosition()) - 7);
                                calendarAdapter.setChooseDayPosition((calendarAdapter.getChooseDayPosition()) - 7 - calendarAdapter.getChooseDayPosition() % 7);
                            }
                            else {
                                calendarAdapter.setShowStartWeekPosition((calendarAdapter.getShowStartWeekPosition()) - 13);
                                calendarAdapter.setChooseDayPosition((calendarAdapter.getChooseDayPosition()) - 7 - calendarAdapter.getChooseDayPosition() % 7);
                                columnChecker[0] = true;
                            }
                            selectedDate.add(Calendar.DATE, -7);
                        }
                    }

                    // Stored before the refresh calls that follow, because they all read the date
                    // back from the service.
                    SelectedDateEventService.getInstance().setSelectedDateReservation(selectedDate.getTime());

                    setSelectedMonthYear();
                    setSelectedWeekDay();
                    showToday();
                    calendarAdapter.notifyDataSetChanged();

                    recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
                    // Set just before the reservations jump, so the scroll callback it produces is
                    // not stored as the first visible row.
                    firstOpen = true;
                    reservationsAdapter.scrollToClosestReservation(rvReservations);
                }
            }
        };
        recyclerView.addOnScrollListener(calendarScrollListener);
    }

    /**
     * Order matters. The dialog must exist before initCalendarDialogData looks up its views, and
     * the adapter must be set on the strip before horizontalCalendar fills it.
     */
    private void initCalendar(View view) {
        // Create the calendar dialog
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_calendar_view);

        // Initialize calendar view handlers
        initCalendarDialogData(this::rebuildCalendar);

        recyclerView = view.findViewById(R.id.rv_calendar);

        calendarAdapter = getCalendarAdapter();

        recyclerView.setAdapter(calendarAdapter);

        // The list is cleared and refilled from the current view, so repeated calls add no
        // duplicates. Its Sunday to Saturday order also indexes the days_2 array, which needs at
        // least seven entries.
        weekDays.clear();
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

        // Enable horizontal scrolling for calendar view
        horizontalCalendar();
    }

    /**
     * Wires the month-calendar dialog. calendarListener runs after a date is picked, and here it
     * is rebuildCalendar.
     */
    private void initCalendarDialogData(final iOnViewClickListener calendarListener) {
        CalendarView calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);

        calendarDialog.findViewById(R.id.calendar_cancel_dialog).setOnClickListener(this::dismissCalendarDialog);

        calendarDialog.setCancelable(true);

        // Initialize lastSelectedDate
        lastSelectedDate = SelectedDateEventService.getInstance().getSelectedDateReservation();

        // A picked day stores the date, closes the dialog and rebuilds the strip through
        // onCalendarDateSelected.
        calendarView.setOnDayClickListener(eventDay -> onCalendarDateSelected(calendarView, calendarListener, eventDay));

        // The back button follows the month view: it is shown while the month picker is visible
        // and hidden otherwise.
        calendarView.setOnMonthVisibilityChangeListener(this::setBackDialogVisibility);

        calendarDialog.findViewById(R.id.calendar_back_dialog).setOnClickListener(view -> hideCalendarMonthView(calendarView, view));
    }

    /**
     * Handle user selecting a day from the horizontal calendar_base.
     */
    private void onDayChosen(Integer view, int position) {
        Calendar selectedDate = Calendar.getInstance(TimeZone.getDefault());
        selectedDate.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
        selectedDate.add(Calendar.DATE, position - calendarAdapter.getChooseDayPosition());
        SelectedDateEventService.getInstance().setSelectedDateReservation(selectedDate.getTime());

        calendarAdapter.setChooseDayPosition(position);
        // Only the adapter is redrawn here. The strip is not scrolled and its week-start position
        // stays as it was.
        calendarAdapter.notifyDataSetChanged();

        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();
        firstOpen = true;
        reservationsAdapter.scrollToClosestReservation(rvReservations);
    }

    @Override
    public void dateChooseOnListScroll() {
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
    }

    /**
     * Runs after a dialog date pick. The new adapter resets all positions, so the strip re-centres
     * on the date just stored.
     */
    private void rebuildCalendar() {
        firstOpen = true;
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
    }

    private void resetToToday(View view) {
        // Stores the current moment, including its time. The day comparisons elsewhere ignore the
        // time.
        SelectedDateEventService.getInstance().setSelectedDateReservation(Calendar.getInstance(TimeZone.getDefault()).getTime());
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
        firstOpen = true;
        reservationsAdapter.scrollToClosestReservation(rvReservations);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation, container, false);

        bigHeader((ConstraintLayout) view.findViewById(R.id.l_main_header), (ConstraintLayout) view.findViewById(R.id.l_header));
        setProgressLayoutMarginTop();

        view.findViewById(R.id.iv_switch_child_ride_list).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_header_title)).setText(requireContext().getResources().getString(R.string.my_reservation));

        // These header views are bound before initCalendar because horizontalCalendar immediately
        // writes the month label and the reset-link visibility.
        tvSelectMonthYear = view.findViewById(R.id.tv_selected_month_year);
        divider = view.findViewById(R.id.divider);
        tvResetToToday = view.findViewById(R.id.tv_reset_to_today);
        tvResetToToday.setOnClickListener(v -> resetToToday(v));

        // Setup horizontal calendar_base.
        initCalendar(view);

        // reservationsAdapter is created after initCalendar. The strip code that uses it only runs
        // after later taps, flings or date picks.
        rvReservations = view.findViewById(R.id.rv_reservation);
        tvNoReservations = view.findViewById(R.id.tv_no_reservations);

        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh_reservation);
        // Swipe to refresh.
        swipeRefreshLayout.setOnRefreshListener(this::reloadReservations);

        view.findViewById(R.id.iv_add_reservation).setOnClickListener(v -> {
            onAddReservationClick(v);
        });

        // Delete first asks for confirmation. Edit opens the create-reservation screen with the
        // chosen reservation.
        reservationsAdapter = new ReservationsAdapter(new ReservationsAdapter.iOnItemClickListener() {
            @Override
            public void onDeleteClick(Reservation reservation) {
                openDialogDeleteReservation(reservation);
            }

            @Override
            public void onEditClick(Reservation reservation) {
                openEditReservation(reservation);
            }
        });

        rvReservations.setAdapter(reservationsAdapter);

        ivAddReservation = view.findViewById(R.id.iv_add_reservation);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_OPEN_RESERVATIONS);

        // The list is filled later, when the presenter calls setReservationsListToView. firstOpen
        // is then set so the first scroll callback after that jump is skipped.
        mPresenter.getReservationsList(false);
        firstOpen = true;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setReservationsListToView(ReservationListResponse reservationListResponse) {
        // The whole update is posted to the UI thread, so the presenter may deliver from any
        // thread.
        requireActivity().runOnUiThread(() -> {
            swipeRefreshLayout.setRefreshing(false);

            // A read-only response shows a grey add button and makes it unclickable.
            // setClickable(false) overrides the clickable state that setOnClickListener turned on.
            ivAddReservation.setBackground(tvNoReservations.getContext().getDrawable(reservationListResponse.getReadonly() ? R.drawable.background_circle_gray_color : R.drawable.background_circle_app_color));
            ivAddReservation.setClickable(!reservationListResponse.getReadonly());

            // A null or empty list only swaps visibility to the empty message; the adapter and
            // scroll listener are left as they were.
            if (reservationListResponse.getReservations() != null && !reservationListResponse.getReservations().isEmpty()) {
                reservationsAdapter.setEditableReservations(!reservationListResponse.getReadonly());
                reservationsAdapter.setItemsReservations(reservationListResponse.getReservations());
                reservationsAdapter.setReservationPresenter(mPresenter);
                setVisibilityToRvReservations(true);
                reservationsAdapter.scrollToClosestReservation(rvReservations);

                // Remember first visible reservation
                rvReservations.removeOnScrollListener(reservationsScrollListener);
                reservationsScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // When firstOpen is set, this callback only clears it. Otherwise it stores
                        // the first fully visible row, which is -1 (NO_POSITION) when no row is
                        // fully visible.
                        if (!firstOpen) {
                            super.onScrolled(recyclerView, dx, dy);
                            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                            // Throws if the list has no layout manager. A layout manager that is
                            // not a LinearLayoutManager fails the cast instead.
                            reservationsAdapter.setFirstPosition(Objects.requireNonNull(layoutManager).findFirstCompletelyVisibleItemPosition());
                        }
                        else {
                            firstOpen = false;
                        }
                    }
                };
                rvReservations.addOnScrollListener(reservationsScrollListener);
            }
            else {
                setVisibilityToRvReservations(false);
            }
        });
    }

    @Override
    public void showErrorMessagePopUp(int messageId) {
        // Posts the dialog to the UI thread, so callers on other threads can use this method.
        HandlerUtils.runOnUiThread(() -> showErrorDialog(messageId));
    }

    private void showErrorDialog(int errorMessage) {
        DialogUtils.dialogErrorMessage(getContext(), errorMessage, null);
    }

    /**
     * A OutOfDateRangeException from setDate is only printed. The date is still stored, the dialog
     * closed and the listener called, which is rebuildCalendar here.
     */
    private void onCalendarDateSelected(CalendarView calendarView, iOnViewClickListener calendarListener, DateHolder eventDay) {
        // Taken from the clicked day before the calendar is moved, so the stored value does not
        // depend on whether setDate succeeds.
        lastSelectedDate = eventDay.date.getTime();

        try {
            calendarView.setDate(eventDay.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        // Stored before the listener runs, because rebuildCalendar rebuilds the strip from the
        // service's date.
        SelectedDateEventService.getInstance().setSelectedDateReservation(lastSelectedDate);
        calendarDialog.dismiss();
        calendarView.setVisibilityToMonthView(View.GONE);
        calendarListener.onButtonsClick();
        // firstOpen was already set by rebuildCalendar through the listener call above, so this
        // jump's scroll callback is skipped.
        reservationsAdapter.scrollToClosestReservation(rvReservations);
    }

    private void onAddReservationClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RESERVATION_CREATE);
        openCreateReservation();
    }

    public void reloadReservations() {
        mPresenter.getReservationsList(true);
    }

    public static ReservationsFragment newInstance() {
        return new ReservationsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void openCreateReservation() {
        try {
            // Only a NullPointerException is caught and printed, and the activity is then not
            // started. requireContext signals a missing context with IllegalStateException, which
            // is not caught here.
            requireContext().startActivity(CreateReservationActivity.newIntent(getContext()));
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void openEditReservation(Reservation reservation) {
        try {
            requireContext().startActivity(CreateReservationActivity.newIntentEditReservation(getContext(), reservation));
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void openCalendarDialog(View view) {
        // Set current date to CalendarView
        setDateToCalendarView(SelectedDateEventService.getInstance().getSelectedDateReservation());
        calendarDialog.show();
    }

    private void dismissCalendarDialog(View view) {
        calendarDialog.dismiss();
    }

    private void setDateToCalendarView(Date date) {
        try {
            // A missing calendar view or a date outside the calendar's range is printed, and the
            // dialog is still shown.
            CalendarView calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
            calendarView.setDate(date);
        } catch (NullPointerException | OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }

    private void hideCalendarMonthView(CalendarView calendarView, View view) {
        calendarView.setVisibilityToMonthView(View.GONE);
        // Hides the back button together with the month view, since the button is only there to
        // leave that view.
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(View.GONE);
    }

    // back button
    private void setBackDialogVisibility(int visibility) {
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(visibility);
    }

    private void setSelectedMonthYear() {
        // Called on every date change, so the label always shows the month and year of the stored
        // date.
        String monthYear = DateTimeUtils.getMonthYearFromDate(getContext(), SelectedDateEventService.getInstance().getSelectedDateReservation());
        tvSelectMonthYear.setText(monthYear);
        // Re-attached on every refresh. Tapping the month label opens the calendar dialog.
        tvSelectMonthYear.setOnClickListener(v -> openCalendarDialog(v));
    }

    private void setSelectedWeekDay() {
        for (int i = 0; i < weekDays.size(); i++) {
            Typeface typeface;
            // Bold marks the weekday of the chosen strip position. Example: position 738 gives 738
            // % 7 = 3, so Wednesday is bold and the other six labels are regular.
            if (i == (calendarAdapter.getChooseDayPosition() % 7)) {
                // Fonts are looked up for every label on every call.
                typeface = ResourcesCompat.getFont(requireContext(), R.font.rubik_bold);
            }
            else {
                typeface = ResourcesCompat.getFont(requireContext(), R.font.rubik_regular);
            }

            weekDays.get(i).setTypeface(typeface);
        }
    }

    //region RecyclerView

    private void setVisibilityToRvReservations(boolean flag) {
        // The empty message and the list always take opposite visibility, so exactly one of them
        // is shown.
        tvNoReservations.setVisibility(flag ? View.GONE : View.VISIBLE);
        rvReservations.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void openDialogDeleteReservation(Reservation reservation) {
        // Build dialog and apply content data
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);

        TextView tvTitle = dialog.findViewById(R.id.title_text_base_dialog);
        TextView tvSubTitle = dialog.findViewById(R.id.subtitleText);
        tvSubTitle.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.sure_delete_reservation));

        // Not cancelable, so it closes only through the yes or no buttons.
        dialog.setCancelable(false);

        TextView tvPositive = dialog.findViewById(R.id.positive_button);
        TextView tvNegative = dialog.findViewById(R.id.negative_button);
        tvPositive.setText(getString(R.string.yes));
        tvNegative.setText(getString(R.string.no));

        dialog.findViewById(R.id.positive_button).setOnClickListener(view -> confirmDeleteReservation(reservation, dialog, view));
        dialog.findViewById(R.id.negative_button).setOnClickListener(view -> dismissDeleteDialog(dialog, view));

        // Show dialog
        dialog.show();
    }

    private static void dismissDeleteDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void confirmDeleteReservation(Reservation reservation, Dialog dialog, View view) {
        // Only the reservation's id goes to the presenter, and the dialog closes at once without
        // waiting for the result.
        mPresenter.deleteReservation(reservation.getId());
        dialog.dismiss();
    }

    //endregion

    private void showToday() {
        Calendar todayDay = Calendar.getInstance(TimeZone.getDefault());
        Calendar selectedDay = Calendar.getInstance(TimeZone.getDefault());
        selectedDay.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());

        // Compares only year, month and day. The reset link and divider stay hidden while the
        // selected day is today, whatever the time.
        if (todayDay.get(Calendar.YEAR) == selectedDay.get(Calendar.YEAR) && todayDay.get(Calendar.MONTH) == selectedDay.get(Calendar.MONTH) && todayDay.get(Calendar.DAY_OF_MONTH) == selectedDay.get(Calendar.DAY_OF_MONTH)) {
            tvResetToToday.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        else {
            tvResetToToday.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    // Static forms of the listeners and posted actions above, called by the shared listener
    // classes (each a switch over many screens' callbacks).

    public static void onDayChosen(ReservationsFragment fragment, Integer view, int position) {
        // Forwards the tapped position to the instance method, which shifts the stored date by the
        // distance from the current chosen position.
        fragment.onDayChosen(view, position);
    }

    public static void rebuildCalendar(ReservationsFragment fragment) {
        fragment.rebuildCalendar();
    }

    public static void resetToToday(ReservationsFragment fragment, View view) {
        fragment.resetToToday(view);
    }

    public static void onAddReservationClick(ReservationsFragment fragment, View view) {
        fragment.onAddReservationClick(view);
    }

    public static void openCalendarDialog(ReservationsFragment fragment, View view) {
        fragment.openCalendarDialog(view);
    }

    public static void onSecondaryActionClick(ReservationsFragment fragment, View view) {
        // Closes the calendar dialog of the given fragment.
        fragment.dismissCalendarDialog(view);
    }

    public static void onCalendarDateSelected(ReservationsFragment fragment, CalendarView calendarView, iOnViewClickListener calendarListener, DateHolder eventDay) {
        fragment.onCalendarDateSelected(calendarView, calendarListener, eventDay);
    }

    public static void hideCalendarMonthView(ReservationsFragment fragment, CalendarView calendarView, View view) {
        fragment.hideCalendarMonthView(calendarView, view);
    }

    public static void setBackDialogVisibility(ReservationsFragment fragment, int visibility) {
        fragment.setBackDialogVisibility(visibility);
    }

    public static void showErrorDialog2(ReservationsFragment fragment, int errorMessage) {
        // Shows the error dialog directly, without posting to the UI thread as
        // showErrorMessagePopUp does.
        fragment.showErrorDialog(errorMessage);
    }

    public static void confirmDeleteReservation(ReservationsFragment fragment, Reservation reservation, Dialog dialog, View view) {
        fragment.confirmDeleteReservation(reservation, dialog, view);
    }

    public static void dismissDialog6(Dialog dialog, View view) {
        // Closes the given delete-confirmation dialog; the view argument is not used.
        dismissDeleteDialog(dialog, view);
    }
}
