/*
 * Shows a whole number without a decimal point, found by a remainder test; other values keep
 * Float's toString.
 */
package w3

object Formatting {
    // A number as plain text: 12.0 gives "12", 12.5 gives "12.5".
    fun format(value: Float): String = if (value % 1 == 0f) value.toLong().toString() else value.toString()
}
