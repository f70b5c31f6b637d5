/*
 * Holds a fixed time or follows the clock. setTime fixes the time and leaves live mode, and
 * setLive returns to the clock; both tell onChange listeners with a null event. While live, the
 * stored time is kept but not read.
 */
package rs.lib.mp.time;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventDispatcher;

/** The time the landscape shows: now while live, else the time it was set to. */
public class Moment {
    public final EventDispatcher<Event> onChange = new EventDispatcher<>();
    private long time;
    private boolean live = true;

    public boolean isLive() { return live; }
    public long getTime() { return live ? i6.Clock.now() : time; }
    public long getCurrentTime() { return getTime(); }

    public void setTime(long time) {
        this.time = time;
        live = false;
        onChange.dispatch(null);
    }

    public void setLive() {
        live = true;
        onChange.dispatch(null);
    }
}
