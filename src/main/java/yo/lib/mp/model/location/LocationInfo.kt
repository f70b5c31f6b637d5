/*
 * Each get builds a fresh LocationInfo that reads the stored landscape once; edits stay local
 * until apply writes them back, and a null landscapeId removes the key.
 */
package yo.lib.mp.model.location

import yo.lib.mp.model.YoModel

// A location's landscape choice, kept in the options store.
class LocationInfo(val id: String) {
    var landscapeId: String? = YoModel.options.store.getString("landscape.$id", null)

    fun apply() = YoModel.options.store.edit().putString("landscape.$id", landscapeId).apply()
}

object LocationInfoCollection {
    @JvmStatic
    fun get(id: String) = LocationInfo(id)

    @JvmStatic
    fun getOrNull(id: String?) = id?.let { get(it) }
}
