/*
 * Keeps listeners in the order added and calls each with the dispatched value. A listener added
 * twice is called twice, and remove takes out its first copy.
 */
package rs.lib.mp.event;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher<T> {
    private final List<EventListener<T>> listeners = new ArrayList<>();

    public void add(EventListener<T> listener) {
        listeners.add(listener);
    }

    public void remove(EventListener<T> listener) {
        listeners.remove(listener);
    }

    public void dispatch(T e) {
        // A copy, so a listener may remove itself while it is called.
        for (EventListener<T> listener : new ArrayList<>(listeners)) listener.onEvent(e);
    }
}
