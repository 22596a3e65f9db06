/*
 * Helpers for a manager's route-change screens: they turn a route's period, weekday selection and
 * existing dates into spinner options, calendar limits and the start and end pairs the screen
 * shows. Weekdays are handled as 0-based indices with Sunday as 0, got by subtracting one from
 * date4j's getWeekDay(). Instance methods read resources and build the calendar through the stored
 * context, while the static ones take a context or views as arguments. A typical flow picks
 * spinner arrays with getStringArrForSpinnerDropDowns, builds the date picker with
 * initTextViewPickDate, then maps the chosen period label to a start and end through
 * updateInDaysSelectionByPeriodType.
 */
package com.selnenix.shiftapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hirondelle.date4j.DateTime;

import com.example.shiftuilib.custom_view_lib.SelectWeekdaysCheckBoxULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewCalendarULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.MultiTargetClickListener;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.DialogActionClickListener;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.MultiViewClickListener;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.view.custom_view.CalendarDialog;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.custom_view.iSelectedDateOnCalendarListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.applandeo.materialcalendarview.utils.DateUtils;

public class ManagerChangesUtils {
    public static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    public static final int RESULT_CANCELED = 3;
    public static final int RESULT_ERROR = 2;
    /**
     * Used by the instance methods for string lookups and to build the calendar dialog; the static
     * methods take their own context instead.
     */
    private final Context context;

    public ManagerChangesUtils(Context context) {
        this.context = context;
    }

    // #region Create Change
    private boolean checkIfPeriodRouteContainsDate(DateTime start, DateTime end, List<Integer> days, DateTime date) {
        // Both ends are inclusive at day granularity, so a date on the start or end day counts
        // even if its time differs. The weekday test is separate: with days holding only Monday's
        // index 1, a Tuesday inside the range is still rejected.
        boolean isContainsInPeriod = start.lt(date) || date.isSameDayAs(start);
        isContainsInPeriod = isContainsInPeriod && (end.gt(date) || date.isSameDayAs(end));
        boolean isContainsInDays = days.contains(date.getWeekDay() - 1);

        return isContainsInDays && isContainsInPeriod;
    }
    /**
     * @param datesRoute - current routes dates
     * @return a list of strings based on existing routes dates
     */
    public static List<String> getStringsForReservation(Context context, List<Date> datesRoute) {

        // A null list means no route dates are known, so only the custom option is offered, read
        // straight from the string array.
        if (datesRoute == null)
            return Arrays.asList(context.getResources().getStringArray(R.array.type_period_array_only_custom));

        // Tomorrow is offered only when the list holds a Date equal to the value DateTimeUtils
        // gives for tomorrow, so entries must match it exactly, time part included.
        boolean tomorrowFlag = datesRoute.contains(DateTimeUtils.getTomorrowWithoutTime());
        // Any non-empty list enables the two-week option; no range check is made for it.
        boolean twoWeeksFlag = datesRoute.size() > 0;
        boolean getOneWeekFlag = false;

        // The one-week window runs from tomorrow to today plus seven days, both ends taken as
        // start-of-day instants in the default time zone.
        DateTime oneWeekStartRange = DateTime.today(TimeZone.getDefault()).plusDays(1);
        DateTime oneWeekEndRange = DateTime.today(TimeZone.getDefault()).plus(0,0,7,0,0,0,0, DateTime.DayOverflow.FirstDay);

        Date startOneWeek = new Date(oneWeekStartRange.getMilliseconds(TimeZone.getDefault()));
        Date endOneWeek = new Date(oneWeekEndRange.getMilliseconds(TimeZone.getDefault()));
        DateUtils.getCalendar().setTimeInMillis(oneWeekStartRange.getMilliseconds(TimeZone.getDefault()));
        DateUtils.getCalendar().setTimeInMillis(oneWeekEndRange.getMilliseconds(TimeZone.getDefault()));

        // Bounds are matched with equals and the inside with after and before, so the window is
        // inclusive, but a date at noon on the last day lies past the end instant and does not
        // count. One hit is enough, so the loop stops early.
        for(Date date : datesRoute){
            if (date.equals(startOneWeek) || date.equals(endOneWeek)){
                getOneWeekFlag = true;
                break;
            }
            if (date.after(startOneWeek) && date.before(endOneWeek)){
                getOneWeekFlag = true;
                break;
            }
        }

        // Options keep a fixed order of tomorrow, one week and two weeks, and custom is always
        // appended last, so the list is never empty.
        List<String> stringList = new ArrayList<>();

        if (tomorrowFlag)
            stringList.add(context.getString(R.string.tomorrow));

        if (getOneWeekFlag)
            stringList.add(context.getString(R.string.one_week));

        if (twoWeeksFlag)
            stringList.add(context.getString(R.string.two_week));

        stringList.add(context.getString(R.string.custom));

        return stringList;
    }

