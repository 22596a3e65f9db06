package app.payload;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Publishes every state it is given and passes SUCCESS and FAILURE states on to the future.
 */
public final class EventStateHolder implements Operation {

  public final MutableLiveData<State> stateLiveData = new MutableLiveData<>();

  public final SettableFuture<State.SUCCESS> eventQueue = SettableFuture.create();

  public final void setState(State state) {
    this.stateLiveData.postValue(state);
    // Only SUCCESS and FAILURE states reach the queue; any other state updates the live data
    // alone.
    if (state instanceof State.SUCCESS s) {
      eventQueue.set(s);
    } else if (state instanceof State.FAILURE r) {
      eventQueue.setException(r.getThrowable());
    }
  }

  @Override
  public final LiveData<State> getState() {
    return stateLiveData;
  }

  @Override
  public final ListenableFuture<State.SUCCESS> getResult() {
    return eventQueue;
  }

  public EventStateHolder() {
    setState(IN_PROGRESS);
  }
}
