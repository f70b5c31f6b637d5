/*
 * Result of a capabilities load; either part may be null.
 */
package yo.lib.mp.model.radar

data class CapabilitiesLoadTaskResult(
    val capabilities: Capabilities?,
    val authenticationData: AuthenticationData?,
)