    /**
     * Limits the picker to the given range; when a weekday selection is given, days outside it are
     * disabled within that range, and a null selection leaves every weekday enabled.
     */
    private void initCalendarDialogCommonData(List<Integer> selectedDaysToDrive, CalendarDialog calendarDialog,
                                              Date minStartDate, Date maxEndDate) {

        calendarDialog.setMinDate(minStartDate);
        calendarDialog.setMaxDate(maxEndDate);

        if (selectedDaysToDrive != null) {
            calendarDialog.disableWeekDays(minStartDate, maxEndDate, getInactiveDatesForCalendar(selectedDaysToDrive));
        }
    }

    /**
     * Before opening, preselects the date parsed from the text view's description as a short date,
     * so the calendar reopens on the last pick; a null or empty description leaves the dialog's
     * previous selection as it was.
     */
    public static void onPickDateTextViewClick(TitleDescriptionTextViewCalendarULIB tvPickDate, CalendarDialog calendarDialog, View view) {
        if (tvPickDate.getDescription() != null && !tvPickDate.getDescription().isEmpty())
            calendarDialog.updateLastSelectedDate(DateTimeUtils.convertStringToDate(tvPickDate.getDescription(),
                    Common.DateFormatKinds.ShortDate));
        calendarDialog.getCalendarDialog().show();
    }

    /**
     * Closes the dialog before running the callback, so whatever the callback does happens with
     * the confirmation already dismissed.
     */
    public static void onEnsureActionPositiveClick(Dialog dialog, iOnViewClickListener onClickListener, View view) {
        dialog.dismiss();
        onClickListener.onButtonsClick();
    }

