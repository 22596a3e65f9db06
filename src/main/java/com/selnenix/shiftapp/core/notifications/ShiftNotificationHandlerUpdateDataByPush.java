/*
 * Decides which screen a push should open and forwards push data to the activity that is showing.
 * It is shared through a lazily created singleton. ShiftNotificationsHandler asks it for the
 * target of a notification tap and calls updateData to refresh the current screen. The date
 * helpers pick the day to show for a push that carries a start date, an end date and active
 * weekdays, and getNextPageIntentAfterLoginFromPush maps a push to a HomeActivity or
 * RideDetailsActivity intent.
 */
package com.selnenix.shiftapp.core.notifications;

import android.content.Context;
import android.content.Intent;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.model.enums.NotificationType;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.activities.AfterLoginActivityCreator;
import com.selnenix.shiftapp.view.activities.HomeActivity;
import com.selnenix.shiftapp.view.activities.SplashActivity;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;
import java.util.TimeZone;

public class ShiftNotificationHandlerUpdateDataByPush {
    public static final String PUSH = "PUSH";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ShiftNotificationHandlerUpdateDataByPush instance;
    /**
     * Built on the first getPresenter call; the view passed to later calls is ignored.
     */
    private SwitchRolePresenter presenter;

    public static ShiftNotificationHandlerUpdateDataByPush getInstance() {
        if (instance == null) {
            instance = new ShiftNotificationHandlerUpdateDataByPush();
        }
        return instance;
    }

    /**
     * Scans at most seven consecutive days and returns the first whose weekday index is in
     * activeDays. The index is date4j's weekday (1 for Sunday to 7 for Saturday) minus one, and
     * null activeDays accepts the first day. Before the range the scan starts at startDate, inside
     * it at currentDate. After endDate, or when no day in the week matches, currentDate comes back
     * unchanged. Example: currentDate is an in-range Tuesday (index 2) and activeDays is [0], so
     * the scan reaches Sunday (index 0) at i = 5.
     */
    public DateTime calculateClosestDateToDate(DateTime currentDate, DateTime startDate, DateTime endDate, List<Integer> activeDays) {
        if (currentDate.lt(startDate)) {
            for (int i = 0; i < 7; i++) {
                DateTime checkedDate = startDate.plusDays(i);
                if (activeDays == null || activeDays.contains(checkedDate.getWeekDay().intValue() - 1)) {
                    return checkedDate;
                }
            }
        } else if (currentDate.gteq(startDate) && currentDate.lteq(endDate)) {
            for (int i = 0; i < 7; i++) {
                DateTime checkedDate = currentDate.plusDays(i);
                if (activeDays == null || activeDays.contains(checkedDate.getWeekDay().intValue() - 1)) {
                    return checkedDate;
                }
            }
        }
        return currentDate;
    }

    /**
     * Returns today, in the default time zone, when today is in range and its weekday is active.
     * Otherwise it defers to calculateClosestDateToDate starting from today, which also handles
     * null activeDays.
     */
    public DateTime closestSelectedDateAccordingToPush(DateTime startDate, DateTime endDate, List<Integer> activeDays) {
        DateTime currentDate = DateTime.today(TimeZone.getDefault());
        if (currentDate.gteq(startDate) && currentDate.lteq(endDate)) {
            if (activeDays != null && activeDays.contains(currentDate.getWeekDay().intValue() - 1)) {
                return DateTime.today(TimeZone.getDefault());
            }
        }
        return calculateClosestDateToDate(DateTime.today(TimeZone.getDefault()), startDate, endDate, activeDays);
    }

    /**
     * A closed app goes through the splash screen; an open one goes straight to
     * AfterLoginActivityCreator's default page.
     */
    public Intent getDefaultIntentForPendingIntent(Context context) {
        ShiftApplication application = ShiftApplication.get(context);
        return !application.isAppOpened() ?
                SplashActivity.newIntent(context) :
                AfterLoginActivityCreator.getInstance().getIntentNextPageDefault(context);
    }

    public Intent getIntentWithActionForPendingIntent(Push push, Context context) {
        NotificationType notificationType = NotificationType.getByValue(push.getNotificationType().getValue());
        // UpdateTracksList and TemporaryComment open the splash screen carrying the push,
        // RemindSupervisor opens ride details, and every other type, UpdateHistoryPassengersList
        // included, gets the default intent.
        switch (notificationType) {
            case UpdateTracksList:
            case TemporaryComment:
                Intent intent = SplashActivity.newIntentOpenFromPush(context, push);
                return intent;
            case RemindSupervisor:
                return RideDetailsActivity.newIntentNotification(context, push);
            case UpdateHistoryPassengersList:
                return getDefaultIntentForPendingIntent(context);
            default:
                return getDefaultIntentForPendingIntent(context);
        }
    }

    /**
     * A null push, or any type other than UpdateTracksList, gives a plain HomeActivity intent. An
     * UpdateTracksList push with a positive changeId opens ride details; otherwise it opens home
     * with the push. A Push built from a Bundle without ChangeId holds -1 and so takes the home
     * branch.
     */
    public Intent getNextPageIntentAfterLoginFromPush(Push push, Context context) {
        if (push == null) {
            return HomeActivity.newIntent(context);
        }
        if (push.getNotificationType() == NotificationType.UpdateTracksList) {
            if (push.getChangeId() > 0) {
                Intent intent = RideDetailsActivity.newIntentNotification(context, push);
                return intent;
            } else {
                Intent intent = HomeActivity.newIntentNotification(context, push);
                return intent;
            }
        }
        return HomeActivity.newIntent(context);
    }

    public SwitchRolePresenter getPresenter(iMvpView view){
        if(presenter == null){
            presenter = new SwitchRolePresenter(view);
        }
        return presenter;
    }

    /**
     * True only for a non-null push while the app is not opened.
     */
    public boolean isNeedToOpenSplashActivityByPush(Context context, Push push) {
        if (push == null) {
            return false;
        }
        boolean isOpened = ShiftApplication.get(context).isAppOpened();
        return !isOpened;
    }

    /**
     * The push reaches the current activity only if that activity implements
     * iShiftNotificationUpdateData; otherwise nothing is updated.
     */
    public void updateData(Context context, Push push) {
        Context activityContext = ShiftApplication.get(context).getActivityContext();

        if (activityContext instanceof iShiftNotificationUpdateData)
            ((iShiftNotificationUpdateData) activityContext).updateData(push);
    }
}
