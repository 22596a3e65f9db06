/*
 * Shows the kitchen sections for one week and lets the user open, add or delete them; the week is
 * picked with a swipeable week strip or a full calendar dialog. The selected date lives in the
 * SelectedDateEventService singleton, which is read by every date calculation here. Strip swipes,
 * dialog picks and reset-to-today each write that date first, then refresh the month label and the
 * reset link, and request the list from the presenter keyed by the Sunday of that week. The
 * presenter answers through setSections and editSection. Static methods at the end forward to the
 * private handlers for callers outside the class.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.shiftuilib.calendar.CalendarView;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.general.header_calendar.CalendarAdapter;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewSectionActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.FoodPlansAdapter;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iFoodPlansMvpView;
import com.selnenix.shiftapp.modules.kitchen_manager.presenters.FoodPlansPresenter;
import com.selnenix.shiftapp.modules.kitchen_manager.view_models.FoodPlansViewModel;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;

import listeners.DateHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FoodPlansFragment extends BaseFragment<FoodPlansPresenter> implements iFoodPlansMvpView {

    private RecyclerView rvHorizontalCalendar;
    /**
     * Built twice in onCreateView; the instance left here is the one from initCalendar, whose day
     * clicks call refreshCalendar.
     */
    private Dialog calendarDialog;
    private CalendarView calendarView;
    /**
     * Date last picked in the dialog, also copied from the shared selected date each time the
     * dialog is wired.
     */
    private Date lastSelectedDate;

    private TextView tvSelectedMonthYear;
    private TextView tvResetToToday;
    private TextView tvNoExistFoodPlans;
    private View divider;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView rvFoodPlans;
    private FoodPlansAdapter foodPlansAdapter;
    private FoodPlansViewModel viewModel;
    /**
     * Replaced with a fresh adapter whenever the strip is rebuilt (initCalendar, refreshCalendar,
     * setCurrentWeek), so never cache it outside this field.
     */
    private CalendarAdapter calendarAdapter;
    /**
     * Header labels in Sunday-to-Saturday order; index i takes entry i of R.array.days_2, which
     * must hold at least seven items.
     */
    private final List<TextView> weekDays = new ArrayList<>();
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each strip
     * rebuild would stack another listener and multiply week jumps.
     */
    private RecyclerView.OnScrollListener weekScrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_food_plans, container, false);

        bigHeader((ConstraintLayout) view.findViewById(R.id.l_main_header), (ConstraintLayout) view.findViewById(R.id.l_header));

        // Scoped to this fragment, so the stored sections survive configuration changes of this
        // fragment only.
        viewModel = ViewModelProviders.of(this).get(FoodPlansViewModel.class);

        ConstraintLayout lSelectMonthYear = view.findViewById(R.id.l_select_month_year);

        tvSelectedMonthYear = view.findViewById(R.id.tv_selected_month_year);
        tvResetToToday = view.findViewById(R.id.tv_reset_to_today);
        tvNoExistFoodPlans = view.findViewById(R.id.tv_noExistFoodPlans);
        divider = view.findViewById(R.id.divider);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh_ride_list);
        rvFoodPlans = view.findViewById(R.id.rv_food_plan_list);
        rvHorizontalCalendar = view.findViewById(R.id.rv_calendar);

        ImageView iv_add_food_plan = view.findViewById(R.id.iv_add_food_plan);

        lSelectMonthYear.setOnClickListener(v -> showCalendar(v));
        tvResetToToday.setOnClickListener(v -> onResetToTodayClicked(v));
        swipeRefreshLayout.setOnRefreshListener(this::reloadSections);
        // A disabled view does not deliver clicks, so in demo mode the listener set below never
        // fires.
        if (AppContext.getInstance().isDemoMode())
            iv_add_food_plan.setEnabled(false);
        iv_add_food_plan.setOnClickListener(v -> onAddSectionClicked(v));

        // Order matters: the views above must be found first, and initCalendar must run after
        // initCalendarPopUp so the dialog fields end up wired to refreshCalendar.
        setMonthYear();
        setThisWeekVisibility();
        initCalendarPopUp();
        initCalendar(view);
        initSectionList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns, which picks up sections added or edited in the
        // activities started from here.
        getSections(true);
    }

    private void initSectionList() {
        // The delete listener is passed before the select listener; swapping them would make a row
        // tap delete.
        foodPlansAdapter = new FoodPlansAdapter(getContext(), deleteSection(), selectSection());
        rvFoodPlans.setAdapter(foodPlansAdapter);
        rvFoodPlans.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    private void initCalendar(View view) {
        // Reassigns the dialog and calendarView built by initCalendarPopUp, so this callback wins.
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_calendar_view);
        initCalendarDialogData(this::refreshCalendar);
        calendarAdapter = getCalendarAdapter();
        rvHorizontalCalendar.setAdapter(calendarAdapter);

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
            // Resolves the string array once per label; the array must have at least seven entries
            // or this throws.
            weekDays.get(i).setText(requireContext().getResources().getStringArray(R.array.days_2)[i]);
        }

        horizontalCalendar();
    }

    private void refreshCalendar() {
        // A new adapter resets its positions, and horizontalCalendar below recomputes the
        // start-of-week position for the newly selected date.
        calendarAdapter = getCalendarAdapter();
        rvHorizontalCalendar.setAdapter(calendarAdapter);
        getSections(true);
        horizontalCalendar();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void horizontalCalendar() {
        // Starts two years before the selected date, moved to that week's Sunday;
        // Calendar.set(DAY_OF_WEEK) stays within the week as defined by the default locale's first
        // day.
        Calendar orderCalendar = Calendar.getInstance(TimeZone.getDefault());
        orderCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        orderCalendar.add(Calendar.YEAR, -2);
        orderCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        ArrayList<Integer> days = new ArrayList<>();

        // Builds 1825 consecutive days (about two years back, three ahead), storing only the
        // day-of-month numbers the adapter displays.
        for (int i = 0; i < 5 * 365; i++) {
            days.add(orderCalendar.get(Calendar.DAY_OF_MONTH));
            Calendar selectedDate = Calendar.getInstance(TimeZone.getDefault());
            selectedDate.setTime(SelectedDateEventService.getInstance().SelectedDate);
            Calendar thisWeekCalendar = Calendar.getInstance(TimeZone.getDefault());
            thisWeekCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
            thisWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            // Both dates are Sundays from the same weekday alignment, so the match index is a
            // multiple of 7, e.g. 728 when the start is 104 weeks earlier.
            if (orderCalendar.get(Calendar.YEAR) == thisWeekCalendar.get(Calendar.YEAR) &&
                    orderCalendar.get(Calendar.MONTH) == thisWeekCalendar.get(Calendar.MONTH) &&
                    orderCalendar.get(Calendar.DAY_OF_MONTH) == thisWeekCalendar.get(Calendar.DAY_OF_MONTH)) {
                calendarAdapter.setShowStartWeekPosition(i);
            }
            orderCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendarAdapter.setDays(days);

        calendarAdapter.notifyDataSetChanged();
        rvHorizontalCalendar.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
        // One-element arrays let the anonymous listener mutate these flags; they reset to their
        // defaults on each rebuild.
        final boolean[] needToScroll = {false};
        // True while the stored position is a week's first day (position mod 7 is 0), false while
        // it is the last day (mod 7 is 6); each jump converts between the two.
        final boolean[] addition = {true};
        if (weekScrollListener != null) {
            rvHorizontalCalendar.removeOnScrollListener(weekScrollListener);
        }
        weekScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a settling scroll (after a fling or a programmatic scroll) counts as a week
                // change; plain dragging does not.
                needToScroll[0] = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                calendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                // Worked example from 728 (first day): forward gives 741, the last day of week
                // 735-741, and sets the flag false; forward again gives 748; back then gives 735
                // and sets the flag true; back again gives 728.
                if (dx != 0 && needToScroll[0]) {
                    // In English a positive dx means next week; other languages take the opposite
                    // sign for the same change.
                    if (SPManager.getInstance(getContext()).getLanguage().equals(AppLanguage.English.getCode())) {
                        if (dx > 0) {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                addition[0] = false;
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 7);
                        } else {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                addition[0] = true;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, -7);
                        }
                    } else {
                        if (dx < 0) {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                addition[0] = false;
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 7);
                        } else {
                            if (addition[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                addition[0] = true;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, -7);
                        }
                    }

                    // The shared date moves exactly one week; the label, reset link and list below
                    // all read it, so it must be written first.
                    SelectedDateEventService.getInstance().SelectedDate = calendar.getTime();

                    setMonthYear();
                    setThisWeekVisibility();
                    calendarAdapter.notifyDataSetChanged();
                    // Snaps the strip to the recomputed position instead of wherever the fling
                    // stopped.
                    recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
                    getSections(true);
                }
            }
        };
        rvHorizontalCalendar.addOnScrollListener(weekScrollListener);
    }

    @SuppressLint("NotifyDataSetChanged")
    private CalendarAdapter getCalendarAdapter() {
        // Each new adapter reports day taps to onDayPositionChosen.
        return new CalendarAdapter(getContext(), this::onDayPositionChosen);
    }

    public void onDayPositionChosen(Integer day, int position) {
        Calendar selectedCalendar = Calendar.getInstance(TimeZone.getDefault());
        selectedCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);

        // Shifts the date by the distance between the tapped cell and the previously chosen cell,
        // e.g. chosen 730, tap 732, date moves 2 days forward. No section reload happens here.
        int diff = position - calendarAdapter.getChooseDayPosition();
        selectedCalendar.add(Calendar.DAY_OF_MONTH, diff);
        SelectedDateEventService.getInstance().SelectedDate = selectedCalendar.getTime();

        calendarAdapter.setChooseDayPosition(position);

        calendarAdapter.notifyDataSetChanged();
    }

    private void initCalendarPopUp() {
        // Wires the same layout with refreshAfterCalendarPopUp, which updates the label and list
        // without rebuilding the strip.
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_calendar_view);
        initCalendarDialogData(this::refreshAfterCalendarPopUp);
    }

    private void initCalendarDialogData(iOnViewClickListener clickListener) {
        calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
        calendarDialog.findViewById(R.id.calendar_cancel_dialog).setOnClickListener(this::dismissCalendar);

        calendarDialog.setCancelable(true);
        // Captured at wiring time, so it reflects the date that was selected when onCreateView
        // ran.
        lastSelectedDate = SelectedDateEventService.getInstance().SelectedDate;
        calendarView.setOnDayClickListener(dateHolder -> onDateSelected(clickListener, dateHolder));
        // The calendar reports its month picker visibility, which the back button mirrors.
        calendarView.setOnMonthVisibilityChangeListener(this::setBackDialogVisibility);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setOnClickListener(view -> resetCalendarView(view));
    }

    /**
     * The tapped date is stored even if calendarView rejects it with OutOfDateRangeException,
     * because the exception is only logged. The dialog is dismissed and the month view collapsed
     * before the callback runs.
     */
    public static void onDateSelected(FoodPlansFragment fragment, iOnViewClickListener clickListener, DateHolder dateHolder) {
        // Forwards to the private handler below.
        fragment.onDateSelected(clickListener, dateHolder);
    }

    private void onDateSelected(iOnViewClickListener clickListener, DateHolder dateHolder) {
        // The shared date is written before the label, the reset link and the callback run,
        // because all of them read it.
        lastSelectedDate = dateHolder.date.getTime();
        try {
            calendarView.setDate(dateHolder.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        SelectedDateEventService.getInstance().SelectedDate = lastSelectedDate;

        setMonthYear();
        setThisWeekVisibility();
        calendarDialog.dismiss();
        calendarView.setVisibilityToMonthView(View.GONE);
        clickListener.onButtonsClick();
    }

    private void resetCalendarView(View view) {
        // Collapses the month picker and hides the back button together, keeping their visibility
        // in step.
        calendarView.setVisibilityToMonthView(View.GONE);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(View.GONE);
    }

    private void dismissCalendar(View view) {
        calendarDialog.dismiss();
    }

    public void setBackDialogVisibility(int visibility) {
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(visibility);
    }

    private void refreshAfterCalendarPopUp() {
        // Unlike refreshCalendar, this leaves the strip adapter and its positions as they are.
        setMonthYear();
        setThisWeekVisibility();
        getSections(true);
    }

    private void showCalendar(View view) {
        calendarDialog.show();
    }

    private void onResetToTodayClicked(View view) {
        // Must run first: it sets the shared date to now, which the next three calls read.
        setCurrentWeek();
        setMonthYear();
        setThisWeekVisibility();
        getSections(true);
    }

    public void reloadSections() {
        // Swipe-to-refresh passes false; all other reload paths in this class pass true.
        getSections(false);
    }

    private void onAddSectionClicked(View view){
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_ADD_SECTION);
        startActivity(new Intent(getContext(), NewSectionActivity.class));
    }

    private void showSections(List<Section> data) {

        // Data must be non-null. On an empty list only visibility changes and the adapter is left
        // untouched.
        if (data.size() == 0) {
            rvFoodPlans.setVisibility(View.GONE);
            tvNoExistFoodPlans.setVisibility(View.VISIBLE);
        } else {
            rvFoodPlans.setVisibility(View.VISIBLE);
            tvNoExistFoodPlans.setVisibility(View.GONE);
            foodPlansAdapter.setSections(data);
            foodPlansAdapter.notifyDataSetChanged();
        }
    }

    private OnItemClickListener<Section> selectSection() {
        return this::onSectionSelected;
    }

    public void onSectionSelected(Section section, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_OPEN_SECTION);
        // The presenter fetches the full section by id and hands it back through editSection.
        mPresenter.getSection(section.getId());
    }

    private OnItemClickListener<Section> deleteSection() {
        return this::onDeleteSectionClicked;
    }

    private void onDeleteSectionClicked(Section section, int position) {
        showDeleteSectionDialog(section.getId());
    }

    @Override
    public void getSections(boolean isRefresh) {
        Calendar thisWeekCalendar = Calendar.getInstance(TimeZone.getDefault());
        thisWeekCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        thisWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // The week is identified by its Sunday formatted as a ShortDateAudit string, so any day of
        // the same week gives the same request.
        mPresenter.getSectionList(DateTimeUtils.convertDateToFormat(thisWeekCalendar.getTime(), Common.DateFormatKinds.ShortDateAudit), isRefresh);
    }

    @Override
    public void editSection(Section section) {
        // The section is serialized to JSON with Gson and passed in the intent rather than as an
        // object.
        requireContext().startActivity(SectionFoodPlanActivity.newIntent(getContext(), new GsonBuilder().create().toJson(section, Section.class), true));
    }

    private void confirmDeleteSection(Dialog dialog, int sectionId, View view) {
        // The dialog closes in every case; in demo mode nothing is tracked or deleted.
        dialog.dismiss();
        if (AppContext.getInstance().isDemoMode())
            return;
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_REMOVE_SECTION);
        mPresenter.deleteSection(sectionId);
    }

    private void showDeleteConfirmation(final int sectionId) {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        TextView tvDescription = dialog.findViewById(R.id.title_text_base_dialog);
        // The title is hidden, so the subtitle carries the question.
        tvDescription.setVisibility(View.GONE);
               ((TextView) dialog.findViewById(R.id.subtitleText)).setText(getString(R.string.delete_section_question));
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.delete_big));
        ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.cancel));

        dialog.findViewById(R.id.positive_button).setOnClickListener(view -> confirmDeleteSection(dialog, sectionId, view));
        dialog.findViewById(R.id.negative_button).setOnClickListener(v -> dismissDialog3(dialog, v));
        dialog.show();
    }

    public static void dismissDialog3(Dialog dialog, View v) {
        // Static so the shared listener classes can call it with the dialog.
        dialog.dismiss();
    }

    private void setCurrentWeek() {
        // Uses the current moment with time of day; only the week and day matter downstream.
        SelectedDateEventService.getInstance().SelectedDate = Calendar.getInstance(TimeZone.getDefault()).getTime();
        calendarAdapter = getCalendarAdapter();
        rvHorizontalCalendar.setAdapter(calendarAdapter);
        // Rebuilding the adapter and strip centres the strip on today's week and resets the flags.
        horizontalCalendar();
        try {
            // A date outside the calendar's range is only logged; the shared date above is already
            // set either way.
            calendarView.setDate(Calendar.getInstance(TimeZone.getDefault()).getTime());
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }

    private void setMonthYear() {
        tvSelectedMonthYear.setText(DateTimeUtils.getMonthYearFromDateKM(getContext(), SelectedDateEventService.getInstance().SelectedDate));
    }

    private void setThisWeekVisibility() {
        // The reset link and its divider are hidden only while the selected week is the current
        // week.
        if (isCurrentMonth()) {
            tvResetToToday.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvResetToToday.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the Sunday of today's week with the Sunday of the selected date's week.
     */
    private boolean isCurrentMonth() {
        // Comparing YEAR plus DAY_OF_YEAR ignores time of day, and handles a Sunday that falls in
        // the previous year because both dates are shifted the same way.
        Calendar thisWeekCalendar = Calendar.getInstance(TimeZone.getDefault());
        Calendar pressedWeekCalendar = Calendar.getInstance(TimeZone.getDefault());
        pressedWeekCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        thisWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        pressedWeekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return thisWeekCalendar.get(Calendar.YEAR) == pressedWeekCalendar.get(Calendar.YEAR) &&
                thisWeekCalendar.get(Calendar.DAY_OF_YEAR) == pressedWeekCalendar.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setSections(List<Section> data) {
        // The indicator and view model are updated on the calling thread; only the list update is
        // posted to the UI thread.
        swipeRefreshLayout.setRefreshing(false);
        viewModel.setSections(data);
        HandlerUtils.runOnUiThread(() -> showSections(data));
    }

    private void showDeleteSectionDialog(int sectionId) {
        // Posted to the UI thread because it creates and shows a dialog.
        HandlerUtils.runOnUiThread(() -> showDeleteConfirmation(sectionId));
    }

    // Static forms of the listeners and posted actions above, called by the shared listener
    // classes (each a switch over many screens' callbacks).

    public static void showCalendar(FoodPlansFragment fragment, View view) {
        // Same as the month/year header click.
        fragment.showCalendar(view);
    }

    public static void dismissCalendar(FoodPlansFragment fragment, View view) {
        // Handler for the dialog's cancel control.
        fragment.dismissCalendar(view);
    }

    public static void onDrawerHeaderClick(FoodPlansFragment fragment, View view) {
        // Handler for the dialog's back control, which collapses the month picker.
        fragment.resetCalendarView(view);
    }

    public static void handlePrimaryViewClick(FoodPlansFragment fragment, View view) {
        // Same as tapping the reset-to-today link.
        fragment.onResetToTodayClicked(view);
    }

    public static void handleSecondaryViewClick(FoodPlansFragment fragment, View view) {
        // Same as tapping the add icon, including the analytics event.
        fragment.onAddSectionClicked(view);
    }

    public static void onSectionTabClick(FoodPlansFragment fragment, Section section, int position) {
        // Routes to the delete flow, not to opening the section.
        fragment.onDeleteSectionClicked(section, position);
    }

    public static void handlePositionUpdate(FoodPlansFragment fragment, int sectionId) {
        // Shows the confirmation directly, without the UI-thread post that showDeleteSectionDialog
        // adds.
        fragment.showDeleteConfirmation(sectionId);
    }

    public static void handleButtonsClick(FoodPlansFragment fragment) {
        // Day-pick callback for the dialog wired by initCalendar; it rebuilds the strip and
        // reloads.
        fragment.refreshCalendar();
    }

    public static void handleFragmentButtonsClick(FoodPlansFragment fragment) {
        // Day-pick callback for the dialog wired by initCalendarPopUp; it reloads without
        // rebuilding the strip.
        fragment.refreshAfterCalendarPopUp();
    }

    public static void handleDialogClick(FoodPlansFragment fragment, Dialog dialog, int sectionId, View view) {
        // Positive-button action of the delete confirmation; the demo-mode check still applies.
        fragment.confirmDeleteSection(dialog, sectionId, view);
    }

}
