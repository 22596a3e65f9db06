package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CommentDrawerFragment;
import com.example.shiftuilib.calendar.CalendarView;
import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.header_calendar.CalendarAdapter;
import com.selnenix.shiftapp.model.kitchen_manager.Comment;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.SectionFoodPlansAdapter;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iSectionFoodPlanMvpView;
import com.selnenix.shiftapp.modules.kitchen_manager.presenters.SectionFoodPlanPresenter;
import com.selnenix.shiftapp.modules.kitchen_manager.view_models.SectionFoodPlanViewModel;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import hirondelle.date4j.DateTime;
import dialogs.DialogTextFinder;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import listeners.DateHolder;

public class SectionFoodPlanActivity extends BaseActivity<SectionFoodPlanPresenter> implements iSectionFoodPlanMvpView {
    /**
     * Shows the food_plan string, " - " and the section name; it is set in onCreate and again when
     * a 205 result replaces the section.
     */
    private TextView tvHeaderTitle;
    private TextView tvSelectedMonthYear;
    private RecyclerView rvPlans;
    /**
     * Recreated on every initCalendar call; its chosen day position is the index, 0 to 6, of the
     * selected day within the Sunday-started week.
     */
    private CalendarAdapter calendarAdapter;
    /**
     * The seven weekday labels from Sunday to Saturday. They are collected once, and the size
     * check in initCalendar keeps repeated calls from adding them again.
     */
    private final List<TextView> weekDays = new ArrayList<>();
    private SectionFoodPlanViewModel viewModel;
    /**
     * Set to true just before initFoodPlansList. The scroll listener ignores the next onScrolled
     * call and clears the flag, so the scroll caused by scrollToPosition does not overwrite the
     * selected date.
     */
    private boolean firstOpen;
    private SectionFoodPlansAdapter sectionFoodPlansAdapter;
    /**
     * Set to the shared selected date when the duplication dialog is prepared, and replaced by the
     * day clicked in the dialog's calendar.
     */
    private Date lastSelectedDate;
    /**
     * The day whose comment the drawer edits. onEditCommentClick sets it, and initCommentsDrawer
     * and saveComment read it.
     */
    private Calendar commentCalendar = Calendar.getInstance(TimeZone.getDefault());
    /**
     * The duplication dialog. initCalendar builds it again on every call, passing the previous
     * instance to DialogUtils.
     */
    private Dialog calendarDialog;
    /**
     * The dialog's calendar, found in initCalendarDialogData; its selected dates are the targets
     * of duplicateSchedule.
     */
    private CalendarView calendarView;
    private CommentDrawerFragment commentDrawer;

    /**
     * Copies every schedule of the source day onto each target day and replaces whatever the
     * targets held. It first collects the source day's schedules, then rebuilds the list without
     * any schedule on a target day, then appends one new copy per source schedule per target. For
     * example, if Monday has 2 schedules and the targets Tuesday and Wednesday have 1 each, those
     * 2 are dropped and 4 copies are appended.
     */
    private void duplicateSchedule(Date date, List<Calendar> clickedDate) {
        Calendar calendarDate = Calendar.getInstance(TimeZone.getDefault());
        calendarDate.setTime(date);
        calendarDate.set(Calendar.HOUR, 0);
        calendarDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarDate.set(Calendar.MINUTE, 0);
        calendarDate.set(Calendar.SECOND, 0);
        calendarDate.set(Calendar.MILLISECOND, 0);
        // Schedules are matched to a day by comparing their date string with the day formatted in
        // the server date format. The source set is collected before the list is replaced, so a
        // source day that is also a target is still copied.
        ArrayList<Schedule> schedulesForCalendar = new ArrayList<>();
        for (Schedule s : viewModel.getSection().getSchedules()) {
            if (s.getDate().equals(DateTimeUtils.convertDateToFormat(calendarDate.getTime(), Common.DateFormatKinds.ServerDateFormat))) {
                schedulesForCalendar.add(s);
            }
        }
        // keep only the schedules that are not on one of the target dates
        ArrayList<Schedule> tempSchedules = new ArrayList<>();
        for (Schedule s : viewModel.getSection().getSchedules()) {
            boolean onSelectedDate = false;
            for (Calendar c : clickedDate) {
                if (s.getDate().equals(DateTimeUtils.convertDateToFormat(c.getTime(), Common.DateFormatKinds.ServerDateFormat))) {
                    onSelectedDate = true;
                }
            }
            // contains uses Schedule.equals, so schedules that are equal under it are kept only
            // once.
            if (!onSelectedDate && !tempSchedules.contains(s)) {
                tempSchedules.add(s);
            }
        }

        // The filtered list is stored first, and the copies below are appended to the list read
        // back from the section.
        viewModel.getSection().setSchedules(tempSchedules);
        List<Schedule> schedules = viewModel.getSection().getSchedules();
        for (Calendar c : clickedDate) {
            for (Schedule schedule : schedulesForCalendar) {
                // The copy gets id 0. In onActivityResult a zero id marks a schedule that has no
                // saved id yet. All the other fields come from the source schedule, and only the
                // date changes.
                Schedule scheduleFirstDay = new Schedule(0, schedule.getSectionId(), DateTimeUtils.convertDateToFormat(c.getTime(), Common.DateFormatKinds.ServerDateFormat), schedule.getMealOrderType(), schedule.getMealType(),
                        schedule.getBranchId(), schedule.getBranchName(), schedule.getSoldierAmount(), schedule.getVegetarian(), schedule.getVegan(), schedule.getGlatKosher(), schedule.getCeliac(), schedule.getLactoseIntolerance());
                schedules.add(scheduleFirstDay);
            }
        }

        viewModel.getSection().setSchedules(schedules);
    }

