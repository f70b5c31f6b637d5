/*
 * Keeps one process-wide map of landscape infos keyed by id, seeded lazily from a bundled JSON
 * array and grown by put.
 */
package yo.lib.mp.model.landscape

import host.Host
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

class LandscapeManifest(val name: String)

class LandscapeInfo(val id: String, val manifest: LandscapeManifest?) {
    /**
     * Fixed at construction from whether a manifest was given.
     */
    @JvmField
    val hasManifest = manifest != null
}

// The landscapes the app knows: those it ships (res/raw/landscapes.json), and those imported or
// loaded since, which worker threads put.
object LandscapeInfoCollection {
    /**
     * The first access reads and parses the whole resource; lazy's default lock lets only one
     * thread do it, and a repeated id keeps the later entry.
     */
    private val infos by lazy {
        val map = ConcurrentHashMap<String, LandscapeInfo>()
        val text = Host.getInstance().appController.resources.openRawResource(yo.app.R.raw.landscapes).reader().use { it.readText() }
        val array = JSONArray(text)
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            val id = json.getString("id")
            map[id] = LandscapeInfo(id, LandscapeManifest(json.getString("name")))
        }
        map
    }

    @JvmStatic
    fun get(id: String?) = id?.let { infos[it] }

    @JvmStatic
    fun put(info: LandscapeInfo) {
        infos[info.id] = info
    }

    /**
     * Returns a sorted copy; infos without a manifest have a null name and sort first.
     */
    @JvmStatic
    fun getAll() = infos.values.sortedBy { it.manifest?.name }
}
