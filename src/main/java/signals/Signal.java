/*
 * An EventDispatcher under another name, with no behavior of its own.
 */
package signals;

public class Signal<T> extends rs.lib.mp.event.EventDispatcher<T> {
}
