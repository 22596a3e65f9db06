/*
 * Runs after a settings update. On success it opens the notification socket when both token and
 * URL are stored, and otherwise closes any open socket. It then forwards the result to the
 * optional callback and tells the manager's listeners.
 */
package io.quarara;

import java.util.HashSet;

public final class NotificationRegistrationCallback implements Callback<Error, QuararaSettings> {
  public final QuararaSettings manager;
  public final QuararaSettings store;
  public final Callback callback;

  public NotificationRegistrationCallback(
      final QuararaSettings manager,
      final QuararaSettings store,
      final Callback callback) {
    this.manager = manager;
    this.store = store;
    this.callback = callback;
  }

  @Override
  public final void onResult(final Error error, final QuararaSettings session) {
    if (error == null) {
      // Locking the store makes the check and the open or close one step relative to other code
      // that synchronizes on the same store.
      synchronized (store) {
        // Keep the notification socket open only while both token and url are known
        if (store.get(String.class, "notification_token") != null
            && store.get(String.class, "notification_url") != null) {
          store.openNotificationSocket();
        } else {
          final MessageSource socket = store.notificationSocket;
          if (socket != null) {
            socket.close();
            store.notificationSocket = null;
          }
        }
      }
    }
    // The callback and the listeners run even on error, and only after the socket state has been
    // settled.
    if (callback != null) {
      callback.onResult(error, session);
    }
    for (final QuararaSettings.Listener listener : (HashSet<QuararaSettings.Listener>) manager.listeners) {
      listener.onUpdated();
    }
  }
}
