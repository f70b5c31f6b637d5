package yo.lib.mp.model.radar

// The token that the radar server's authorize/token answered.
data class AuthenticationData(val token: String)
