/*
 * Turns the data bundle of one push message into notifications, monitoring commands and screen
 * refreshes. ShiftFirebaseMessagingService creates a new instance for each message and calls
 * onReceive. onReceive stores the context and backend manager, records an analytics event, ensures
 * the notification channel on Android O and later, and hands the bundle to processNotification.
 * That method parses a Push and dispatches by type: Unknown to showUnknownNotification, the
 * coordinate types to MonitoringService, RouteSaveResult to a plain notification, and the rest to
 * showNotificationByNotificationType and ShiftNotificationHandlerUpdateDataByPush. The instance
 * methods work only after onReceive has set the fields they read.
 */
package com.selnenix.shiftapp.core.notifications;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.general.GCM.NotificationId;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.enums.NotificationType;
import com.selnenix.shiftapp.modules.change.create.model.RouteSaveData;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.monitoring.MonitoringService;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringData;
import com.selnenix.shiftapp.view.ShiftApplication;

import push.CommentClickListener;

public class ShiftNotificationsHandler extends CommentClickListener {

    private static final String TAG = "ShiftNotificationsHandler";
    /**
     * Every builder here posts to this channel id, and getNotificationChannel registers the
     * channel under it. On Android O and later, a notification posted to an unregistered channel
     * is not shown.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "shift_channel_01";
    /**
     * Static, so the channel is registered and the manager fetched once per process, with
     * whichever context asks first.
     */
    private static NotificationChannel channel;
    private static NotificationManager notificationManager;
    /**
     * Set by onReceive before anything else runs; the instance methods read these fields instead
     * of taking parameters.
     */
    private Context context;
    private IBackendManager backendManager;

