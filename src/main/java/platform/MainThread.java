/*
 * Gives a Handler on the main Looper for posting work onto the UI thread; each call makes a new
 * Handler.
 */
package platform;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final MainThread instance = new MainThread();

    public static MainThread getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
