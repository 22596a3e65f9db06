/*
 * Shows a section's food plan one week at a time: a horizontal day strip driven by CalendarAdapter
 * sits above a vertical list of seven day rows driven by SectionFoodPlansAdapter, and both follow
 * SelectedDateEventService.SelectedDate. Week paging, the month dialog and the reset button change
 * that date and the strip positions, then ask the presenter for the section of the week's Sunday.
 * The presenter answers through saveSection, which stores the section in the view model and
 * rebuilds the rows. Comment, duplicate and delete edits change that stored section and send all
 * of it back through updateSection.
 */
package com.selnenix.shiftapp.modules.section_commander.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.example.shiftuilib.calendar.CalendarView;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.general.header_calendar.CalendarAdapter;
import com.selnenix.shiftapp.model.enums.AppLanguage;
import com.selnenix.shiftapp.model.kitchen_manager.Comment;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewItemActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SpecialMealsActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.SectionFoodPlansAdapter;
import com.selnenix.shiftapp.modules.section_commander.mvp_views.iSectionFoodPlanMvpViewSectionCmdr;
import com.selnenix.shiftapp.modules.section_commander.presenters.SectionFoodPlanPresenterSectionCmdr;
import com.selnenix.shiftapp.modules.section_commander.view_models.SectionFoodPlanViewModelSectionCmdr;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import hirondelle.date4j.DateTime;

import dialogs.DialogTextFinder;

import app.ui.CommentDrawerFragment;

import listeners.DateHolder;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;

import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * A simple {@link Fragment} subclass.
 */

