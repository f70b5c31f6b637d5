/*
 * Fetches a remote landscape's manifest as a blocking read, then registers its name in the shared
 * collection.
 */
package yo.lib.mp.model.landscape

import common.Threads
import org.json.JSONObject
import rs.lib.mp.task.ThreadTask
import java.net.URL

// Fetches manifest.json under a remote landscape's URL; the landscape is then known with its name.
class LandscapeManifestLoadTask(private val landscapeId: String) : ThreadTask(Threads.current()) {
    override fun doRun() {
        // Trailing slashes are trimmed so ids with or without one reach the same manifest path.
        val json = JSONObject(URL(landscapeId.trimEnd('/') + "/manifest.json").readText())
        LandscapeInfoCollection.put(LandscapeInfo(landscapeId, LandscapeManifest(json.getString("name"))))
    }
}
