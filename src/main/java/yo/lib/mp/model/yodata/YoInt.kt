package yo.lib.mp.model.yodata

/**
 * Writes its float value truncated toward zero, e.g. 2.9 as 2.
 */
class YoInt : YoNumber() {
    override fun toJsonObject() = YoValue(if (isProvided()) value.toInt() else null, "value").toJsonObject()
}
