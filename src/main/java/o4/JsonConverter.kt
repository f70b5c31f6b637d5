/*
 * Casts an element to a JsonObject, giving null for arrays, primitives and JSON null.
 */
package o4

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JsonConverter {
    fun toObject(element: JsonElement): JsonObject? = element as? JsonObject
}
