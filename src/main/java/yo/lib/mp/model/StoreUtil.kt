/*
 * Builds the store page link for the app's own package name.
 */
package yo.lib.mp.model

import host.Host

object StoreUtil {
    @JvmStatic
    fun getProductRatePageUrl() = "market://details?id=" + Host.getInstance().appController.packageName
}
