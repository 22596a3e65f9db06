package com.selnenix.shiftapp.general.GCM;

import android.content.Context;

import com.selnenix.shiftapp.general.SPManager;

/**
 * Hands out notification ids. The last id is kept in the preferences, so each notification gets
 * a new id and does not replace an earlier one, also after the app restarts.
 */
public class NotificationId {

    public static synchronized int getID(Context context) {
        SPManager spManager = SPManager.getInstance(context);
        int id = spManager.getNotificationId() + 1;
        spManager.setNotificationId(id);
        return id;
    }
}
