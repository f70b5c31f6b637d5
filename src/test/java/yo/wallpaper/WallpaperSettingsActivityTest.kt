/*
 * Robolectric tests of the wallpaper settings screen. open builds and resumes the activity, and
 * show reads preferences as one line of text. choose drives a real LandscapeOrganizer and feeds
 * its result back. The tests change singletons such as YoModel and WallpaperOptions before
 * opening, because the screen reads them when created. Background work, such as imports and
 * manifest downloads, is awaited with waitFor, which idles the main looper between sleeps.
 */
package yo.wallpaper

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import options.WallpaperOptions
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import organizer.LandscapeOrganizer
import yo.host.ui.options.AboutActivity
import yo.host.ui.options.SoundPreference
import yo.lib.mp.model.YoModel
import yo.lib.mp.model.location.LocationInfoCollection
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class WallpaperSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun home() {
        // Store linking on and a home location are the baseline: with no home id the switches are
        // neither loaded nor saved.
        YoModel.avoidStoreLinking = false
        YoModel.locationManager.homeId = "london"
    }

    private fun open(inApp: Boolean = false) = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
        Intent(app, WallpaperSettingsActivity::class.java).putExtra("inApp", inApp)).setup()

    /**
     * Gives null for a preference the screen removed, which show prints as "-".
     */
    private fun WallpaperSettingsActivity.pref(key: String) = fragment.findPreference<Preference>(key)

    // Each key's checked state, volume or summary; "-" when absent.
    private fun WallpaperSettingsActivity.show(vararg keys: String) = keys.joinToString(" ") {
        when (val p = pref(it)) {
            null -> "-"
            is SwitchPreferenceCompat -> "${p.isChecked}"
            is SoundPreference -> "${p.volume}"
            else -> "${p.summary}"
        }
    }

    /**
     * The first child of the content view: a ListView for the organizer, a TextView for the about
     * screen.
     */
    private fun Activity.view() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    private fun waitFor(done: () -> Boolean) {
        // Up to 400 rounds of 5 ms, about 2 s. On timeout it returns silently, so callers assert
        // afterwards.
        repeat(400) { if (done()) return; Thread.sleep(5); ShadowLooper.idleMainLooper() }
    }

    // Clicks Landscape and answers as the real organizer does for a row or for a content: file
    // picked with Open; a remote URL goes back as given.
    private fun choose(activity: WallpaperSettingsActivity, pick: String): Intent {
        activity.pref("landscape")!!.performClick()
        // The organizer request that the click started; the organizer is then built from this very
        // intent.
        val started = shadowOf(activity).nextStartedActivityForResult
        val organizer = Robolectric.buildActivity(LandscapeOrganizer::class.java, started.intent).setup().get()
        val list = organizer.view() as ListView
        val open = pick.startsWith("content:")
        var data = Intent().putExtra("selectedLandscapeId", pick)
        if (!pick.startsWith("http")) {
            // first throws if no row shows that text, so a missing landscape name fails here.
            list.performItemClick(null, (0 until list.count).first { list.getItemAtPosition(it) == if (open) "Open" else pick }, 0)
            if (open) shadowOf(organizer).receiveResult(shadowOf(organizer).nextStartedActivityForResult.intent,
                Activity.RESULT_OK, Intent().setData(Uri.parse(pick)))
            // The organizer's own result replaces the hand-made intent; only remote URLs keep it.
            data = shadowOf(organizer).resultIntent
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        // Returned so a test can deliver further results to the same request.
        return started.intent
    }

    @Test
    fun showsTheOptionsAndSavesThemOnLeaving() {
        Settings.Secure.putInt(app.contentResolver, "navigation_mode", 0)
        WallpaperOptions.setCentered(true)
        WallpaperOptions.sound.volume = 0.357f
        LocationInfoCollection.get("london").apply { landscapeId = "village"; apply() }
        val controller = open()
        var activity = controller.get()
        assertEquals("Centered Parallax effect", "${activity.pref("centered")!!.title} ${activity.pref("parallax_effect")!!.title}")
        // A volume of 0.357 shows as 35, so it is cut, not rounded, from 35.7.
        assertEquals("true true false 35 Village", activity.show("centered", "parallax_effect", "full_screen", "sound", "landscape"))

        (activity.pref("centered") as SwitchPreferenceCompat).isChecked = false
        (activity.pref("full_screen") as SwitchPreferenceCompat).isChecked = true
        (activity.pref("sound") as SoundPreference).volume = 80
        // Leaving the screen saves the changed switches and volume.
        controller.pause().stop().destroy()
        WallpaperOptions.setCentered(true)
        // Centered was reset in memory, so false at the next line can only come from the saved
        // options that onCreate loads.
        app.onCreate() // the app started again loads the options
        assertEquals("false true 80", open().get().show("centered", "full_screen", "sound"))

        WallpaperOptions.setCentered(true)
        YoModel.locationManager.homeId = null // the switches are not loaded, so not saved
        open().pause().stop().destroy()
        assertTrue(WallpaperOptions.isCentered())
    }

    @Test
    fun voteAboutAndSetAsWallpaper() {
        var activity = open().get()
        assertEquals("- -", activity.show("set_as_wallpaper", "full_screen")) // navigation mode -1
        activity.pref("vote")!!.performClick()
        // With activity checks off, the store's market: link is started as is.
        assertEquals("market://details?id=yo.app", shadowOf(app).nextStartedActivity.dataString)
        val browser = ComponentName("web", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // With checks on, an intent that no activity resolves throws. Only https has a handler, so
        // vote is expected to fall back to the store's web page.
        shadowOf(app).checkActivities(true)
        activity.pref("vote")!!.performClick()
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("https://play.google.com/"))
        activity.pref("about")!!.performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Weather Wallpaper 1.0", (about.view() as TextView).text)

        YoModel.avoidStoreLinking = true
        // With store linking avoided, the vote preference is removed.
        assertEquals("-", open().get().show("vote"))
        activity = open(inApp = true).get()
        // Inside the app both vote and about are hidden, while set_as_wallpaper appears.
        assertEquals("- -", activity.show("vote", "about"))
        activity.pref("set_as_wallpaper")!!.performClick()
        // The click ends the screen with result code 7 for its caller instead of opening anything.
        assertTrue(shadowOf(activity).resultCode == 7 && activity.isFinishing)
    }

    @Test
    fun organizerChoiceIsSetOnHomeNormalAndGeo() {
        val activity = open().get()
        val request = choose(activity, "Oak")
        // A canceled result is ignored even when it carries an id, and so is an OK result without
        // data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, Intent().putExtra("selectedLandscapeId", "village"))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        // The summary shows the name Oak, while the home location stores the id oak.
        assertEquals("Oak oak", activity.show("landscape") + " " + LocationInfoCollection.get("london").landscapeId)

        YoModel.locationManager.isGeoLocationEnabled = true
        choose(activity, "Seaside")
        val geo = YoModel.locationManager.geoLocationInfo.landscape
        // With geo on, the home location gets #global and the chosen id goes to the geo location.
        assertEquals("Seaside #global seaside", activity.show("landscape") + " " + LocationInfoCollection.get("london").landscapeId + " " + geo)
    }

    @Test
    fun importsAContentFile() {
        val bytes = ByteArrayOutputStream()
        // A minimal landscape archive: a zip holding only a manifest that names it.
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("manifest.json")); it.write("{\"name\": \"Hill\"}".toByteArray()) }
        val activity = open().get()
        val before = LocationInfoCollection.get("london").landscapeId
        shadowOf(app.contentResolver).registerInputStream(Uri.parse("content://f/bad"), "no zip".byteInputStream())
        choose(activity, "content://f/bad")
        // A stream that is not a zip closes the progress dialog and leaves the home landscape as
        // it was.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(before, LocationInfoCollection.get("london").landscapeId)

        shadowOf(app.contentResolver).registerInputStream(Uri.parse("content://f/hill"), bytes.toByteArray().inputStream())
        choose(activity, "content://f/hill")
        // The dialog is up while the import runs off the main thread.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Hill", activity.show("landscape"))
        // An imported landscape is stored by a path under the app's files directory.
        assertTrue(LocationInfoCollection.get("london").landscapeId!!.startsWith(app.filesDir.path))

        val closed = open() // closed while the import runs: its dialog goes with it
        choose(closed.get(), "content://f/hill")
        closed.pause().stop().destroy()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun loadsARemoteManifest() {
        val server = MockWebServer()
        // Two queued answers: the first manifest, then 404 for the second URL.
        server.enqueue(MockResponse().setBody("{\"name\": \"Far\"}"))
        server.enqueue(MockResponse().setResponseCode(404))
        val activity = open().get()
        choose(activity, server.url("/far").toString())
        waitFor { activity.show("landscape") == "Far" }
        // The manifest is fetched as manifest.json under the chosen URL.
        assertEquals("Far /far/manifest.json", activity.show("landscape") + " " + server.takeRequest().path)

        choose(activity, server.url("/gone").toString())
        server.takeRequest()
        // Waits the full 2 s so that any late update or retry would show.
        waitFor { false }
        assertEquals("", activity.show("landscape"))
        // The 404 empties the summary, and no request follows it.
        assertEquals(2, server.requestCount)
        server.shutdown()
    }
}
