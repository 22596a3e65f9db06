/*
 * Runs a deferred action chosen by kind. Kind 0 registers a StreamProtocol as a process lifecycle
 * observer, and any other kind calls execute on a PendingAction.
 */
package io.quarara;

import androidx.lifecycle.ProcessLifecycleOwner;

public final class DeferredRunnable implements Runnable {
  public final Object target;
  public final int kind;

  public DeferredRunnable(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        StreamProtocol s = (StreamProtocol) target;
        // A socket closed before this task runs is not registered.
        if (!s.closed) ProcessLifecycleOwner.get().getLifecycle().addObserver(s);
        break;
      }
      default: {
        ((PendingAction) target).execute();
        break;
      }
    }
  }
}
