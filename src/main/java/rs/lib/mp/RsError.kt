/*
 * Holds an error id and an optional message; toString gives "id: message", or the id alone when
 * the message is null.
 */
package rs.lib.mp

class RsError(val id: String, val message: String?) {
    constructor(error: RsError) : this(error.id, error.message)

    override fun toString() = if (message == null) id else "$id: $message"
}
