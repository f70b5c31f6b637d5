/*
 * Computes only in validate(); e.g. 20 °C and 50 % give g ≈ 0.646 and about 9.3 °C, and 100 %
 * gives the temperature itself.
 */
package yo.lib.mp.model.weather.part

import kotlin.math.ln
import yo.lib.mp.model.yodata.YoNumber

/** °C, Magnus formula; absent (NaN) when the temperature or humidity is. */
class DewPoint(private val temperature: YoNumber, private val humidity: YoNumber) : YoNumber() {
    fun validate() {
        val t = temperature.value
        val g = ln(humidity.value / 100) + 17.62f * t / (243.12f + t)
        value = 243.12f * g / (17.62f - g)
    }
}
