package app.payload;

import androidx.lifecycle.w_2;

import a2.EventSource;

/**
 * Publishes every state it is given and passes Changed and Removed states on to the future.
 */
public final class EventStateHolder implements EventSource {

  public final w_2<Event> stateLiveData = new w_2<>();

  public final l2.c_2<Event.Changed> eventQueue = new l2.c_2<>();

  public final void setState(Event state) {
    this.stateLiveData.k(state);
    // Only Changed and Removed states reach the queue; any other state updates the live data
    // alone.
    if (state instanceof Event.Changed s) {
      eventQueue.i(s);
    } else if (state instanceof Event.Removed r) {
      eventQueue.j(r.error);
    }
  }

  public EventStateHolder() {
    setState(initial);
  }
}
