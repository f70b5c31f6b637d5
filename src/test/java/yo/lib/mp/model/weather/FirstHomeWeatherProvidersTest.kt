/*
 * Checks the FirstHomeWeatherProviders JSON round trip, change batching through WeatherManager,
 * and the rejection of unknown request ids and of JSON without a home id.
 */
package yo.lib.mp.model.weather

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.*
import org.junit.Test

class FirstHomeWeatherProvidersTest {
    @Test
    fun roundTripInvalidationAndRejectedId() {
        val manager = WeatherManager()
        var changes = 0
        manager.onChange.add { changes++ }
        val json = Json.parseToJsonElement("""{"firstHomeId":"h1","currentProviderId":"a"}""").jsonObject
        val p = FirstHomeWeatherProviders.buildFromJson(manager, json)!!
        val map = HashMap<String, JsonElement>()
        p.writeJson(map)
        // Writing back must give the exact input object.
        assertEquals(json, JsonObject(map))
        assertNull(p.getProvider("forecast"))
        p.setProvider("current", "a")
        manager.apply()
        // Setting the provider already held dispatches nothing on apply.
        assertEquals(0, changes)
        p.setProvider("forecast", "b")
        manager.apply()
        // A new provider dispatches exactly one change on apply.
        assertEquals(1, changes)
        assertEquals("b", p.getProvider("forecast"))
        assertThrows(IllegalStateException::class.java) { p.setProvider("daily", "b") }
        // JSON with no firstHomeId yields null.
        assertNull(FirstHomeWeatherProviders.buildFromJson(manager, JsonObject(mapOf())))
    }
}
