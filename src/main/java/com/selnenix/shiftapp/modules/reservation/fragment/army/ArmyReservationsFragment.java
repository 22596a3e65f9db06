/*
 * Shows the user's army reservations as a list under a week-strip calendar, with a month-calendar
 * dialog for jumping to a date. The selected date lives in the SelectedDateEventService singleton,
 * and every control reads it or writes it. The strip, the dialog, the list scroll and the reset
 * button each write that date, then rebuild or update the strip and scroll the list to the closest
 * reservation. The presenter's result comes back through setReservationList. Listener classes
 * reach the private handlers only through the static dispatch methods at the end of the class.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.army;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.ReservationArmyViewHolder;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.general.header_calendar.CalendarAdapter;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.response.reservation.army.ReservationArmyListResponse;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.DialogActionClickListener;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.MultiTargetClickListener;
import com.selnenix.shiftapp.modules.login.service.CallbackDispatcher;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.mvpview.army.IArmyReservationsMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.army.ArmyReservationsPresenter;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import app.callbacks.MultiCallback;
import app.calendar.ListenerDispatcher;
import dispatch.ItemActionDispatcher;
import app.dispatch.ReservationListRunnable;
import listeners.BackwardClickRouter;
import listeners.ClickActionDispatcher;
import listeners.DateHolder;
import listeners.NavClickDispatcher;
import listeners.ViewClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import dialogs.DialogTextFinder;
import androidx.core.content.res.ResourcesCompat;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;

/**
 * The strip, the week-day labels, the month/year text and the reset button all read the
 * singleton's selected date. Any code that changes that date has to refresh them, as the handlers
 * below do.
 */
public class ArmyReservationsFragment extends BaseFragment<ArmyReservationsPresenter> implements IArmyReservationsMvpView {

    private TextView tvSelectMonthYear;
    private TextView tvResetToToday;
    private Dialog calendarDialog;
    private View divider;
    /**
     * When true, the reservation list's scroll listener skips its next onScrolled instead of
     * turning the top item into the selected date. Code that selects a date and then scrolls the
     * list sets it first, so its own scroll does not overwrite that date.
     */
    private boolean firstOpen = true;
    /**
     * Holds the seven week-day labels in Sunday-to-Saturday order. Index i matches strip position
     * % 7 because the strip starts on a Sunday.
     */
    private final List<TextView> weekDays = new ArrayList<>();
    /**
     * The last date picked in the month dialog. It is seeded from the singleton when the dialog
     * listeners are set up.
     */
    private Date lastSelectedDate;
    /**
     * The horizontal day strip. It is separate from rvReservations, the reservation list.
     */
    private RecyclerView recyclerView;
    /**
     * Kept so horizontalCalendar can detach the previous listener before adding a new one, so only
     * one listener moves the week at a time.
     */
    private RecyclerView.OnScrollListener calendarScrollListener;
    /**
     * Kept for the same reason for the reservation list, since applyReservationList runs on every
     * load.
     */
    private RecyclerView.OnScrollListener reservationScrollListener;

    private CalendarAdapter calendarAdapter;
    private RecyclerView rvReservations;
    private GeneralAdapter<ArmyReservation> reservationAdapter;
    private TextView tvNoReservations;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivAddReservation;

