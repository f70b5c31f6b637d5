/*
 * Wraps one value as a single-key JSON object: numbers stay numbers, anything else becomes its
 * string, and a null value gives null.
 */
package yo.lib.mp.model.yodata

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class YoValue(private val value: Any?, private val key: String) {
    fun toJsonObject() = value?.let { JsonObject(mapOf(key to if (it is Number) JsonPrimitive(it) else JsonPrimitive("$it"))) }
}
