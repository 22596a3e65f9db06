package app.worker;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.WorkFuture;

public final class WorkerStopRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final WorkFuture result;

    public WorkerStopRunnable(ConstraintTrackingWorker worker, WorkFuture result) {
        this.worker = worker;
        this.result = result;
    }

    @Override
    public final void run() {
        // Checking y and calling z under one lock on worker.x keeps both steps atomic against any
        // other code that synchronizes on the same object.
        synchronized (worker.x) {
            if (this.worker.y) {
                this.worker.z.i(new ListenableWorker.a_2.b_2());
            } else {
                this.worker.z.k(this.result);
            }
        }
    }
}
