/*
 * Fills the rows of a ride's change log: approval toggles, period and relative-date labels, and a
 * border animation. Approval state from Common.ApprovalType is mapped onto a two-value selector,
 * which stays editable for drivers and sends approve or reject through the presenter, but is
 * display only for shuttles. The date labels count days from today in the default time zone,
 * whereas isFutureChange compares against the date selected in SelectedDateEventService.
 */
package com.selnenix.shiftapp.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import hirondelle.date4j.DateTime;

import com.example.shiftuilib.custom_view_lib.TwoValuesSelectionULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.enums.ApprovalState;
import com.selnenix.shiftapp.model.request.ride_details.ApprovalParams;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.presenter.iApprovalPresenter;

import java.util.Date;
import java.util.TimeZone;

public class UpdatesItemUtils {

    public static void animateBorder(View layout) {
        // The drawable must be an animation list, because the background is cast to
        // AnimationDrawable and started right after being set.
        layout.setBackgroundResource(R.drawable.background_round_corners_app_color_divider_animation);
        ((AnimationDrawable) layout.getBackground()).start();
    }

    private static void initStatusColors(TwoValuesSelectionULIB customStateCheckBox, Integer approvalIdValue) {
        // Null hides the selector; waiting shows it unmarked, approve marks the first value and
        // reject the second. Any other value leaves both state and visibility as they were.
        if (approvalIdValue == null) {
            setVisibilityApprovalSelection(customStateCheckBox, false);
        } else {
            if (approvalIdValue.intValue() == Common.ApprovalType.Waiting.getValue()) {
                customStateCheckBox.setStateBySelectedValue(TwoValuesSelectionULIB.SelectionState.Unmarked);
                setVisibilityApprovalSelection(customStateCheckBox, true);
            } else if (approvalIdValue.intValue() == Common.ApprovalType.Approve.getValue()) {
                customStateCheckBox.setStateBySelectedValue(TwoValuesSelectionULIB.SelectionState.MarkedFirstValue);
                setVisibilityApprovalSelection(customStateCheckBox, true);
            } else if (approvalIdValue.intValue() == Common.ApprovalType.Reject.getValue()) {
                customStateCheckBox.setStateBySelectedValue(TwoValuesSelectionULIB.SelectionState.MarkedSecondValue);
                setVisibilityApprovalSelection(customStateCheckBox, true);
            }
        }
    }

    public static boolean isFutureChange(DateTime changeStartDate) {
        DateTime calendarCurrentDate = new DateTime(DateTimeUtils.convertDateToFormat(SelectedDateEventService.getInstance().SelectedDate,
                Common.DateFormatKinds.ShortDateAudit));

        // True only when the change starts on a later day than the selected date, so a change
        // starting that same day counts as current. For example, with the 10th selected, a start
        // on the 11th returns true and a start on the 10th returns false.
        return calendarCurrentDate.lteq(changeStartDate) && !changeStartDate.isSameDayAs(calendarCurrentDate);
    }

