/*
 * Batches invalidations: any number of invalidate() calls before apply() give one onChange
 * dispatch, and apply() with none pending dispatches nothing.
 */
package yo.lib.mp.model.weather

import rs.lib.mp.event.Event
import rs.lib.mp.event.EventDispatcher

/** Changes only mark it invalid; apply() dispatches onChange once per invalidation. */
class WeatherManager {
    @JvmField
    val onChange = EventDispatcher<Event>()
    private var myIsValid = true

    fun invalidate() {
        myIsValid = false
    }

    fun apply() {
        if (myIsValid) return
        myIsValid = true
        // Validity is restored before dispatching, so a listener that calls apply() does not
        // dispatch again.
        onChange.dispatch(null)
    }
}
