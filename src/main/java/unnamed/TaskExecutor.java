/*
 * Process-wide holder of one cached thread pool, created on first use and replaced after shutdown.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared worker pool of the requests. After shutdown, getInstance starts a new pool.
 */
public final class TaskExecutor {
    private static TaskExecutor instance;
    /**
     * A cached pool starts threads on demand and reuses idle ones, so a task never waits in a
     * queue.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public final void execute(Runnable task) {
        pool.execute(task);
    }

    /** Lets running tasks finish and takes no more. */
    public final void shutdown() {
        synchronized (TaskExecutor.class) {
            // Clears the singleton only when it is this executor, so shutting down an old, already
            // replaced executor doesn't drop the current pool.
            if (instance == this) {
                instance = null;
            }
        }
        // Tasks passed to execute after this are rejected by the pool.
        pool.shutdown();
    }
}
