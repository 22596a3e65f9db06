/*
 * Single success callback for a push token reset; there is no failure callback.
 */
package com.selnenix.shiftapp.core.listeners;

public interface IResetPushTokenListener {
    void onResetPushTokenFinished(Void response);
}
