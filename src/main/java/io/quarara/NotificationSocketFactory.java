/*
 * Builds the request for the notification socket from the store's notification_url and
 * notification_token, both read again on each create() call.
 */
package io.quarara;

import android.app.Application;

import okhttp3.HttpUrl;
import okhttp3.Request;


public final class NotificationSocketFactory implements MessageSource.RequestFactory {
  public final QuararaSettings store;

  public NotificationSocketFactory(final QuararaSettings store) {
    this.store = store;
  }

  @Override
  public final Request create() {
    final Application application = store.application;
    final Request.Builder builder = QuararaManager.newRequestBuilder();
    final String url = (String) store.get(String.class, "notification_url");
    // The stored URL is resolved against the base URL, and the socket path is resolved against
    // that result.
    final HttpUrl endpoint = QuararaManager.instance.baseUrl.resolve(url).resolve("sockets/1/ws");
    builder.url(endpoint);
    // If no token is stored, StringBuilder appends the text "null" after "Bearer ".
    builder.header("Authorization", new StringBuilder("Bearer ").append((String) store.get(String.class, "notification_token")).toString());
    return builder.build();
  }
}
