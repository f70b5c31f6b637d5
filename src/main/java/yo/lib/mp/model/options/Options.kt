/*
 * Loads and saves options through the app's private preferences named "options", fetched on every
 * store access.
 */
package yo.lib.mp.model.options

import android.content.Context
import android.content.SharedPreferences
import host.Host
import options.WallpaperOptions
import yo.lib.mp.model.YoModel

// The app's options store: the SharedPreferences "options" of the app controller.
class Options {
    val store: SharedPreferences
        get() = Host.getInstance().appController.getSharedPreferences("options", Context.MODE_PRIVATE)

    /**
     * Wallpaper options load first, then LocationManager reads its own keys from the same store.
     */
    fun load() {
        WallpaperOptions.load(store)
        YoModel.locationManager.load(store)
    }

    // Saves the wallpaper options.
    fun apply() {
        // Location settings are not written here; LocationManager.apply saves them separately.
        val editor = store.edit()
        WallpaperOptions.save(editor)
        editor.apply()
    }
}
