package parcel;

import java.util.concurrent.ExecutorService;

/**
 * Holds the executor given at construction; both fields are final, so neither is ever replaced.
 */
public final class TaskExecutor {

    public final java.util.concurrent.Executor executor;

    public final t.b_2 results = new t.b_2<>();

    public TaskExecutor(ExecutorService executor) {
        this.executor = executor;
    }
}
