/*
 * Throws IllegalStateException, naming the current thread, when called from any thread other than
 * the main Looper's.
 */
package m7;

import android.os.Looper;

public final class ThreadCheck {
    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("not on the main thread: " + Thread.currentThread().getName());
        }
    }
}
