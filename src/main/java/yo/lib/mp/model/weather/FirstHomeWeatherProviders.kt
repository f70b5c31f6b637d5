/*
 * Records which weather provider is chosen for the current and forecast requests of the first
 * home, for a WeatherManager host. Entries live in a map keyed by request id. setProvider writes
 * only on a real change, and then invalidates the host. buildFromJson restores an instance from
 * JSON, and writeJson saves it back under the same keys: firstHomeId, currentProviderId and
 * forecastProviderId. A null first home id makes the constructor throw, while buildFromJson
 * reports a missing id and returns null instead.
 */
package yo.lib.mp.model.weather

import i6.CrashReporter
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import rs.lib.mp.json.JsonHelper

class FirstHomeWeatherProviders(
    host: WeatherManager,
    firstHomeId: String?,
) {
    /**
     * Holds the "current" and "forecast" entries read from JSON; a value may be null.
     */
    private val myProviders = HashMap<String, String?>()
    private val myHost: WeatherManager
    val firstHomeId: String?
        get() = myFirstHomeId

    private val myFirstHomeId: String?

    init {
        // The parameter is nullable, but a null id fails here with IllegalStateException, so every
        // built instance has one.
        if (firstHomeId == null) error("firstHomeId is null")
        myHost = host
        myFirstHomeId = firstHomeId
    }

    private fun readJson(json: JsonObject) {
        // A missing key is stored as a null entry, so getProvider then returns null for it.
        myProviders["current"] = JsonHelper.getString(json, "currentProviderId")
        myProviders["forecast"] = JsonHelper.getString(json, "forecastProviderId")
    }

    fun getProvider(requestId: String): String? {
        // An id outside WeatherRequest.WEATHER_REQUESTS throws IllegalStateException; an allowed
        // id with no entry yields null.
        check(requestId in WeatherRequest.WEATHER_REQUESTS) {
            "Unexpected requestId=$requestId"
        }

        return myProviders[requestId]
    }

    fun setProvider(requestId: String, provider: String?) {
        check(requestId in WeatherRequest.WEATHER_REQUESTS) {
            "Unexpected requestId=$requestId"
        }

        // Setting the same provider again, including null again, skips the host invalidation.
        if (getProvider(requestId) == provider) return
        myProviders[requestId] = provider
        invalidate()
    }

    fun writeJson(map: MutableMap<String, JsonElement>) {
        val firstHomeId = checkNotNull(myFirstHomeId) { "myFirstHomeId is null" }
        JsonHelper.putString(map, "firstHomeId", firstHomeId)
        JsonHelper.putString(map, "currentProviderId", myProviders["current"])
        JsonHelper.putString(map, "forecastProviderId", myProviders["forecast"])
    }

    private fun invalidate() {
        myHost.invalidate()
    }

    companion object {
        @JvmStatic
        fun buildFromJson(host: WeatherManager, json: JsonObject?): FirstHomeWeatherProviders? {
            if (json == null) return null
            val id = JsonHelper.getString(json, "firstHomeId")
            // A stored object without an id is reported together with its JSON text and skipped,
            // so loading goes on without throwing.
            if (id == null) {
                CrashReporter.setExtra("json", JsonHelper.toText(json))
                CrashReporter.report(IllegalStateException("firstHomeId missing"))
                return null
            }

            val result = FirstHomeWeatherProviders(host, id)
            result.readJson(json)
            return result
        }
    }
}