public class SectionFoodPlanFragmentSectionCmdr extends BaseFragment<SectionFoodPlanPresenterSectionCmdr>
        implements iSectionFoodPlanMvpViewSectionCmdr {

    /**
     * Holds the section last delivered to saveSection. The plan list, comment, duplicate, delete
     * and edit code all read it through getSection, so they assume a response has already arrived.
     */
    private SectionFoodPlanViewModelSectionCmdr viewModel;
    /**
     * The horizontal day strip, one item per day. Position 0 is a Sunday, so a position modulo 7
     * is its weekday index, with Sunday as 0.
     */
    private RecyclerView recyclerView;
    /**
     * Vertical list of the shown week's seven day rows. Its scroll listener writes the first
     * visible row back into the selected date.
     */
    private RecyclerView rvPlans;
    /**
     * Shows the selected month and year. Tapping it opens calendarDialog at the selected date.
     */
    private TextView tvSelectedMonthYear;
    /**
     * The "this week" button. showToday shows it only while another week is selected.
     */
    private TextView tvResetToToday;
    private View divider;
    /**
     * Month picker dialog built in initCalendar. Picking a day in it dismisses it and calls
     * refreshCalendar.
     */
    private Dialog calendarDialog;
    /**
     * Calendar inside duplicateDialog. Its selected dates become the targets passed to
     * duplicateSchedule.
     */
    private CalendarView duplicateDialogView;

    /**
     * Strip adapter holding the today, chosen-day and week-anchor positions. refreshCalendar and
     * onResetToTodayClick replace it with a fresh instance before rebuilding, so old positions do
     * not linger.
     */
    private CalendarAdapter calendarAdapter;
    /**
     * Header labels for Sunday to Saturday, in that order, so index i matches strip position
     * modulo 7.
     */
    private final List<TextView> weekDays = new ArrayList<>();
    /**
     * Tells initFoodPlansList how to read showStartWeekPosition. It is 0 when the anchor is the
     * Sunday of the shown week (after a backward move, a refresh or a reset) and 1 after a forward
     * move, when the anchor is that week's Saturday.
     */
    private int weekType = 0;
    /**
     * Comment drawer, created anew by initCommentsDrawer each time a row's comment button opens
     * it.
     */
    private CommentDrawerFragment drawerViewCommentULIB;

    /**
     * When true, the next scroll callback of rvPlans is skipped and the flag is cleared. Code that
     * moves or rebuilds the list sets it first, so a programmatic scroll does not overwrite the
     * selected date with the first visible row.
     */
    private boolean firstOpen;
    /**
     * Adapter of rvPlans. initFoodPlansList builds a new one on every saveSection.
     */
    private SectionFoodPlansAdapter sectionFoodPlansAdapter;
    private Date lastSelectedDate;

    /**
     * Dialog for picking duplicate targets, rebuilt by initDuplicateCalendarDialogData on each
     * open.
     */
    private Dialog duplicateDialog;
    /**
     * Root view, kept so that initCalendar and saveSection can look up children after onCreateView
     * returns.
     */
    private View view;

    /**
     * Day whose comment the drawer edits. openCommentDrawer sets it from the tapped row, and the
     * save handlers use it again.
     */
    private Calendar commentCalendar = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Inflates the screen, wires the header, strip and plan list, and builds the strip before
     * returning. view must be assigned first, because initCalendar finds its children through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_section_food_plan_section_cmdr, container, false);
        bigHeader(view.findViewById(R.id.l_main_header), view.findViewById(R.id.l_header));

        // Scoped to this fragment, so the stored section is kept across configuration changes.
        viewModel = ViewModelProviders.of(this).get(SectionFoodPlanViewModelSectionCmdr.class);
        TextView tvHeaderTitle = view.findViewById(R.id.tv_header_title);
        tvSelectedMonthYear = view.findViewById(R.id.tv_selected_month_year);
        tvResetToToday = view.findViewById(R.id.tv_reset_to_today);
        divider = view.findViewById(R.id.divider);
        ImageView ivFoodPlanPass = view.findViewById(R.id.iv_food_plan_pass);
        rvPlans = view.findViewById(R.id.rv_plans);
        RelativeLayout ivFoodPlanPassNew = view.findViewById(R.id.iv_food_plan_pass_new);
        recyclerView = view.findViewById(R.id.rv_calendar);


        tvHeaderTitle.setText(requireContext().getResources().getString(R.string.food_plans));
        // setSelectedMonthYear later replaces this listener with one that does the same: move the
        // month dialog to the selected date, then show it.
        tvSelectedMonthYear.setOnClickListener((v -> {
            setDateToCalendarView(SelectedDateEventService.getInstance().SelectedDate);
            calendarDialog.show();
        }));
        tvResetToToday.setText(requireContext().getResources().getString(R.string.this_week));
        tvResetToToday.setOnClickListener(v -> onResetToTodayClick(getContext()));

        ivFoodPlanPass.setVisibility(View.VISIBLE);
        // The new badge depends on the first-open flag. The flag is read here, before
        // updateIsAppFirstOpen is called below.
        ivFoodPlanPassNew.setVisibility(SPManager.getInstance(getContext()).isAppFirsOpen() ? View.VISIBLE : View.GONE);

        ivFoodPlanPass.setOnClickListener((v -> openSpecialMeals(getContext())));

        // Keeps the strip in step with the plan list: the first visible row becomes the selected
        // date, and its strip position becomes the chosen day.
        rvPlans.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!firstOpen) {
                    int i = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                    SelectedDateEventService.getInstance().SelectedDate = sectionFoodPlansAdapter.getCalendar(i).getTime();
                    // getCalendarPositions maps a row index to a strip position. For example, row
                    // 2 of the week starting at position 735 is position 737.
                    calendarAdapter.setChooseDayPosition(sectionFoodPlansAdapter.getCalendarPositions().get(i));
                    calendarAdapter.notifyDataSetChanged();
                    setSelectedWeekDay();
                } else {
                    // Swallows the single callback caused by a programmatic scroll or rebuild,
                    // then re-enables syncing.
                    firstOpen = false;
                }
            }
        });

        SwipeRefreshLayout swipeToRefresh = view.findViewById(R.id.swipeToRefresh);
        // Pull to refresh reloads the current week. saveSection stops the spinner when the answer
        // arrives.
        swipeToRefresh.setOnRefreshListener(this::reloadSectionList);

        // Must run after the views above are found. It builds the strip and assigns
        // calendarAdapter, which the list scroll listener dereferences.
        initCalendar();
        SPManager.getInstance(getContext()).updateIsAppFirstOpen();

        // The first layout of rvPlans fires onScrolled; this flag makes that call skip the sync.
        firstOpen = true;

        return view;
    }

    /**
     * Method builds horizontal calendar.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void horizontalCalendar() {
        // The strip covers 1825 days, starting from the Sunday of the week two years before the
        // selected date, so it runs roughly three years past it. Each day's position is its offset
        // in days from that first Sunday.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        calendar.add(Calendar.YEAR, -2);
        // DAY_OF_WEEK 1 is Calendar.SUNDAY. That makes position 0, and every multiple of 7, a
        // Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        final List<Integer> dates = new ArrayList<>();
        for (int i = 0; i < 1825; i++) {
            // Only the day-of-month number is kept for each position.
            dates.add(calendar.get(Calendar.DAY_OF_MONTH));

            Calendar current = Calendar.getInstance(TimeZone.getDefault());
            Calendar selected = Calendar.getInstance(TimeZone.getDefault());
            selected.setTime(SelectedDateEventService.getInstance().SelectedDate);

            Calendar weekstart = Calendar.getInstance(TimeZone.getDefault());
            weekstart.setTime(SelectedDateEventService.getInstance().SelectedDate);
            weekstart.set(Calendar.DAY_OF_WEEK, 1);

            // Days are compared by year, month and day only, so the time of day never affects
            // these matches. currentDayPosition is set only if today falls inside the window.
            if (calendar.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
                    calendar.get(Calendar.MONTH) == current.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == current.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setCurrentDayPosition(i);

            // The chosen day is the selected date itself; for example, position 733 when that date
            // lies 733 days after the window's first Sunday.
            if (calendar.get(Calendar.YEAR) == selected.get(Calendar.YEAR) &&
                    calendar.get(Calendar.MONTH) == selected.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == selected.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setChooseDayPosition(i);

            // Marks the Sunday of the selected week. After the loop this is the position passed to
            // scrollToPosition and the base for the seven plan rows.
            if (calendar.get(Calendar.YEAR) == weekstart.get(Calendar.YEAR) &&
                    calendar.get(Calendar.MONTH) == weekstart.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == weekstart.get(Calendar.DAY_OF_MONTH))
                calendarAdapter.setShowStartWeekPosition(i);

            calendar.add(Calendar.DATE, 1);
        }

        calendarAdapter.setDays(dates);
        calendarAdapter.notifyDataSetChanged();
        // Brings the selected week's Sunday into view.
        recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
        // Refreshes the month label, the bold weekday and the "this week" button from the new
        // selection.
        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();

        // One-element arrays let the anonymous listener change these values. canScroll is true
        // only while a fling settles. ascending is true while showStartWeekPosition is the shown
        // week's Sunday and false while it is that week's Saturday.
        final boolean[] canScroll = {false};
        final boolean[] ascending = {true};
        // horizontalCalendar runs again on refresh and on reset. Clearing first keeps a single
        // paging listener; otherwise every fling would be handled once per stacked listener.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging alone never pages; only the settling phase after a fling does.
                // scrollToPosition at the end of paging stops the fling, which returns the state
                // to idle, so one fling pages one week.
                canScroll[0] = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Sunday of the currently selected week, the base for moving to the next or the
                // previous week.
                Calendar adapterCalendar = Calendar.getInstance(TimeZone.getDefault());
                adapterCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
                adapterCalendar.set(Calendar.DAY_OF_WEEK, 1);

                // The callback that follows scrollToPosition has dx 0, so it does nothing here.
                if (dx != 0 && canScroll[0]) {
                    // For English, dx > 0 means the next week. For other languages the sign is
                    // swapped.
                    if (SPManager.getInstance(getContext()).getLanguage()
                            .equals(AppLanguage.English.getCode())) {
                        if (dx > 0) {
                            // Next week
                            if (ascending[0]) {
                                // From a Sunday anchor, +13 reaches the next week's Saturday. For
                                // example, 728 + 13 = 741, the last day of the week that starts at
                                // 735.
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                // Moves the chosen day to the next Sunday. For example, 733 + 7 -
                                // (733 % 7 = 5) = 735.
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() +
                                        7 - (calendarAdapter.getChooseDayPosition() % 7));
                                ascending[0] = false;

                                List<Integer> dates = new ArrayList<>();
                                // The chosen day is now the new week's Sunday, so rows map to it
                                // plus 0 to 6.
                                int position = calendarAdapter.getChooseDayPosition();
                                for (int i = 0; i < 7; i++) {
                                    dates.add(position + i);
                                }
                                sectionFoodPlansAdapter.setCalendarPositions(dates);
                            } else {
                                // The anchor is already a Saturday, so +7 lands on the next
                                // Saturday.
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() +
                                        7 - (calendarAdapter.getChooseDayPosition() % 7));

                                List<Integer> dates = new ArrayList<>();
                                int position = calendarAdapter.getChooseDayPosition();
                                for (int i = 0; i < 7; i++) {
                                    dates.add(position + i);
                                }
                                sectionFoodPlansAdapter.setCalendarPositions(dates);
                            }
                            // The selected date becomes the next week's Sunday, matching the
                            // chosen day.
                            adapterCalendar.add(Calendar.DAY_OF_MONTH, 7);
                            SelectedDateEventService.getInstance().SelectedDate = adapterCalendar.getTime();
                            // The rows are rebuilt when saveSection answers. This flag makes that
                            // rebuild's scroll callback skip the sync.
                            firstOpen = true;
                            // Tells initFoodPlansList that the anchor is now a Saturday.
                            weekType = 1;
                        } else {
                            // Previous week
                            if (ascending[0]) {
                                // The anchor is a Sunday, so -7 lands on the previous Sunday.
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                                // Moves the chosen day to the previous week's Sunday. For example,
                                // 733 - 7 - 5 = 721, and 721 % 7 = 0.
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() -
                                        7 - (calendarAdapter.getChooseDayPosition() % 7));

                                List<Integer> dates = new ArrayList<>();
                                // Here the anchor is the new week's Sunday, so rows map to it plus
                                // 0 to 6.
                                int position = calendarAdapter.getShowStartWeekPosition();
                                for (int i = 0; i < 7; i++) {
                                    dates.add(position + i);
                                }
                                sectionFoodPlansAdapter.setCalendarPositions(dates);
                            } else {
                                // From a Saturday anchor, -13 reaches the previous week's Sunday.
                                // For example, 741 - 13 = 728.
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() -
                                        7 - (calendarAdapter.getChooseDayPosition() % 7));
                                ascending[0] = true;

                                List<Integer> dates = new ArrayList<>();
                                int position = calendarAdapter.getShowStartWeekPosition();
                                for (int i = 0; i < 7; i++) {
                                    dates.add(position + i);
                                }
                                sectionFoodPlansAdapter.setCalendarPositions(dates);
                            }
                            // The selected date becomes the previous week's Sunday.
                            adapterCalendar.add(Calendar.DAY_OF_MONTH, -7);
                            SelectedDateEventService.getInstance().SelectedDate = adapterCalendar.getTime();
                            firstOpen = true;
                            // The anchor is a Sunday again.
                            weekType = 0;
                        }
                    } else {

                        // Other languages: scroll direction is reversed
                        if (dx < 0) {
                            // Next week
                            if (ascending[0]) {
                                // Same arithmetic as the English branch above; only the direction
                                // test differs.
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() +
                                        7 - (calendarAdapter.getChooseDayPosition() % 7));
                                ascending[0] = false;

                                List<Integer> dates = new ArrayList<>();
                                int position = calendarAdapter.getChooseDayPosition();
                                for (int i = 0; i < 7; i++) {
                                    dates.add(position + i);
                                }
                                sectionFoodPlansAdapter.setCalendarPositions(dates);
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() + 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() +
                                        7 - (calendarAdapter.getChooseDayPosition() % 7));

                                List<Integer> dates = new ArrayList<>();
                                int position = calendarAdapter.getChooseDayPosition();
                                for (int i = 0; i < 7; i++) {
                                    dates.add(position + i);
                                }
                                sectionFoodPlansAdapter.setCalendarPositions(dates);
                            }
                            adapterCalendar.add(Calendar.DAY_OF_MONTH, 7);
                            SelectedDateEventService.getInstance().SelectedDate = adapterCalendar.getTime();
                            firstOpen = true;
                            weekType = 1;
                        } else {
                            // Previous week
                            if (ascending[0]) {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 7);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() -
                                        7 - (calendarAdapter.getChooseDayPosition() % 7));

                                List<Integer> dates = new ArrayList<>();
                                int position = calendarAdapter.getShowStartWeekPosition();
                                for (int i = 0; i < 7; i++) {
                                    dates.add(position + i);
                                }
                                sectionFoodPlansAdapter.setCalendarPositions(dates);
                            } else {
                                calendarAdapter.setShowStartWeekPosition(calendarAdapter.getShowStartWeekPosition() - 13);
                                calendarAdapter.setChooseDayPosition(calendarAdapter.getChooseDayPosition() -
                                        7 - (calendarAdapter.getChooseDayPosition() % 7));
                                ascending[0] = true;

                                List<Integer> dates = new ArrayList<>();
                                int position = calendarAdapter.getShowStartWeekPosition();
                                for (int i = 0; i < 7; i++) {
                                    dates.add(position + i);
                                }
                                sectionFoodPlansAdapter.setCalendarPositions(dates);
                            }
                            adapterCalendar.add(Calendar.DAY_OF_MONTH, -7);
                            SelectedDateEventService.getInstance().SelectedDate = adapterCalendar.getTime();
                            firstOpen = true;
                            weekType = 0;
                        }
                    }

                    setSelectedMonthYear();
                    setSelectedWeekDay();
                    showToday();

                    // Fetches the new week by passing its Sunday in server date format. The rows
                    // and the strip's schedules update later, in saveSection.
                    mPresenter.getSectionList(getContext(),
                            DateTimeUtils.convertDateToFormat(adapterCalendar.getTime(),
                                    Common.DateFormatKinds.ServerDateFormat), true);

                    // Redraws the strip with the new chosen day and scrolls the anchor into view,
                    // which also ends the fling.
                    calendarAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(calendarAdapter.getShowStartWeekPosition());
                }
            }
        });
    }

    /**
     * Builds the month dialog and the strip. The dialog's callback is refreshCalendar, so choosing
     * a day there rebuilds the strip around that day.
     */
    private void initCalendar() {
        // On the first call the field passed in is still null.
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_calendar_view);
        initCalendarDialogData(this::refreshCalendar);

        // Looked up again from view so that the strip binds to the current layout.
        recyclerView = view.findViewById(R.id.rv_calendar);
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);

        // Filled only once, so a second call does not append a second set of seven labels.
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
            // R.array.days_2 needs at least seven entries, in Sunday-first order, to match the
            // positions.
            weekDays.get(i).setText(
                    requireContext().getResources().getStringArray(R.array.days_2)[i]);
        }

        // Needs calendarAdapter and weekDays ready, since it sets positions and bolds a label.
        horizontalCalendar();
    }

    /**
     * Wires the month dialog: cancel dismisses it, and a day tap selects that date and runs
     * callBack. The back button's visibility follows the month view through
     * setBackButtonVisibility.
     */
    private void initCalendarDialogData(iOnViewClickListener callBack) {
        CalendarView calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
        calendarDialog.findViewById(R.id.calendar_cancel_dialog).setOnClickListener(this::dismissCalendarDialog);
        calendarDialog.setCancelable(true);
        lastSelectedDate = SelectedDateEventService.getInstance().SelectedDate;
        calendarView.setOnDayClickListener((eventDay) -> onMonthDateSelected(calendarView, callBack, eventDay));
        calendarView.setOnMonthVisibilityChangeListener(this::setBackButtonVisibility);
        calendarDialog.findViewById(R.id.calendar_back_dialog)
                .setOnClickListener((v) -> hideMonthViewAndBackButton(calendarView, v));
    }

    /**
     * Swipe-refresh handler: it refetches the selected week's Sunday without touching the strip.
     * The third argument is false here, while the other fetches in this class pass true.
     */
    private void reloadSectionList() {
        // The rebuilt rows scroll to the selected day, and this flag keeps that scroll from
        // changing the selected date.
        firstOpen = true;
        Calendar adapterCalendar = Calendar.getInstance(TimeZone.getDefault());
        adapterCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        adapterCalendar.set(Calendar.DAY_OF_WEEK, 1);

        mPresenter.getSectionList(getContext(),
                DateTimeUtils.convertDateToFormat(adapterCalendar.getTime(),
                        Common.DateFormatKinds.ServerDateFormat), false);
    }

    /**
     * Creates a new strip adapter whose day taps go to onCalendarDayClicked with the tapped
     * position.
     */
    @SuppressLint("NotifyDataSetChanged")
    private CalendarAdapter getCalendarAdapter() {
        return new CalendarAdapter(getContext(), this::onCalendarDayClicked);
    }

    /**
     * Runs after a day is picked in the month dialog, which has already written SelectedDate. A
     * fresh adapter drops the old positions. horizontalCalendar then rebuilds the window around
     * the new date with a Sunday anchor, hence weekType 0, and the week is fetched.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshCalendar() {
        weekType = 0;
        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();

        Calendar adapterCalendar = Calendar.getInstance(TimeZone.getDefault());
        adapterCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        adapterCalendar.set(Calendar.DAY_OF_WEEK, 1);

        mPresenter.getSectionList(getContext(), DateTimeUtils.convertDateToFormat(
                adapterCalendar.getTime(), Common.DateFormatKinds.ServerDateFormat), true);
    }

    /**
     * Builds the dialog that copies one day's schedules to other days. Within the selected week,
     * every day except duplicateDate is disabled. The allowed range is today plus or minus 365
     * days, and the selection starts empty. Save copies the schedules to the picked dates and
     * closes the dialog.
     */
    private void initDuplicateCalendarDialogData(iOnViewClickListener callBack, Date duplicateDate) {
        duplicateDialog = DialogUtils.createDialogMachParent(duplicateDialog, getContext());
        duplicateDialog.setContentView(R.layout.layout_duplicate_calendar_view);
        duplicateDialogView = duplicateDialog.findViewById(R.id.calendarView_custom_view);
        // A later call below sets another listener on the same button, and that later one is the
        // one kept.
        duplicateDialog.findViewById(R.id.calendar_cancel).setOnClickListener((view -> calendarDialog.dismiss()));
        duplicateDialog.setCancelable(true);

        TextView tvDuplicateDate = duplicateDialog.findViewById(R.id.tv_duplicate_date);
        tvDuplicateDate.setText(DateTimeUtils.getDateForDuplicationCalendar(getContext(), duplicateDate));
        duplicateDialog.findViewById(R.id.tv_section_name).setVisibility(View.GONE);

        TextView info = duplicateDialog.findViewById(R.id.tv_info);
        info.setText(requireContext().getResources().getString(R.string.duplicate_info_cmdr));

        duplicateDialog.findViewById(R.id.calendar_cancel).setOnClickListener((v) -> duplicateDialog.dismiss());
        // Save reads the dates picked in the calendar at the moment of the click.
        duplicateDialog.findViewById(R.id.calendar_save).setOnClickListener((v) -> {
            duplicateSchedule(duplicateDate, duplicateDialogView.getSelectedDates());
            duplicateDialog.dismiss();
        });

        List<Date> disabledDates = new ArrayList<>();
        Calendar adapterCalendar = Calendar.getInstance(TimeZone.getDefault());
        adapterCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        adapterCalendar.set(Calendar.DAY_OF_WEEK, 1);
        // Times are zeroed so that each disabled entry is the start of its day.
        adapterCalendar.set(Calendar.HOUR_OF_DAY, 0);
        adapterCalendar.set(Calendar.MINUTE, 0);
        adapterCalendar.set(Calendar.SECOND, 0);
        adapterCalendar.set(Calendar.MILLISECOND, 0);

        Calendar dateToDuplicateCalendar = Calendar.getInstance(TimeZone.getDefault());
        dateToDuplicateCalendar.setTime(duplicateDate);

        // Walks Sunday to Saturday of the selected week. For example, with the source on Tuesday,
        // Sunday, Monday and Wednesday to Saturday are disabled: six dates.
        for (int i = 0; i < 7; i++) {
            if (adapterCalendar.get(Calendar.YEAR) != dateToDuplicateCalendar.get(Calendar.YEAR) ||
                    adapterCalendar.get(Calendar.MONTH) != dateToDuplicateCalendar.get(Calendar.MONTH) ||
                    adapterCalendar.get(Calendar.DAY_OF_MONTH) != dateToDuplicateCalendar.get(Calendar.DAY_OF_MONTH))
                disabledDates.add(adapterCalendar.getTime());
            adapterCalendar.add(Calendar.DATE, 1);
        }


        Calendar minDate = Calendar.getInstance();
        // The range bounds use date4j's today in the default zone, moved 365 days each way and
        // converted to milliseconds for Date.
        minDate.setTime(new Date(DateTime.today(TimeZone.getDefault())
                .minusDays(365)
                .getMilliseconds(TimeZone.getDefault())));

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(new Date(DateTime.today(TimeZone.getDefault())
                .plusDays(365)
                .getMilliseconds(TimeZone.getDefault())));

        duplicateDialogView.setDateRange(minDate.getTime(), maxDate.getTime(), disabledDates);
        // Clears any targets left over from an earlier open.
        duplicateDialogView.setSelectedDates(new ArrayList<>());
        lastSelectedDate = SelectedDateEventService.getInstance().SelectedDate;

        duplicateDialogView.setOnDayClickListener((eventDay) -> onDuplicateDateSelected(callBack, eventDay));
    }

    /**
     * Rebuilds the plan rows for the selected week from the section in the view model. Row i is
     * the week's Sunday plus i days, and its strip position comes from showStartWeekPosition, read
     * according to weekType. The list then scrolls to the selected day's row.
     */
    private void initFoodPlansList() {
        List<Calendar> dates = new ArrayList<>();
        sectionFoodPlansAdapter = new SectionFoodPlansAdapter(getContext());
        Calendar computableCalendar = Calendar.getInstance(TimeZone.getDefault());
        computableCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);

        List<Integer> calendarPositions = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Each row gets its own Calendar, since each one is stored in dates.
            Calendar adapterCalendar = Calendar.getInstance(TimeZone.getDefault());
            adapterCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
            adapterCalendar.set(Calendar.DAY_OF_WEEK, 1);
            adapterCalendar.add(Calendar.DAY_OF_MONTH, i);
            dates.add(adapterCalendar);

            // With weekType 0 the anchor is the Sunday, so rows are anchor + i. With weekType 1
            // the anchor is the Saturday; for example, 741 - 6 + i gives 735 to 741.
            if (weekType == 0)
                calendarPositions.add(calendarAdapter.getShowStartWeekPosition() + i);
            else
                calendarPositions.add(calendarAdapter.getShowStartWeekPosition() - 6 + i);

            // Get select position in current week
            if (adapterCalendar.get(Calendar.YEAR) == computableCalendar.get(Calendar.YEAR) &&
                    adapterCalendar.get(Calendar.MONTH) == computableCalendar.get(Calendar.MONTH) &&
                    adapterCalendar.get(Calendar.DAY_OF_MONTH) == computableCalendar.get(Calendar.DAY_OF_MONTH)) {
                // Marks the row of the selected date so the list can scroll to it.
                sectionFoodPlansAdapter.setSelectPosition(i);
            }
        }

        // Rows, their strip positions and the section data go to the adapter. The row buttons
        // route back to the duplicate, comment, add, delete and edit handlers here.
        sectionFoodPlansAdapter.setCalendars(dates);
        sectionFoodPlansAdapter.setCalendarPositions(calendarPositions);
        sectionFoodPlansAdapter.setDuplicateClickListener(this::openDuplicateDialog);
        sectionFoodPlansAdapter.setCommentClickListener(this::openCommentDrawer);
        sectionFoodPlansAdapter.setSection(viewModel.getSection());
        sectionFoodPlansAdapter.setNewItemListener(this::openNewItemActivity);
        sectionFoodPlansAdapter.setSchedules(viewModel.getSection().getSchedules());
        sectionFoodPlansAdapter.setDeleteSchedule(this::showDeleteDialogForSchedule);
        sectionFoodPlansAdapter.setEditSchedule(this::openEditItemActivity);
        sectionFoodPlansAdapter.setComments(viewModel.getSection().getComments());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPlans.setLayoutManager(layoutManager);
        rvPlans.setAdapter(sectionFoodPlansAdapter);
        // This scroll fires rvPlans' onScrolled. The listener ignores that call only when
        // firstOpen is set.
        rvPlans.scrollToPosition(sectionFoodPlansAdapter.getSelectPosition());
    }

    /**
     * Creates a new drawer titled with the comments string and pre-filled with the stored comment
     * for commentCalendar, or an empty string. Both save and dismiss lead to saveComment.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initCommentsDrawer() {
        drawerViewCommentULIB = new CommentDrawerFragment();
        drawerViewCommentULIB.setIconDrawable(
                requireContext().getResources().getDrawable(R.drawable.ic_comments_drawer));
        String title = requireContext().getResources().getString(R.string.comments_big);
        drawerViewCommentULIB.tvTitleTextText = title;
        // tvTitleText and etComment may still be null before the drawer's view exists, so the
        // plain fields are set as well.
        if (drawerViewCommentULIB.tvTitleText != null)
            drawerViewCommentULIB.tvTitleText.setText(title);
        if (commentCalendar != null) {
            String commentText = getCommentForDate(commentCalendar);
            drawerViewCommentULIB.commentText = commentText;
            if (drawerViewCommentULIB.etComment != null)
                drawerViewCommentULIB.etComment.setText(commentText);
        }
        drawerViewCommentULIB.onClickSave = this::onCommentSaveClick;
        drawerViewCommentULIB.onClickDismiss = this::saveCommentFromDrawer;
    }

    /**
     * Back button of the month dialog: hides the month view and the button itself.
     */
    private void hideMonthViewAndBackButton(CalendarView calendarView, View v) {
        calendarView.setVisibilityToMonthView(View.GONE);
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(View.GONE);
    }

    private void dismissCalendarDialog(View v) {
        calendarDialog.dismiss();
    }

    /**
     * Called by the calendar view when its month view shows or hides, so the back button follows
     * it.
     */
    private void setBackButtonVisibility(int visibility) {
        calendarDialog.findViewById(R.id.calendar_back_dialog).setVisibility(visibility);
    }

    /**
     * Handles a day picked in the month dialog. It stores the day as the selected date, closes the
     * dialog, hides the month view and runs callBack, which initCalendar sets to refreshCalendar.
     * An out-of-range date is only logged, and the selection still applies.
     */
    private void onMonthDateSelected(CalendarView calendarView, iOnViewClickListener callBack,
                                     DateHolder eventDay) {
        lastSelectedDate = eventDay.date.getTime();
        try {
            calendarView.setDate(eventDay.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        SelectedDateEventService.getInstance().SelectedDate = lastSelectedDate;
        calendarDialog.dismiss();
        calendarView.setVisibilityToMonthView(View.GONE);
        callBack.onButtonsClick();
    }

    /**
     * Same steps as the month-label lambda in onCreateView; setSelectedMonthYear installs this
     * method.
     */
    private void onMonthYearClicked(View v) {
        setDateToCalendarView(SelectedDateEventService.getInstance().SelectedDate);
        calendarDialog.show();
    }

    /**
     * Strip tap: moves the selected date by the distance in positions from the chosen day. For
     * example, with 735 chosen, tapping 738 moves it 3 days forward. No fetch is made, so a tap
     * outside the shown week changes the selection but leaves the rows as they are.
     */
    private void onCalendarDayClicked(Integer dayOfMonth, int position) {
        Calendar adapterCalendar = Calendar.getInstance(TimeZone.getDefault());
        adapterCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        adapterCalendar.add(Calendar.DAY_OF_MONTH, position - calendarAdapter.getChooseDayPosition());
        SelectedDateEventService.getInstance().SelectedDate = adapterCalendar.getTime();
        // Without this flag, the row scroll below would write the first visible row back into the
        // selected date.
        firstOpen = true;
        calendarAdapter.setChooseDayPosition(position);
        calendarAdapter.notifyDataSetChanged();

        // Only days of the shown week have a row, and the matching row index is scrolled to.
        if (sectionFoodPlansAdapter.getCalendarPositions().contains(position)) {
            for (int i = 0; i < sectionFoodPlansAdapter.getCalendarPositions().size(); i++) {
                // get returns an Integer, and comparing it with an int unboxes it, so this
                // compares values.
                if (sectionFoodPlansAdapter.getCalendarPositions().get(i) == position)
                    rvPlans.scrollToPosition(i);
            }
        }

        setSelectedMonthYear();
        setSelectedWeekDay();
        showToday();
    }

    /**
     * Handler of the "this week" button. It selects the Sunday of the current week rather than
     * today, rebuilds the strip around it with a Sunday anchor, and fetches that week.
     */
    private void onResetToTodayClick(Context context) {
        firstOpen = true;
        weekType = 0;
        Calendar adapterCalendar = Calendar.getInstance(TimeZone.getDefault());
        adapterCalendar.set(Calendar.DAY_OF_WEEK, 1);
        SelectedDateEventService.getInstance().SelectedDate = adapterCalendar.getTime();

        calendarAdapter = getCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        horizontalCalendar();

        mPresenter.getSectionList(context, DateTimeUtils.convertDateToFormat(
                adapterCalendar.getTime(), Common.DateFormatKinds.ServerDateFormat), true);
    }

    private void setDateToCalendarView(Date date) {
        // A missing calendar view or a OutOfDateRangeException is only logged, and the dialog is
        // still shown.
        try {
            ((CalendarView) calendarDialog.findViewById(R.id.calendarView_custom_view)).setDate(date);
        } catch (NullPointerException | OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also reinstalls the label's click listener each time; the listener opens the month dialog at
     * the selected date.
     */
    private void setSelectedMonthYear() {
        tvSelectedMonthYear.setText(DateTimeUtils.getMonthYearFromDateKM(getContext(), SelectedDateEventService.getInstance().SelectedDate));
        tvSelectedMonthYear.setOnClickListener((v)->onMonthYearClicked(v));
    }

    /**
     * Bolds the weekday label of the chosen day. chooseDayPosition % 7 is its weekday index
     * because position 0 is a Sunday; for example, 737 % 7 = 2, which is Tuesday.
     */
    private void setSelectedWeekDay() {
        for (int i = 0; i < weekDays.size(); i++) {
            Typeface typeface;
            if (i == calendarAdapter.getChooseDayPosition() % 7)
                typeface = ResourcesCompat.getFont(requireContext(), R.font.rubik_bold);
            else
                typeface = ResourcesCompat.getFont(requireContext(), R.font.rubik_regular);
            weekDays.get(i).setTypeface(typeface);
        }
    }

    /**
     * Presenter callback with the fetched or updated section. The work is posted to the UI thread:
     * it stops the refresh spinner, stores the section, gives its schedules to the strip and
     * rebuilds the plan rows.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void saveSection(Section section) {
        HandlerUtils.runOnUiThread(()-> {
            ((SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh)).setRefreshing(false);
            viewModel.setSection(section);
            calendarAdapter.setSchedules(viewModel.getSection().getSchedules());
            calendarAdapter.notifyDataSetChanged();
            initFoodPlansList();
        });
    }

    /**
     * Presenter callback for a name clash: shows a one-button message on the UI thread.
     */
    @Override
    public void showErrorUniqueDialog() {
        HandlerUtils.runOnUiThread(this::showDuplicateNameError);
    }

    /**
     * Shows the duplicate-name message with the title hidden and only the single OK button. The
     * dialog cannot be cancelled by back or by outside taps.
     */
    private void showDuplicateNameError() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.setVisibilityAndFind(dialog, R.id.title_text_base_dialog, View.GONE,
                R.id.subtitleText))
                .setText(getString(R.string.section_with_name_is_already_exists));
        dialog.setCancelable(false);
        dialog.findViewById(R.id.positive_button).setVisibility(View.GONE);
        dialog.findViewById(R.id.negative_button).setVisibility(View.GONE);
        ((TextView) DialogTextFinder.setVisibilityAndFind(dialog, R.id.positive_button_single, View.VISIBLE,
                R.id.positive_button_single))
                .setText(getString(R.string.ok));
        dialog.findViewById(R.id.positive_button_single).setOnClickListener((v) -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Refetches the selected week on every resume, including the return from the add, edit and
     * special-meal activities that this screen starts.
     */
    @Override
    public void onResume() {
        super.onResume();

        Calendar adapterCalendar = Calendar.getInstance(TimeZone.getDefault());
        adapterCalendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        adapterCalendar.set(Calendar.DAY_OF_WEEK, 1);

        mPresenter.getSectionList(getContext(), DateTimeUtils.convertDateToFormat(
                adapterCalendar.getTime(), Common.DateFormatKinds.ServerDateFormat), true);
    }

    /**
     * The callback passed in is empty, so tapping a target date only marks it; the dialog's save
     * button does the copying.
     */
    private void openDuplicateDialog(Date dateToDuplicate, int pos) {
        initDuplicateCalendarDialogData(() -> {

        }, dateToDuplicate);
        duplicateDialog.show();
    }

    /**
     * Remembers the row's day for the later save, and builds a new drawer before showing it.
     */
    private void openCommentDrawer(Calendar day, int pos) {
        this.commentCalendar = day;
        initCommentsDrawer();
        drawerViewCommentULIB.show(getChildFragmentManager(), "");
    }

    private void onCommentSaveClick(View v) {
        saveComment(commentCalendar);
    }

    /**
     * Saves the drawer's text as the single comment for the given day. Comments of other days are
     * kept and that day's old comment is dropped. The new text is added unless it is empty, so an
     * empty text deletes the comment. The section is sent only when the same text was not already
     * stored for that day; the rows refresh either way and the drawer closes.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void saveComment(Calendar calendar) {
        // Zeroes the time on the Calendar passed in, which changes commentCalendar itself. Only
        // the server-format date string is compared below.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        boolean deleteComment = drawerViewCommentULIB.getComment().isEmpty();
        boolean sameTextExists = false;
        List<Comment> comments = new ArrayList<>();

        // For example, with comments on two days and a new text for the first day, the result
        // keeps the second day's comment plus the new one.
        for (Comment comment : viewModel.getSection().getComments()) {
            if (comment.getComment().equals(drawerViewCommentULIB.getComment()) &&
                    comment.getDate().equals(DateTimeUtils.convertDateToFormat(calendar.getTime(),
                            Common.DateFormatKinds.ServerDateFormat)))
                sameTextExists = true;
            if (!comment.getDate().equals(DateTimeUtils.convertDateToFormat(calendar.getTime(),
                    Common.DateFormatKinds.ServerDateFormat)))
                comments.add(comment);
        }

        if (!deleteComment)
            comments.add(new Comment(viewModel.getSection().getId(), DateTimeUtils.convertDateToFormat(
                    calendar.getTime(), Common.DateFormatKinds.ServerDateFormat),
                    drawerViewCommentULIB.getComment()));

        if (!sameTextExists) {
            viewModel.getSection().setComments(comments);
            mPresenter.updateSection(viewModel.getSection());
        }
        sectionFoodPlansAdapter.setComments(comments);
        sectionFoodPlansAdapter.notifyDataSetChanged();
        drawerViewCommentULIB.dismiss();
    }

    /**
     * Looks up the stored comment for a day by formatting both sides as ShortDateAudit. It returns
     * the first match, or an empty string when there is no match or no comment list.
     */
    private String getCommentForDate(Calendar calendar) {
        if (viewModel.getSection().getComments() != null) {
            for (Comment comment : viewModel.getSection().getComments()) {
                String dateCalendar = new SimpleDateFormat(Common.DateFormatKinds.ShortDateAudit.getValue())
                        .format(calendar.getTime());
                String stringDate = DateTimeUtils.convertDateToFormat(
                        DateTimeUtils.convertStringToDate(comment.getDate(),
                                Common.DateFormatKinds.ServerDateFormat),
                        Common.DateFormatKinds.ShortDateAudit);
                if (stringDate.equals(dateCalendar))
                    return comment.getComment();
            }
        }

        return "";
    }

    /**
     * Copies the schedules of one day onto each selected day, replacing what those days had. Items
     * on target days are dropped and the rest are kept once each. Then one id-0 copy of every
     * source item is appended per target; for example, 2 source items and 3 targets add 6 copies.
     * The whole section is then sent to the presenter.
     */
    private void duplicateSchedule(Date dateToDuplicate, List<Calendar> selectedDates) {
        Calendar dateToDuplicateCalendar = Calendar.getInstance(TimeZone.getDefault());
        dateToDuplicateCalendar.setTime(dateToDuplicate);
        // Zeroed so the server-format string matches the source day's items.
        dateToDuplicateCalendar.set(Calendar.HOUR, 0);
        dateToDuplicateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dateToDuplicateCalendar.set(Calendar.MINUTE, 0);
        dateToDuplicateCalendar.set(Calendar.SECOND, 0);
        dateToDuplicateCalendar.set(Calendar.MILLISECOND, 0);

        List<Schedule> dateToDuplicateItems = new ArrayList<>();
        // Collected before the targets are cleared, so a target equal to the source still receives
        // copies.
        for (Schedule item : viewModel.getSection().getSchedules()) {
            if (item.getDate().equals(DateTimeUtils.convertDateToFormat(
                    dateToDuplicateCalendar.getTime(), Common.DateFormatKinds.ServerDateFormat)))
                dateToDuplicateItems.add(item);
        }

        // Keep only the items that are not on one of the target dates
        List<Schedule> items = new ArrayList<>();
        for (Schedule item : viewModel.getSection().getSchedules()) {
            boolean onSelectedDate = false;
            for (Calendar calendar : selectedDates) {
                if (item.getDate().equals(DateTimeUtils.convertDateToFormat(calendar.getTime(),
                        Common.DateFormatKinds.ServerDateFormat)))
                    onSelectedDate = true;
            }
            // items.contains relies on Schedule.equals to skip repeats.
            if (!onSelectedDate && !items.contains(item))
                items.add(item);
        }

        viewModel.getSection().setSchedules(items);

        List<Schedule> duplicatedItems = viewModel.getSection().getSchedules();
        for (Calendar item : selectedDates) {
            for (Schedule scheduleToDuplicate : dateToDuplicateItems) {
                // Each copy gets id 0 and the target's date; every other field comes from the
                // source item.
                duplicatedItems.add(new Schedule(0, scheduleToDuplicate.getSectionId(),
                        DateTimeUtils.convertDateToFormat(item.getTime(), Common.DateFormatKinds.ServerDateFormat),
                        scheduleToDuplicate.getMealOrderType(), scheduleToDuplicate.getMealType(),
                        scheduleToDuplicate.getBranchId(), scheduleToDuplicate.getBranchName(),
                        scheduleToDuplicate.getSoldierAmount(), scheduleToDuplicate.getVegetarian(),
                        scheduleToDuplicate.getVegan(), scheduleToDuplicate.getGlatKosher(),
                        scheduleToDuplicate.getCeliac(), scheduleToDuplicate.getLactoseIntolerance()));
            }
        }

        viewModel.getSection().setSchedules(duplicatedItems);
        mPresenter.updateSection(viewModel.getSection());
    }

    /**
     * Static form of onDuplicateDateSelected, for the shared listener classes.
     */
    public static void onDateSelected(SectionFoodPlanFragmentSectionCmdr fragment, iOnViewClickListener callBack, DateHolder eventDay) {
        fragment.onDuplicateDateSelected(callBack, eventDay);
    }

    /**
     * Handles a day tapped in the duplicate calendar: moves the calendar to it, hides the month
     * view and runs callBack. An out-of-range date is only logged.
     */
    private void onDuplicateDateSelected(iOnViewClickListener callBack, DateHolder eventDay) {
        lastSelectedDate = eventDay.date.getTime();
        try {
            duplicateDialogView.setDate(eventDay.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        duplicateDialogView.setVisibilityToMonthView(View.GONE);
        callBack.onButtonsClick();
    }

    /**
     * Dismiss handler of the drawer; it saves in the same way as the save button.
     */
    private void saveCommentFromDrawer(View v) {
        saveComment(commentCalendar);
    }

    public static void dismissDeleteDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Delete button of a row: asks for confirmation before deleting.
     */
    private void showDeleteDialogForSchedule(Schedule item, int position) {
        showDeleteItemDialog(item);
    }

    /**
     * Deletes the schedule, then closes the confirmation.
     */
    private void onDeleteConfirmed(Schedule item, Dialog dialog, View v) {
        deleteSchedule(item);
        dialog.dismiss();
    }

    /**
     * Opens NewItemActivity in edit mode, passing the section and the schedule as JSON plus the
     * row position. The new-item variant below passes -1 and false instead.
     */
    private void openEditItemActivity(Schedule schedule, int position) {
        startActivity(NewItemActivity.newIntent(getContext(),
                new GsonBuilder().create().toJson(viewModel.getSection(), Section.class),
                new GsonBuilder().create().toJson(schedule, Schedule.class), position, true));
    }

    /**
     * The schedule is serialised for the new item, with position -1 and flag false.
     */
    private void openNewItemActivity(Schedule schedule, int position) {
        startActivity(NewItemActivity.newIntent(getContext(),
                new GsonBuilder().create().toJson(viewModel.getSection(), Section.class),
                new GsonBuilder().create().toJson(schedule, Schedule.class), -1, false));
    }

    /**
     * Removes every schedule whose id equals the given one, then sends the section. Copies made by
     * duplicateSchedule have id 0, so while they keep that id, deleting one removes every id-0
     * item.
     */
    private void deleteSchedule(Schedule schedule) {
        List<Schedule> schedules = new ArrayList<>();
        for (Schedule item : viewModel.getSection().getSchedules()) {
            if (item.getId() == schedule.getId())
                continue;
            schedules.add(item);
        }
        viewModel.getSection().setSchedules(schedules);
        mPresenter.updateSection(viewModel.getSection());
        // When saveSection later rebuilds the rows, their scroll then leaves the selected date
        // unchanged.
        firstOpen = true;
    }

    /**
     * Yes/no confirmation, built on the UI thread. It is not cancellable, so one of the two
     * buttons must be chosen.
     */
    private void showDeleteItemDialog(Schedule schedule) {
        HandlerUtils.runOnUiThread(()-> {
            Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
            dialog.setContentView(R.layout.base_dialog);
            ((TextView) DialogTextFinder.setVisibilityAndFind(dialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText))
                    .setText(getString(R.string.delete_item));
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.yes));
            ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));
            dialog.findViewById(R.id.positive_button).setOnClickListener((v) -> onDeleteConfirmed(schedule, dialog, v));
            dialog.findViewById(R.id.negative_button).setOnClickListener((v) -> dismissDeleteDialog(dialog, v));
            dialog.show();
        });
    }

    /**
     * Opens the special meals screen with the current section as JSON.
     */
    private void openSpecialMeals(Context context) {
        startActivity(SpecialMealsActivity.newIntentSectionCmdr(context,
                new GsonBuilder().create().toJson(viewModel.getSection(), Section.class)));
    }

    /**
     * Hides the "this week" button and its divider when the selected week's Sunday is the current
     * week's Sunday, and shows them otherwise.
     */
    private void showToday() {
        Calendar currentWeek = Calendar.getInstance(TimeZone.getDefault());
        currentWeek.set(Calendar.DAY_OF_WEEK, 1);
        Calendar selectedWeek = Calendar.getInstance(TimeZone.getDefault());
        selectedWeek.setTime(SelectedDateEventService.getInstance().SelectedDate);
        selectedWeek.set(Calendar.DAY_OF_WEEK, 1);

        if (currentWeek.get(Calendar.YEAR) == selectedWeek.get(Calendar.YEAR) &&
                currentWeek.get(Calendar.MONTH) == selectedWeek.get(Calendar.MONTH) &&
                currentWeek.get(Calendar.DAY_OF_MONTH) == selectedWeek.get(Calendar.DAY_OF_MONTH)) {
            tvResetToToday.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvResetToToday.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    // Static forms of the listeners above, called by the shared listener classes (each a switch
    // over many screens' callbacks).

    public static void showCalendarDialog(SectionFoodPlanFragmentSectionCmdr fragment, View v) {
        // Same steps as the month-label lambda in onCreateView.
        fragment.setDateToCalendarView(SelectedDateEventService.getInstance().SelectedDate);
        fragment.calendarDialog.show();
    }

    public static void onMonthYearClicked(SectionFoodPlanFragmentSectionCmdr fragment, View v) {
        fragment.onMonthYearClicked(v);
    }

    public static void onResetToTodayClick(SectionFoodPlanFragmentSectionCmdr fragment, View v) {
        fragment.onResetToTodayClick(fragment.getContext());
    }

    public static void openSpecialMeals(SectionFoodPlanFragmentSectionCmdr fragment, View v) {
        fragment.openSpecialMeals(fragment.getContext());
    }

    public static void reloadSectionList(SectionFoodPlanFragmentSectionCmdr fragment) {
        fragment.reloadSectionList();
    }

    /**
     * The month dialog's callback: rebuilds the strip for the picked date and fetches that week.
     */
    public static void handleButtonsClick(SectionFoodPlanFragmentSectionCmdr fragment) {
        fragment.refreshCalendar();
    }

    public static void dismissCalendarDialog(SectionFoodPlanFragmentSectionCmdr fragment, View v) {
        fragment.dismissCalendarDialog(v);
    }

    public static void setBackButtonVisibility(SectionFoodPlanFragmentSectionCmdr fragment, int visibility) {
        fragment.setBackButtonVisibility(visibility);
    }

    public static void hideMonthViewAndBackButton(SectionFoodPlanFragmentSectionCmdr fragment, CalendarView calendarView, View v) {
        fragment.hideMonthViewAndBackButton(calendarView, v);
    }

    public static void onCalendarDayClicked(SectionFoodPlanFragmentSectionCmdr fragment, Integer dayOfMonth, int position) {
        fragment.onCalendarDayClicked(dayOfMonth, position);
    }

    public static void openDuplicateDialog(SectionFoodPlanFragmentSectionCmdr fragment, Date dateToDuplicate, int pos) {
        fragment.openDuplicateDialog(dateToDuplicate, pos);
    }

    public static void dismissCalendarDialogFromDuplicate(SectionFoodPlanFragmentSectionCmdr fragment, View view) {
        fragment.calendarDialog.dismiss();
    }

    public static void dismissDuplicateDialog(SectionFoodPlanFragmentSectionCmdr fragment, View v) {
        fragment.duplicateDialog.dismiss();
    }

    public static void confirmDuplicateSchedule(SectionFoodPlanFragmentSectionCmdr fragment, Date duplicateDate, View v) {
        // Same steps as the duplicate dialog's save listener.
        fragment.duplicateSchedule(duplicateDate, fragment.duplicateDialogView.getSelectedDates());
        fragment.duplicateDialog.dismiss();
    }

    public static void openCommentDrawer(SectionFoodPlanFragmentSectionCmdr fragment, Calendar day, int pos) {
        fragment.openCommentDrawer(day, pos);
    }

    public static void onCommentSaveClick(SectionFoodPlanFragmentSectionCmdr fragment, View v) {
        fragment.onCommentSaveClick(v);
    }

    public static void onDrawerHeaderClick(SectionFoodPlanFragmentSectionCmdr fragment, View v) {
        // Routes the drawer header click to the comment save.
        fragment.saveCommentFromDrawer(v);
    }

    public static void dismissErrorDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void showDeleteDialogForSchedule(SectionFoodPlanFragmentSectionCmdr fragment, Schedule item, int position) {
        fragment.showDeleteDialogForSchedule(item, position);
    }

    public static void openEditItemActivity(SectionFoodPlanFragmentSectionCmdr fragment, Schedule schedule, int position) {
        fragment.openEditItemActivity(schedule, position);
    }
}
