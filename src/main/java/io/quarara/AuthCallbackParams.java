/*
 * Builds an ApiResponse from a map, then reads its key, code and state entries as strings through
 * MapValues.convert once the superclass constructor has run.
 */
package io.quarara;

import java.util.Map;

public final class AuthCallbackParams extends ApiResponse {
  public final String key;
  public final String code;
  public final String state;

  public AuthCallbackParams(final Map<String, Object> data) throws ProtocolException {
    super(data);
    this.key = (String) MapValues.convert(String.class, data.get("key"));
    this.code = (String) MapValues.convert(String.class, data.get("code"));
    this.state = (String) MapValues.convert(String.class, data.get("state"));
  }
}
