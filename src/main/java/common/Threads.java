/*
 * Wraps a Handler on a Looper so that work can be posted back to the thread that called current().
 */
package common;

import android.os.Handler;
import android.os.Looper;

/**
 * A thread that runs posted work: on Android, a Looper.
 */
public final class Threads {
    private final Handler handler;

    private Threads(Looper looper) {
        handler = new Handler(looper);
    }

    /**
     * This needs the calling thread to have a Looper, such as the main thread; posted work runs on
     * that thread's loop.
     */
    public static Threads current() {
        return new Threads(Looper.myLooper());
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
