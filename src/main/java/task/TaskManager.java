/*
 * Owns one cached thread pool for background tasks. init creates it once, and execute must only be
 * called after init.
 */
package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work.
 */
public class TaskManager {
    private static TaskManager instance;
    private ExecutorService executor;

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
