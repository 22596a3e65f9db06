/*
 * Logs socket errors at info level with a tag supplied by the caller; the response is ignored and
 * the socket is left as it is.
 */
package io.quarara;

import android.util.Log;

import okhttp3.Response;

public final class SocketErrorLogger implements MessageSource.ErrorListener {
  public final String tag;

  public SocketErrorLogger(final String tag) {
    this.tag = tag;
  }

  @Override
  public final void onError(final Throwable t, final Response response) {
    Log.i("QuararaIO", "Socket error (" + tag + ") " + t);
  }
}
