/*
 * Generic value holder: a sentinel marks absence, reading parses the "value" string through the
 * subclass's parse, and writing goes through YoValue.
 */
package yo.lib.mp.model.yodata

import kotlinx.serialization.json.JsonObject
import rs.lib.mp.json.JsonHelper

/** A value read from and written as {"value": ...}; absent while it equals [absent]. */
abstract class YoData<T>(private val absent: T) {
    @JvmField
    var value = absent

    protected abstract fun parse(s: String): T

    /**
     * Generic comparison uses equals, under which a boxed NaN equals NaN, so NaN counts as absent
     * for YoNumber.
     */
    fun isProvided() = value != absent

    open fun clear() {
        value = absent
    }

    // A null json clears.
    fun reflectJson(json: JsonObject?) {
        value = JsonHelper.getString(json, "value")?.let { parse(it) } ?: absent
    }

    /**
     * An absent value writes null, which YoValue turns into no object at all.
     */
    open fun toJsonObject() = YoValue(if (isProvided()) value else null, "value").toJsonObject()

    override fun toString() = "$value"
}
