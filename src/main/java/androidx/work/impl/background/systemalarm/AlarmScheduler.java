package androidx.work.impl.background.systemalarm;

import androidx.work.Logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.utils.IdGenerator;

/**
 * Schedules and cancels exact alarms through {@link android.app.AlarmManager}.
 */

public final class AlarmScheduler {

    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * Cancels existing alarm.
     *
     * @param context       The context
     * @param workId        The work spec id
     * @param generationNum The request code of the alarm's pending intent
     */
    public static void cancelAlarm(
            Context context,
            String workId,
            int generationNum) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent schedulerIntent =
                CommandHandler.createDelayMetIntent(context, workId);
        // FLAG_NO_CREATE makes this return null when no matching pending intent exists, so nothing
        // is cancelled; a match needs the same intent and request code as setExactAlarm.
        PendingIntent pendingIntent = PendingIntent.getService(
                context, generationNum, schedulerIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG, String.format(
                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workId,
                    generationNum));
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Schedules an alarm for a given work spec.
     *
     * @param context  The context
     * @param taskMgr  Holder of the work database
     * @param workId   The work spec id
     */
    public static void scheduleAlarm(
            Context context,
            WorkManagerImpl taskMgr,
            String workId,
            long triggerAt) {

        WorkDatabase workDatabase = taskMgr.getWorkDatabase();
        SystemIdInfoDao idGenerator = workDatabase.systemIdInfoDao();

        SystemIdInfo systemIdInfo = idGenerator.getSystemIdInfo(workId);

        // Work that already has an id keeps it: its alarm is cancelled and set again under the
        // same request code.
        if (systemIdInfo != null) {
            cancelAlarm(context, workId, systemIdInfo.systemId);
            setExactAlarm(context, workId, systemIdInfo.systemId, triggerAt);
        } else {
            int generationNum;
            // Takes the stored alarm id and stores the next one, wrapping to 0 after Integer.MAX_VALUE.
            synchronized (IdGenerator.class) {
                // The class lock keeps two callers in this process from reading the same stored
                // id.
                workDatabase.beginTransaction();
                try {
                    Long storedId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                    if (storedId != null) {
                        generationNum = storedId.intValue();
                    } else {
                        generationNum = 0;
                    }
                    // For example, a stored 41 gives this alarm 41 and stores 42; with nothing
                    // stored the alarm gets 0 and 1 is stored.
                    int nextId = generationNum != Integer.MAX_VALUE ? generationNum + 1 : 0;
                    PreferenceDao preferenceDao = workDatabase.preferenceDao();
                    Preference preference =
                            new Preference("next_alarm_manager_id", nextId);
                    preferenceDao.insertPreference(preference);
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            // Saving the id first lets a later call for this work reuse it and cancel the alarm
            // set below.
            idGenerator.insertSystemIdInfo(new SystemIdInfo(workId, generationNum));
            setExactAlarm(context, workId, generationNum, triggerAt);
        }
    }

    /**
     * Sets an exact {@link android.app.AlarmManager} alarm that fires the pending service
     * intent for the work spec.
     *
     * @param generationNum the request code of the pending intent
     * @param timestamp     the timestamp to set the alarm for
     */
    public static void setExactAlarm(
            Context context,
            String workId,
            int generationNum,
            long timestamp) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent; FLAG_IMMUTABLE
        // exists only from API 23.
        int alarmFlags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmFlags |= PendingIntent.FLAG_IMMUTABLE;
        }

        Intent schedulerIntent =
                CommandHandler.createDelayMetIntent(context, workId);

        PendingIntent pendingIntent = PendingIntent.getService(
                context, generationNum, schedulerIntent, alarmFlags);

        if (alarmManager != null) {
            // RTC_WAKEUP reads timestamp as wall-clock epoch milliseconds and wakes the device;
            // with no AlarmManager nothing is set.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
        }
    }

}
