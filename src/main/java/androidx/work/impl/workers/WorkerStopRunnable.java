package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

public final class WorkerStopRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture result;

    public WorkerStopRunnable(ConstraintTrackingWorker worker, ListenableFuture result) {
        this.worker = worker;
        this.result = result;
    }

    @Override
    public final void run() {
        // Checking the flag and setting the future under one lock on worker.mLock keeps both steps
        // atomic against any other code that synchronizes on the same object.
        synchronized (worker.mLock) {
            if (this.worker.mAreConstraintsUnmet) {
                this.worker.mFuture.set(new ListenableWorker.Result.Retry());
            } else {
                this.worker.mFuture.setFuture(this.result);
            }
        }
    }
}
