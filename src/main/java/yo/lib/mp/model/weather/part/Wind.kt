/*
 * Groups the speed and direction numbers and moves them together through JSON reading, writing,
 * clearing and copying; speed alone decides whether wind is provided.
 */
package yo.lib.mp.model.weather.part

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import rs.lib.mp.json.JsonHelper
import yo.lib.mp.model.yodata.YoNumber

/** Speed in m/s, direction in degrees. */
class Wind {
    @JvmField
    val speed = YoNumber()
    @JvmField
    val direction = YoNumber()

    fun isProvided() = speed.isProvided()

    fun clear() {
        speed.clear()
        direction.clear()
    }

    fun reflectJson(json: JsonObject?) {
        // A missing sub-object clears that part, as YoData.reflectJson does on null.
        speed.reflectJson(JsonHelper.getObject(json, "speed"))
        direction.reflectJson(JsonHelper.getObject(json, "direction"))
    }

    fun toJsonObject(): JsonObject? {
        val map = HashMap<String, JsonElement>()
        JsonHelper.putObject(map, "speed", speed.toJsonObject())
        JsonHelper.putObject(map, "direction", direction.toJsonObject())
        // Returns null rather than an empty object when neither part was put.
        return if (map.isEmpty()) null else JsonObject(map)
    }

    fun setContent(w: Wind) {
        speed.setNumber(w.speed)
        direction.setNumber(w.direction)
    }

    override fun toString() = "speed: $speed\ndirection: $direction"
}
