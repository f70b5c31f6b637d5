/*
 * Supplies a per-install client id kept in the options store.
 */
package yo.lib.mp.model.options

import java.util.UUID
import yo.lib.mp.model.YoModel

object GeneralSettings {
    // This install's id: a UUID made once and kept in the options store.
    fun getClientId(): String {
        val store = YoModel.options.store
        // The first call generates and stores the UUID; apply() updates memory at once, so later
        // calls return the same id.
        return store.getString("clientId", null)
            ?: UUID.randomUUID().toString().also { store.edit().putString("clientId", it).apply() }
    }
}
