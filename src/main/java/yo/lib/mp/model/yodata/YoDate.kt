/*
 * A millisecond time that is null when absent; parse reads a Long, and toString prints "null"
 * while the time is absent.
 */
package yo.lib.mp.model.yodata

import java.util.Date

/** A time in ms. */
class YoDate : YoData<Long?>(null) {
    override fun parse(s: String) = s.toLong()

    fun setDate(d: YoDate) {
        value = d.value
    }

    override fun toString() = "${value?.let { Date(it) }}"
}
