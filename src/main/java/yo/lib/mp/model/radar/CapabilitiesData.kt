/*
 * An empty class with no state or members of its own.
 */
package yo.lib.mp.model.radar

class CapabilitiesData
