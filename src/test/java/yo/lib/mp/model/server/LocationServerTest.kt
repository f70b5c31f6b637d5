/*
 * Checks that the client id is stored on first use and how the location search URL is composed.
 */
package yo.lib.mp.model.server

import host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import yo.lib.mp.model.options.GeneralSettings

@RunWith(RobolectricTestRunner::class)
class LocationServerTest {
    @Test
    fun composesTheSearchUrl() {
        val cid = GeneralSettings.getClientId()
        assertEquals(cid, Host.getInstance().appController.getSharedPreferences("options", 0).getString("clientId", null))
        val url = "http://s/cgi-bin/location_suggestion_search/index.pl/autocomplete?term="
        // With language and citem given, both appear; build, output, format and cid are added in
        // both cases.
        assertEquals("${url}ny&max_response_count=5&min_term_length=1&lang=en&build=1&citem=c1&output=json&format=2&cid=$cid",
            LocationServer.composeLocationSearchUrl("http://s", "ny", "en", 5, "c1"))
        // A null language and an empty citem drop both parameters, and the space in the term
        // becomes +.
        assertEquals("${url}New+York&max_response_count=5&build=1&output=json&format=2&cid=$cid",
            LocationServer.composeLocationSearchUrl("http://s", "New York", null, 5, ""))
    }
}
