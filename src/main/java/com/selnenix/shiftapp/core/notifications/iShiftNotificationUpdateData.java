package com.selnenix.shiftapp.core.notifications;

/**
 * An open screen that refreshes its data itself when an update push arrives.
 */
public interface iShiftNotificationUpdateData {

    void updateData(Push push);
}
