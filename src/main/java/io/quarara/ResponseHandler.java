/*
 * Pairs a result callback with a Handler on the main looper, so results can be posted to the UI
 * thread. RequestData groups a request's URL, name, JSON payload and headers.
 */
package io.quarara;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public final class ResponseHandler {
  public static final class RequestData {
    public final HashMap<String, String> headers;
    public final JSONObject payload;
    public final HttpUrl url;
    public final String name;

    public RequestData(
        final HttpUrl url,
        final String name,
        final JSONObject payload,
        final HashMap<String, String> headers) {
      this.url = url;
      this.name = name;
      this.payload = payload;
      // The headers are copied into a new map, so later changes to the caller's map do not affect
      // this request.
      this.headers = new HashMap<>(headers);
    }
  }

  public final Handler handler;
  public Callback<Error, JSONObject> callback;

  public ResponseHandler(final Callback<Error, JSONObject> callback) {
    this.callback = callback;
    // Binding to the main looper lets the handler work whatever thread constructs it.
    this.handler = new Handler(Looper.getMainLooper());
  }
}
