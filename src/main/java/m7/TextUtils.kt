/*
 * indent puts four spaces before every line, empty ones included, and rejoins the lines with "\n".
 */
package m7

object TextUtils {
    fun indent(text: String) = text.lines().joinToString("\n") { "    $it" }

    // A search term of fewer than 3 characters
    fun isShortTerm(term: String) = term.length < 3
}
