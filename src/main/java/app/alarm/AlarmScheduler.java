package app.alarm;

import app.util.Logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import app.payload.TouchFlags;

import app.storage.CeliacEditorActionListener;
import app.storage.LactoseFocusListener;
import app.storage.QuararaSocket;
import app.storage.PreferenceStore;
import app.storage.SystemIdInfo;

import app.ids.LactoseEditorActionListener;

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
                androidx.work.impl.background.systemalarm.a_2.a(context, workId);
        // FLAG_NO_CREATE makes this return null when no matching pending intent exists, so nothing
        // is cancelled; a match needs the same intent and request code as setExactAlarm.
        PendingIntent pendingIntent = PendingIntent.getService(
                context, generationNum, schedulerIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent != null && alarmManager != null) {
            Logger.get().log(TAG, String.format(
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
            TouchFlags taskMgr,
            String workId,
            long triggerAt) {

        WorkDatabase workDatabase = taskMgr.workDatabase;
        QuararaSocket idGenerator = (QuararaSocket) workDatabase.k();

        SystemIdInfo systemIdInfo = idGenerator.getSystemIdInfo(workId);

        // Work that already has an id keeps it: its alarm is cancelled and set again under the
        // same request code.
        if (systemIdInfo != null) {
            cancelAlarm(context, workId, systemIdInfo.systemId);
            setExactAlarm(context, workId, systemIdInfo.systemId, triggerAt);
        } else {
            int generationNum;
            // Takes the stored alarm id and stores the next one, wrapping to 0 after Integer.MAX_VALUE.
            synchronized (LactoseEditorActionListener.class) {
                // The class lock keeps two callers in this process from reading the same stored
                // id.
                workDatabase.c();
                try {
                    Long storedId = ((PreferenceStore) workDatabase.j()).getLongValue("next_alarm_manager_id");
                    if (storedId != null) {
                        generationNum = storedId.intValue();
                    } else {
                        generationNum = 0;
                    }
                    // For example, a stored 41 gives this alarm 41 and stores 42; with nothing
                    // stored the alarm gets 0 and 1 is stored.
                    int nextId = generationNum != Integer.MAX_VALUE ? generationNum + 1 : 0;
                    LactoseFocusListener preferenceDao = workDatabase.j();
                    CeliacEditorActionListener preference =
                            new CeliacEditorActionListener("next_alarm_manager_id", nextId);
                    ((PreferenceStore) preferenceDao).insertPreference(preference);
                    workDatabase.h();
                } finally {
                    workDatabase.f();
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
                androidx.work.impl.background.systemalarm.a_2.a(context, workId);

        PendingIntent pendingIntent = PendingIntent.getService(
                context, generationNum, schedulerIntent, alarmFlags);

        if (alarmManager != null) {
            // RTC_WAKEUP reads timestamp as wall-clock epoch milliseconds and wakes the device;
            // with no AlarmManager nothing is set.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
        }
    }

}
