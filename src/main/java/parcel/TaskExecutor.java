/*
 * Pairs the executor given to the constructor with an initially empty ArrayMap named results.
 */
package parcel;

import androidx.collection.ArrayMap;

import java.util.concurrent.ExecutorService;

public final class TaskExecutor {

    public final java.util.concurrent.Executor executor;

    public final ArrayMap results = new ArrayMap<>();

    public TaskExecutor(ExecutorService executor) {
        this.executor = executor;
    }
}
