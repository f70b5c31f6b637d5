/*
 * Runs doRun on a shared pool of daemon worker threads, then posts finish back through the Threads
 * given at construction. Success is true only when doRun returns without an exception.
 */
package rs.lib.mp.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.Threads;

/**
 * doRun() runs on a worker thread; the task finishes later on the thread that made it. An
 * exception from doRun() fails the task.
 */
public abstract class ThreadTask extends Task {
    /**
     * A cached pool reuses idle threads and makes new ones as needed, and daemon threads do not
     * keep the JVM alive.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    private final Threads thread;

    public ThreadTask(Threads thread) {
        this.thread = thread;
    }

    protected abstract void doRun() throws Exception;

    @Override
    public void start() {
        WORKERS.execute(() -> {
            boolean success = false;
            try {
                doRun();
                success = true;
            } catch (Exception e) {
                i6.Log.error(e);
            }
            // The value is copied into an effectively final local so that the posted lambda may
            // capture it.
            boolean result = success;
            thread.post(() -> finish(result));
        });
    }
}
