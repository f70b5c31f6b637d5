/*
 * Checks the radar service's requests against a local mock server: the method, the path, the query
 * encoding and the Authorization header.
 */
package app.radar.api

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

class RadarServiceTest {
    @Test
    fun requestsCarryPathQueryAndTokenAsGiven() {
        val server = MockWebServer()
        // One queued response per call, served in order.
        repeat(3) { server.enqueue(MockResponse().setBody("ok")) }
        val service = Retrofit.Builder().baseUrl(server.url("/")).build().create(RadarService::class.java)

        // The space in the password must reach the query as %20.
        assertEquals("ok", service.authorize("ann", "p w").execute().body()!!.string())
        var request = server.takeRequest()
        assertEquals("POST /authorize/token?user=ann&password=p%20w", "${request.method} ${request.path}")

        service.getCapabilities("tok").execute()
        request = server.takeRequest()
        // The token goes out as the bare header value, with no scheme prefix.
        assertEquals("GET /api/v1/capabilities tok", "${request.method} ${request.path} ${request.getHeader("Authorization")}")

        // The arguments map in order onto the tile path segments.
        service.getTile(3, 4, 5, "202612160200", 7, "tok").execute()
        request = server.takeRequest()
        assertEquals("GET /api/v1/image/tile/3/4/5/202612160200/7 tok", "${request.method} ${request.path} ${request.getHeader("Authorization")}")
        server.shutdown()
    }
}
