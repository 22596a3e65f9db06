/*
 * Holds one request's id and its started, cancelled, active and stop-pending flags, and routes
 * cancellation to the running task that cancel reaches by treating this object as a
 * ListenableTask.
 */
package app.tasks;

import android.content.Context;

import app.util.IntParser;

import app.helpers.KeyboardUtils2;

public class AbstractRequest<D> {

    public int workId;

    public boolean started = false;
    public boolean cancelled = false;
    public boolean active = true;

    public boolean stopPending = false;

    public Listener<D> listener;

    public AbstractRequest(Context ctx) {
        ctx.getApplicationContext();
    }

    /**
     * Requires this object to be a ListenableTask, since the cast throws otherwise; does nothing
     * when no task is running.
     */
    public final void cancel() {
        ListenableTask<D> request = (ListenableTask<D>) this;
        if (request.running != null) {
            if (!request.started)
                request.stopPending = true;
            if (request.finishing == null) {
                // Flag the running task and cancel its future; a task whose future
                // was cancelled is kept as the finishing task.
                request.running.cancelRequested.set(true);
                // Passing false lets a task already executing run on; cancel returns false if the
                // future has already finished, leaving finishing null.
                if (request.running.future.cancel(false))
                    request.finishing = request.running;
            }
            request.running = null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(64);
        KeyboardUtils2.appendClassTag(this, builder);
        return IntParser.buildString(builder.append(" id="), workId, "}");
    }

    public interface Listener<D> {

    }

}
