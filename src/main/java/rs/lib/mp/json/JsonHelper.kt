/*
 * Reads and writes JSON with null-tolerant helpers. getString gives a primitive's content, or null
 * for a missing key, a non-primitive or JSON null. getObject gives null when the key is missing or
 * holds no object. hasContent is true when an object has at least one key, and toText gives the
 * element's JSON text.
 */
package rs.lib.mp.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import o4.JsonConverter

/**
 * A null value is not put, and a missing key reads back as null.
 */
object JsonHelper {
    fun getString(json: JsonObject?, key: String): String? = (json?.get(key) as? JsonPrimitive)?.contentOrNull

    fun getObject(json: JsonObject?, key: String): JsonObject? = json?.get(key)?.let { JsonConverter.toObject(it) }

    fun hasContent(json: JsonObject) = json.isNotEmpty()

    fun putString(map: MutableMap<String, JsonElement>, key: String, value: String?) {
        if (value != null) map[key] = JsonPrimitive(value)
    }

    fun putObject(map: MutableMap<String, JsonElement>, key: String, value: JsonObject?) {
        if (value != null) map[key] = value
    }

    fun toText(json: JsonElement) = json.toString()
}