    public static void onEnsureActionNegativeClick(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Builds a full-width yes/no confirmation that cannot be cancelled by back or an outside
     * touch, so one of its two buttons has to close it.
     */
    private static void setDialogEnsureActionRouteWasDone(Context context, iOnViewClickListener onClickListener) {
        final Dialog endRouteDialog = DialogUtils.createDialogMachWidth(null, context);
        endRouteDialog.setContentView(R.layout.base_dialog);

        TextView tvTitle = endRouteDialog.findViewById(R.id.title_text_base_dialog);
        tvTitle.setText(context.getString(R.string.route_been_done));

        TextView tvMessage = endRouteDialog.findViewById(R.id.subtitleText);
        String message = context.getString(R.string.would_like_to_continue_changes);
        tvMessage.setText(message);

        endRouteDialog.setCancelable(false);

        TextView tvPositive = endRouteDialog.findViewById(R.id.positive_button);
        tvPositive.setText(context.getString(R.string.yes));
        // Only the Yes listener receives the callback, so declining cannot run it.
        tvPositive.setOnClickListener(new MultiTargetClickListener(5, endRouteDialog, onClickListener));

        View tvNegative = endRouteDialog.findViewById(R.id.negative_button);
        tvNegative.setOnClickListener(new DialogActionClickListener(endRouteDialog, 5));

        endRouteDialog.show();
    }

    /**
     * Asks for confirmation before changing a route whose ride has already ended; otherwise runs
     * the callback at once.
     */
    public static void showDialogRouteWasDoneOrPerformChange(Context context, Ride ride, iOnViewClickListener onViewClickListener, BaseCreateChange selectedChangeForDeletion)
    {
        // #region Title finished route
        DateTime selectedChangeStartDate = new DateTime(selectedChangeForDeletion.getDateFrom());
        DateTime selectedChangeStartEnd = new DateTime(selectedChangeForDeletion.getDateTo());
        DateTime currentDate = DateTime.today(TimeZone.getDefault());
        // True only when the ride's end time is not after now, the change started before today or
        // ends after today, and today's weekday index is among the change's days. For example, a
        // ride that ended an hour ago with a change running from yesterday to next week on every
        // day shows the dialog, while the same change during a ride still under way skips it.
        boolean isFinishRideDateTitleVisible =  ride.getRideInfo().getEndDateTime().lteq(DateTime.now(TimeZone.getDefault())) &&
                (
                        (selectedChangeStartDate.lt(currentDate) || selectedChangeStartEnd.gt(currentDate))
                                && (
                                selectedChangeForDeletion.getDays().contains(currentDate.getWeekDay() - 1)));

        // #endregion
        if (isFinishRideDateTitleVisible)
        {
            setDialogEnsureActionRouteWasDone(context, onViewClickListener);
        }
        else
        {
            onViewClickListener.onButtonsClick();
        }
    }

    /**
     * Moves the start forward and the end backward to the nearest day whose weekday is selected,
     * so the range begins and ends on a driving day. For example, a Monday start with only
     * Wednesday (index 3) selected becomes the Wednesday two days later, and a Sunday end becomes
     * the Wednesday four days before. The search stops one short of the number of DaysNumbers
     * constants, and if nothing matches, as with an empty selection, the date is returned
     * unchanged.
     */
    public DateTime[] checkStartEndDate(List<Integer> selectedDaysToDrive, DateTime startDate, DateTime endDate) {
        if (!selectedDaysToDrive.contains(startDate.getWeekDay() - 1)) {
            for (int startDateOffset = 1; startDateOffset < Common.DaysNumbers.values().length; startDateOffset++) {
                if (selectedDaysToDrive.contains(startDate.plusDays(startDateOffset).getWeekDay() - 1)) {
                    startDate = startDate.plusDays(startDateOffset);
                    break;
                }
            }
        }

        if (!selectedDaysToDrive.contains(endDate.getWeekDay() - 1)) {
            for (int endDateOffset = 1; endDateOffset < Common.DaysNumbers.values().length; endDateOffset++) {
                if (selectedDaysToDrive.contains(endDate.minusDays(endDateOffset).getWeekDay() - 1)) {
                    endDate = endDate.minusDays(endDateOffset);
                    break;
                }
            }
        }

        return new DateTime[]{startDate, endDate};
    }

    /**
     * Returns the complement of the selection over the range from Sunday's value to Saturday's
     * value inclusive; an empty selection yields the whole range, and selected values outside that
     * range are ignored.
     */
    public List<Integer> getInactiveDatesForCalendar(List<Integer> selectedDaysToDrive) {
        List<Integer> inactiveDates = new ArrayList<>();
        int firstIndexInArray = (Common.DaysNumbers.Sunday.getValue());
        int lastIndexInArray = Common.DaysNumbers.Saturday.getValue();

        for (int indexDayInArray = firstIndexInArray; indexDayInArray <= lastIndexInArray; indexDayInArray++) {
            if (!selectedDaysToDrive.contains(indexDayInArray))
                inactiveDates.add(indexDayInArray);

        }
        return inactiveDates;
    }

    /**
     * Returns two array resource ids, slot 0 for the first spinner and slot 1 for the second,
     * chosen by whether today and tomorrow each fall inside the route period on a selected
     * weekday.
     */
    public int[] getStringArrForSpinnerDropDowns(DateTime start, DateTime end, List<Integer> days) {
        int[] stringArrSpinnerDropDownArr = new int[2];

        DateTime startRange = DateTime.today(TimeZone.getDefault());
        DateTime tomorrowRange = DateTime.today(TimeZone.getDefault()).plusDays(1);

        boolean isContainsInPeriodAndDaysToday = checkIfPeriodRouteContainsDate(start, end, days, startRange);
        boolean isContainsInPeriodAndDaysTomorrow = checkIfPeriodRouteContainsDate(start, end, days, tomorrowRange);

        // Neither day qualifies, so slot 0 offers only the custom option.
        if (!isContainsInPeriodAndDaysToday && !isContainsInPeriodAndDaysTomorrow)
        {
            stringArrSpinnerDropDownArr[0] = (R.array.type_period_array_only_custom);
            stringArrSpinnerDropDownArr[1] = (R.array.type_period_array_fixed_without_start_today);
        }
        else if (!isContainsInPeriodAndDaysToday)
        {
            // Only tomorrow qualifies.
            stringArrSpinnerDropDownArr[0] = (R.array.type_period_array_temp_without_today);
            stringArrSpinnerDropDownArr[1] = (R.array.type_period_array_fixed_without_start_today);
        }
        else
        {
            // Today qualifies, so slot 1 always gets the full fixed array and slot 0 depends only
            // on tomorrow.
            if (!isContainsInPeriodAndDaysTomorrow)
                stringArrSpinnerDropDownArr[0] = (R.array.type_period_array_without_temp_without_tomorrow);
            else
                stringArrSpinnerDropDownArr[0] = (R.array.type_period_array_temporary);

            stringArrSpinnerDropDownArr[1] = (R.array.type_period_array_fixed);
        }

        return stringArrSpinnerDropDownArr;
    }

    /**
     * Builds the picker for a route period; a null start or end leaves that limit at the moment of
     * the call. The text view's click is routed to the returned dialog through
     * MultiViewClickListener, so the caller should keep the dialog to read or update its
     * selection.
     */
    public CalendarDialog initTextViewPickDate(DateTime startDatePickedByManager, DateTime endDatePickedByManager,
                                               List<Integer> selectedDaysToDrive, TitleDescriptionTextViewCalendarULIB tvPickDate, iSelectedDateOnCalendarListener selectedDateOnCalendarListener,
                                               List<Date> pickUpTimeAndDatesForOverlapping) {

        CalendarDialog calendarDialog = new CalendarDialog();
        calendarDialog.initCalendarDialogData(context, selectedDateOnCalendarListener);
        Date minStartDate = new Date();
        Date maxEndDate = new Date();

        if (startDatePickedByManager != null)
        minStartDate.setTime(startDatePickedByManager.getMilliseconds(TimeZone.getDefault()));

        if (endDatePickedByManager != null)
        maxEndDate.setTime(endDatePickedByManager.getMilliseconds(TimeZone.getDefault()));

        initCalendarDialogCommonData(selectedDaysToDrive, calendarDialog, minStartDate, maxEndDate);

        // Preselects today when the first overlapping date prints the same as today's midnight;
        // comparing toString output matches to the second in the default zone. A null or empty
        // list skips this.
        if (pickUpTimeAndDatesForOverlapping != null && !pickUpTimeAndDatesForOverlapping.isEmpty()
                && pickUpTimeAndDatesForOverlapping.get(0).toString().equals(DateTimeUtils.getTodayMidnight().toString())) {
            calendarDialog.updateLastSelectedDate(DateTimeUtils.getTodayMidnight());
        }

        tvPickDate.setOnClick(new MultiViewClickListener(7, tvPickDate, calendarDialog));
        return calendarDialog;
    }

    /**
     * Maps the chosen period label, compared against localized strings, to a start and end pair
     * and ticks the matching weekdays in the checkbox group. The custom label clears the ticks,
     * and it and any unmatched label return a pair of nulls that callers must handle.
     */
    public DateTime[] updateInDaysSelectionByPeriodType(DateTime startDateRange, DateTime endDateRange
            , SelectWeekdaysCheckBoxULIB checkBoxDaysSelectionGroup, String typePeriodSelected, List<Date> pickUpTimeAndDatesForOverlapping) {

        if (typePeriodSelected.equals(context.getString(R.string.today))) {
            checkBoxDaysSelectionGroup.selectSingleDay(DateTime.today(TimeZone.getDefault()).getWeekDay() - 1);
            DateTime todayDate = DateTime.today(TimeZone.getDefault());
            return new DateTime[]{todayDate, todayDate};
        } else if (typePeriodSelected.equals(context.getString(R.string.tomorrow))) {
            // Passes today's 1-based weekday, one more than the 0-based index the today branch
            // uses, to tick the next day.
            checkBoxDaysSelectionGroup.selectSingleDay(DateTime.today(TimeZone.getDefault()).getWeekDay());

            DateTime tomorrowDate = DateTime.today(TimeZone.getDefault()).plusDays(1);

            return new DateTime[]{tomorrowDate, tomorrowDate};
        } else if (typePeriodSelected.equals(context.getString(R.string.start_today))) {
            DateTime todayDate = DateTime.today(TimeZone.getDefault());
            checkBoxDaysSelectionGroup.selectDaysInPeriod(todayDate, endDateRange);

            return new DateTime[]{todayDate, endDateRange};
        } else if (typePeriodSelected.equals(context.getString(R.string.entire_route_period))) {
            // Uses the route's own range unchanged, unlike the other options, which start from
            // today or tomorrow.
            checkBoxDaysSelectionGroup.selectDaysInPeriod(startDateRange, endDateRange);

            return new DateTime[]{startDateRange, endDateRange};
        } else if (typePeriodSelected.equals(context.getString(R.string.one_week))) {
            DateTime tomorrowDate = DateTime.today(TimeZone.getDefault()).plusDays(1);
            DateTime todayDateOneWeek = DateTime.today(TimeZone.getDefault())
                    .plus(0,0,7,0,0,0,0, DateTime.DayOverflow.FirstDay);


            // Clamps the default window to the overlapping dates; a non-null list must hold at
            // least one element, since get(0) is read whenever tomorrow is not listed.
            if (pickUpTimeAndDatesForOverlapping != null) {
                Date firstStartDateAfterTomorrow = new Date(tomorrowDate.getMilliseconds(TimeZone.getDefault()));
                Date lastEndDateInWeekWithTomorrow = new Date(todayDateOneWeek.getMilliseconds(TimeZone.getDefault()));

                // If tomorrow's midnight is not listed, the start moves to the first listed date,
                // reformatted through the audit short format into a DateTime.
                if (!pickUpTimeAndDatesForOverlapping.contains(firstStartDateAfterTomorrow)) {
                    Date firstValue = pickUpTimeAndDatesForOverlapping.get(0);
                    tomorrowDate = new DateTime(DateTimeUtils.convertDateToFormat(firstValue, Common.DateFormatKinds.ShortDateAudit));
                }

                if (!pickUpTimeAndDatesForOverlapping.contains(lastEndDateInWeekWithTomorrow)) {
                    // End on the date preceding the first one that falls after the week
                    Date endBuffer = new Date();
                    Date lastValue;
                    // endBuffer holds the previously visited date. For example, with the week
                    // ending on the 8th and dates [2nd, 5th, 10th], reaching the 10th looks up the
                    // 5th and ends there. If the first date is already past the week, endBuffer is
                    // still the current instant, normally not in the list, so the end stays at the
                    // week end; with no date past it, the end is also left as it was.
                    for (Date iteratorPeriodDate : pickUpTimeAndDatesForOverlapping) {
                        if (iteratorPeriodDate.after(lastEndDateInWeekWithTomorrow)) {
                            int indexBufferDate = pickUpTimeAndDatesForOverlapping.indexOf(endBuffer);
                            lastValue = indexBufferDate >= 0 ? pickUpTimeAndDatesForOverlapping.get(indexBufferDate) : lastEndDateInWeekWithTomorrow;
                            todayDateOneWeek = new DateTime(DateTimeUtils.convertDateToFormat(lastValue, Common.DateFormatKinds.ShortDateAudit));
                            break;
                        }
                        endBuffer = iteratorPeriodDate;
                    }
                }
            }

            checkBoxDaysSelectionGroup.selectDaysInPeriod(tomorrowDate, todayDateOneWeek);

            return new DateTime[]{tomorrowDate, todayDateOneWeek};
        } else if (typePeriodSelected.equals(context.getString(R.string.two_week))) {
            DateTime tomorrowDate = DateTime.today(TimeZone.getDefault()).plusDays(1);
            DateTime todayDateTwoWeek = DateTime.today(TimeZone.getDefault())
                    .plus(0, 0, 14, 0, 0, 0, 0, DateTime.DayOverflow.FirstDay);
            // Same start rule as one week, but the end simply moves to the last listed date when
            // the two-week end is not listed, without checking where that date falls.
            if (pickUpTimeAndDatesForOverlapping != null) {
                Date firstStartDateAfterTomorrow = new Date(tomorrowDate.getMilliseconds(TimeZone.getDefault()));
                Date lastEndDateInTwoWeekWithTomorrow = new Date(todayDateTwoWeek.getMilliseconds(TimeZone.getDefault()));

                if (!pickUpTimeAndDatesForOverlapping.contains(firstStartDateAfterTomorrow)) {
                    Date firstValue = pickUpTimeAndDatesForOverlapping.get(0);
                    tomorrowDate = new DateTime(DateTimeUtils.convertDateToFormat(firstValue, Common.DateFormatKinds.ShortDateAudit));
                }

                if (!pickUpTimeAndDatesForOverlapping.contains(lastEndDateInTwoWeekWithTomorrow)) {
                    Date lastValue = pickUpTimeAndDatesForOverlapping.get(pickUpTimeAndDatesForOverlapping.size() - 1);
                    todayDateTwoWeek = new DateTime(DateTimeUtils.convertDateToFormat(lastValue, Common.DateFormatKinds.ShortDateAudit));
                }
            }

            checkBoxDaysSelectionGroup.selectDaysInPeriod(tomorrowDate, todayDateTwoWeek);

            return new DateTime[]{tomorrowDate, todayDateTwoWeek};
        } else if (typePeriodSelected.equals(context.getString(R.string.custom))) {
            checkBoxDaysSelectionGroup.clearSelection();
        }

        return new DateTime[]{null, null};
    }
    // #endregion

    /**
     * Static bridge from the click lambda group: the ensure dialog's positive button.
     */
    public static void onDialogButtonClick(Dialog dialog, iOnViewClickListener onClickListener, View view) {
        onEnsureActionPositiveClick(dialog, onClickListener, view);
    }
}
