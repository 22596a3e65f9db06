/*
 * Produces the HTTP request that opens an authenticated socket. Each create() call reads a URL and
 * a bearer token from the token store under the configured keys, so the request uses whatever is
 * stored at that moment.
 */
package io.quarara;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class AuthenticatedSocketFactory implements MessageSource.RequestFactory {
  public final StreamProtocol socket;
  public final ActivityCallbacks tokens;
  public final String urlKey;
  public final String tokenKey;

  public AuthenticatedSocketFactory(
      final StreamProtocol socket,
      final ActivityCallbacks tokens,
      final String urlKey,
      final String tokenKey) {
    this.socket = socket;
    this.tokens = tokens;
    this.urlKey = urlKey;
    this.tokenKey = tokenKey;
  }

  @Override
  public final Request create() {
    final String url = (String) tokens.get(String.class, urlKey);
    final String token = (String) tokens.get(String.class, tokenKey);
    final Request.Builder builder = QuararaManager.newRequestBuilder();
    // The stored URL is resolved against the manager's base URL, and "sockets/1/ws" is then
    // resolved relative to it. Without a trailing slash on the stored URL, the path replaces its
    // last segment.
    final HttpUrl endpoint = QuararaManager.instance.baseUrl.resolve(url).resolve("sockets/1/ws");
    builder.url(endpoint);
    builder.header("Authorization", "Bearer " + token);
    return builder.build();
  }
}
