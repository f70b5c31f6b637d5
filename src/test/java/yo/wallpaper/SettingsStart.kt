/*
 * Sets up the state the settings screen depends on, each part only if its system property is
 * given: navigation mode, home location with geo flag, and the inApp extra. This happens before
 * the activity is built, so the screen is created with it. It then prints the preference tree. If
 * a landscape is named, it answers the landscape request itself and prints the tree again once the
 * summary fills.
 */
package yo.wallpaper

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import yo.host.ui.options.SoundPreference
import yo.lib.mp.model.YoModel

// Opens the settings screen, prints its preferences, and again after a landscape choice (README).
@RunWith(RobolectricTestRunner::class)
class SettingsStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Without the nav property the secure setting stays absent, which the screen treats
        // differently from any given mode.
        System.getProperty("nav")?.let { Settings.Secure.putInt(app.contentResolver, "navigation_mode", it.toInt()) }
        System.getProperty("home")?.let {
            YoModel.locationManager.homeId = it
            // The geo flag is set only together with a home id.
            YoModel.locationManager.isGeoLocationEnabled = System.getProperty("geo") == "true"
        }
        val intent = Intent(app, WallpaperSettingsActivity::class.java).putExtra("inApp", System.getProperty("inApp") == "true")
        val activity = Robolectric.buildActivity(WallpaperSettingsActivity::class.java, intent).setup().get()
        val screen = activity.fragment.preferenceScreen
        print(screen)
        // Without a landscape property the run ends after the first print.
        val landscape = System.getProperty("landscape") ?: return
        screen.findPreference<Preference>("landscape")!!.performClick()
        val data = Intent().putExtra("selectedLandscapeId", landscape)
            .putExtra("extra_select_to_geo_location", YoModel.locationManager.isGeoLocationEnabled)
        // Answers the request the click started, as if the organizer returned the chosen id and
        // the current geo flag.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        // A remote landscape's manifest loads on a worker thread.
        var tries = 0
        // Waits while the summary is the empty string: up to 600 rounds of 5 ms, about 3 s, idling
        // the main looper so results posted from the worker run. On timeout it prints anyway.
        while (screen.findPreference<Preference>("landscape")!!.summary == "" && tries++ < 600) {
            Thread.sleep(5)
            ShadowLooper.idleMainLooper()
        }
        println("After the organizer's result ($landscape):")
        print(screen)
    }

    /**
     * Depth first: a group's children follow right after its own line, and a missing summary
     * prints as empty.
     */
    private fun print(group: PreferenceGroup) {
        for (i in 0 until group.preferenceCount) {
            val p = group.getPreference(i)
            val state = if (p is SwitchPreferenceCompat) "checked=${p.isChecked}" else if (p is SoundPreference) "volume=${p.volume}" else ""
            println("${p.key} | ${p.title} | ${p.summary ?: ""} | $state")
            if (p is PreferenceGroup) print(p)
        }
    }
}