    /**
     * Each call builds a new adapter that holds none of the positions set on earlier adapters.
     * Callers install it and then run horizontalCalendar to fill it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private CalendarAdapter getCalendarAdapter() {
        return new CalendarAdapter(getContext(), new ArmyItemClickListener(this));
    }

    /**
     * Fills the strip with 1825 days and records three positions: today, the chosen day and the
     * Sunday of the chosen week. It scrolls to that Sunday, updates the labels, and attaches a
     * fling listener that moves the selection one week per fling.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void horizontalCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
        // The strip starts about two years before the selected date, so the chosen day sits near
        // position 730 with roughly three years after it.
        calendar.add(Calendar.YEAR, -2);
        // Starting on a Sunday means position % 7 gives the weekday (0 = Sunday), and every Sunday
        // position is a multiple of 7. The week arithmetic below relies on both.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        ArrayList<Integer> days = new ArrayList<>();
        // Compares each day by year, month and day-of-month only, so the time of day in either
        // date never matters. If today falls outside the five-year range, setCurrentDayPosition is
        // never called.
        for (int i = 0; i < 365 * 5; i++) {
            days.add(calendar.get(Calendar.DAY_OF_MONTH));
            Calendar now = Calendar.getInstance(TimeZone.getDefault());
            Calendar selectDay = (Calendar) now.clone();
            selectDay.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
            Calendar startWeek = (Calendar) now.clone();
            startWeek.setFirstDayOfWeek(Calendar.SUNDAY);
            startWeek.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
            startWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                calendarAdapter.setCurrentDayPosition(i);
            }
            if (calendar.get(Calendar.YEAR) == selectDay.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == selectDay.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == selectDay.get(Calendar.DAY_OF_MONTH)) {
                calendarAdapter.setChooseDayPosition(i);
            }
            if (calendar.get(Calendar.YEAR) == startWeek.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == startWeek.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == startWeek.get(Calendar.DAY_OF_MONTH)) {
                calendarAdapter.setShowStartWeekPosition(i);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The days list carries only day-of-month numbers. Weekday and month are known only
        // through the positions computed above.
        calendarAdapter.setDays(days);
        calendarAdapter.notifyDataSetChanged();
        // Puts the selected week's Sunday on screen.
        recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();
        // Single-element arrays let the anonymous listener change these flags. Each call creates
        // new ones, so a rebuild starts a new listener with addition back at true.
        boolean[] needToScroll = new boolean[1];
        boolean[] addition = new boolean[]{true};
        // Without this removal, every rebuild would stack another listener, and one fling would
        // move the week several times.
        if (calendarScrollListener != null) {
            recyclerView.removeOnScrollListener(calendarScrollListener);
        }
        recyclerView.addOnScrollListener(calendarScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a fling (SETTLING) counts, so slow dragging moves no week. The flag stays
                // set through the settle frames until the state changes.
                needToScroll[0] = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // c becomes the Sunday of the selected date's week. Moving it by ±7 below gives
                // the Sunday of the next or previous week.
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                c.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
                c.setFirstDayOfWeek(Calendar.SUNDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                // Any onScrolled with horizontal motion while settling moves one week. The
                // scrollToPosition below is expected to end that fling.
                if (dx != 0 && needToScroll[0]) {
                    // In English a positive dx moves forward in time. For every other language the
                    // sign is reversed and the branches are otherwise the same.
                    if (SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.English.getCode())) {
                        if (dx > 0) {
                            // The first forward step adds 13 and later ones add 7; a backward step
                            // after forward ones subtracts 13. Example: Sunday 700 moves forward
                            // to 713, then 720, the Saturday of week 714–720. Back from 720 gives
                            // 707, the Sunday of week 707–713, then 700.
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                // p + 7 − p % 7 is the next week's Sunday. Example: p = 703 gives
                                // 703 % 7 = 3, so 703 + 7 − 3 = 707. This matches c moving to that
                                // Sunday.
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - calendarAdapter.getChooseDayPosition() % 7);
                                addition[0] = false;
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - calendarAdapter.getChooseDayPosition() % 7);
                            }
                            c.add(Calendar.DAY_OF_MONTH, 7);
                        } else {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                                // p − 7 − p % 7 is the previous week's Sunday. Example: p = 703
                                // gives 703 − 7 − 3 = 693.
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - calendarAdapter.getChooseDayPosition() % 7);
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - calendarAdapter.getChooseDayPosition() % 7);
                                addition[0] = true;
                            }
                            c.add(Calendar.DAY_OF_MONTH, -7);
                        }
                    } else {
                        if (dx < 0) {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - calendarAdapter.getChooseDayPosition() % 7);
                                addition[0] = false;
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() + 7 - calendarAdapter.getChooseDayPosition() % 7);
                            }
                            c.add(Calendar.DAY_OF_MONTH, 7);
                        } else {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - calendarAdapter.getChooseDayPosition() % 7);
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() - 7 - calendarAdapter.getChooseDayPosition() % 7);
                                addition[0] = true;
                            }
                            c.add(Calendar.DAY_OF_MONTH, -7);
                        }
                    }
                    // Writes the new Sunday back to the singleton before the labels and showToday
                    // read it.
                    SelectedDateEventService.getInstance().setSelectedDateReservation(c.getTime());
                    setSelectedMonthYear();
                    setSelectedWeekDay();
                    showToday();
                    calendarAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
                    // Set before the list is scrolled, so the list's own listener ignores the
                    // scroll this causes.
                    firstOpen = true;
                    ReservationArmyViewHolder.scrollToClosestReservation(rvReservations, reservationAdapter.getItems());
                }
            }
        });
    }

    /**
     * onCreateView must first set tvSelectMonthYear, divider and tvResetToToday, because
     * horizontalCalendar updates them. weekDays must be filled before horizontalCalendar runs
     * setSelectedWeekDay.
     */
    private void initCalendar(View view) {
        // Builds the month-calendar dialog once per view. It stays hidden until the month/year
        // text is tapped.
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_calendar_view);
        initCalendarDialogData(new ArmyButtonsClickListener(this, 0));
        recyclerView = view.findViewById(R.id.rv_calendar);
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        // The list is a fragment field that outlives the view. Clearing it keeps exactly seven
        // labels, all from the current view, when onCreateView runs again.
        weekDays.clear();
        if (weekDays.size() == 0){
            weekDays.add(view.findViewById(R.id.tv_week_day_sun));
            weekDays.add(view.findViewById(R.id.tv_week_day_mon));
            weekDays.add(view.findViewById(R.id.tv_week_day_tue));
            weekDays.add(view.findViewById(R.id.tv_week_day_wed));
            weekDays.add(view.findViewById(R.id.tv_week_day_thu));
            weekDays.add(view.findViewById(R.id.tv_week_day_fri));
            weekDays.add(view.findViewById(R.id.tv_week_day_sat));
        }
        for (int i = 0; i < weekDays.size(); i++) {
            // R.array.days_2 is indexed by weekday from Sunday, so it needs at least seven
            // entries.
            weekDays.get(i).setText(requireContext().getResources().getStringArray(R.array.days_2)[i]);
        }
        horizontalCalendar();
    }

    /**
     * Wires the dialog's day click, month-view visibility, back and cancel controls. The given
     * listener is passed on to the day-click dispatcher.
     */
    private void initCalendarDialogData(iOnViewClickListener listener) {
        CalendarView cvMonth = calendarDialog.findViewById(R.id.calendarView_custom_view);
        calendarDialog.findViewById(R.id.calendar_cancel_dialog).setOnClickListener(new NavClickDispatcher(9, this));
        calendarDialog.setCancelable(true);
        lastSelectedDate = SelectedDateEventService.getInstance().getSelectedDateReservation();
        cvMonth.setOnDayClickListener(new CallbackDispatcher(3, this, cvMonth, listener));
        cvMonth.setOnMonthVisibilityChangeListener(new ArmyItemClickListener(this));
        calendarDialog.findViewById(R.id.calendar_back_dialog).setOnClickListener(new MultiTargetClickListener(2, this, cvMonth));
    }


    /**
     * Rebuilds the strip from the stored selected date with a fresh adapter. firstOpen is set
     * first so the list does not react to the resulting layout.
     */
    private void resetCalendar() {
        firstOpen = true;
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
    }

    /**
     * Moves the selected date by the distance between the tapped position and the old chosen one.
     * Example: chosen 703, tap 705, so the date moves +2 days and position 705 becomes chosen. The
     * week-day labels then bold index 705 % 7 = 5, Friday.
     */
    private void onCalendarDayChosen(Integer item, int position) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
        c.add(Calendar.DAY_OF_MONTH, position - calendarAdapter.getChooseDayPosition());
        SelectedDateEventService.getInstance().setSelectedDateReservation(c.getTime());
        calendarAdapter.setChooseDayPosition(position);
        calendarAdapter.notifyDataSetChanged();
        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();
        firstOpen = true;
        ReservationArmyViewHolder.scrollToClosestReservation(rvReservations, reservationAdapter.getItems());
    }

    /**
     * Stores the picked date, moves the month view to it, closes the dialog, and notifies the
     * listener given to initCalendarDialogData.
     */
    private void onCalendarDayPicked(CalendarView cvMonth, iOnViewClickListener listener, DateHolder dateClick) {
        lastSelectedDate = dateClick.date.getTime();
        // A date outside the view's range is only logged. The date is still stored and the dialog
        // still closes.
        try {
            cvMonth.setDate(dateClick.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        SelectedDateEventService.getInstance().setSelectedDateReservation(lastSelectedDate);
        calendarDialog.dismiss();
        cvMonth.setVisibilityToMonthView(View.GONE);
        listener.onButtonsClick();
        // The list scrolls after the date is stored, so it lands near the new date.
        ReservationArmyViewHolder.scrollToClosestReservation(rvReservations, reservationAdapter.getItems());
    }

    private void setCalendarBackVisibility(int visibility) {
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(visibility);
    }

    /**
     * Leaves the dialog's inner month view and hides the back button. The dialog stays open.
     */
    private void onCalendarBackClick(CalendarView cvMonth, View calendar_back_dialog) {
        cvMonth.setVisibilityToMonthView(View.GONE);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(View.GONE);
    }

    private void onCalendarCancelClick(View calendar_cancel_dialog) {
        calendarDialog.dismiss();
    }

    /**
     * Sets the date to now, rebuilds the strip around it, then scrolls the list. Setting firstOpen
     * after the rebuild keeps that scroll from resetting the date.
     */
    private void onResetToTodayClick(View view) {
        SelectedDateEventService.getInstance().setSelectedDateReservation(Calendar.getInstance(TimeZone.getDefault()).getTime());
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
        firstOpen = true;
        ReservationArmyViewHolder.scrollToClosestReservation(rvReservations, reservationAdapter.getItems());
    }

    /**
     * Pull-to-refresh asks the presenter with true, while onResume asks with false.
     */
    private void onRefresh() {
        mPresenter.getReservationList(true);
    }

    private void onAddReservationClick(View view) {
        openCreateReservation();
    }

    public void onReservationDelete(ArmyReservation item, int position) {
        openDialogDeleteReservation(item);
    }

    private void onReservationEdit(ArmyReservation item, int pos) {
        openEditReservation(item);
    }

    /**
     * Redraws only the row at that position. The item itself is not replaced.
     */
    public void onReservationChanged(ArmyReservation item, int position) {
        reservationAdapter.notifyItemChanged(position);
    }

    /**
     * Each row gets this fragment through three listener objects for its actions.
     */
    public GeneralViewHolder createReservationViewHolder(ViewGroup parent, int viewType) {
        return new ReservationArmyViewHolder(getLayoutInflater(), parent, new ItemActionDispatcher(26, this), new ArmyReservationsListener(this), new ListenerDispatcher(25, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Order matters: the header views come first, then initCalendar (which reads them), then the
     * list views and adapter. The calendar scroll listener uses rvReservations and
     * reservationAdapter only when it fires later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reservation_army, container, false);
        bigHeader((ConstraintLayout) rootView.findViewById(R.id.l_main_header), (ConstraintLayout) rootView.findViewById(R.id.l_header));
        setProgressLayoutMarginTop();
        TextView tvHeaderTitle = rootView.findViewById(R.id.tv_header_title);
        rootView.findViewById(R.id.iv_switch_child_ride_list).setVisibility(View.GONE);
        tvHeaderTitle.setText(requireContext().getResources().getString(R.string.my_reservation));
        tvSelectMonthYear = rootView.findViewById(R.id.tv_selected_month_year);
        divider = rootView.findViewById(R.id.divider);
        tvResetToToday = rootView.findViewById(R.id.tv_reset_to_today);
        tvResetToToday.setOnClickListener(new BackwardClickRouter(13, this));

        initCalendar(rootView);
        rvReservations = rootView.findViewById(R.id.rv_reservation);
        tvNoReservations = rootView.findViewById(R.id.tv_no_reservations);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeToRefresh_reservation);
        swipeRefreshLayout.setOnRefreshListener(new ArmyReservationsListener(this));
        rootView.findViewById(R.id.iv_add_reservation).setOnClickListener(new ClickActionDispatcher(13, this));

        // Starts empty. Rows come from applyReservationList.
        reservationAdapter = new GeneralAdapter<>(new ArrayList<>(), new MultiCallback(23, this));
        rvReservations.setAdapter(reservationAdapter);
        ivAddReservation = rootView.findViewById(R.id.iv_add_reservation);
        return rootView;
    }

    /**
     * Reloads on every return to the screen, and sets firstOpen so the first list scroll after the
     * reload does not change the date.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_OPEN_RESERVATIONS);
        mPresenter.getReservationList(false);
        firstOpen = true;
    }

    /**
     * May be called off the UI thread. The response is wrapped in a ReservationListRunnable and
     * run on the UI thread.
     */
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setReservationList(ReservationArmyListResponse reservationListResponse) {
        requireActivity().runOnUiThread(new ReservationListRunnable(7, this, reservationListResponse));
    }

    /**
     * Stops the refresh spinner and applies the read-only state. It shows the list or the empty
     * text, and reattaches the list's scroll listener.
     */
    private void applyReservationList(ReservationArmyListResponse reservationListResponse) {
        swipeRefreshLayout.setRefreshing(false);
        // A read-only response greys out the add button and makes it unclickable.
        ivAddReservation.setBackground(tvNoReservations.getContext().getDrawable(reservationListResponse.getReadonly() ? R.drawable.background_circle_gray_color : R.drawable.background_circle_app_color));
        ivAddReservation.setClickable(!reservationListResponse.getReadonly());
        // A null or empty list only swaps visibility. The adapter keeps whatever items it held
        // before.
        if ((reservationListResponse.getReservations() != null && !reservationListResponse.getReservations().isEmpty())){
            // Collapses rows before the new items are set, so no old expanded state carries over.
            ReservationArmyViewHolder.hideAllExpandedItems();
            reservationAdapter.setItems(reservationListResponse.getReservations());
            setVisibilityToRvReservations(true);
            ReservationArmyViewHolder.scrollToClosestReservation(rvReservations, reservationAdapter.getItems());
            if (reservationScrollListener != null) {
                rvReservations.removeOnScrollListener(reservationScrollListener);
            }
            rvReservations.addOnScrollListener(reservationScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // While firstOpen is true, this call only clears the flag. RecyclerView also
                    // reports onScrolled after layout, so the load itself would otherwise move the
                    // date.
                    if (!firstOpen) {
                        super.onScrolled(recyclerView, dx, dy);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        // Only a fully visible row counts. With none, for example when one row is
                        // taller than the list, nothing changes.
                        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstVisible == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Formats the top row's date with DateTimeBaseFormat, then parses it back
                        // with ShortDateAudit, and stores the result as the selected date.
                        SelectedDateEventService.getInstance().setSelectedDateReservation(DateTimeUtils.convertStringToDate(
                                DateTimeUtils.convertDateTimeToFormat(reservationAdapter.getItems().get(firstVisible).getDate(), Common.DateFormatKinds.DateTimeBaseFormat), Common.DateFormatKinds.ShortDateAudit)
                        );
                        // Rebuilds the strip so it follows the date the list now shows.
                        dateChooseOnListScroll();
                    } else {
                        firstOpen = false;
                    }
                }
            });
        } else {
            setVisibilityToRvReservations(false);
        }
    }

    @Override
    public void showErrorMessagePopUp(int messageId) {
        // Posts the dialog to the UI thread, because presenter callbacks may arrive on another
        // thread.
        HandlerUtils.runOnUiThread(()-> DialogUtils.dialogErrorMessage(getContext(), messageId, null));
    }

    /**
     * The dialog closes right after the request is sent. The list changes only when the presenter
     * reports back.
     */
    private void onDeleteDialogPositiveClick(@NonNull ArmyReservation item, Dialog dialog, View view) {
        mPresenter.deleteReservation(item.getId());
        dialog.dismiss();
    }

    public static void onDeleteDialogNegativeClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Syncs the month view to the current selected date before showing the dialog, so it opens on
     * that date.
     */
    private void onMonthYearClick(View selected_month_year) {
        Date date = SelectedDateEventService.getInstance().getSelectedDateReservation();
        setDateToCalendarView(date);
        calendarDialog.show();
    }

    public static ArmyReservationsFragment newInstance() {
        return new ArmyReservationsFragment();
    }

    /**
     * Any NullPointerException while starting the activity is only logged.
     */
    private void openCreateReservation() {
        try {
            requireContext().startActivity(ArmyReservationActivity.newIntent(requireContext()));
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is built for each delete request and bound to that item. It is not cancelable,
     * so only Yes or No closes it.
     */
    private void openDialogDeleteReservation(ArmyReservation item) {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        TextView subtitleText = (TextView) DialogTextFinder.findTextView(dialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText);
        subtitleText.setText(getString(R.string.sure_delete_reservation));
        dialog.setCancelable(false);

        TextView tPositive = dialog.findViewById(R.id.positive_button);
        tPositive.setText(getString(R.string.yes));
        TextView tNegative = dialog.findViewById(R.id.negative_button);
        tNegative.setText(getString(R.string.no));
        dialog.findViewById(R.id.positive_button).setOnClickListener(new ArmyDialogOrRideClickListener(0, this, item, dialog));
        dialog.findViewById(R.id.negative_button).setOnClickListener(new DialogActionClickListener(dialog, 2));
        dialog.show();
    }

    private void openEditReservation(ArmyReservation item) {
        try {
            requireContext().startActivity(ArmyReservationActivity.newIntent(requireContext(), item));
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * A missing view or an out-of-range date is only logged.
     */
    private void setDateToCalendarView(Date date) {
        try {
            ((CalendarView) calendarDialog.findViewById(R.id.calendarView_custom_view)).setDate(date);
        } catch (NullPointerException | OutOfDateRangeException e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the month/year text from the selected date and sets its click listener again on each
     * call.
     */
    private void setSelectedMonthYear() {
        tvSelectMonthYear.setText(DateTimeUtils.getMonthYearFromDate(getContext(), SelectedDateEventService.getInstance().getSelectedDateReservation()));
        tvSelectMonthYear.setOnClickListener(new ViewClickListener(7, this));
    }

    private void setSelectedWeekDay() {
        Typeface typeface;
        for (int i = 0; i < weekDays.size(); i++) {
            // Example: chosen position 703 gives 703 % 7 = 3, so the Wednesday label is bold and
            // the other six are regular.
            if (i == calendarAdapter.getChooseDayPosition() % 7) {
                typeface = ResourcesCompat.getFont(requireContext(), R.font.rubik_bold);
            } else {
                typeface = ResourcesCompat.getFont(requireContext(), R.font.rubik_regular);
            }
            weekDays.get(i).setTypeface(typeface);
        }
    }

    /**
     * Exactly one of the list and the empty text is visible.
     */
    private void setVisibilityToRvReservations(boolean isVisible) {
        tvNoReservations.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        rvReservations.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the reset button and its divider only when the selected date is today by year, month
     * and day.
     */
    private void showToday() {
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        Calendar selectDay = (Calendar) now.clone();
        selectDay.setTime(SelectedDateEventService.getInstance().getSelectedDateReservation());
        if (now.get(Calendar.YEAR) == selectDay.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == selectDay.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == selectDay.get(Calendar.DAY_OF_MONTH)) {
            tvResetToToday.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvResetToToday.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when list scrolling sets a new date. It replaces the adapter and rebuilds the strip
     * around that date, which also resets the fling listener's flags.
     */
    public void dateChooseOnListScroll() {
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();
    }

    // Entry points used by the listener classes of this screen
    public static void dispatchCalendarCancelClick(ArmyReservationsFragment fragment, View view) {
        // Dismisses the calendar dialog.
        fragment.onCalendarCancelClick(view);
    }

    public static void dispatchDeleteDialogNegativeClick(Dialog dialog, View view) {
        onDeleteDialogNegativeClick(dialog, view);
    }

    public static void dispatchDeleteDialogPositiveClick(ArmyReservationsFragment fragment, ArmyReservation item, Dialog dialog, View view) {
        fragment.onDeleteDialogPositiveClick(item, dialog, view);
    }

    public static void dispatchCalendarBackVisibility(ArmyReservationsFragment fragment, int visibility) {
        fragment.setCalendarBackVisibility(visibility);
    }

    public static GeneralViewHolder dispatchCreateReservationViewHolder(ArmyReservationsFragment fragment, ViewGroup parent, int viewType) {
        // Returns a new ReservationArmyViewHolder wired to this fragment.
        return fragment.createReservationViewHolder(parent, viewType);
    }

    public static void dispatchMonthYearClick(ArmyReservationsFragment fragment, View view) {
        fragment.onMonthYearClick(view);
    }

    public static void dispatchAddReservationClick(ArmyReservationsFragment fragment, View view) {
        fragment.onAddReservationClick(view);
    }

    public static void dispatchApplyReservationList(ArmyReservationsFragment fragment, ReservationArmyListResponse reservationListResponse) {
        // Applies the response on the calling thread, so it must be called on the UI thread.
        fragment.applyReservationList(reservationListResponse);
    }

    public static void dispatchReservationEdit(ArmyReservationsFragment fragment, ArmyReservation item, int position) {
        fragment.onReservationEdit(item, position);
    }

    public static void dispatchCalendarDayChosen(ArmyReservationsFragment fragment, Integer item, int position) {
        fragment.onCalendarDayChosen(item, position);
    }

    public static void dispatchReservationChanged(ArmyReservationsFragment fragment, ArmyReservation item, int position) {
        fragment.onReservationChanged(item, position);
    }

    public static void dispatchCalendarBackClick(ArmyReservationsFragment fragment, CalendarView cvMonth, View view) {
        fragment.onCalendarBackClick(cvMonth, view);
    }

    public static void dispatchResetCalendar(ArmyReservationsFragment fragment) {
        fragment.resetCalendar();
    }

    public static void dispatchResetToTodayClick(ArmyReservationsFragment fragment, View view) {
        fragment.onResetToTodayClick(view);
    }

    public static void dispatchCalendarDayPicked(ArmyReservationsFragment fragment, CalendarView cvMonth, iOnViewClickListener listener, DateHolder dateClick) {
        fragment.onCalendarDayPicked(cvMonth, listener, dateClick);
    }

    public static void dispatchReservationDelete(ArmyReservationsFragment fragment, ArmyReservation item, int position) {
        fragment.onReservationDelete(item, position);
    }

    public static void dispatchRefresh(ArmyReservationsFragment fragment) {
        fragment.onRefresh();
    }

    // The names under which the shared listener classes call the entry points above; each runs
    // what the view or callback it is set on in this fragment runs
    public static void onDeleteReservationClick(ArmyReservationsFragment fragment, View view) {
        // Runs the calendar dialog's cancel handler, which dismisses the calendar dialog.
        dispatchCalendarCancelClick(fragment, view);
    }

    public static void onDeleteReservationDialogClick(ArmyReservationsFragment fragment, View view) {
        // Runs the add-button handler, which opens the create-reservation activity.
        dispatchAddReservationClick(fragment, view);
    }

    public static void onResetToTodayClick(ArmyReservationsFragment fragment, View view) {
        // Static overload beside the private instance method of the same name. The extra fragment
        // parameter tells them apart.
        dispatchResetToTodayClick(fragment, view);
    }

    public static void onMonthYearClick(ArmyReservationsFragment fragment, View view) {
        dispatchMonthYearClick(fragment, view);
    }

    public static void onCalendarBackClick(ArmyReservationsFragment fragment, CalendarView cvMonth, View view) {
        dispatchCalendarBackClick(fragment, cvMonth, view);
    }

    public static void onCalendarDayPicked(ArmyReservationsFragment fragment, CalendarView cvMonth, iOnViewClickListener listener, DateHolder dateClick) {
        dispatchCalendarDayPicked(fragment, cvMonth, listener, dateClick);
    }

    public static void onCalendarDayChosen(ArmyReservationsFragment fragment, Integer item, int position) {
        dispatchCalendarDayChosen(fragment, item, position);
    }

    public static void setCalendarBackVisibility(ArmyReservationsFragment fragment, int visibility) {
        dispatchCalendarBackVisibility(fragment, visibility);
    }

    public static void resetCalendar(ArmyReservationsFragment fragment) {
        dispatchResetCalendar(fragment);
    }

    public static void onRefresh(ArmyReservationsFragment fragment) {
        dispatchRefresh(fragment);
    }

    public static void onReservationEdit(ArmyReservationsFragment fragment, ArmyReservation item, int position) {
        dispatchReservationEdit(fragment, item, position);
    }

    public static void onDeleteDialogPositiveClick(ArmyReservationsFragment fragment, ArmyReservation item, Dialog dialog, View view) {
        // Sends the delete request for the item and then dismisses the dialog.
        dispatchDeleteDialogPositiveClick(fragment, item, dialog, view);
    }
}
