/*
 * Holds the home and geo settings in memory; load fills them from the options store, and they are
 * written back only after invalidate() and then apply().
 */
package yo.lib.mp.model.location

import android.content.SharedPreferences
import yo.lib.mp.model.YoModel
import yo.lib.mp.model.location.geo.GeoLocationInfo

// The home location, whether it follows the device's location, and the geo location info;
// apply() saves them in the options store once invalidated.
class LocationManager {
    var homeId: String? = null
    var isGeoLocationEnabled = false
    val geoLocationInfo = GeoLocationInfo()
    private var invalid = false

    fun resolveHomeId() = homeId

    /**
     * Only "#home" is replaced, possibly by null; every other id passes through unchanged.
     */
    fun resolveId(id: String) = if (id == "#home") homeId else id

    // A city is a real location, not an alias such as "#home".
    fun resolveCityIdOrNull(id: String?) = id?.takeUnless { it.startsWith("#") }

    fun invalidate() {
        invalid = true
    }

    /**
     * Fields set without invalidate() are not saved; the flag clears before writing, so a second
     * apply writes nothing.
     */
    fun apply() {
        if (!invalid) return
        invalid = false
        YoModel.options.store.edit().putString("homeId", homeId).putBoolean("geo", isGeoLocationEnabled)
            .putString("geoLandscape", geoLocationInfo.landscape).apply()
    }

    /**
     * Fills defaults for missing keys and leaves the invalid flag untouched.
     */
    fun load(store: SharedPreferences) {
        homeId = store.getString("homeId", null)
        isGeoLocationEnabled = store.getBoolean("geo", false)
        geoLocationInfo.landscape = store.getString("geoLandscape", null)
    }
}
