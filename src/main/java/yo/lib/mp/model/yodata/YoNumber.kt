/*
 * Float data with NaN as absent; parse uses toFloat, so bad text throws, and set just delegates to
 * setNumber.
 */
package yo.lib.mp.model.yodata

import w3.Formatting

/** A number, NaN when absent. */
open class YoNumber : YoData<Float>(Float.NaN) {
    override fun parse(s: String) = s.toFloat()

    fun setNumber(n: YoNumber) {
        value = n.value
    }

    fun set(n: YoNumber) = setNumber(n)

    override fun toString() = Formatting.format(value)
}
