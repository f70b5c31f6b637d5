/*
 * Holds two event dispatchers; callers dispatch start and then finish around each time swipe, and
 * listeners react to them.
 */
package yo.lib.mp.gl.landscape.core;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventDispatcher;

/** Tells when the user's swipe through time starts and when it finishes. */
public class SwipeController {
    public final EventDispatcher<Event> onSwipeStart = new EventDispatcher<>();
    public final EventDispatcher<Event> onSwipeFinish = new EventDispatcher<>();
}
