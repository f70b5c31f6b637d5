package yo.lib.mp.model.radar

// What the radar server serves, as loaded at timestamp (ms).
data class Capabilities(val timestamp: Long)
