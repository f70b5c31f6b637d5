/*
 * Exercises the radar client end to end against a running server: it authorizes, fetches
 * capabilities and pulls one tile for the first time entry, then feeds the token into YoRadar. The
 * server address, user and password come from system properties, and the test prints its results
 * rather than asserting them.
 */
package yo.lib.mp.model.radar

import app.radar.api.RadarService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

// The radar part as a caller uses it, against the radar server given by -Dradar.url (see README).
@RunWith(RobolectricTestRunner::class)
class RadarExample {
    @Test
    fun run() {
        val service = Retrofit.Builder().baseUrl(System.getProperty("radar.url", "http://localhost:8090/")).build()
            .create(RadarService::class.java)
        // The token is the raw response body and is passed on as is.
        val token = service.authorize(System.getProperty("radar.user"), System.getProperty("radar.password")).execute().body()!!.string()
        val capabilities = service.getCapabilities(token).execute().body()!!.string()
        println("capabilities: $capabilities")
        // Takes the first time and id pair from the capabilities text; it throws if nothing
        // matches.
        val time = Regex("\"time\":\"(\\d+)\",\"id\":(\\d+)").find(capabilities)!!.groupValues
        val tile = service.getTile(3, 4, 2, time[1], time[2].toInt(), token).execute()
        println("tile 3/4/2 at ${time[1]}: HTTP ${tile.code()}, ${tile.body()!!.bytes().size} bytes of ${tile.body()!!.contentType()}")

        val radar = YoRadar()
        val task = radar.load() as CapabilitiesLoadTask
        // The result is set by hand on the task that YoRadar started.
        task.setResult(CapabilitiesLoadTaskResult(Capabilities(System.currentTimeMillis()), AuthenticationData(token)))
        // Pumps the main looper until YoRadar reports that loading is done.
        while (radar.isLoading) {
            Thread.sleep(5)
            ShadowLooper.idleMainLooper()
        }
        println("YoRadar: ${radar.capabilities}, ${radar.authenticationData}")
    }
}