    /**
     * Registers the channel only on the first call; later calls find it cached. High importance
     * allows sound and heads-up display, and the channel is named after the app.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void getNotificationChannel(Context context) {
        if (channel == null) {
            CharSequence name = context.getString(R.string.app_name);
            String description = "Notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            getNotificationManager(context).createNotificationChannel(channel);
        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * The app name is the title. The text is the short content and also a BigTextStyle, so the
     * full text shows when expanded. The default notification sound plays, and auto-cancel removes
     * the notification once it is tapped.
     */
    private static NotificationCompat.Builder createNotification(Context context, String text, PendingIntent pendingIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_new)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setSound(defaultSoundUri)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setContentIntent(pendingIntent);
        return mBuilder;
    }

    /**
     * The expanded form is the notification_custom_big_content layout, filled with the title and
     * text inside the system decoration. The collapsed form still shows the app name and the text.
     */
    private static NotificationCompat.Builder createExpandableNotification(Context context, String title, String text, PendingIntent pendingIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_big_content);
        expandedView.setTextViewText(R.id.text_title, title);
        expandedView.setTextViewText(R.id.text_message, text);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_new)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomBigContentView(expandedView)
                .setSound(defaultSoundUri)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setContentIntent(pendingIntent);
        return mBuilder;
    }

    /**
     * True only when notifications are switched on, the type is not StartUpdateCoordinates,
     * StopUpdateCoordinates or UpdateHistoryPassengersList, the active role is not Driver, and the
     * app is not open with a Delay or EndTrack push. Example: a Delay push while the app is open
     * gives false, so processNotification only refreshes the screen for it.
     */
    private boolean isShowNotification(NotificationType notificationType) {
        SPManager spManager = SPManager.getInstance(context);
        RoleType roleType = spManager.getActiveRoleType();

        return isNotificationsOn() && notificationType != NotificationType.StartUpdateCoordinates &&
                notificationType != NotificationType.StopUpdateCoordinates &&
                notificationType != NotificationType.UpdateHistoryPassengersList &&
                roleType != RoleType.Driver &&
                !(
                        ShiftApplication.get(context).isAppOpened() &&
                                (
                                        notificationType == NotificationType.Delay ||
                                                notificationType == NotificationType.EndTrack
                                )
                );
    }

    /**
     * RouteSaveResult and unknown pushes check only this switch, not the fuller isShowNotification
     * rules.
     */
    private boolean isNotificationsOn(){
        SPManager spManager = SPManager.getInstance(context);
        return spManager.getIsNotificationsOn();
    }

    private void processNotification(Bundle bundle) {
        String message = bundle.getString("message");
        Push push = new Push(bundle);
        // Logged before any branching, so each push that parses reaches the server log, including
        // pushes that are later dropped.
        backendManager.logToServer(TAG, String.format("onReceive -> notificationType: %s rideId: %s customerId: %s roleId: %s",
                push.getNotificationType(),
                push.getRideId(),
                push.getCustomerId(),
                push.getRoleType().getValue()));
        // The checks run in order, and the first four branches return. Unknown, coordinate and
        // RouteSaveResult pushes therefore never reach the generic notification and refresh logic
        // below.
        if (push.getNotificationType() == NotificationType.Unknown) {
            showUnknownNotification(bundle);
            return;
        }
        if (push.getNotificationType() == NotificationType.StartUpdateCoordinates) {
            // Starts location monitoring from the push's ride, member and role; this type shows no
            // notification.
            MonitoringData monitoringData = new MonitoringData(push);
            backendManager.logToServer(TAG, String.format("processNotification -> StartUpdateCoordinates rideId: %s memberId: %s roleId: %s",
                    monitoringData.getRideId(),
                    monitoringData.getMemberId(),
                    monitoringData.getRoleType().getValue()));
            MonitoringService.startMonitoring(context, monitoringData);
            return;
        }
        if (push.getNotificationType() == NotificationType.StopUpdateCoordinates) {
            MonitoringService.stopMonitoring(context, push.getRideId());
            return;
        }

        // With notifications switched off, a RouteSaveResult push skips this branch and matches
        // none of the checks below, so nothing happens for it. RouteSaveData reads the route code
        // and name from the bundle for the success or failure string.
        if (isNotificationsOn() && push.getNotificationType() == NotificationType.RouteSaveResult) {
            RouteSaveData routeSaveData = new RouteSaveData(bundle);
            if (routeSaveData.isSuccess()) {
                scheduleNotification(context.getString(R.string.route_saved_success, routeSaveData.getRouteCode(), routeSaveData.getRouteName()));
            } else {
                scheduleNotification(context.getString(R.string.route_saved_failed, routeSaveData.getRouteCode(), routeSaveData.getRouteName()));
            }
            return;
        }

        // A comment push uses its comment text in place of the message field.
        if (push.getNotificationType() == NotificationType.TemporaryComment) {
            message = push.getCommentText();
        }
        if (isShowNotification(push.getNotificationType())) {
            showNotificationByNotificationType(message, push);
        }

        // These three types refresh the open screen. While the app is open, a Delay push fails
        // isShowNotification, so this refresh is its only effect.
        if (ShiftApplication.get(context).isAppOpened()) {
            if (push.getNotificationType() == NotificationType.Delay ||
                    push.getNotificationType() == NotificationType.UpdateHistoryPassengersList ||
                    push.getNotificationType() == NotificationType.TemporaryComment
            ) {
                ShiftNotificationHandlerUpdateDataByPush.getInstance().updateData(context, push);
            }
        }

        // UpdateTracksList refreshes the open screen except for the Bouncer, TravelDirector,
        // TravelDirector2, BusinessTransportationManager and ArmyTransportationManager roles.
        if (push.getNotificationType() == NotificationType.UpdateTracksList) {
            if (ShiftApplication.get(context).isAppOpened()) {
                SPManager spManager = SPManager.getInstance(context);
                RoleType roleType = spManager.getActiveRoleType();
                if (roleType != RoleType.Bouncer &&
                        roleType != RoleType.TravelDirector &&
                        roleType != RoleType.TravelDirector2 &&
                        roleType != RoleType.BusinessTransportationManager &&
                        roleType != RoleType.ArmyTransportationManager
                ) {
                    ShiftNotificationHandlerUpdateDataByPush.getInstance().updateData(context, push);
                }
            }
            // Together with the earlier isShowNotification check, an UpdateTracksList push posts
            // one notification either way. It posts above when the check passes and here when it
            // fails, for example with notifications off or a Driver role.
            if (!isShowNotification(push.getNotificationType())) {
                showNotificationByNotificationType(message, push);
            }
        }
    }

    /**
     * Posts a plain text notification that opens the default screen. CLEAR_TOP with SINGLE_TOP
     * brings an existing instance of the target activity forward instead of stacking a new one.
     * The id from NotificationId.getID is both the PendingIntent request code and the notification
     * id. Android 12 (S) and later require each PendingIntent to declare its mutability, hence the
     * extra flag there.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void scheduleNotification(String text) {
        Intent intent = ShiftNotificationHandlerUpdateDataByPush.getInstance().getDefaultIntentForPendingIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int notificationID = NotificationId.getID(context);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                    context,
                    notificationID,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
        } else {
            pendingIntent = PendingIntent.getActivity(
                    context,
                    notificationID,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder notification = createNotification(context, text, pendingIntent);
        getNotificationManager(context).notify(notificationID, notification.build());
    }

    /**
     * The tap target comes from getIntentWithActionForPendingIntent and is wrapped by
     * TaskStackBuilder, so the manifest parent activities sit below it and Back leads to them. A
     * TemporaryComment push swaps the plain notification for the expandable one, titled with the
     * route name.
     */
    private void showNotificationByNotificationType(String message, Push push) {
        Intent intent = ShiftNotificationHandlerUpdateDataByPush.getInstance().getIntentWithActionForPendingIntent(push, this.context);
        int notificationID = NotificationId.getID(this.context);

        PendingIntent pendingIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
        stackBuilder.addNextIntentWithParentStack(intent);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder notification = createNotification(context, message, pendingIntent);
        if (push.getNotificationType() == NotificationType.TemporaryComment) {
            String routeName = push.getRouteName();
            String commentText = push.getCommentText();
            notification = createExpandableNotification(context, routeName, commentText, pendingIntent);
        }
        NotificationManagerCompat helper = NotificationManagerCompat.from(context);
        helper.notify(notificationID, notification.build());
    }

    /**
     * Handles pushes of Unknown type, including ones whose receiver field is intercom_sdk. Nothing
     * is shown for a null bundle or when notifications are off. A non-empty uri field turns the
     * tap target into an ACTION_VIEW intent; otherwise the default screen opens.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void showUnknownNotification(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (!isNotificationsOn()) {
            return;
        }
        Intent intent = ShiftNotificationHandlerUpdateDataByPush.getInstance().getDefaultIntentForPendingIntent(this.context);
        if (bundle.containsKey("uri") && !bundle.getString("uri").isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            // Configuration.valueOf("ShiftIEC") always yields the ShiftIEC constant, so neither
            // Army nor Mashcal matches and the default branch parses the bundle's uri. valueOf
            // throws IllegalArgumentException if Configuration has no ShiftIEC constant.
            switch (Configuration.valueOf("ShiftIEC")) {
                case Army:
                    uri = new Uri.Builder().scheme("app").authority("reservation_idf").build();
                    break;
                case Mashcal:
                    uri = new Uri.Builder().scheme("app").authority("reservation_mashcal").build();
                    break;
                default:
                    uri = Uri.parse(bundle.getString("uri"));
                    break;
            }
            intent.setData(uri);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int notificationID = NotificationId.getID(context);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Intercom pushes get no explicit title; their collapsed text comes from message and their
        // expanded text from mp_message. Other unknown pushes take their title and text from
        // mp_title and mp_message.
        if (bundle.getString("receiver") != null && bundle.getString("receiver").equals("intercom_sdk")) {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_new)
                    .setContentText(bundle.getString("message"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("mp_message")))
                    .setContentIntent(pendingIntent);
            getNotificationManager(context).notify(notificationID, notification.build());
        } else {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_new)
                    .setContentTitle(bundle.getString("mp_title"))
                    .setContentText(bundle.getString("mp_message"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("mp_message")))
                    .setContentIntent(pendingIntent);
            getNotificationManager(context).notify(notificationID, notification.build());
        }
    }

    /**
     * Entry point for each push. The two field assignments must come first because every method
     * called below reads them. The analytics event receives the whole raw bundle.
     */
    @Override
    public void onReceive(Context context, Bundle bundle) {
        this.context = context;
        this.backendManager = ShiftApplication.get(context).getBackendManager();

        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.PUSH_NOTIFICATIONS_RECEIVED, bundle);

        // NotificationChannel exists only from Android O, so earlier versions skip channel
        // creation, and the builders' channel id is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationChannel(context);
        }
        processNotification(bundle);
    }
}
