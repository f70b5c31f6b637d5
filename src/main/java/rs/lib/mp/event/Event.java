package rs.lib.mp.event;

/**
 * Something that happened. Dispatchers may also hand their listeners null.
 */
public class Event {
}
