package io.quarara;

import android.app.Application;

import text.StringBuilders;

/**
 * Reads notification_url and notification_token from the store on every create, so both should be
 * set, as the registration callback checks before opening.
 */
public final class NotificationSocketFactory implements MessageSource.RequestFactory {
  public final QuararaSettings store;

  public NotificationSocketFactory(final QuararaSettings store) {
    this.store = store;
  }

  @Override
  public final jf.y_2 create() {
    final Application application = store.application;
    final jf.y_2.a_2 builder = QuararaManager.newRequestBuilder();
    final String url = (String) store.get(String.class, "notification_url");
    final jf.s_2 endpoint = QuararaManager.instance.baseUrl.h(url).h("sockets/1/ws");
    le.h_2.e(endpoint, "url");
    builder.a = endpoint;
    builder.d("Authorization", StringBuilders.of("Bearer ").append((String) store.get(String.class, "notification_token")).toString());
    return builder.b();
  }
}
