/*
 * Exposes radar authentication data and radar capabilities data through two getters.
 */
package app.radar.api;

import yo.lib.mp.model.radar.AuthenticationData;
import yo.lib.mp.model.radar.CapabilitiesData;

public interface RadarData {
    AuthenticationData getAuthentication();
    CapabilitiesData getCapabilities();
}
