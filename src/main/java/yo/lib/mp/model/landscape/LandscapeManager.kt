/*
 * Resolves ids to landscape ids: it checks raw ids against known landscapes and follows a
 * location's stored choice, using the geo setting for "#global".
 */
package yo.lib.mp.model.landscape

import yo.lib.mp.model.YoModel
import yo.lib.mp.model.location.LocationInfoCollection

class LandscapeManager {
    // URIs and paths stand for themselves, and so does a known landscape's id; null when unknown.
    fun resolveLandscapeIdOrNull(id: String) =
        id.takeIf { it.contains(':') || it.startsWith("/") || LandscapeInfoCollection.get(it) != null }

    // The landscape a location shows; "#global" means the geo location's.
    fun resolveLandscapeIdForLocationId(locationId: String): String? {
        val locationManager = YoModel.locationManager
        // A "#home" alias with no home set gives null; any other id reads that location's stored
        // landscape, which may be null.
        val id = LocationInfoCollection.getOrNull(locationManager.resolveId(locationId))?.landscapeId
        return if (id == "#global") locationManager.geoLocationInfo.landscape else id
    }
}