    /**
     * Creates a fresh strip adapter whose day-tap callback is onCalendarDayChosen.
     */
    @SuppressLint("NotifyDataSetChanged")
    private CalendarAdapter getCalendarAdapter() {
        return new CalendarAdapter(getContext(), this::onCalendarDayChosen);
    }

    /**
     * Finds the first comment whose date, parsed from the server format and reformatted as
     * ShortDateAudit, equals the given day in ShortDateAudit. It returns that comment's text, or
     * an empty string when the section has no comment list or no comment matches. saveComment
     * treats the empty result as "this day has no comment yet".
     */
    private String getCommentForDate(Calendar date) {
        if (viewModel.getSection().getComments() != null) {
            for (Comment comment : viewModel.getSection().getComments()) {
                String selectDate = new SimpleDateFormat(Common.DateFormatKinds.ShortDateAudit.getValue()).format(date.getTime());
                String commentDate = DateTimeUtils.convertDateToFormat(DateTimeUtils.convertStringToDate(comment.getDate(), Common.DateFormatKinds.ServerDateFormat), Common.DateFormatKinds.ShortDateAudit);
                if (commentDate.equals(selectDate)) {
                    return comment.getComment();
                }
            }
        }
        return "";
    }

    @SuppressLint("NotifyDataSetChanged")
    private void horizontalCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        // Moves to the Sunday of the calendar's current week. Which week that is depends on
        // Calendar's first day of week, which comes from the default locale.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        ArrayList<Integer> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(calendar.get(Calendar.DAY_OF_MONTH));
            Calendar tempDate = Calendar.getInstance(TimeZone.getDefault());
            tempDate.setTime(SelectedDateEventService.getInstance().SelectedDate);
            Calendar tempStartDate = Calendar.getInstance(TimeZone.getDefault());
            tempStartDate.setTime(SelectedDateEventService.getInstance().SelectedDate);
            tempStartDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            // Comparing year, month and day ignores the time of day, which stays whatever
            // SelectedDate carries.
            if (calendar.get(Calendar.YEAR) == tempDate.get(Calendar.YEAR) &&
                    calendar.get(Calendar.MONTH) == tempDate.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == tempDate.get(Calendar.DAY_OF_MONTH)) {
                calendarAdapter.setChooseDayPosition(i);
            }
            calendar.add(Calendar.DATE, 1);
        }
        calendarAdapter.setDays(days);
        calendarAdapter.notifyDataSetChanged();
        // The label font follows the chosen position just set in the adapter.
        setSelectedWeekDay();
    }

    /**
     * Builds the duplication dialog and a new strip adapter that receives the current schedules,
     * sets the weekday labels, and fills the strip. It runs on create and after each edit, so the
     * strip always gets the section's latest schedule list.
     */
    private void initCalendar() {
        calendarDialog = DialogUtils.createDialogMachParent(calendarDialog, getContext());
        calendarDialog.setContentView(R.layout.layout_duplicate_calendar_view);

        // The strip and weekday labels are looked up with the activity's own findViewById, which
        // searches the activity's layout.
        RecyclerView rvCalendar = findViewById(R.id.rv_calendar);
        calendarAdapter = getCalendarAdapter();
        calendarAdapter.setSchedules(viewModel.getSection().getSchedules());
        rvCalendar.setAdapter(calendarAdapter);

        if (weekDays.size() == 0) {
            weekDays.add(findViewById(R.id.tv_week_day_sun));
            weekDays.add(findViewById(R.id.tv_week_day_mon));
            weekDays.add(findViewById(R.id.tv_week_day_tue));
            weekDays.add(findViewById(R.id.tv_week_day_wed));
            weekDays.add(findViewById(R.id.tv_week_day_thu));
            weekDays.add(findViewById(R.id.tv_week_day_fri));
            weekDays.add(findViewById(R.id.tv_week_day_sat));
        }

        for (int i = 0; i < weekDays.size(); i++) {
            // Label i gets entry i of the days_2 array, so the array needs at least seven entries.
            weekDays.get(i).setText(getContext().getResources().getStringArray(R.array.days_2)[i]);
        }

        horizontalCalendar();
    }

    /**
     * Fills the duplication dialog with the source day's text and the section name and wires its
     * cancel and save buttons. It also passes the other six days of the selected week to
     * setDateRange, limits the range to one year either side of now, and clears earlier picks.
     * Save later duplicates onto the dates selected in calendarView.
     */
    private void initCalendarDialogData(iOnViewClickListener listener, Date date) {
        calendarView = calendarDialog.findViewById(R.id.calendarView_custom_view);
        // calendar_cancel gets a listener here and another a few lines below. setOnClickListener
        // keeps only the last one, so onCalendarCancelClick is the one that runs, and both of them
        // dismiss.
        calendarDialog.findViewById(R.id.calendar_cancel).setOnClickListener(this::onCalendarDismissClick);
        calendarDialog.setCancelable(true);

        ((TextView) calendarDialog.findViewById(R.id.tv_duplicate_date)).setText(DateTimeUtils.getDateForDuplicationCalendar(getContext(), date));
        ((TextView) calendarDialog.findViewById(R.id.tv_section_name)).setText(viewModel.getSection().getSectionName());
        ((TextView) calendarDialog.findViewById(R.id.calendar_cancel)).setOnClickListener(this::onCalendarCancelClick);
        ((TextView) calendarDialog.findViewById(R.id.calendar_save)).setOnClickListener(view -> onDuplicateSaveClick(date, view));

        // These are the days of the selected week, at midnight, other than the clicked day. For a
        // week of Sunday the 7th to Saturday the 13th with Tuesday the 9th clicked, the list is 7,
        // 8, 10, 11, 12 and 13.
        ArrayList<Date> datesToDeselect = new ArrayList<>();
        Calendar tempStartDate = Calendar.getInstance(TimeZone.getDefault());
        tempStartDate.setTime(SelectedDateEventService.getInstance().SelectedDate);
        tempStartDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        tempStartDate.set(Calendar.HOUR_OF_DAY, 0);
        tempStartDate.set(Calendar.MINUTE, 0);
        tempStartDate.set(Calendar.SECOND, 0);
        tempStartDate.set(Calendar.MILLISECOND, 0);
        Calendar clickedDate = Calendar.getInstance(TimeZone.getDefault());
        clickedDate.setTime(date);
        // Comparing by year, month and day lets a clicked date with any time of day still be left
        // out of the list.
        for (int i = 0; i < 7; i++) {
            if (tempStartDate.get(Calendar.YEAR) != clickedDate.get(Calendar.YEAR) ||
                    tempStartDate.get(Calendar.MONTH) != clickedDate.get(Calendar.MONTH) ||
                    tempStartDate.get(Calendar.DAY_OF_MONTH) != clickedDate.get(Calendar.DAY_OF_MONTH)) {
                datesToDeselect.add(tempStartDate.getTime());
            }
            tempStartDate.add(Calendar.DATE, 1);
        }

        Calendar startDate = Calendar.getInstance();
        // The range is 365 days before and after the current moment in the default time zone,
        // computed with date4j and turned into Date objects.
        startDate.setTime(new Date(DateTime.now(TimeZone.getDefault()).minusDays(365).getMilliseconds(TimeZone.getDefault())));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date(DateTime.now(TimeZone.getDefault()).plusDays(365).getMilliseconds(TimeZone.getDefault())));
        calendarView.setDateRange(startDate.getTime(), endDate.getTime(), datesToDeselect);
        // Starting with an empty selection keeps picks from an earlier opening out of the next
        // duplication.
        calendarView.setSelectedDates(new ArrayList<>());
        lastSelectedDate = SelectedDateEventService.getInstance().SelectedDate;
        // Clicking a day runs onCalendarDateSelected, which changes the shared selected date and
        // then calls the listener.
        calendarView.setOnDayClickListener(dateHolder -> onCalendarDateSelected(listener, dateHolder));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initCommentsDrawer() {
        CommentDrawerFragment fragment = new CommentDrawerFragment();
        this.commentDrawer = fragment;
        fragment.setIconDrawable(
                getContext().getResources().getDrawable(R.drawable.ic_comments_drawer));
        CommentDrawerFragment commentDrawerFragment = this.commentDrawer;
        String string = getContext().getResources().getString(R.string.comments_big);
        commentDrawerFragment.tvTitleTextText = string;
        if (commentDrawerFragment.tvTitleText != null) {
            commentDrawerFragment.tvTitleText.setText(string);
        }
        if (commentCalendar != null) {
            CommentDrawerFragment commentDrawerFragment1 = this.commentDrawer;
            String comment = getCommentForDate(commentCalendar);
            commentDrawerFragment1.commentText = comment;
            if (commentDrawerFragment1.etComment != null) {
                commentDrawerFragment1.etComment.setText(comment);
            }
        }
        this.commentDrawer.onClickSave = this::onCommentSaveClick;
        // Dismissing the drawer also saves, through onCommentDrawerSaveClick and then saveComment.
        this.commentDrawer.onClickDismiss = this::onCommentDrawerSaveClick;
    }

    /**
     * Builds a new day-row adapter for the seven days, Sunday to Saturday, of the selected week.
     * It selects the row of the selected day, wires every row callback, passes in the section,
     * schedules and comments, attaches the adapter and scrolls to the selected row. Callers set
     * firstOpen first so the scroll this causes does not change the selected date.
     */
    private void initFoodPlansList() {
        List<Calendar> calendars = new ArrayList<>();
        sectionFoodPlansAdapter = new SectionFoodPlansAdapter(this);

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        for (int i = 0; i < 7; i++) {
            // Each row's Calendar keeps the time of day of SelectedDate, and only the date moves
            // to Sunday plus i.
            Calendar firstDay = Calendar.getInstance(TimeZone.getDefault());
            firstDay.setTime(SelectedDateEventService.getInstance().SelectedDate);
            firstDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            firstDay.add(Calendar.DAY_OF_MONTH, i);
            calendars.add(firstDay);

            if (firstDay.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    firstDay.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                    firstDay.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                sectionFoodPlansAdapter.setSelectPosition(i);
            }
        }

        sectionFoodPlansAdapter.setCalendars(calendars);

        sectionFoodPlansAdapter.setDuplicateClickListener(this::onDuplicateClick);
        sectionFoodPlansAdapter.setCommentClickListener(this::onEditCommentClick);
        sectionFoodPlansAdapter.setSection(viewModel.getSection());
        sectionFoodPlansAdapter.setNewItemListener(this::onAddItemClick);
        sectionFoodPlansAdapter.setSchedules(viewModel.getSection().getSchedules());
        sectionFoodPlansAdapter.setDeleteSchedule(this::onRemoveItemClick);
        sectionFoodPlansAdapter.setEditSchedule(this::onEditItemClick);
        sectionFoodPlansAdapter.setComments(viewModel.getSection().getComments());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvPlans.setLayoutManager(linearLayoutManager);
        rvPlans.setAdapter(sectionFoodPlansAdapter);
        // With a linear layout, one row per day puts the selected day at the top of the list.
        rvPlans.scrollToPosition(sectionFoodPlansAdapter.getSelectPosition());
    }

    /**
     * Makes the tapped strip index the selected date: the Sunday of the current week plus
     * position, keeping the time of day. For example, with Sunday the 7th and position 4 the new
     * date is Thursday the 11th. The day argument is not read. Both lists are rebuilt afterwards.
     */
    public void onCalendarDayChosen(Integer day, int position) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.DAY_OF_MONTH, position);
        SelectedDateEventService.getInstance().SelectedDate = calendar.getTime();

        calendarAdapter.setChooseDayPosition(position);
        calendarAdapter.notifyDataSetChanged();
        setSelectedWeekDay();

        // Keeps the scroll from the rebuilt list from resetting the date just chosen.
        firstOpen = true;
        initFoodPlansList();
        horizontalCalendar();
    }

    private void onCalendarCancelClick(View view) {
        calendarDialog.dismiss();
    }

    /**
     * Duplicates the source day onto the picked dates, marks the section changed and rebuilds the
     * header, strip and list. Because initCalendar runs again, the dialog instance is built
     * afresh.
     */
    private void onDuplicateSaveClick(Date date, View view) {
        duplicateSchedule(date, calendarView.getSelectedDates());
        viewModel.setSectionChanged(true);
        setSelectedMonthYear();
        initCalendar();
        firstOpen = true;
        initFoodPlansList();
    }

    /**
     * Records the clicked day and moves the dialog's calendar to it. An OutOfDateRangeException is
     * only printed, and the steps after it still run. The click also becomes the shared selected
     * date, which the next rebuild of the strip and list uses. Then the month view is hidden and
     * the listener is called.
     */
    private void onCalendarDateSelected(iOnViewClickListener listener, DateHolder dateHolder) {
        lastSelectedDate = dateHolder.date.getTime();
        try {
            calendarView.setDate(dateHolder.date);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        SelectedDateEventService.getInstance().SelectedDate = lastSelectedDate;

        calendarView.setVisibilityToMonthView(View.GONE);
        listener.onButtonsClick();
    }

    private void onCalendarDismissClick(View view) {
        calendarDialog.dismiss();
    }

    private void onCommentSaveClick(View view) {
        saveComment();
    }

    private void onCommentDrawerSaveClick(View view) {
        saveComment();
    }

    /**
     * Prepares the dialog for the tapped day and shows it. The listener given here does nothing,
     * so a day click in the dialog only updates the dates.
     */
    public void onDuplicateClick(Date date, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_PLANS_DUPLICATE);
        initCalendarDialogData(() -> {

        }, date);
        calendarDialog.show();
    }

    /**
     * Opens a new comment drawer for the tapped day. The "" tag is the fragment tag given to the
     * fragment manager.
     */
    private void onEditCommentClick(Calendar date, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_PLANS_EDIT_COMMENT);
        this.commentCalendar = date;
        initCommentsDrawer();
        commentDrawer.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens NewItemActivity with the section and schedule as JSON, position -1 and false for the
     * edit flag, using request code 200. The answer comes back in onActivityResult as result code
     * 206.
     */
    private void onAddItemClick(Schedule schedule, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_PLANS_ADD_ITEM);
        startActivityForResult(
                NewItemActivity.newIntent(getContext(),
                        new GsonBuilder().create().toJson(viewModel.getSection(), Section.class),
                        new GsonBuilder().create().toJson(schedule, Schedule.class), -1, false),
                200
        );
    }

    public void onRemoveItemClick(Schedule schedule, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_PLANS_REMOVE_ITEM);
        showDeleteItemDialog(schedule);
    }

    /**
     * Same as adding, but it passes the row position and true for the edit flag, so the 206 result
     * is handled in its edit branch.
     */
    public void onEditItemClick(Schedule schedule, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_PLANS_EDIT_ITEM);
        startActivityForResult(
                NewItemActivity.newIntent(getContext(),
                        new GsonBuilder().create().toJson(viewModel.getSection(), Section.class),
                        new GsonBuilder().create().toJson(schedule, Schedule.class), position, true),
                200
        );
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opens NewSectionActivity with the section JSON and the edit mode. A 205 result then replaces
     * the section in onActivityResult.
     */
    private void onSpecialMealsClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_PLANS_OPEN_SPECIAL_MEALS);
        startActivityForResult(NewSectionActivity.newIntent(getContext(),
                        new GsonBuilder().create().toJson(viewModel.getSection(), Section.class),
                        viewModel.isEditMode()),
                200
        );
    }

    /**
     * In edit mode the view model's comment list is copied into the section before updateSection.
     * In add mode the section goes to addSection as it is. Success comes back through sectionSaved
     * and a duplicate name through showErrorUniqueDialog.
     */
    private void onSaveClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_PLANS_SAVE);
        if (viewModel.isEditMode()) {
            Section section = viewModel.getSection();
            section.setComments(viewModel.getComments());
            presenter.updateSection(section);
        } else {
            presenter.addSection(viewModel.getSection());
        }
    }

    /**
     * Removes every schedule equal to the given one, using the iterator's remove so the list can
     * change while it is being walked. Then it stores a new Section with the same fields and the
     * trimmed list, marks the change, rebuilds the views and closes the dialog.
     */
    private void onDeleteItemConfirmed(Schedule schedule, Dialog dialog, View view) {
        List<Schedule> schedules = viewModel.getSection().getSchedules();
        Iterator<Schedule> iterator = schedules.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(schedule)) {
                iterator.remove();
            }
        }

        // The view model gets a new Section object, so code that still holds the old instance does
        // not see it replaced.
        viewModel.setSection(new Section(viewModel.getSection().getId(),
                viewModel.getSection().getSectionName(),
                viewModel.getSection().getWeekStartDate(),
                viewModel.getSection().getSoldiersAmount(),
                viewModel.getSection().getVegetarian(),
                viewModel.getSection().getVegan(),
                viewModel.getSection().getGlatKosher(),
                viewModel.getSection().getCeliac(),
                viewModel.getSection().getLactoseIntolerance(),
                schedules,
                viewModel.getSection().getComments()));
        viewModel.setSectionChanged(true);

        // reload calendar and section lists
        setSelectedMonthYear();
        initCalendar();
        firstOpen = true;
        initFoodPlansList();

        dialog.dismiss();
    }

    /**
     * Static so a shared listener can close the dialog without the activity.
     */
    public static void dismissDeleteItemDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * A yes/no confirmation dialog that cannot be cancelled, so only its two buttons close it.
     */
    private void showDeleteItemConfirm(Schedule schedule) {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.find(dialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText))
                .setText(getString(R.string.delete_item));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.yes));
        ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));

        dialog.findViewById(R.id.positive_button).setOnClickListener(view -> onDeleteItemConfirmed(schedule, dialog, view));
        dialog.findViewById(R.id.negative_button).setOnClickListener(view -> dismissDeleteItemDialog(dialog, view));

        dialog.show();
    }

    public static void dismissErrorDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Shown through showErrorUniqueDialog when the section name is already taken. It hides the
     * yes/no buttons and shows a single OK button that only closes the dialog.
     */
    private void showSectionNameExistsError() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.find(dialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText))
                .setText(getString(R.string.section_with_name_is_already_exists));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.positive_button)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.negative_button)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.positive_button_single)).setVisibility(View.VISIBLE);

        ((TextView) dialog.findViewById(R.id.positive_button_single)).setText(getString(R.string.ok));

        dialog.findViewById(R.id.positive_button_single).setOnClickListener(view -> dismissErrorDialog(dialog, view));

        dialog.show();
    }

    /**
     * Sends the section the same way onSaveClick does, then closes the dialog and the screen right
     * after the call to the presenter, without waiting for sectionSaved.
     */
    private void onSaveChangesConfirmed(Dialog dialog, View view) {
        if (viewModel.isEditMode()) {
            Section section = viewModel.getSection();
            section.setSchedules(viewModel.getSection().getSchedules());
            section.setComments(viewModel.getComments());
            presenter.updateSection(section);
        } else {
            presenter.addSection(viewModel.getSection());
        }
        dialog.dismiss();
        finish();
    }

    /**
     * Closes the screen without sending the edits to the presenter.
     */
    private void onDiscardChangesClick(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Shown from onBackPressed while the view model reports unsaved changes.
     */
    private void showUnsavedChangesDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) DialogTextFinder.find(dialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText))
                .setText(getString(R.string.you_edit_meals_save));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.positive_button)).setText(getString(R.string.yes));
        ((TextView) dialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));

        dialog.findViewById(R.id.positive_button).setOnClickListener(view -> onSaveChangesConfirmed(dialog, view));
        dialog.findViewById(R.id.negative_button).setOnClickListener(view -> onDiscardChangesClick(dialog, view));

        dialog.show();
    }


    /**
     * The "data" and "editMode" extras are read in onCreate, and only while the view model has no
     * section yet.
     */
    public static Intent newIntent(Context context, String jsonData, boolean editMode) {
        Intent intent = new Intent(context, SectionFoodPlanActivity.class);
        intent.putExtra("data", jsonData);
        intent.putExtra("editMode", editMode);
        return intent;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void saveComment() {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_COMMENT_SAVE);
        List<Comment> commentList = viewModel.getComments();

        if (!getCommentForDate(commentCalendar).isEmpty()) {
            for (Comment comment : commentList) {
                String selectDate = new SimpleDateFormat(Common.DateFormatKinds.ShortDateAudit.getValue()).format(commentCalendar.getTime());
                String commentDate = DateTimeUtils.convertDateToFormat(DateTimeUtils.convertStringToDate(comment.getDate(), Common.DateFormatKinds.ServerDateFormat), Common.DateFormatKinds.ShortDateAudit);
                if (commentDate.equals(selectDate)) {
                    commentList.remove(comment);
                    if (!commentDrawer.getComment().isEmpty()) {
                        // The replacement goes to the end of the list, dated in the server format,
                        // with the section's id.
                        commentList.add(new Comment(viewModel.getSection().getId(), DateTimeUtils.convertDateToFormat(commentCalendar.getTime(), Common.DateFormatKinds.ServerDateFormat), commentDrawer.getComment()));
                    }
                    // the list was modified, so the iteration must stop here
                    break;
                }
            }

        } else {
            // This branch adds the drawer's text without checking whether it is empty.
            commentList.add(new Comment(viewModel.getSection().getId(),
                    DateTimeUtils.convertDateToFormat(commentCalendar.getTime(),
                            Common.DateFormatKinds.ServerDateFormat),
                    commentDrawer.getComment()));
        }
        viewModel.setSectionChanged(true);
        viewModel.setComments(commentList);
        sectionFoodPlansAdapter.setComments(commentList);
        sectionFoodPlansAdapter.notifyDataSetChanged();
        commentDrawer.dismissAllowingStateLoss();
    }

    /**
     * The header shows the month and year of the shared selected date.
     */
    private void setSelectedMonthYear() {
        tvSelectedMonthYear.setText(DateTimeUtils.getMonthYearFromDateKM(getContext(), SelectedDateEventService.getInstance().SelectedDate));
    }

    /**
     * Bolds the label whose index equals the strip's chosen position modulo 7 and sets the others
     * to regular. For example, position 3 bolds Wednesday. The modulo keeps the index within the
     * seven labels.
     */
    private void setSelectedWeekDay() {
        for (int i = 0; i < weekDays.size(); i++) {

            Typeface boldTypeFace = i == calendarAdapter.getChooseDayPosition() % 7 ?
                    ResourcesCompat.getFont(getContext(), R.font.rubik_bold) : ResourcesCompat.getFont(getContext(), R.font.rubik_regular);
            weekDays.get(i).setTypeface(boldTypeFace);
        }
    }

    /**
     * runOnUiThread runs the action at once when already on the UI thread and otherwise posts it
     * there.
     */
    private void showDeleteItemDialog(Schedule item) {
        runOnUiThread(() -> showDeleteItemConfirm(item));
    }

    private void showSaveChangesDialog() {
        runOnUiThread(this::showUnsavedChangesDialog);
    }

    /**
     * Ignores results without data and does not check the request code. Result 205 carries a
     * replacement Section under "data" and updates the header and the adapter's section. Result
     * 206 carries the section under "section" and a new or edited schedule under "schedule",
     * merges the schedule in and rebuilds the views.
     */
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 205) {
                viewModel.setSection(new Gson().fromJson(
                        data.getStringExtra("data"),
                        Section.class));
                viewModel.setSectionChanged(data.getBooleanExtra("isSectionChanged", false));
                tvHeaderTitle.setText(getContext().getResources().getString(R.string.food_plan) + " - " + viewModel.getSection().getSectionName());
                sectionFoodPlansAdapter.setSection(viewModel.getSection());
                sectionFoodPlansAdapter.notifyDataSetChanged();
            } else if (resultCode == 206) {
                viewModel.setSection(new Gson().fromJson(
                        data.getStringExtra("section"),
                        Section.class));

                List<Schedule> schedules = new ArrayList<>();
                Schedule schedule = new Gson().fromJson(
                        data.getStringExtra("schedule"),
                        Schedule.class);

                // When editing, the edited schedule is dropped and the returned one is appended at
                // the end, so list order changes. A saved schedule is found by its id. An unsaved
                // one (id 0) is the schedulePosition-th of its date and meal, the list it was
                // edited from.
                if (data.getBooleanExtra("editMode", false)) {
                    // slot counts only schedules with the same date and meal order type. Because
                    // of the && chain, slot++ runs only for those. For example, with position 1
                    // and three unsaved schedules for the same day and meal, slots 0 and 2 are
                    // kept and slot 1 is replaced. A non-zero id instead drops every schedule with
                    // that id.
                    int position = data.getIntExtra("schedulePosition", -1), slot = 0;
                    for (Schedule s : viewModel.getSection().getSchedules()) {
                        boolean edited = schedule.getId() != 0 ? s.getId() == schedule.getId()
                                : s.getDate().equals(schedule.getDate()) && s.getMealOrderType() == schedule.getMealOrderType() && slot++ == position;
                        if (!edited) {
                            schedules.add(s);
                        }
                    }
                    schedules.add(schedule);
                } else {
                    // Adding appends straight to the section's own schedule list.
                    schedules = viewModel.getSection().getSchedules();
                    schedules.add(schedule);
                }
                viewModel.getSection().setSchedules(schedules);
                // The flag is overwritten with the result's value rather than combined with the
                // earlier one.
                viewModel.setSectionChanged(data.getBooleanExtra("isSectionChanged", false));

                // reload calendar and section lists
                setSelectedMonthYear();
                initCalendar();
                firstOpen = true;
                initFoodPlansList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_PLANS_BACK);
        if (viewModel.isSectionChanged()) {
            showSaveChangesDialog();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_food_plan);
        // Clears translucency and lets the window draw a transparent status bar with dark icons
        // behind the laid-out content, and it colours the navigation bar with the footer colour.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));
        bigHeader(findViewById(R.id.l_main_header), findViewById(R.id.l_header));
        viewModel = ViewModelProviders.of(this).get(SectionFoodPlanViewModel.class);
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        tvSelectedMonthYear = findViewById(R.id.tv_selected_month_year);
        ImageView ivArrow = findViewById(R.id.iv_arrow);
        TextView tvResetToToday = findViewById(R.id.tv_reset_to_today);
        View divider = findViewById(R.id.divider);
        ImageView ivFoodPlanPass = findViewById(R.id.iv_food_plan_pass);
        rvPlans = findViewById(R.id.rv_plans);
        BottomButtonULIB bottomButton = findViewById(R.id.bt_save_close);

        // Expects "data" to hold Section JSON. The header below reads the section without a null
        // check. Extras are applied only while the view model holds no section, so a recreated
        // activity keeps the unsaved edits already in the view model.
        if (getIntent() != null && viewModel.getSection() == null) {
            viewModel.setEditMode(getIntent().getBooleanExtra("editMode", false));
            viewModel.setSection(new Gson().fromJson(
                    getIntent().getStringExtra("data"),
                    Section.class));
            viewModel.setComments(viewModel.getSection().getComments());
        }

        tvHeaderTitle.setText(getContext().getResources().getString(R.string.food_plan) + " - " + viewModel.getSection().getSectionName());

        ivArrow.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        tvResetToToday.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this::onBackClick);

        // The special meals button is shown only in edit mode.
        ivFoodPlanPass.setVisibility(viewModel.isEditMode() ? View.VISIBLE : View.GONE);
        ivFoodPlanPass.setOnClickListener(this::onSpecialMealsClick);

        // When the user scrolls, the first visible day row becomes the shared selected date and
        // the strip's chosen day. The first callback after each rebuild is skipped through
        // firstOpen.
        rvPlans.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!firstOpen) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    Objects.requireNonNull(manager);
                    int pos = manager.findFirstVisibleItemPosition();
                    SelectedDateEventService.getInstance().SelectedDate = sectionFoodPlansAdapter.getCalendar(pos).getTime();

                    calendarAdapter.setChooseDayPosition(pos);
                    calendarAdapter.notifyDataSetChanged();
                    setSelectedWeekDay();
                } else {
                    // Only the single callback after a rebuild is skipped; later scrolls update
                    // the date again.
                    firstOpen = false;
                }
            }
        });

        bottomButton.setOnClickListener(this::onSaveClick);

        setSelectedMonthYear();
        initCalendar();
        firstOpen = true;
        initFoodPlansList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Result 205 tells the caller the section was saved, and then the screen closes.
     */
    @Override
    public void sectionSaved() {
        setResult(205);
        finish();
    }

    @Override
    public void showErrorUniqueDialog() {
        runOnUiThread(this::showSectionNameExistsError);
    }

    @Override
    public String analyticsScreenName() {
        return "SectionFoodPlan";
    }

    // Static forms of the listeners above, called by the shared listener classes (each a switch
    // over many screens' callbacks).

    public static void onCalendarDateSelected(SectionFoodPlanActivity activity, iOnViewClickListener listener, DateHolder dateHolder) {
        activity.onCalendarDateSelected(listener, dateHolder);
    }

    /**
     * Opens the comment drawer for the given day, as onEditCommentClick does.
     */
    public static void onSectionTabClick(SectionFoodPlanActivity activity, Calendar date, int position) {
        activity.onEditCommentClick(date, position);
    }

    public static void onBackClick(SectionFoodPlanActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void onSpecialMealsClick(SectionFoodPlanActivity activity, View view) {
        activity.onSpecialMealsClick(view);
    }

    public static void onSaveClick(SectionFoodPlanActivity activity, View view) {
        activity.onSaveClick(view);
    }

    public static void onCalendarDismissClick(SectionFoodPlanActivity activity, View view) {
        activity.onCalendarDismissClick(view);
    }

    /**
     * Dismisses the duplication dialog through onCalendarCancelClick.
     */
    public static void onDrawerHeaderActionClick(SectionFoodPlanActivity activity, View view) {
        activity.onCalendarCancelClick(view);
    }

    /**
     * Saves the drawer's comment through onCommentSaveClick.
     */
    public static void onDrawerHeaderClick(SectionFoodPlanActivity activity, View view) {
        activity.onCommentSaveClick(view);
    }

    public static void onCommentDrawerSaveClick(SectionFoodPlanActivity activity, View view) {
        activity.onCommentDrawerSaveClick(view);
    }

    public static void onDuplicateSaveClick(SectionFoodPlanActivity activity, Date date, View view) {
        activity.onDuplicateSaveClick(date, view);
    }

    public static void onDeleteItemConfirmed(SectionFoodPlanActivity activity, Schedule schedule, Dialog dialog, View view) {
        activity.onDeleteItemConfirmed(schedule, dialog, view);
    }

    public static void onSaveChangesConfirmed(SectionFoodPlanActivity activity, Dialog dialog, View view) {
        activity.onSaveChangesConfirmed(dialog, view);
    }

    public static void onDiscardChangesClick(SectionFoodPlanActivity activity, Dialog dialog, View view) {
        activity.onDiscardChangesClick(dialog, view);
    }
}
