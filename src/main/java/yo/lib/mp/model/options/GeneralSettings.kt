package yo.lib.mp.model.options

import android.content.Context
import host.Host
import java.util.UUID

object GeneralSettings {
    // This install's id: a UUID made once and kept in the options store.
    fun getClientId(): String {
        val prefs = Host.getInstance().appController.getSharedPreferences("options", Context.MODE_PRIVATE)
        return prefs.getString("clientId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("clientId", it).apply() }
    }
}
