/*
 * Logs notification socket failures and, for HTTP 4xx responses, closes and clears the store's
 * notification socket; all other failures leave it open.
 */
package io.quarara;

import android.util.Log;

import okhttp3.Response;


public final class NotificationSocketErrorHandler implements MessageSource.ErrorListener {
  public final QuararaSettings store;

  public NotificationSocketErrorHandler(final QuararaSettings store) {
    this.store = store;
  }

  @Override
  public final void onError(final Throwable t, final Response response) {
    Log.e("QuararaIO", "Notification socket error " + t);
    if (response != null) {
      Log.e("QuararaIO", new StringBuilder("Response code = ").append(response.code()).toString());
    }
    // For example, a 401 closes the socket, while a 503 or a failure without a response leaves it
    // in place.
    if (response != null) {
      final int code = response.code();
      // Client errors close the notification socket
      if (code >= 400 && code < 500) {
        final MessageSource socket = store.notificationSocket;
        if (socket != null) {
          socket.close();
          store.notificationSocket = null;
        }
      }
    }
  }
}
