/*
 * A JUnit method used as a runnable demo under Robolectric: nothing is asserted, so it passes
 * whenever reading, applying and printing don't throw, and its value is the console output.
 */
package yo.lib.mp.model.weather

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import yo.lib.mp.model.server.LocationServer

// Reads a weather json (-Dweather.json=file, else a sample), applies and prints it, then a search URL.
@RunWith(RobolectricTestRunner::class)
class WeatherExample {
    @Test
    fun run() {
        val text = System.getProperty("weather.json")?.let { File(it).readText() }
            ?: """{"temperature":{"value":-8},"humidity":{"value":75},"wind":{"speed":{"value":6},"direction":{"value":300}},"sky":{"value":"fog"}}"""
        val weather = MomentWeather()
        // Printed per change event, so the output shows that apply fired the listener before the
        // report.
        weather.onChange.add { println("onChange") }
        weather.readJson(Json.parseToJsonElement(text).jsonObject)
        weather.apply()
        print(weather)
        // The sample gives fog but no visibility, so the value printed here is derived, not read.
        println("visibility: ${weather.visibility}")
        println(LocationServer.composeLocationSearchUrl("https://example.com", System.getProperty("query", "Oslo"), "en", 10, ""))
    }
}
