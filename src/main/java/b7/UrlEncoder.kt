/*
 * Form-encodes text as UTF-8, so spaces become plus signs and reserved characters become percent
 * escapes.
 */
package b7

import java.net.URLEncoder

object UrlEncoder {
    fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
