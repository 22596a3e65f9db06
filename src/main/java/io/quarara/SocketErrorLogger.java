package io.quarara;

import android.util.Log;

public final class SocketErrorLogger implements MessageSource.ErrorListener {
  public final String tag;

  public SocketErrorLogger(final String tag) {
    this.tag = tag;
  }

  @Override
  public final void onError(final Throwable t, final jf.d0 response) {
    // Only logs, at info level; the response argument is not used.
    Log.i("QuararaIO", "Socket error (" + tag + ") " + t);
  }
}
