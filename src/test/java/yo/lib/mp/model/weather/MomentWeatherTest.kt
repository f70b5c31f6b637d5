/*
 * Tests a weather snapshot's life cycle. readJson loads fields, writeJson gives them back, and
 * apply publishes them to onChange listeners. setContent copies another snapshot, and toString
 * prints an indented report. Further tests cover error entries, which decide the have flag, and
 * values derived from the read ones when the json omits them.
 */
package yo.lib.mp.model.weather

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.*
import org.junit.Test

class MomentWeatherTest {
    private fun json(s: String) = Json.parseToJsonElement(s).jsonObject
    private fun weather(s: String) = MomentWeather().apply { readJson(json(s)); apply() }

    @Test
    fun roundTripApplyAndClear() {
        val json = json("""{"sky":{"value":"overcast"},"temperature":{"value":-10.0},"wind":{"speed":{"value":10.0},
            "direction":{"value":270.0}},"water":{"value":4.5},"humidity":{"value":80.0},"pressure":{"value":1013.0},
            "visibility":{"value":2000.0},"ultraVioletIndex":{"value":3},"updateTime":{"value":1700000000000},
            "provider":{"id":"p"},"station":{"id":"s"}}""")
        val w = MomentWeather()
        var changes = 0
        w.onChange.add { changes++ }
        w.readJson(json)
        val map = HashMap<String, JsonElement>()
        w.writeJson(map)
        // Writing back must give the very object read, so numbers keep their form: 3 stays 3 and
        // -10.0 stays -10.0.
        assertEquals(json, JsonObject(map))
        w.apply()
        w.apply()
        // One read followed by two applies counts once, so a second apply with nothing new fires
        // no change.
        assertEquals(1, changes)
        assertEquals(2000f, w.visibility.value)
        // Whole numbers print without a fraction (10, 270), and the nested wind block is indented
        // by four spaces.
        assertTrue("$w".contains("wind:\n    speed: 10\n    direction: 270\nwater: 4.5\nhumidity: 80"))
        val copy = MomentWeather()
        copy.setContent(w)
        copy.apply()
        // The copy gets its own wind object rather than sharing one, yet prints the same.
        assertNotSame(w.wind, copy.wind)
        assertEquals("$w", "$copy")
        w.readJson(null)
        w.apply()
        assertEquals(2, changes)
        assertFalse(w.have || w.temperature.isProvided() || w.wind.isProvided() || w.updateTime.isProvided())
        assertEquals("no weather\n\n", "$w")
    }

    @Test
    fun errors() {
        val w = weather("""{"error":{"id":"e","message":"m"}}""")
        assertFalse(w.have)
        assertEquals("e: m", "${w.error}")
        w.readJson(json("""{"temperature":{"value":1},"error":{"id":"e"}}"""))
        assertTrue(w.have)
        w.readJson(json("""{"temperature":{"value":1}}"""))
        assertNull(w.error)
        // An error entry needs an id: with only a message, readJson throws.
        assertThrows(NullPointerException::class.java) { w.readJson(json("""{"error":{"message":"m"}}""")) }
    }

    @Test
    fun derivedValues() {
        val cold = """"temperature":{"value":-10},"wind":{"speed":{"value":10}}"""
        // -20.3 is the wind-chill index for -10 with a 10 m/s (36 km/h) wind.
        assertEquals(-20.3f, weather("{$cold}").feelsLikeTemperature.value, 0.1f)
        assertEquals(5f, weather("""{$cold,"feelsLike":{"value":5}}""").feelsLikeTemperature.value)
        // 32 with 70% humidity is expected near the heat index, about 40.7.
        assertEquals(40.7f, weather("""{"temperature":{"value":32},"humidity":{"value":70}}""").feelsLikeTemperature.value, 0.3f)
        val mild = weather("""{"temperature":{"value":20},"humidity":{"value":50},"wind":{"speed":{"value":2}},"sky":{"value":"fog"}}""")
        // At 20 with a light wind neither chill nor heat applies, so feels-like equals the
        // temperature; 9.3 is the dew point of 20 at 50% humidity.
        assertEquals(20f, mild.feelsLikeTemperature.value)
        assertEquals(9.3f, mild.dewPoint.value, 0.1f)
        assertTrue(mild.visibility.value < 1000)
        val dry = weather("{$cold}")
        // Without humidity there is no dew point, and without a sky no visibility is derived.
        assertFalse(dry.dewPoint.isProvided() || dry.visibility.isProvided())
    }
}
