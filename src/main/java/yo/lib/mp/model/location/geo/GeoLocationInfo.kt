/*
 * Holds one nullable landscape id, which LocationManager saves and loads.
 */
package yo.lib.mp.model.location.geo

// The landscape shown where the home location follows the device's location.
class GeoLocationInfo {
    var landscape: String? = null
}
