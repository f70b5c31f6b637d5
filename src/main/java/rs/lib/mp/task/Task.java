/*
 * Tracks a single finish. finish records success and tells onFinishSignal's listeners with a null
 * event, and any later finish or cancel is ignored. Subclasses begin work in start() and call
 * finish when done.
 */
package rs.lib.mp.task;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventDispatcher;

/**
 * Finishes once: by its own work, or by cancel(), which finishes it unsuccessfully at once.
 */
public abstract class Task {
    public final EventDispatcher<Event> onFinishSignal = new EventDispatcher<>();
    private boolean finished;
    private boolean success;

    public abstract void start();

    public void cancel() {
        finish(false);
    }

    public boolean isSuccess() {
        return success;
    }

    protected void finish(boolean success) {
        // This guard means a task cancelled before its work completes keeps success false,
        // whatever its work reports later.
        if (finished) return;
        finished = true;
        this.success = success;
        onFinishSignal.dispatch(null);
    }
}
