package io.quarara;

/**
 * Fetches the session with a GET request
 */
public final class SessionPollTask implements Runnable {

  public final ActivityCallbacks session;

  public SessionPollTask(ActivityCallbacks session) {
    this.session = session;
  }

  @Override
  public final void run() {
    // Each run issues a GET, with null for both remaining arguments.
    session.request("GET", null, null);
  }
}