    public static void setDriverChangeByApproval(TwoValuesSelectionULIB selectionULIB, RouteAudit routeAudit,
                                                 iApprovalPresenter approvalPresenter, Integer currentStatus, Date selectedDate) {
        // The listener is detached while the initial state is applied, so setting it cannot
        // trigger an approve or reject call; the new listener is attached only afterwards.
        selectionULIB.selectionListener = null;

        initStatusColors(selectionULIB, currentStatus);

        selectionULIB.setEnableChangeValue(true);
        // Unmarking is disabled, so the user can only switch between the two values.
        selectionULIB.setEnableToUnmarkValue(false);

        Context context = selectionULIB.getContext();

        selectionULIB.selectionListener = selectionState -> {
            // The first value approves and any other state rejects. Both send the audit log id,
            // the active role id from preferences, the route id and the selected date.
            if (selectionState == TwoValuesSelectionULIB.SelectionState.MarkedFirstValue) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_APPROVE_CHANGE);
                ApprovalParams fewApprovalsList = new ApprovalParams(routeAudit.getRideAuditLogId(), SPManager.getInstance(context).getActiveRoleId(),
                        ApprovalState.Approved.getValue());
                approvalPresenter.approveChange(context, fewApprovalsList, routeAudit.getRouteId(), selectedDate);
            } else {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_DETAILS_REJECT_CHANGE);
                ApprovalParams fewApprovalsList = new ApprovalParams(routeAudit.getRideAuditLogId(), SPManager.getInstance(context).getActiveRoleId(),
                        ApprovalState.Rejected.getValue());
                approvalPresenter.approveChange(context, fewApprovalsList, routeAudit.getRouteId(), selectedDate);
            }
        };
    }

    public static String setPeriodOfChange(DateTime changeStartDate, DateTime changeEndDate) {
        // The output is "a/b-c/d": the start's day and month, then the end's.
        String timeBeginChangeMorningPickup = DateTimeUtils.getFormattedTime(changeStartDate.getDay());
        String timeBeginChangeAfternoonPickup = DateTimeUtils.getFormattedTime(changeStartDate.getMonth());
        String timeEndChangeMorningPickup = DateTimeUtils.getFormattedTime(changeEndDate.getDay());
        String timeEndChangeAfternoonPickup = DateTimeUtils.getFormattedTime(changeEndDate.getMonth());

        return String.format("%s/%s-%s/%s",
                timeBeginChangeMorningPickup, timeBeginChangeAfternoonPickup, timeEndChangeMorningPickup, timeEndChangeAfternoonPickup);
    }

    public static void setShuttleChangeByApproval(TwoValuesSelectionULIB selectionULIB, Integer statusId) {
        // Disabled before the state is set, so shuttle rows show the status but cannot change it.
        selectionULIB.setEnableChangeValue(false);
        initStatusColors(selectionULIB, statusId);
    }

    public static String setStartEndOfChange(Context context, DateTime changeStartDate, DateTime changeEndDate) {
        DateTime currentDateTime = DateTime.today(TimeZone.getDefault());
        // numDaysFrom is positive when the date is after today, so negative counts lie in the
        // past.
        int dateStatusStart = currentDateTime.numDaysFrom(changeStartDate);
        int dateStatusEnd = currentDateTime.numDaysFrom(changeEndDate);

        // Checks run in priority order: an ended change first, then a same-day start and end, then
        // the today and tomorrow cases, then the day counts. For example, start -3 and end +2 give
        // the ends-in-2-days text, while start +1 and end +5 give the starts-tomorrow text.
        if (dateStatusEnd < 0) {
            return context.getResources().getString(R.string.finished);
        } else {
            if (dateStatusEnd == 0 && dateStatusStart == 0) {
                return context.getResources().getString(R.string.happens_today_changes);
            } else if (dateStatusStart == 0) {
                return context.getResources().getString(R.string.starts_today_changes);
            } else if (dateStatusEnd == 0) {
                return context.getResources().getString(R.string.end_today_changes);
            } else if (dateStatusStart == 1) {
                return context.getResources().getString(R.string.starts_tomorrow_changes);
            } else if (dateStatusEnd == 1) {
                return context.getResources().getString(R.string.end_tomorrow_changes);
            } else if (dateStatusStart > 0) {
                return context.getResources().getString(R.string.starts_in_days_changes, dateStatusStart);
            } else if (dateStatusEnd > 0) {
                return context.getResources().getString(R.string.ends_in_days_changes, dateStatusEnd);
            }
        }

        return context.getResources().getString(R.string.finished);
    }

    public static String setStartEndOfComment(Context context, DateTime commentStartDate, DateTime commentEndDate) {
        // A future start takes precedence over the end; otherwise the end chooses between ended,
        // ends today and a day count, the last reusing the change-end string.
        DateTime currentDate = DateTimeUtils.getDateTimeWithoutTime(DateTime.today(TimeZone.getDefault()));
        int dateStatusStartComment = currentDate.numDaysFrom(commentStartDate);
        int dateStatusEndComment = currentDate.numDaysFrom(commentEndDate);

        if (dateStatusStartComment > 0) {
            return context.getResources().getString(R.string.starts_in_days_comment, dateStatusStartComment);
        } else {
            if (dateStatusEndComment < 0) {
                return context.getResources().getString(R.string.ended_comment);
            } else if (dateStatusEndComment == 0) {
                return context.getResources().getString(R.string.ends_today_comment);
            } else if (dateStatusEndComment > 0) {
                return context.getResources().getString(R.string.ends_in_days_changes, dateStatusEndComment);
            }
        }
        return context.getResources().getString(R.string.ended_comment);
    }

    public static void setVisibilityApprovalSelection(TwoValuesSelectionULIB approvalSelection, boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden selector takes no space in the row.
        approvalSelection.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
