package io.quarara;

/**
 * Reads the url and token under the configured keys on every create, so changed values apply to
 * the next connection.
 */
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
  public final jf.y_2 create() {
    final String url = (String) tokens.get(String.class, urlKey);
    final String token = (String) tokens.get(String.class, tokenKey);
    final jf.y_2.a_2 builder = QuararaManager.newRequestBuilder();
    final jf.s_2 endpoint = QuararaManager.instance.baseUrl.h(url).h("sockets/1/ws");
    le.h_2.e(endpoint, "url");
    builder.a = endpoint;
    // A null token is concatenated as the text "null".
    builder.d("Authorization", "Bearer " + token);
    return builder.b();
  }
}
