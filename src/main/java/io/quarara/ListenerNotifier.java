/*
 * When run, delivers one decoded message, together with the store, to each listener registered on
 * the socket.
 */
package io.quarara;

import java.util.HashSet;

public final class ListenerNotifier implements Runnable {
  public final StreamProtocol socket;
  public final ActivityCallbacks store;
  public final ApiResponse payload;

  public ListenerNotifier(
      final StreamProtocol socket,
      final ActivityCallbacks store,
      final ApiResponse payload) {
    this.socket = socket;
    this.store = store;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // The socket's listener set is iterated directly, not copied, so it must not change while
    // onMessage calls are running.
    for (final StreamProtocol.Listener listener : (HashSet<StreamProtocol.Listener>) socket.listeners) {
      listener.onMessage(store, payload);
    }
  }
}
