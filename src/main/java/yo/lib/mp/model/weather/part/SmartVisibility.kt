/*
 * Derives visibility in validate() from the raw reading and the sky; setSky must be called before
 * validate().
 */
package yo.lib.mp.model.weather.part

import yo.lib.mp.model.yodata.YoNumber

/** Visibility in m: [raw] as read, else under 1 km in fog, else none. */
class SmartVisibility : YoNumber() {
    @JvmField
    val raw = YoNumber()
    private lateinit var sky: WeatherSky

    fun setSky(sky: WeatherSky) {
        this.sky = sky
    }

    override fun clear() {
        super.clear()
        raw.clear()
    }

    fun validate() {
        // A raw reading wins even in fog; clear() resets raw but keeps the sky link.
        value = if (raw.isProvided()) raw.value else if (sky.value == "fog") 500f else Float.NaN
    }
}
