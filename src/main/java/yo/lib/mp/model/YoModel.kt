/*
 * Process-wide model singletons: the landscape and location managers, the store-linking flag and
 * the options store that the model classes share.
 */
package yo.lib.mp.model

import yo.lib.mp.model.landscape.LandscapeManager
import yo.lib.mp.model.location.LocationManager
import yo.lib.mp.model.options.Options

object YoModel {
    val landscapeManager = LandscapeManager()
    val locationManager = LocationManager()
    @JvmField
    var avoidStoreLinking = false
    @JvmField
    val options = Options()
}
