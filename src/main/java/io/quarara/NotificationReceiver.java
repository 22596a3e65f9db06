/*
 * Handles a message from the notification socket. Its values are turned into strings, and if
 * QuararaManager recognises the map as its notification and it carries a code, that code goes to
 * handleCode.
 */
package io.quarara;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;


public final class NotificationReceiver implements MessageSource.MessageListener {
  @Override
  public final void onResult(final Map data) {
    final HashMap<String, String> converted = new HashMap<>();
    for (final String key : (Set<String>) data.keySet()) {
      final Object val = data.get(key);
      // Null values are dropped, so a key that is present but null reads as absent.
      if (val != null) converted.put(key, val.toString());
    }
    final QuararaManager manager = QuararaManager.instance;
    try {
      if (QuararaManager.isQuararaNotification(converted)) {
        final String code = converted.get("cobrowseio-code");
        if (code != null) {
          manager.handleCode(code, new IndexedCallback(13));
        }
      }
    } catch (Throwable e) {
      Log.w("QuararaIO", "Error processing notification " + e);
    }
  }
}
