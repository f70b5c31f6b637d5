/*
 * Checks how YoRadar applies capability load results: which parts a null or partial result keeps,
 * and when capabilities count as too old.
 */
package yo.lib.mp.model.radar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class YoRadarTest {
    private val radar = YoRadar()

    private fun load(result: CapabilitiesLoadTaskResult?) {
        val task = radar.load() as CapabilitiesLoadTask
        // A load while one is running returns the same task.
        assertSame(task, radar.load())
        task.setResult(result)
        // Pumps the main looper until the result is applied and loading ends.
        while (radar.isLoading) {
            Thread.sleep(5)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun loadAppliesTheResultAndKeepsDataWithoutOne() {
        val capabilities = Capabilities(System.currentTimeMillis())
        load(CapabilitiesLoadTaskResult(capabilities, AuthenticationData("t1")))
        assertSame(capabilities, radar.capabilities)
        assertEquals("t1", radar.authenticationData?.token)

        // A null part keeps the previous value, and a null result keeps both.
        load(CapabilitiesLoadTaskResult(null, AuthenticationData("t2")))
        assertSame(capabilities, radar.capabilities)
        assertEquals("t2", radar.authenticationData?.token)

        load(null)
        assertSame(capabilities, radar.capabilities)
        assertEquals("t2", radar.authenticationData?.token)
    }

    @Test
    fun capabilitiesOf15MinutesAreHidden() {
        val minute = 60 * 1000L
        load(CapabilitiesLoadTaskResult(Capabilities(System.currentTimeMillis() - 14 * minute), AuthenticationData("t")))
        assertTrue(radar.capabilities != null)
        // 14 minutes old is kept and 15 minutes is dropped to null, while the earlier token stays
        // because this result has none.
        load(CapabilitiesLoadTaskResult(Capabilities(System.currentTimeMillis() - 15 * minute), null))
        assertNull(radar.capabilities)
        assertEquals("t", radar.authenticationData?.token)
        assertFalse(radar.isLoading)
    }
}
