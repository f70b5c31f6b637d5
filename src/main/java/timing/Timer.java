/*
 * Fires onTick repeatedly on the Looper of the thread that created the timer.
 */
package timing;

import android.os.Handler;
import android.os.Looper;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventDispatcher;

/** Ticks every delay ms on the thread that made it, while started. */
public class Timer {
    public final EventDispatcher<Event> onTick = new EventDispatcher<>();
    private final Handler handler = new Handler(Looper.myLooper());
    private long delay;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The next tick is queued before listeners run, so a listener that calls stop()
            // cancels it; a delay changed by setDelay applies from the next tick on.
            handler.postDelayed(this, delay);
            onTick.dispatch(null);
        }
    };

    public Timer(long delay) { this.delay = delay; }
    public void setDelay(long delay) { this.delay = delay; }

    public void start() {
        // Removing first keeps a repeated start() from running two chains of ticks, and the first
        // tick comes one delay after start.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delay);
    }

    public void stop() { handler.removeCallbacks(tick); }
}
