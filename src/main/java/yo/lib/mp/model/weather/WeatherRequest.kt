/*
 * Lists the two weather request kinds as a fixed read-only list.
 */
package yo.lib.mp.model.weather

object WeatherRequest {
    @JvmField
    val WEATHER_REQUESTS = listOf("current", "forecast")
}
