/*
 * Holds one nullable source; clone makes an independent copy, typed as Any.
 */
package yo.lib.mp.model.weather

/** The weather's own source when another provider's weather stands in for it. */
class MomentWeatherOriginal {
    var source: String? = null

    fun clear() {
        source = null
    }

    fun clone(): Any = MomentWeatherOriginal().also { it.source = source }
}
