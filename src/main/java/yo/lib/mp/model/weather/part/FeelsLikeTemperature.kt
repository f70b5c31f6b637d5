/*
 * Recomputes in validate() from temperature, humidity and wind speed, taking the first matching
 * case: the stored custom value, then wind chill, then heat index, else the plain temperature;
 * clear and setContent carry the custom part along.
 */
package yo.lib.mp.model.weather.part

import kotlin.math.pow
import yo.lib.mp.model.yodata.YoNumber

/** °C; the custom value (read from "feelsLike") wins over the computed one. */
class FeelsLikeTemperature(
    private val temperature: YoNumber,
    private val humidity: YoNumber,
    private val wind: Wind,
) : YoNumber() {
    private val custom = YoNumber()

    fun getCustomValue() = custom

    override fun clear() {
        super.clear()
        custom.clear()
    }

    fun setContent(f: FeelsLikeTemperature) {
        setNumber(f)
        custom.setNumber(f.custom)
    }

    fun validate() {
        val t = temperature.value
        val h = humidity.value
        val v = wind.speed.value * 3.6f // km/h
        val f = t * 9 / 5 + 32
        // E.g. 0 °C with 20 km/h of wind gives about −5.2 °C by wind chill; a missing humidity or
        // wind makes its test false, which leaves the plain temperature.
        value = when {
            custom.isProvided() -> custom.value
            // Wind chill index, at or under 10 °C and over 4.8 km/h
            t <= 10 && v > 4.8f -> v.pow(0.16f).let { 13.12f + 0.6215f * t - 11.37f * it + 0.3965f * t * it }
            // Heat index (Rothfusz, in °F), from 80 °F and 40 %
            f >= 80 && h >= 40 -> (-42.379f + 2.04901523f * f + 10.14333127f * h - 0.22475541f * f * h -
                0.00683783f * f * f - 0.05481717f * h * h + 0.00122874f * f * f * h +
                0.00085282f * f * h * h - 0.00000199f * f * f * h * h - 32) * 5 / 9
            else -> t
        }
    }
}
